/*
 * Keeps the registration title bar in step with the pager, so that each selected page sets its own
 * title string; the scroll callbacks do nothing.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.view.ViewPager;

import com.tordalia.rundong.R;

/**
 * register滑动，导航栏改变
 */
class RegisterPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final RegisterActivity activity;

	RegisterPageChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) 
	{
		// Page 0 and any position past 2 both use the register title, matching the adapter's
		// fallback for unknown positions.
		if(position==0)
		{
			activity.setTitleBarText(R.string.register_title);
		}
		else if(position==1)
		{
			activity.setTitleBarText(R.string.addvehicle_title);
		}
		else if(position==2)
		{
			activity.setTitleBarText(R.string.bindvehicle_title);
		}
		else 
		{
			activity.setTitleBarText(R.string.register_title);
		}
		
	}

}
