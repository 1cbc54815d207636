// Stand-in for AChartEngine's SimpleSeriesRenderer (obfuscated as org.achartengine.c.e): how one series
// is drawn (its colour, and whether its values are written beside the bars or points).
package org.achartengine.c;

public class e {
	public int color = 0xff0000ff;
	public boolean displayChartValues = false;

	/** setColor(color) */
	public void a(int color) {
		this.color = color;
	}

	/** setDisplayChartValues(show) */
	public void a(boolean show) {
		this.displayChartValues = show;
	}
}
