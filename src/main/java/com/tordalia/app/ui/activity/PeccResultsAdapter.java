/*
 * Feeds the activity's items list to a list view, with each row showing the time, the wsh value,
 * the place and the action. Rows are recycled through a PeccItemViewHolder kept in the view's tag.
 * Rows themselves take no clicks; only a row's map button reacts, sending a position request for
 * that row's item.
 */
package com.tordalia.app.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.rundong.R;

class PeccResultsAdapter extends BaseAdapter {
	final PeccResultsActivity activity;
	
	PeccResultsAdapter(PeccResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returning false disables every row, so list clicks and selection never fire and input
		// reaches only the map button.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PeccItemViewHolder holder;
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.pecc_item, null);
			holder = new PeccItemViewHolder(activity);
			holder.timeView = (TextView) view.findViewById(R.id.peccTime);
			holder.wshView = (TextView) view.findViewById(R.id.peccWsh);
			holder.placeView = (TextView) view.findViewById(R.id.peccPlace);
			holder.actionView = (TextView) view.findViewById(R.id.peccAction);
			holder.mapButton = (Button) view.findViewById(R.id.peccMap);
			// The else branch reads this tag back, so every inflated row must carry its holder.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PeccItemViewHolder) view.getTag();
		}
		
		PeccResultItem item = activity.items.get(position);
		holder.timeView.setText(activity.formatDateWithWeek(item.when));
		// TextUtils.isEmpty covers both null and "", so a missing wsh shows the unknown text after
		// the prefix label.
		holder.wshView.setText(activity.getString(R.string.oddnumber) + 
				(TextUtils.isEmpty(item.wsh) ? activity.getString(R.string.unknow2) : item.wsh));
		holder.placeView.setText(item.where);
		holder.actionView.setText(item.why);
		// Any other item hides the button, so a reused row keeps no button from an earlier item.
		if (activity.carObjId != null && !TextUtils.isEmpty(item.wsh)) {
			holder.mapButton.setVisibility(View.VISIBLE);
			// A new listener is bound each time, which ties the button to this row's current item,
			// so a recycled row never requests an earlier item's position.
			holder.mapButton.setOnClickListener(new PeccResultsPositionClickListener(this, item));
		} else {
			holder.mapButton.setVisibility(View.GONE);
		}

		return view;
	}

}
