/*
 * Click handler on MaintainActivity that opens MaintainGuideActvity as a new activity on top of
 * the current one.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class MaintainClickListener
  implements View.OnClickListener
{
  final MaintainActivity activity;

  MaintainClickListener(MaintainActivity paramMaintainActivity)
  {
    this.activity = paramMaintainActivity;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, MaintainGuideActvity.class);
    this.activity.startActivity(localIntent);
  }
}
