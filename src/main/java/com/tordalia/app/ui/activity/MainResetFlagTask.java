/*
 * Clears MainActivity's exitPending flag when run, wherever the activity posts it.
 */
package com.tordalia.app.ui.activity;

class MainResetFlagTask
  implements Runnable
{
  final MainActivity activity;

  MainResetFlagTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void run()
  {
    this.activity.exitPending = false;
  }
}
