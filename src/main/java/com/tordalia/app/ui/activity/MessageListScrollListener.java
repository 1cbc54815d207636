/*
 * Drives paging of MessageListActivity: when the list is scrolled to its end, it requests the next
 * page, unless the last page is already loaded or a load is still running.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

class MessageListScrollListener
  implements AbsListView.OnScrollListener
{
  final MessageListActivity activity;

  MessageListScrollListener(MessageListActivity paramMessageListActivity)
  {
    this.activity = paramMessageListActivity;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // load the next page once the end of the list becomes visible
    if ((paramInt3 == paramInt1 + paramInt2) && (this.activity.pageNo < -1 + this.activity.totalPages) && (this.activity.loadFinished))
    {
      // Example: with 20 items, first visible 12 and 8 visible, 12 + 8 = 20. With totalPages 3,
      // pageNo 0 and 1 advance but 2 does not. loadFinished is cleared first, so later scroll
      // events do not request again while this page loads.
      this.activity.loadFinished = false;
      this.activity.pageNo = (1 + this.activity.pageNo);
      this.activity.requestMsgList();
    }
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
