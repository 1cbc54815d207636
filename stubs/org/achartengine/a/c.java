// Stand-in for AChartEngine's BarChart.Type (obfuscated as org.achartengine.a.c): the kind of bar chart
// that org.achartengine.a_2 draws. Only the plain side-by-side kind is used.
package org.achartengine.a;

public enum c {
	DEFAULT
}
