/*
 * Backs MessageListActivity's message list with an in-memory list of MsgItem entries that starts
 * empty. getMessages returns that live list itself, so changes made through it are what the
 * adapter shows after the next refresh. Each row shows a message's text and time. Rows are
 * recycled through a MessageListViewHolder stored in the view tag.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.rundong.R;

import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter
{
  final MessageListActivity activity;
  LayoutInflater inflater;
  /**
   * Starts empty, so getCount returns 0 until items are added through getMessages.
   */
  ArrayList<MsgListPageBean.MsgItem> messages = new ArrayList();

  public MessageListAdapter(MessageListActivity paramMessageListActivity, Context paramContext)
  {
    this.activity = paramMessageListActivity;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public MsgListPageBean.MsgItem getMessage(int paramInt)
  {
    return this.messages.get(paramInt);
  }

  public ArrayList<MsgListPageBean.MsgItem> getMessages()
  {
    return this.messages;
  }

  public int getCount()
  {
    return this.messages.size();
  }

  public Object getItem(int paramInt)
  {
    return getMessage(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MessageListViewHolder localMessageListViewHolder;
    // Only a newly inflated row looks up its child views; a recycled row takes them from the
    // holder in its tag. Every row must therefore come from the messagelistitem layout.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.messagelistitem, null);
      localMessageListViewHolder = new MessageListViewHolder(this.activity);
      localMessageListViewHolder.detailView = ((TextView)paramView.findViewById(R.id.txt_detail));
      localMessageListViewHolder.timeView = ((TextView)paramView.findViewById(R.id.localtime));
      paramView.setTag(localMessageListViewHolder);
    }
    else
    {
      localMessageListViewHolder = (MessageListViewHolder)paramView.getTag();
    }
    MsgListPageBean.MsgItem localMsgItem = this.messages.get(paramInt);
    localMessageListViewHolder.detailView.setText(localMsgItem.msg);
    localMessageListViewHolder.timeView.setText(localMsgItem.time);
    // The same view is returned whether it was inflated or recycled; only its text is rebound for
    // this position.
    return paramView;
  }
}
