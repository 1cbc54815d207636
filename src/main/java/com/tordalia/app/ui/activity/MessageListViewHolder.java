/*
 * Caches the text and time views of one message row for MessageListAdapter's row recycling.
 */
package com.tordalia.app.ui.activity;

import android.widget.TextView;

class MessageListViewHolder
{
  TextView detailView;
  TextView timeView;
  final MessageListActivity activity;

  MessageListViewHolder(MessageListActivity paramMessageListActivity)
  {
    this.activity = paramMessageListActivity;
  }
}
