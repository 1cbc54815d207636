/*
 * Binds each finding in the activity's examItems to one row showing its name and value. The list
 * is read from the activity on every call, and the adapter keeps no copy of its own.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleExamBean.VehicleExam;
import com.tordalia.rundong.R;

/**
 * The findings of one checked system: what was checked and the value read. It lists the
 * activity's examItems.
 */
class ExamDetailAdapter extends BaseAdapter {
	final VehicleExamDetailActivity activity;
	private LayoutInflater inflater;

	ExamDetailAdapter(VehicleExamDetailActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as no rows, so getItem and getView are never asked for a position.
		return activity.examItems == null ? 0 : activity.examItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.examItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView[] row;
		// A new row keeps its two text views in a tag array, with the name at index 0 and the
		// value at index 1, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_exam_detail, null);
			row = new TextView[] { (TextView) convertView.findViewById(R.id.txt_exam_name),
					(TextView) convertView.findViewById(R.id.txt_exam_value) };
			convertView.setTag(row);
		} else {
			row = (TextView[]) convertView.getTag();
		}
		VehicleExam exam = activity.examItems.get(position);
		row[0].setText(exam.paramName);
		row[1].setText(exam.paramValue);
		return convertView;
	}
}
