/*
 * Switches to a stored account when its row in LogoutActivity is tapped: the account becomes
 * currentAccount and a sign-in request is sent with its saved username and password.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.database.AccountInfo;
import com.tordalia.app.net.PackagePostData;

class LogoutItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LogoutActivity activity;

  LogoutItemClickListener(LogoutActivity paramLogoutActivity)
  {
    this.activity = paramLogoutActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.currentAccount = ((AccountInfo)this.activity.accountAdapter.getItem(paramInt));
    String str1 = this.activity.currentAccount.getUsername();
    String str2 = this.activity.currentAccount.getPassword();
    // The loading dialog and the request share the tag "signin", and the reply is parsed as
    // SigninBean.
    this.activity.showLoading("", "signin");
    this.activity.requestNet("signin", PackagePostData.signin(str1, str2), SigninBean.class);
  }
}
