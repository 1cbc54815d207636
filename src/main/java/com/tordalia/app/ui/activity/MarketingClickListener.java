/*
 * Opens the store picker on MarketingActivity. The StoreListDialog is built on the first click
 * only, wired to MarketingDialogCallback, and kept on the activity so later clicks reuse the same
 * dialog.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.callback.StoreListDialog;

class MarketingClickListener
  implements View.OnClickListener
{
  final MarketingActivity activity;

  MarketingClickListener(MarketingActivity paramMarketingActivity)
  {
    this.activity = paramMarketingActivity;
  }

  public void onClick(View paramView)
  {
    if (this.activity.storeDialog == null)
    {
      this.activity.storeDialog = new StoreListDialog(this.activity, "");
      this.activity.storeDialog.setOnStoreSelectedListener(new MarketingDialogCallback(this));
    }
    this.activity.storeDialog.show();
  }
}
