// Stand-in for AChartEngine's XYMultipleSeriesRenderer (obfuscated as org.achartengine.c.d): the look of
// one XY chart (titles, axis ranges, colours, text sizes, margins, labels, grid) and its series renderers.
// org.achartengine.b_2 reads these fields when it draws. Axis ranges left unset follow the data.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.TreeMap;

public class d {
	public final ArrayList<e> renderers = new ArrayList<e>();

	public String chartTitle = "";
	public String xTitle = "";
	public String yTitle = "";
	public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;

	public float chartTitleTextSize = 15;
	public float axisTitleTextSize = 12;
	public float labelsTextSize = 10;
	public float legendTextSize = 12;
	public float pointSize = 3;

	public int axesColor = Color.LTGRAY;
	public int labelsColor = Color.LTGRAY;
	public int xLabelsColor = Color.LTGRAY;
	public int yLabelsColor = Color.LTGRAY;
	public int gridColor = Color.argb(75, 200, 200, 200);
	/** 0: nothing is painted behind the plot area. */
	public int backgroundColor = 0;
	/** 0: nothing is painted in the margins. */
	public int marginsColor = 0;

	public boolean showLegend = true;
	public boolean showGrid = false;
	/** The view neither pans nor zooms nor shows zoom buttons; these keep what was asked. */
	public boolean panX = true, panY = true, zoomX = true, zoomY = true, zoomButtonsVisible = false;

	/** top, left, bottom, right, in pixels */
	public int[] margins = new int[] { 20, 30, 10, 20 };
	/** Approximate number of numeric labels on each axis; 0 shows none. */
	public int xLabels = 5;
	public int yLabels = 5;
	public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	public Align xLabelsAlign = Align.CENTER;
	public Align yLabelsAlign = Align.CENTER;
	/** Gap between bar groups, as a share of the bar width. */
	public double barSpacing = 0;

	/** addSeriesRenderer(renderer) */
	public void a(e renderer) {
		renderers.add(renderer);
	}

	/** getSeriesRendererCount() */
	public int c() {
		return renderers.size();
	}

	/** getSeriesRendererAt(index) */
	public e a(int index) {
		return renderers.get(index);
	}

	/** setChartTitle(title) */
	public void a(String title) {
		chartTitle = title;
	}

	/** setXTitle(title) */
	public void b(String title) {
		xTitle = title;
	}

	/** setYTitle(title) */
	public void c(String title) {
		yTitle = title;
	}

	/** setXAxisMin(min) */
	public void a(double min) {
		xMin = min;
	}

	/** setXAxisMax(max) */
	public void b(double max) {
		xMax = max;
	}

	/** setYAxisMin(min) */
	public void c(double min) {
		yMin = min;
	}

	/** setYAxisMax(max) */
	public void d(double max) {
		yMax = max;
	}

	/** setChartTitleTextSize(size) */
	public void a(float size) {
		chartTitleTextSize = size;
	}

	/** setLabelsTextSize(size) */
	public void b(float size) {
		labelsTextSize = size;
	}

	/** setLegendTextSize(size) */
	public void c(float size) {
		legendTextSize = size;
	}

	/** setAxisTitleTextSize(size) */
	public void e(float size) {
		axisTitleTextSize = size;
	}

	/** setPointSize(size) */
	public void f(float size) {
		pointSize = size;
	}

	/** setAxesColor(color) */
	public void t(int color) {
		axesColor = color;
	}

	/** setLabelsColor(color): chart and axis titles */
	public void c(int color) {
		labelsColor = color;
	}

	/** setXLabelsColor(color) */
	public void d(int color) {
		xLabelsColor = color;
	}

	/** setYLabelsColor(scale, color); there is one scale, 0 */
	public void a(int scale, int color) {
		yLabelsColor = color;
	}

	/** setGridColor(color) */
	public void w(int color) {
		gridColor = color;
	}

	/** setBackgroundColor(color): the plot area */
	public void b(int color) {
		backgroundColor = color;
	}

	/** setMarginsColor(color): around the plot area */
	public void s(int color) {
		marginsColor = color;
	}

	/** setZoomButtonsVisible(visible) */
	public void c(boolean visible) {
		zoomButtonsVisible = visible;
	}

	/** setShowLegend(show) */
	public void d(boolean show) {
		showLegend = show;
	}

	/** setShowGrid(show) */
	public void e(boolean show) {
		showGrid = show;
	}

	/** setZoomEnabled(x, y) */
	public void a(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	/** setPanEnabled(x, y) */
	public void b(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	/** setMargins({top, left, bottom, right}) */
	public void a(int[] margins) {
		this.margins = margins;
	}

	/** setXLabels(count) */
	public void p(int count) {
		xLabels = count;
	}

	/** setYLabels(count) */
	public void r(int count) {
		yLabels = count;
	}

	/** addXTextLabel(x, text) */
	public void a(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** setXLabelsAlign(align) */
	public void a(Align align) {
		xLabelsAlign = align;
	}

	/** setYLabelsAlign(align) */
	public void b(Align align) {
		yLabelsAlign = align;
	}

	/** setBarSpacing(spacing) */
	public void e(double spacing) {
		barSpacing = spacing;
	}
}
