/*
 * Caches the views of one message type row: the icon, the title, the unread count button, the
 * indicator layout shown in normal mode and the toggle shown while editing.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class MessageTypeViewHolder
{
  public ImageView iconView;
  public View indicatorLayout;
  public Button numButton;
  public ToggleButton toggleButton;
  public TextView titleView;
  final MessageTypeActivity activity;

  MessageTypeViewHolder(MessageTypeActivity paramMessageTypeActivity)
  {
    this.activity = paramMessageTypeActivity;
  }
}
