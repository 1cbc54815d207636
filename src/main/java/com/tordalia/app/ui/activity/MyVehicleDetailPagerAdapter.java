/*
 * Serves MyVehicleDetailActivity's tabs from the activity's prebuilt fragments list, with titles
 * taken from its static tabTitles array.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyVehicleDetailPagerAdapter extends FragmentPagerAdapter
{
  final MyVehicleDetailActivity activity;
  FragmentManager fragmentManager;

  public MyVehicleDetailPagerAdapter(MyVehicleDetailActivity paramMyVehicleDetailActivity, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.activity = paramMyVehicleDetailActivity;
    this.fragmentManager = paramFragmentManager;
  }

  public int getCount()
  {
    // The page count comes from tabTitles, so fragments must hold at least that many entries or
    // getItem fails.
    return MyVehicleDetailActivity.tabTitles.length;
  }

  public Fragment getItem(int paramInt)
  {
    // Returns the stored instances rather than building new ones, so getItem gives callers the
    // same fragment for a tab.
    return this.activity.fragments.get(paramInt);
  }

  public CharSequence getPageTitle(int paramInt)
  {
    return MyVehicleDetailActivity.tabTitles[paramInt];
  }
}
