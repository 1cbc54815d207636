/*
 * Supplies rows for LogoutActivity's account list. Each row shows one stored account's username,
 * plus a mark when it matches the signed-in username in MyApplication's car cache. Rows are
 * recycled through an AccountViewHolder kept in the view's tag. The list passed to the constructor
 * is used directly as the data.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.database.AccountInfo;
import com.tordalia.rundong.R;

import java.util.ArrayList;

class LogoutAccountAdapter extends BaseAdapter
{
  final LogoutActivity activity;
  ArrayList<AccountInfo> accounts = null;
  LayoutInflater inflater;

  public LogoutAccountAdapter(LogoutActivity paramLogoutActivity, ArrayList paramArrayList)
  {
    this.activity = paramLogoutActivity;
    this.accounts = paramArrayList;
    this.inflater = LayoutInflater.from(paramLogoutActivity);
  }

  public int getCount()
  {
    return this.accounts.size();
  }

  public Object getItem(int paramInt)
  {
    return this.accounts.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // Item ids are plain positions, so they change when an earlier account is removed.
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AccountViewHolder localAccountViewHolder;
    // A null convertView means there is no row to recycle, so one is inflated and its child views
    // are cached in a holder tag. Otherwise the holder from that earlier inflation is reused.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.logoutitem, null);
      localAccountViewHolder = new AccountViewHolder(this);
      localAccountViewHolder.usernameView = ((TextView)paramView.findViewById(R.id.username));
      localAccountViewHolder.currentMarkView = paramView.findViewById(R.id.currentuser);
      paramView.setTag(localAccountViewHolder);
    }
    else
    {
      localAccountViewHolder = (AccountViewHolder)paramView.getTag();
    }
    String str = this.accounts.get(paramInt).getUsername();
    localAccountViewHolder.usernameView.setText(str);
    // The match ignores case. The mark is hidden with INVISIBLE rather than GONE, so a row takes
    // the same space with or without it.
    if (str.equalsIgnoreCase(MyApplication.getCarCache().username))
      localAccountViewHolder.currentMarkView.setVisibility(View.VISIBLE);
    else
      localAccountViewHolder.currentMarkView.setVisibility(View.INVISIBLE);
    return paramView;
  }
}
