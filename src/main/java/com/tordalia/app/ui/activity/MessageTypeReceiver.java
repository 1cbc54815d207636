/*
 * Redraws MessageTypeActivity's list whenever a broadcast arrives, without reading the intent's
 * content.
 */
package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageTypeReceiver extends BroadcastReceiver
{
  final MessageTypeActivity activity;

  MessageTypeReceiver(MessageTypeActivity paramMessageTypeActivity)
  {
    this.activity = paramMessageTypeActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // A broadcast that arrives before the adapter is set is skipped.
    if (this.activity.adapter != null)
      this.activity.adapter.notifyDataSetChanged();
  }
}
