/*
 * A long press on an account row records it as LogoutActivity's currentAccount and opens the
 * delete dialog; that dialog's confirm handler then removes this account.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.database.AccountInfo;

class LogoutItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final LogoutActivity activity;

  LogoutItemLongClickListener(LogoutActivity paramLogoutActivity)
  {
    this.activity = paramLogoutActivity;
  }

  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.currentAccount = ((AccountInfo)this.activity.accountAdapter.getItem(paramInt));
    this.activity.showDeleteDialog();
    // Returning true consumes the long press, so no ordinary item click follows.
    return true;
  }
}
