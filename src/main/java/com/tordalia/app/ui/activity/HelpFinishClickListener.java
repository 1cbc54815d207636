/*
 * Ends the help pager from a page's finish button, setting RESULT_OK first so the activity that
 * launched the help screen receives that result.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.view.View;

class HelpFinishClickListener
  implements View.OnClickListener
{
  final MainHelpPagerActivity.HelpFragment fragment;

  HelpFinishClickListener(MainHelpPagerActivity.HelpFragment paramHelpFragment)
  {
    this.fragment = paramHelpFragment;
  }

  public void onClick(View paramView)
  {
    this.fragment.getActivity().setResult(Activity.RESULT_OK);
    this.fragment.getActivity().finish();
  }
}
