/*
 * List adapter that shows the owning BrandSelectDialog's brands as single-name rows. It reads the
 * dialog's list on every call, so a refill shows after notifyDataSetChanged.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.BrandBean.Brand;
import com.tordalia.rundong.R;

class BrandAdapter extends BaseAdapter {
	final BrandSelectDialog dialog;
	private LayoutInflater inflater;

	public BrandAdapter(BrandSelectDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.context);
	}

	public Brand getBrand(int position) {
		return dialog.brands.get(position);
	}

	@Override
	public int getCount() {
		return dialog.brands.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not brand ids, so they shift whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_listitem, null);
			TextView textName = (TextView) convertView.findViewById(R.id.txt_name);
			// The row's TextView is cached as the view tag so recycled rows skip findViewById.
			convertView.setTag(textName);
		}
		TextView textName = (TextView) convertView.getTag();
		Brand brand = getBrand(position);
		// Only the name is shown, so the all-brands entry with an empty id still gets a visible
		// label.
		textName.setText(brand.name);
		return convertView;
	}
}
