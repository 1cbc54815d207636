// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the look of
// one XY chart (titles, axis ranges, colours, text sizes, margins, labels, grid) and its series renderers.
// org.achartengine.GraphicalView reads these fields when it draws. Axis ranges left unset follow the data.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	public final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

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

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	/** chart and axis titles */
	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** there is one scale, 0 */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	/** the plot area */
	public void setBackgroundColor(int color) {
		// Painted whenever not 0, while AChartEngine paints it only after
		// setApplyBackgroundColor(true).
		backgroundColor = color;
	}

	/** around the plot area */
	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtonsVisible = visible;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setXLabelsAlign(Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Align align) {
		yLabelsAlign = align;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}
}
