/*
 * Refreshes the fragment on MyVehicleDetailActivity's current tab, using the tabPosition kept up
 * to date by MyVehicleDetailPageChangeListener; the pager's items must be BaseFragment instances.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.base.BaseFragment;

class MyVehicleDetailClickListener
  implements View.OnClickListener
{
  final MyVehicleDetailActivity activity;

  MyVehicleDetailClickListener(MyVehicleDetailActivity paramMyVehicleDetailActivity)
  {
    this.activity = paramMyVehicleDetailActivity;
  }

  public void onClick(View paramView)
  {
    ((BaseFragment)this.activity.pagerAdapter.getItem(this.activity.tabPosition)).refresh();
  }
}
