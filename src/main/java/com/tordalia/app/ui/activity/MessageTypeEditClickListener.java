/*
 * Toggles MessageTypeActivity's edit mode from the action bar's right button. Entering edit mode
 * needs a current car; it then fetches reminder settings and relabels the button to switchsave.
 * Leaving edit mode relabels it to switchflag and submits the switches. Either way the list is
 * redrawn, so rows show toggles or indicators.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.rundong.R;

class MessageTypeEditClickListener
  implements View.OnClickListener
{
  final MessageTypeActivity activity;

  MessageTypeEditClickListener(MessageTypeActivity paramMessageTypeActivity)
  {
    this.activity = paramMessageTypeActivity;
  }

  public void onClick(View paramView)
  {
    // toggles between editing the switches and the normal list
    this.activity.editing = (!this.activity.editing);
    if (this.activity.editing)
    {
      if (MyApplication.getCurrentCar() == null)
      {
        Toast.makeText(this.activity, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
        // The flag flipped above is put back, so a refused entry leaves the screen unchanged and
        // skips the redraw.
        this.activity.editing = false;
        return;
      }
      this.activity.requestMsgRemind();
      this.activity.actionBar.setRightButtonText(R.string.switchsave);
      this.activity.actionBar.setRightButtonListener(this);
    }
    else
    {
      this.activity.actionBar.setRightButtonText(R.string.switchflag);
      this.activity.actionBar.setRightButtonListener(this);
      this.activity.submitSwitches();
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}
