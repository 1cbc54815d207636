/*
 * Supplies the three registration pages to a ViewPager and stores each newly built fragment on the
 * activity so the activity can reach it. Position 0 is the register page, 1 the vehicle info page
 * and 2 the binding page.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.fragment.BindingVehicleFragment;
import com.tordalia.app.ui.fragment.RegisterFragment;
import com.tordalia.app.ui.fragment.VehicleInfoFragment;
import com.tordalia.rundong.R;

class RegisterPagerAdapter extends FragmentPagerAdapter {
	final RegisterActivity activity;
	FragmentManager fragmentManager;

	public RegisterPagerAdapter(RegisterActivity activity, FragmentManager fm, Context context) {
		super(fm);
		this.activity = activity;
		this.fragmentManager = fm;
	}
	
	/**
	 * Looks up an already added page by the tag FragmentPagerAdapter gives it, built from the
	 * container id and the position. This only matches when the pager's id is R.id.schemepager,
	 * and it returns null for a page not yet added.
	 */
	public Fragment getFragment(int position)
	{
		return fragmentManager.findFragmentByTag("android:switcher:" + R.id.schemepager + ":" + position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Fixed at three pages, so the ViewPager asks getItem only for positions 0 to 2.
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment returnFragment = null;
		// Each call builds a fresh fragment and overwrites the matching activity field, so the
		// field points at the most recently built instance.
		if (position == 0) {
			activity.registerFragment = RegisterFragment.newInstance();
			returnFragment = activity.registerFragment;
		} else if (position == 1) {
			activity.vehicleInfoFragment = VehicleInfoFragment.newInstance();
			returnFragment = activity.vehicleInfoFragment;
		} else if (position == 2) {
			activity.bindingVehicleFragment = BindingVehicleFragment.newInstance();
			returnFragment = activity.bindingVehicleFragment;
		} else {
			activity.registerFragment = RegisterFragment.newInstance();
			returnFragment = activity.registerFragment;
		}
		return returnFragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as changed whenever
		// notifyDataSetChanged is called.
		return POSITION_NONE;
	}
}
