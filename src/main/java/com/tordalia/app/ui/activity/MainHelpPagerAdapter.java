/*
 * Supplies the pages of MainHelpPagerActivity's help pager: one HelpFragment for each entry in the
 * activity's helpImages array, built from that entry's image resource.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainHelpPagerAdapter extends FragmentPagerAdapter
{
  final MainHelpPagerActivity activity;

  public MainHelpPagerAdapter(MainHelpPagerActivity paramMainHelpPagerActivity, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.activity = paramMainHelpPagerActivity;
  }

  /**
   * Positions run from 0 to helpImages.length - 1. With four images, position 3 is built with true
   * and positions 0 to 2 with false.
   */
  public MainHelpPagerActivity.HelpFragment getFragment(int paramInt)
  {
    // only the last page is built with the finish flag set
    if (paramInt == -1 + this.activity.helpImages.length)
      return MainHelpPagerActivity.HelpFragment.newInstance(this.activity.helpImages[paramInt].intValue(), true);
    return MainHelpPagerActivity.HelpFragment.newInstance(this.activity.helpImages[paramInt].intValue(), false);
  }

  public int getCount()
  {
    return this.activity.helpImages.length;
  }

  public Fragment getItem(int paramInt)
  {
    // A new fragment is built on each call. FragmentPagerAdapter calls this only when it holds no
    // fragment for the position.
    return getFragment(paramInt);
  }
}
