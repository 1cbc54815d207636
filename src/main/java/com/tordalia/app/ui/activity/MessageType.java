/*
 * One entry of MessageTypeActivity's type list: a type code, name, title and icon resource ids, an
 * unread count, and a selected flag held as the string "1" or "0".
 */
package com.tordalia.app.ui.activity;

public class MessageType
{
  public int iconRes;
  public String name;
  public String selected;
  public int title;
  public int type;
  public int unreadCount;
  final MessageTypeActivity activity;

  public MessageType(MessageTypeActivity paramMessageTypeActivity, int paramInt1, String paramString, int paramInt2, int paramInt3)
  {
    this.activity = paramMessageTypeActivity;
    // New types start unselected.
    this.selected = "0";
    this.type = paramInt1;
    this.name = paramString;
    this.title = paramInt2;
    this.iconRes = paramInt3;
  }
}
