/*
 * List adapter that shows CarModelDialog's models as name-only rows. It reads the dialog's list on
 * each call, so a refill appears after notifyDataSetChanged.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.rundong.R;

class CarModelAdapter extends BaseAdapter {

	final CarModelDialog dialog;
	private LayoutInflater inflater;

	public CarModelAdapter(CarModelDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.context);
	}

	public CarModel getModel(int position) {
		return dialog.models.get(position);
	}

	@Override
	public int getCount() {
		return dialog.models.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when models is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_listitem, null);
			TextView textName = (TextView) convertView.findViewById(R.id.txt_name);
			// The TextView is stored as the tag so recycled rows reuse it without another lookup.
			convertView.setTag(textName);
		}
		TextView textName = (TextView) convertView.getTag();
		CarModel model = getModel(position);
		// Only the style name is displayed, and the id stays on the CarModel for the click
		// listener.
		textName.setText(model.name);
		return convertView;
	}

}
