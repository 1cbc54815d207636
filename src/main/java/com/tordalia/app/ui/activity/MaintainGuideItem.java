package com.tordalia.app.ui.activity;

/**
 * Holds one maintenance guide entry: its title, description, number and sort position.
 */
public class MaintainGuideItem
{
  public String description;
  public int number;
  public int sortIndex;
  public String title;
  final MaintainGuideActvity activity;

  public MaintainGuideItem(MaintainGuideActvity paramMaintainGuideActvity)
  {
    this.activity = paramMaintainGuideActvity;
  }
}
