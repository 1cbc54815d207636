// Stand-in for AChartEngine's XYSeriesRenderer: a series renderer
// for line charts, adding the point mark and whether it is filled.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	/**
	 * Null until setPointStyle is called here, whereas AChartEngine starts with PointStyle.POINT.
	 */
	public PointStyle pointStyle;
	public boolean fillPoints = false;

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}
}
