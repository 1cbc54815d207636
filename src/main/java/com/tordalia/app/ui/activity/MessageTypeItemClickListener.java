/*
 * Opens MessageListActivity for a tapped message type, passing its numeric type code as the extra
 * msgType.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MessageTypeActivity activity;

  MessageTypeItemClickListener(MessageTypeActivity paramMessageTypeActivity)
  {
    this.activity = paramMessageTypeActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MessageType localMessageType = this.activity.adapter.getMessageType(paramInt);
    Intent localIntent = new Intent(this.activity, MessageListActivity.class);
    // String.valueOf makes the extra a String, so type 2 is sent as "2" and must be read back with
    // getStringExtra.
    localIntent.putExtra("msgType", String.valueOf(localMessageType.type));
    this.activity.startActivity(localIntent);
  }
}
