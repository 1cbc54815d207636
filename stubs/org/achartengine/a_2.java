// Stand-in for AChartEngine's ChartFactory (obfuscated as org.achartengine.a_2): makes the chart views.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class a_2 {
	/** getLineChartView(context, dataset, renderer) */
	public static View a(Context context, org.achartengine.b.d dataset, org.achartengine.c.d renderer) {
		return new b_2(context, dataset, renderer, null);
	}

	/** getBarChartView(context, dataset, renderer, type) */
	public static View a(Context context, org.achartengine.b.d dataset, org.achartengine.c.d renderer, org.achartengine.a.c type) {
		return new b_2(context, dataset, renderer, type);
	}
}
