// Stand-in for AChartEngine's XYSeries (obfuscated as org.achartengine.b.e): one titled series of
// (x, y) points, kept in the order they were added.
package org.achartengine.b;

import java.util.ArrayList;

public class e {
	public final String title;
	public final ArrayList<double[]> points = new ArrayList<double[]>();

	public e(String title) {
		this.title = title;
	}

	/** add(x, y) */
	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}
}
