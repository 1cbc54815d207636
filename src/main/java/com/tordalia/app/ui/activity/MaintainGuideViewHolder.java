/*
 * Holds the name TextView of one maintenance guide row, filled in by MaintainGuideListAdapter.
 */
package com.tordalia.app.ui.activity;

import android.widget.TextView;

class MaintainGuideViewHolder
{
  TextView nameView;
  final MaintainGuideActvity activity;

  MaintainGuideViewHolder(MaintainGuideActvity paramMaintainGuideActvity)
  {
    this.activity = paramMaintainGuideActvity;
  }
}
