/*
 * Clears MainHelpPagerActivity's exitPending flag when run, wherever the activity posts or
 * schedules it.
 */
package com.tordalia.app.ui.activity;

class HelpResetFlagTask
  implements Runnable
{
  final MainHelpPagerActivity activity;

  HelpResetFlagTask(MainHelpPagerActivity paramMainHelpPagerActivity)
  {
    this.activity = paramMainHelpPagerActivity;
  }

  public void run()
  {
    this.activity.exitPending = false;
  }
}
