/*
 * Caches the count, name and icon views of one exam category row.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExamViewHolder {
	final ExamListAdapter owner;

	ExamViewHolder(ExamListAdapter owner) {
		this.owner = owner;
	}

	TextView countView;
	TextView nameView;
	ImageView iconView;

}
