/*
 * When a store is picked in MarketingActivity's store dialog, clears the current list and loads it
 * again for that store's id.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnlineBookingCallback;
import com.tordalia.app.ui.callback.StoreItem;

class MarketingDialogCallback
  implements OnlineBookingCallback
{
  final MarketingClickListener listener;

  MarketingDialogCallback(MarketingClickListener paramMarketingClickListener)
  {
    this.listener = paramMarketingClickListener;
  }

  @Override
  public void onStoreSelected(StoreItem paramStoreItem)
  {
    // resetList runs first, so results for the new store do not mix with the old ones.
    this.listener.activity.resetList();
    this.listener.activity.loadList(paramStoreItem.storeId, "");
  }
}
