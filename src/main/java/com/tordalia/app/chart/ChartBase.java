package com.tordalia.app.chart;

import java.util.List;

import org.achartengine.a.f;

/**
 * Shared builders of the charts: renderers with one series renderer per colour, the common chart
 * settings, and datasets for bar charts (x = 1, 2, 3... for the values in order) and line charts.
 */
public abstract class ChartBase {

	protected org.achartengine.c.d buildRenderer(int[] colors, f[] styles) {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.e(16.0F);
		renderer.a(20.0F);
		renderer.b(15.0F);
		renderer.c(15.0F);
		renderer.f(5.0F);
		renderer.a(new int[] { 20, 30, 15, 20 });
		for (int i = 0; i < colors.length; i++) {
			org.achartengine.c.f r = new org.achartengine.c.f();
			r.a(colors[i]);
			r.a(styles[i]);
			renderer.a(r);
		}
		return renderer;
	}

	protected org.achartengine.c.d buildBarRenderer(int[] colors) {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.e(16.0F);
		renderer.a(20.0F);
		renderer.b(15.0F);
		renderer.c(15.0F);
		for (int i = 0; i < colors.length; i++) {
			org.achartengine.c.e r = new org.achartengine.c.e();
			r.a(colors[i]);
			renderer.a(r);
		}
		return renderer;
	}

	protected void setChartSettings(org.achartengine.c.d renderer, String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.a(title);
		renderer.b(xTitle);
		renderer.c(yTitle);
		renderer.a(xMin);
		renderer.b(xMax);
		renderer.c(yMin);
		renderer.d(yMax);
		renderer.t(axesColor);
		renderer.c(labelsColor);
	}

	protected org.achartengine.b.d buildBarDataset(String[] titles, List<double[]> values) {
		org.achartengine.b.d dataset = new org.achartengine.b.d();
		for (int i = 0; i < titles.length; i++) {
			org.achartengine.b.e series = new org.achartengine.b.e(titles[i]);
			double[] v = values.get(i);
			for (int k = 0; k < v.length; k++) {
				series.a(k + 1, v[k]);
			}
			dataset.a(series);
		}
		return dataset;
	}

	protected org.achartengine.b.d buildLineDataset(String[] titles, List<double[]> xValues, List<double[]> yValues) {
		org.achartengine.b.d dataset = new org.achartengine.b.d();
		for (int i = 0; i < titles.length; i++) {
			org.achartengine.b.e series = new org.achartengine.b.e(titles[i]);
			double[] x = xValues.get(i);
			double[] y = yValues.get(i);
			for (int k = 0; k < x.length; k++) {
				series.a(x[k], y[k]);
			}
			dataset.a(series);
		}
		return dataset;
	}
}
