/*
 * Backs the SOS department list. Each row's views are cached in a HomeSOSViewHolder kept as the
 * view's tag, and the row's call button dials that entry's number. setItems swaps in the caller's
 * list without notifying. clearItems empties that same list object and then notifies.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.app.bean.GetSOSDeptListBean;
import com.tordalia.app.util.ButtonSkinHelper;
import com.tordalia.rundong.R;

import java.util.ArrayList;

class HomeSOSListAdapter extends BaseAdapter {
	final HomeSOSListActivity activity;
	public ArrayList<GetSOSDeptListBean.Sos> items;

	/**
	 * A position outside the list throws IndexOutOfBoundsException.
	 */
	public GetSOSDeptListBean.Sos getSosAt(final int position) {
		return items.get(position);
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setItems(final ArrayList<GetSOSDeptListBean.Sos> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(final int position) {
		return getSosAt(position);
	}

	/**
	 * Row ids are the positions themselves.
	 */
	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final GetSOSDeptListBean.Sos sos = getSosAt(position);
		HomeSOSViewHolder holder;
		View view = convertView;
		// Only new rows inflate the layout, look up their views and skin the call button; recycled
		// rows reuse the holder from their tag.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.homesoslistitem, null);
			holder = new HomeSOSViewHolder(activity);
			holder.nameView = (TextView) view.findViewById(R.id.txt_name);
			holder.addressView = (TextView) view.findViewById(R.id.txt_adress);
			holder.callButton = (Button) view.findViewById(R.id.btn_phone);
			ButtonSkinHelper.getInstance(activity).setButtonSkin(holder.callButton, R.drawable.poilistitem_tele, R.drawable.home_btn_press);
			view.setTag(holder);
		} else {
			holder = (HomeSOSViewHolder) view.getTag();
		}
		// The listener is rebound on every call, because a recycled row's button would otherwise
		// dial the number of the item it showed before.
		holder.callButton.setOnClickListener(new HomeSOSCallClickListener(this, sos));
		holder.nameView.setText(sos.name);
		holder.addressView.setText(sos.address);
		return view;
	}

	HomeSOSListAdapter(final HomeSOSListActivity pHomeSOSListActivity) {
		activity = pHomeSOSListActivity;
		items = new ArrayList<GetSOSDeptListBean.Sos>();
	}
}
