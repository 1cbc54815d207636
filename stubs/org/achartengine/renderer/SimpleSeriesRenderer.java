// Stand-in for AChartEngine's SimpleSeriesRenderer: how one series
// is drawn (its colour, and whether its values are written beside the bars or points).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	public int color = 0xff0000ff;
	public boolean displayChartValues = false;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayChartValues(boolean show) {
		this.displayChartValues = show;
	}
}
