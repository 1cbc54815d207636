// Stand-in for AChartEngine's PointStyle (obfuscated as org.achartengine.a.f): the mark drawn at each
// point of a line series.
package org.achartengine.a;

public enum f {
	CIRCLE
}
