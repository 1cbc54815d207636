/*
 * Click handler for MyVehcileBasicEdit that saves the edited vehicle by calling the activity's
 * saveVehicle each time its view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class VehicleBasicEditClickListener
  implements View.OnClickListener
{
  final MyVehcileBasicEdit activity;

  VehicleBasicEditClickListener(MyVehcileBasicEdit paramMyVehcileBasicEdit)
  {
    this.activity = paramMyVehcileBasicEdit;
  }

  public void onClick(View paramView)
  {
    this.activity.saveVehicle();
  }
}
