package com.tordalia.app.ui.activity;

/**
 * Keeps track of which vehicle detail tab is showing.
 */
class MyVehicleDetailPageChangeListener
  implements android.support.v4.view.bk
{
  final MyVehicleDetailActivity activity;

  MyVehicleDetailPageChangeListener(MyVehicleDetailActivity paramMyVehicleDetailActivity)
  {
    this.activity = paramMyVehicleDetailActivity;
  }

  @Override
  public void b(int paramInt)
  {
  }

  @Override
  public void a(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  // remembers the current page position
  @Override
  public void a(int paramInt)
  {
    this.activity.tabPosition = paramInt;
  }
}
