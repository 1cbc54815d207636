// Stand-in for AChartEngine's XYSeries: one titled series of
// (x, y) points, kept in the order they were added.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
	public final String title;
	public final ArrayList<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}
}
