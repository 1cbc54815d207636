/*
 * Handles the confirm button of LogoutActivity's delete dialog. It removes the account picked
 * earlier by a long press (currentAccount) from the in-memory accounts list and from the account
 * store. If that account is the signed-in one, it restarts login and leaves the screen; otherwise
 * it refreshes the list.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.MyApplication;

class DeleteAccountConfirmClickListener
  implements View.OnClickListener
{
  final LogoutActivity activity;

  DeleteAccountConfirmClickListener(LogoutActivity paramLogoutActivity)
  {
    this.activity = paramLogoutActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.deleteDialog.dismiss();
    this.activity.accounts.remove(this.activity.currentAccount);
    // The account manager is opened only around the delete call and closed right after it.
    this.activity.accountManager.open(this.activity);
    this.activity.accountManager.deleteAccount(this.activity.currentAccount.getUsername());
    this.activity.accountManager.close();
    // the removed account is the one currently signed in
    if (this.activity.currentAccount.getUsername().equalsIgnoreCase(MyApplication.getCarCache().username))
    {
      // startLogin(false) is called before onBackPressed, so the login restart is requested before
      // this screen closes.
      this.activity.startLogin(false);
      this.activity.onBackPressed();
      return;
    }
    // The deleted account was not the signed-in one, so the screen stays open and the rows are
    // redrawn.
    this.activity.accountAdapter.notifyDataSetChanged();
  }
}
