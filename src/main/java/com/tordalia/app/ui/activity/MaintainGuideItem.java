package com.tordalia.app.ui.activity;

/**
 * Holds one maintenance guide entry: its title, description, icon and sort position.
 */
public class MaintainGuideItem
{
  public String description;
  public int iconId;
  public int sortIndex;
  public String title;
  final MaintainGuideActvity activity;

  public MaintainGuideItem(MaintainGuideActvity paramMaintainGuideActvity)
  {
    this.activity = paramMaintainGuideActvity;
  }
}
