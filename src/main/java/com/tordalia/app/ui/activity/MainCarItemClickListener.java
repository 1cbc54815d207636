/*
 * Handles taps in MainActivity's side menu. An entry that may be opened is shown inside the main
 * frame and becomes the checked selection. A refused entry shows a toast and keeps the previous
 * selection checked.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tordalia.app.info.CarMenuItem;
import com.tordalia.rundong.R;

class MainCarItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;

  MainCarItemClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CarMenuItem localCarMenuItem = this.activity.menuAdapter.getMenuItem(paramInt);
    // canOpenWithoutLogin decides by the target activity's class name. On refusal, the check is
    // put back on menuSelection because the tap may already have moved it.
    if (!this.activity.canOpenWithoutLogin(localCarMenuItem.getActivityClass().getName()))
    {
      Toast.makeText(this.activity, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
      this.activity.menuListView.setItemChecked(this.activity.menuSelection, true);
    }
    else
    {
      this.activity.menuSelection = paramInt;
      this.activity.menuListView.setItemChecked(paramInt, true);
      Intent localIntent = new Intent(this.activity, localCarMenuItem.getActivityClass());
      this.activity.showInFrame(localCarMenuItem.getActivityClass().getName(), localIntent);
      // The check is set again after showInFrame, so the list ends with menuSelection checked
      // before the menu is hidden.
      this.activity.menuListView.setItemChecked(this.activity.menuSelection, true);
      this.activity.hideMenu();
    }
  }
}
