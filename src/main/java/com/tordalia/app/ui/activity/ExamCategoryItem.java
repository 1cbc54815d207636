package com.tordalia.app.ui.activity;

/**
 * One system row of the vehicle check screen: its title, the category key of its findings
 * ("power", "chassis", "body", "genericNetwork", "other"), its icon and how many findings it has.
 */
public class ExamCategoryItem {
	public String name;
	public String category;
	public int iconRes;
	public int count;
	final VehicleExamEventActivity activity;

	/**
	 * title is stored as name, which ExamItemClickListener passes on as the detail screen's title.
	 */
	public ExamCategoryItem(VehicleExamEventActivity activity, String title, String category, int iconRes, int count) {
		this.activity = activity;
		this.name = title;
		this.category = category;
		this.iconRes = iconRes;
		this.count = count;
	}
}
