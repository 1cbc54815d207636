// Stand-in for AChartEngine's BarChart, for its Type: the kind of bar chart
// that org.achartengine.GraphicalView draws. Only the plain side-by-side kind is used.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		/**
		 * AChartEngine also has STACKED; this stub has DEFAULT only.
		 */
		DEFAULT
	}
}
