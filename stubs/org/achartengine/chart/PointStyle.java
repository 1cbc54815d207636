// Stand-in for AChartEngine's PointStyle: the mark drawn at each
// point of a line series.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * AChartEngine also has X, SQUARE, TRIANGLE and other styles.
	 */
	CIRCLE
}
