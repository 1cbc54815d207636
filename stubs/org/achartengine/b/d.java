// Stand-in for AChartEngine's XYMultipleSeriesDataset (obfuscated as org.achartengine.b.d): the series
// of one chart, in the order of their renderers.
package org.achartengine.b;

import java.util.ArrayList;

public class d {
	public final ArrayList<e> series = new ArrayList<e>();

	/** addSeries(series) */
	public void a(e s) {
		series.add(s);
	}
}
