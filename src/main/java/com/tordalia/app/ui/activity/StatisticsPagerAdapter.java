package com.tordalia.app.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the four chart tabs from the fragments the activity builds in advance. Every page counts
 * as changed on notifyDataSetChanged, so new chart data redraws the charts.
 */
class StatisticsPagerAdapter extends FragmentPagerAdapter {
	final StatisticsChartActivity activity;
	FragmentManager fragmentManager;

	public StatisticsPagerAdapter(StatisticsChartActivity activity, FragmentManager fm, Context context) {
		super(fm);
		this.activity = activity;
		this.fragmentManager = fm;
	}

	@Override
	public int getCount() {
		// The tab count comes from tabTitles, so fragments must hold at least that many entries.
		return StatisticsChartActivity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the fragments built in advance; the pager never creates its own.
		return activity.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return StatisticsChartActivity.tabTitles[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// Without POSITION_NONE, pages already in place would keep their old charts after
		// notifyDataSetChanged.
		return POSITION_NONE;
	}
}
