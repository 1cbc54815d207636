/*
 * Opens the details screen for a tapped news entry in ActivityInfoActivity's list, passing the
 * entry's newsId and the activity's current newsType as extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.ActivityInfoBean;

class ActivityInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ActivityInfoActivity activity;

  ActivityInfoItemClickListener(ActivityInfoActivity paramActivityInfoActivity)
  {
    this.activity = paramActivityInfoActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The item comes from the list's own adapter, so the position indexes the data the row shows;
    // the cast requires that adapter to hold BrandsNews objects.
    ActivityInfoBean.BrandsNews localBrandsNews = (ActivityInfoBean.BrandsNews)paramAdapterView.getAdapter().getItem(paramInt);
    Intent localIntent = new Intent(this.activity, ActivityInfoDetailsActivity.class);
    localIntent.putExtra("newsId", localBrandsNews.newsId);
    localIntent.putExtra("menuId", this.activity.newsType);
    this.activity.startActivity(localIntent);
  }
}
