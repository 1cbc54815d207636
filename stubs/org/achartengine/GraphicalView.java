// Stand-in for AChartEngine's GraphicalView with its XY bar and line charts:
// a view that draws the series of a dataset as bars or as lines with point marks,
// on axes scaled to the renderer's ranges (or to the data where a range is unset), with titles, numeric
// and text labels, grid, value texts and legend as the renderer asks.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.view.View;

import java.util.Map;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	/** null for a line chart */
	private final BarChart.Type barType;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * AChartEngine's GraphicalView takes a chart object; this one takes the dataset, renderer and
	 * bar type and draws everything itself.
	 */
	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type barType) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.barType = barType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		XYMultipleSeriesRenderer r = renderer;
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		if (r.marginsColor != 0) {
			canvas.drawColor(r.marginsColor);
		}

		// data ranges
		double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMin = Double.MAX_VALUE, dyMax = -Double.MAX_VALUE;
		for (XYSeries s : dataset.series) {
			for (double[] p : s.points) {
				dxMin = Math.min(dxMin, p[0]);
				dxMax = Math.max(dxMax, p[0]);
				dyMin = Math.min(dyMin, p[1]);
				dyMax = Math.max(dyMax, p[1]);
			}
		}
		if (dxMin > dxMax) {
			dxMin = 0;
			dxMax = 1;
			dyMin = 0;
			dyMax = 1;
		}
		double xMin = Double.isNaN(r.xMin) ? dxMin : r.xMin;
		double xMax = Double.isNaN(r.xMax) ? dxMax : r.xMax;
		double yMin = Double.isNaN(r.yMin) ? Math.min(dyMin, 0) : r.yMin;
		double yMax = Double.isNaN(r.yMax) ? dyMax : r.yMax;
		if (xMax <= xMin) {
			xMax = xMin + 1;
		}
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}

		double[] yTicks = ticks(yMin, yMax, r.yLabels);
		paint.setTextSize(r.labelsTextSize);
		float yLabelWidth = 0;
		for (double v : yTicks) {
			yLabelWidth = Math.max(yLabelWidth, paint.measureText(format(v)));
		}
		boolean hasXTitle = r.xTitle != null && r.xTitle.length() > 0;
		boolean hasYTitle = r.yTitle != null && r.yTitle.length() > 0;
		int seriesCount = dataset.series.size();
		float legendHeight = r.showLegend && seriesCount > 0 ? r.legendTextSize * 2 : 0;

		float left = Math.max(r.margins[1], yLabelWidth + 6 + (hasYTitle ? r.axisTitleTextSize * 1.4f : 0));
		float top = r.margins[0];
		float right = width - r.margins[3];
		float bottom = height - legendHeight - Math.max(r.margins[2], r.labelsTextSize * 1.5f + (hasXTitle ? r.axisTitleTextSize * 1.4f : 0));
		if (right <= left || bottom <= top) {
			return;
		}
		if (r.backgroundColor != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double xScale = (right - left) / (xMax - xMin);
		double yScale = (bottom - top) / (yMax - yMin);

		// y labels and horizontal grid
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(r.labelsTextSize);
		for (double v : yTicks) {
			float y = (float) (bottom - (v - yMin) * yScale);
			if (r.showGrid) {
				paint.setColor(r.gridColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(r.yLabelsColor);
			paint.setTextAlign(r.yLabelsAlign);
			float x = left - 4;
			if (r.yLabelsAlign == Align.CENTER) {
				x -= yLabelWidth / 2;
			} else if (r.yLabelsAlign == Align.LEFT) {
				x -= yLabelWidth;
			}
			canvas.drawText(format(v), x, y + r.labelsTextSize / 3, paint);
		}

		// x labels (numeric, then text) and vertical grid
		float xLabelBaseline = bottom + r.labelsTextSize * 1.2f;
		paint.setTextAlign(r.xLabelsAlign);
		for (double v : ticks(xMin, xMax, r.xLabels)) {
			float x = (float) (left + (v - xMin) * xScale);
			if (r.showGrid) {
				paint.setColor(r.gridColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(r.xLabelsColor);
			canvas.drawText(format(v), x, xLabelBaseline, paint);
		}
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
			double v = label.getKey();
			String text = label.getValue();
			if (v < xMin || v > xMax || text == null || text.length() == 0) {
				continue;
			}
			float x = (float) (left + (v - xMin) * xScale);
			if (r.showGrid) {
				paint.setColor(r.gridColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(r.xLabelsColor);
			canvas.drawText(text, x, xLabelBaseline, paint);
		}

		// axes
		paint.setColor(r.axesColor);
		paint.setStrokeWidth(1);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		// titles
		paint.setColor(r.labelsColor);
		paint.setTextAlign(Align.CENTER);
		if (r.chartTitle != null && r.chartTitle.length() > 0) {
			paint.setTextSize(r.chartTitleTextSize);
			canvas.drawText(r.chartTitle, width / 2f, Math.max(r.chartTitleTextSize, top / 2 + r.chartTitleTextSize / 3), paint);
		}
		paint.setTextSize(r.axisTitleTextSize);
		if (hasXTitle) {
			canvas.drawText(r.xTitle, (left + right) / 2, xLabelBaseline + r.axisTitleTextSize * 1.3f, paint);
		}
		if (hasYTitle) {
			canvas.save();
			canvas.rotate(-90, r.axisTitleTextSize, (top + bottom) / 2);
			canvas.drawText(r.yTitle, r.axisTitleTextSize, (top + bottom) / 2, paint);
			canvas.restore();
		}

		// series
		canvas.save();
		float pad = barType == null ? r.pointSize + 1 : 0;
		canvas.clipRect(left - pad, top - pad, right + pad, bottom + pad);
		float base = (float) (bottom - (Math.max(yMin, Math.min(0, yMax)) - yMin) * yScale);
		float groupWidth = (float) (xScale / (1 + r.barSpacing));
		for (int i = 0; i < seriesCount; i++) {
			XYSeries s = dataset.series.get(i);
			// With fewer renderers than series, the renderers are reused in turn, and with none a
			// default renderer is used; AChartEngine reads renderer i for series i.
			SimpleSeriesRenderer sr = r.renderers.isEmpty() ? new SimpleSeriesRenderer() : r.renderers.get(i % r.renderers.size());
			paint.setColor(sr.color);
			paint.setTextSize(r.labelsTextSize);
			paint.setTextAlign(Align.CENTER);
			if (barType != null) {
				float barWidth = groupWidth / seriesCount;
				for (double[] p : s.points) {
					float cx = (float) (left + (p[0] - xMin) * xScale) - groupWidth / 2 + barWidth * (i + 0.5f);
					float y = (float) (bottom - (p[1] - yMin) * yScale);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(cx - barWidth / 2, Math.min(y, base), cx + barWidth / 2, Math.max(y, base), paint);
					if (sr.displayChartValues) {
						canvas.drawText(format(p[1]), cx, Math.min(y, base) - 3, paint);
					}
				}
			} else {
				Path path = new Path();
				boolean first = true;
				for (double[] p : s.points) {
					float x = (float) (left + (p[0] - xMin) * xScale);
					float y = (float) (bottom - (p[1] - yMin) * yScale);
					if (first) {
						path.moveTo(x, y);
						first = false;
					} else {
						path.lineTo(x, y);
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				canvas.drawPath(path, paint);
				for (double[] p : s.points) {
					float x = (float) (left + (p[0] - xMin) * xScale);
					float y = (float) (bottom - (p[1] - yMin) * yScale);
					if (sr instanceof XYSeriesRenderer && ((XYSeriesRenderer) sr).pointStyle == PointStyle.CIRCLE) {
						paint.setStyle(((XYSeriesRenderer) sr).fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
						canvas.drawCircle(x, y, r.pointSize, paint);
					}
					if (sr.displayChartValues) {
						paint.setStyle(Paint.Style.FILL);
						canvas.drawText(format(p[1]), x, y - r.pointSize - 3, paint);
					}
				}
				paint.setStrokeWidth(1);
			}
		}
		canvas.restore();

		// legend
		if (legendHeight > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(r.legendTextSize);
			paint.setTextAlign(Align.LEFT);
			float x = left;
			float y = height - legendHeight / 2;
			for (int i = 0; i < seriesCount; i++) {
				SimpleSeriesRenderer sr = r.renderers.isEmpty() ? new SimpleSeriesRenderer() : r.renderers.get(i % r.renderers.size());
				String title = dataset.series.get(i).title == null ? "" : dataset.series.get(i).title;
				paint.setColor(sr.color);
				canvas.drawRect(x, y - r.legendTextSize / 2, x + r.legendTextSize, y + r.legendTextSize / 2, paint);
				x += r.legendTextSize * 1.5f;
				paint.setColor(r.labelsColor);
				canvas.drawText(title, x, y + r.legendTextSize / 3, paint);
				x += paint.measureText(title) + r.legendTextSize * 1.5f;
			}
		}
	}

	/** Round label values from min to max, about count of them; none for count 0. */
	private static double[] ticks(double min, double max, int count) {
		if (count <= 0 || max <= min) {
			return new double[0];
		}
		double raw = (max - min) / count;
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double norm = raw / magnitude;
		double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
		double start = Math.ceil(min / step - 1e-9) * step;
		int n = (int) Math.floor((max - start) / step + 1e-9) + 1;
		double[] values = new double[Math.max(n, 0)];
		for (int i = 0; i < values.length; i++) {
			values[i] = start + i * step;
		}
		return values;
	}

	private static String format(double v) {
		if (Math.abs(v - Math.rint(v)) < 1e-9) {
			return String.valueOf((long) Math.rint(v));
		}
		String s = String.format(java.util.Locale.US, "%.2f", v);
		while (s.endsWith("0")) {
			s = s.substring(0, s.length() - 1);
		}
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}
}
