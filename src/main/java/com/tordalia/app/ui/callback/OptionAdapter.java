/*
 * List adapter for OptionSelectDialog that shows each option's code or name, depending on the
 * dialog's showCode flag. It reads dialog.options on each call, so a list swapped by setOptions is
 * picked up.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.rundong.R;

public class OptionAdapter extends BaseAdapter {

	final OptionSelectDialog dialog;
	private LayoutInflater inflater;

	public OptionAdapter(OptionSelectDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.context);
	}

	public SelectOption getOption(int position) {
		return dialog.options.get(position);
	}

	@Override
	public int getCount() {
		return dialog.options.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the options list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_listitem, null);
			TextView textName = (TextView) convertView.findViewById(R.id.txt_name);
			// The TextView is stored as the view tag so recycled rows skip the lookup.
			convertView.setTag(textName);
		}
		TextView textName = (TextView) convertView.getTag();
		SelectOption option = getOption(position);

		// showCode is checked on every getView, so a change takes effect on the next redraw, and
		// an option ("A1", "Alpha") shows A1 when it is true.
		if (dialog.showCode) {
			textName.setText(option.code);
		} else {
			textName.setText(option.name);
		}
		return convertView;
	}
}
