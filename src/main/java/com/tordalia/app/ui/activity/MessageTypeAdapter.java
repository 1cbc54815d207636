/*
 * Shows MessageTypeActivity's static msgTypeItems list, and switches every row between two modes
 * by the activity's editing flag. Normally a row shows an indicator with an unread count. While
 * editing it shows a toggle that sets the type's selected flag. Each toggle gets one
 * MessageTypeCheckedListener when its row is first inflated. The listener finds its type from the
 * position stored in the toggle's tag, which getView rewrites on every bind.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordalia.rundong.R;

public class MessageTypeAdapter extends BaseAdapter
{
  final MessageTypeActivity activity;

  public MessageTypeAdapter(MessageTypeActivity paramMessageTypeActivity)
  {
    this.activity = paramMessageTypeActivity;
  }

  public MessageType getMessageType(int paramInt)
  {
    // Reads the activity's static list directly, so positions here match that shared list.
    return MessageTypeActivity.msgTypeItems.get(paramInt);
  }

  public int getCount()
  {
    return MessageTypeActivity.msgTypeItems.size();
  }

  public Object getItem(int paramInt)
  {
    return getMessageType(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MessageTypeViewHolder localMessageTypeViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.activity).inflate(R.layout.messagetypeitem, null);
      localMessageTypeViewHolder = new MessageTypeViewHolder(this.activity);
      localMessageTypeViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.imageicon));
      localMessageTypeViewHolder.titleView = ((TextView)paramView.findViewById(R.id.msgtype_title));
      localMessageTypeViewHolder.numButton = ((Button)paramView.findViewById(R.id.msgtype_num));
      localMessageTypeViewHolder.indicatorLayout = paramView.findViewById(R.id.indicatorlayout);
      localMessageTypeViewHolder.toggleButton = ((ToggleButton)paramView.findViewById(R.id.my_toogle));
      // The listener is added only at inflation, and a recycled row keeps it. That is why the
      // position is kept in the tag rather than in the listener.
      localMessageTypeViewHolder.toggleButton.setOnCheckedChangeListener(new MessageTypeCheckedListener(this));
      paramView.setTag(localMessageTypeViewHolder);
    }
    else
    {
      localMessageTypeViewHolder = (MessageTypeViewHolder)paramView.getTag();
    }
    MessageType localMessageType = getMessageType(paramInt);
    // Only one of the indicator and the toggle takes space.
    if (this.activity.editing)
    {
      localMessageTypeViewHolder.indicatorLayout.setVisibility(View.GONE);
      localMessageTypeViewHolder.toggleButton.setVisibility(View.VISIBLE);
    }
    else
    {
      localMessageTypeViewHolder.indicatorLayout.setVisibility(View.VISIBLE);
      localMessageTypeViewHolder.toggleButton.setVisibility(View.GONE);
      // A count of 0 or less hides the badge with INVISIBLE, keeping its space; a count of 3 shows
      // "3".
      if (localMessageType.unreadCount > 0)
      {
        localMessageTypeViewHolder.numButton.setVisibility(View.VISIBLE);
        localMessageTypeViewHolder.numButton.setText("" + localMessageType.unreadCount);
      }
      else
      {
        localMessageTypeViewHolder.numButton.setVisibility(View.INVISIBLE);
      }
    }
    localMessageTypeViewHolder.iconView.setImageResource(localMessageType.iconRes);
    localMessageTypeViewHolder.titleView.setText(localMessageType.title);
    // Any selected value other than "1", including null, leaves the toggle unchecked.
    boolean bool = "1".equals(localMessageType.selected);
    // the tag must be set before setChecked, which notifies the listener
    localMessageTypeViewHolder.toggleButton.setTag(Integer.valueOf(paramInt));
    // If the state changes, the listener writes the same value back into selected, so binding does
    // not alter the data.
    localMessageTypeViewHolder.toggleButton.setChecked(bool);
    return paramView;
  }
}
