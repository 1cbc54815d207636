/*
 * Records the selected page of MyVehicleDetailActivity's pager in tabPosition, which the refresh
 * click handler reads to pick its fragment. Scroll callbacks are ignored.
 */
package com.tordalia.app.ui.activity;

class MyVehicleDetailPageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final MyVehicleDetailActivity activity;

  MyVehicleDetailPageChangeListener(MyVehicleDetailActivity paramMyVehicleDetailActivity)
  {
    this.activity = paramMyVehicleDetailActivity;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  // remembers the current page position
  @Override
  public void onPageSelected(int paramInt)
  {
    this.activity.tabPosition = paramInt;
  }
}
