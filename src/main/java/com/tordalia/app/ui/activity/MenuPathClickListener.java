/*
 * Navigates from MenuPathActivity to the screen for the menu index fixed at construction: 0
 * BrandsNewsAcitvity, 1 MarketingActivity, 2 VehicleTypeListActivity, 3 OnlineBooking, 4
 * MaintainActivity, 5 RentCarActivity, 6 SecondHandCarActivity. Every target starts with CLEAR_TOP
 * and SINGLE_TOP after this activity is finished. Indices 3 and 4 also need a current car and
 * otherwise only show a short toast. Any other index does nothing.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.rundong.R;

class MenuPathClickListener
  implements View.OnClickListener
{
  final MenuPathActivity activity;
  /**
   * Set once for the life of the listener, so one instance always opens the same target.
   */
  private final int menuIndex;

  MenuPathClickListener(MenuPathActivity paramMenuPathActivity, int paramInt)
  {
    this.activity = paramMenuPathActivity;
    this.menuIndex = paramInt;
  }

  public void onClick(View paramView)
  {
    if (this.menuIndex == 0)
    {
      Intent localIntent7 = new Intent(this.activity, BrandsNewsAcitvity.class);
      // CLEAR_TOP with SINGLE_TOP brings back an instance of the target already in the task,
      // removing the activities above it, instead of stacking a second copy.
      localIntent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // This screen is finished before the target starts, so it is not left in the back stack
      // under the target.
      this.activity.finish();
      this.activity.startActivity(localIntent7);
    }
    // These are separate ifs rather than else-ifs, but menuIndex holds one value, so at most one
    // branch runs.
    if (this.menuIndex == 1)
    {
      Intent localIntent6 = new Intent(this.activity, MarketingActivity.class);
      localIntent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.finish();
      this.activity.startActivity(localIntent6);
    }
    if (this.menuIndex == 2)
    {
      Intent localIntent5 = new Intent(this.activity, VehicleTypeListActivity.class);
      localIntent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.finish();
      this.activity.startActivity(localIntent5);
    }
    if (this.menuIndex == 3)
    {
      // Without a current car the user stays on this screen and sees the has_not_add_car message.
      if (MyApplication.getCurrentCar() != null)
      {
        Intent localIntent4 = new Intent(this.activity, OnlineBooking.class);
        localIntent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.finish();
        this.activity.startActivity(localIntent4);
      }
      else
      {
        Toast.makeText(this.activity, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
      }
    }
    if (this.menuIndex == 4)
    {
      if (MyApplication.getCurrentCar() != null)
      {
        Intent localIntent3 = new Intent(this.activity, MaintainActivity.class);
        localIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.finish();
        this.activity.startActivity(localIntent3);
      }
      else
      {
        Toast.makeText(this.activity, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
      }
    }
    if (this.menuIndex == 5)
    {
      Intent localIntent2 = new Intent(this.activity, RentCarActivity.class);
      localIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.finish();
      this.activity.startActivity(localIntent2);
    }
    if (this.menuIndex == 6)
    {
      Intent localIntent1 = new Intent(this.activity, SecondHandCarActivity.class);
      localIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.finish();
      this.activity.startActivity(localIntent1);
    }
  }
}
