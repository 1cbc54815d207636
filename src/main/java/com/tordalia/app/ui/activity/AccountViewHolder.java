/*
 * Caches the username text and current-account mark of one account row, so LogoutAccountAdapter
 * can rebind a recycled row without looking the views up again.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.TextView;

class AccountViewHolder
{
  View currentMarkView;
  TextView usernameView;
  final LogoutAccountAdapter adapter;

  AccountViewHolder(LogoutAccountAdapter paramLogoutAccountAdapter)
  {
    this.adapter = paramLogoutAccountAdapter;
  }
}
