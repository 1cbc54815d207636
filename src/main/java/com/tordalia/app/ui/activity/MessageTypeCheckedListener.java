/*
 * Copies a toggle's checked state into the selected field of the message type at the position held
 * in the toggle's tag: "1" when checked, "0" otherwise.
 */
package com.tordalia.app.ui.activity;

import android.widget.CompoundButton;

class MessageTypeCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MessageTypeAdapter adapter;

  MessageTypeCheckedListener(MessageTypeAdapter paramMessageTypeAdapter)
  {
    this.adapter = paramMessageTypeAdapter;
  }

  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    MessageType localMessageType = this.adapter.activity.adapter.getMessageType(((Integer)paramCompoundButton.getTag()).intValue());
    if (localMessageType != null)
    {
      localMessageType.selected = (paramBoolean ? "1" : "0");
    }
  }
}
