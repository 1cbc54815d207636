// Stand-in for AChartEngine's XYSeriesRenderer (obfuscated as org.achartengine.c.f): a series renderer
// for line charts, adding the point mark and whether it is filled.
package org.achartengine.c;

public class f extends e {
	public org.achartengine.a.f pointStyle;
	public boolean fillPoints = false;

	/** setPointStyle(style) */
	public void a(org.achartengine.a.f style) {
		this.pointStyle = style;
	}

	/** setFillPoints(fill) */
	public void b(boolean fill) {
		this.fillPoints = fill;
	}
}
