/*
 * Picks the finding list for the tapped row by its category key and opens the detail screen. The
 * list is handed over through MyApplication's extra store, and the row title goes in the intent.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;

import java.util.ArrayList;

/**
 * Opens the findings of the tapped system; a system without findings opens with no list, which
 * the detail screen shows as "no fault codes".
 */
class ExamItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleExamEventActivity activity;

	ExamItemClickListener(VehicleExamEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExamCategoryItem item = (ExamCategoryItem) activity.adapter.getItem(position);
		ArrayList<VehicleExam> items = null;
		// These keys must match the ones given to ExamCategoryItem. An unknown key leaves items
		// null and is handled like a system with no findings.
		if ("power".equals(item.category)) {
			items = activity.powerItems;
		} else if ("chassis".equals(item.category)) {
			items = activity.chassisItems;
		} else if ("body".equals(item.category)) {
			items = activity.bodyItems;
		} else if ("genericNetwork".equals(item.category)) {
			items = activity.networkItems;
		} else if ("other".equals(item.category)) {
			items = activity.otherItems;
		}
		// Only a non-empty list is put under "list"; otherwise nothing is put.
		if (items != null && items.size() > 0) {
			MyApplication.putExtra("list", items);
		}
		Intent intent = new Intent(activity, VehicleExamDetailActivity.class);
		intent.putExtra("title", item.name);
		activity.startActivity(intent);
	}
}
