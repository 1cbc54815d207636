/*
 * Renders rows of MaintainGuideActvity's grouped list, showing the row's text as its name.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.app.ui.view.GroupedListAdapter;
import com.tordalia.rundong.R;

class MaintainGuideListAdapter extends GroupedListAdapter
{
  final MaintainGuideActvity activity;

  MaintainGuideListAdapter(MaintainGuideActvity paramMaintainGuideActvity)
  {
    this.activity = paramMaintainGuideActvity;
  }

  @Override
  protected View createItemView(String paramString, int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Every call inflates a new maintainguide_listitem row, whatever view is passed in, and sets
    // its name text to paramString; paramInt is not read.
    MaintainGuideViewHolder localMaintainGuideViewHolder = new MaintainGuideViewHolder(this.activity);
    paramView = this.activity.getLayoutInflater().inflate(R.layout.maintainguide_listitem, null);
    localMaintainGuideViewHolder.nameView = ((TextView)paramView.findViewById(R.id.maintainguide_name));
    localMaintainGuideViewHolder.nameView.setText(paramString);
    return paramView;
  }
}
