/*
 * Binds service history records into the marker time line, using FaultHistoryAdapter's record row
 * holder and the item_marker_record layout. The type code is mapped to a label through
 * business_his_types, which the constructor loads once, and the cost is appended after that label.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordalia.app.bean.BusinessHisListBean.Business;
import com.tordalia.rundong.R;

import java.util.List;

/**
 * Service history as a time line: the date left of the marker line; subject, type and cost, and
 * the remark right of it.
 */
public class BusinessHisAdapter extends MarkerAdapter<Business> {
	/**
	 * These labels are read once from resources, and typeName indexes them.
	 */
	private final String[] typeNames;

	public BusinessHisAdapter(Context context, int centerX) {
		super(context, centerX, R.layout.item_marker_record);
		typeNames = context.getResources().getStringArray(R.array.business_his_types);
	}

	public List<Business> getList() {
		return getItems();
	}

	/**
	 * The type is the 1-based position in business_his_types; other values are shown as they are.
	 */
	String typeName(String type) {
		try {
			// For example, "2" gives index 1, the second label, while "0" gives -1 and falls
			// through to the raw value. A null or non-numeric type throws NumberFormatException
			// and also ends at the fallback, with null becoming "".
			int index = Integer.parseInt(type) - 1;
			if (index >= 0 && index < typeNames.length) {
				return typeNames[index];
			}
		} catch (NumberFormatException e) {
		}
		return type == null ? "" : type;
	}

	@Override
	MarkerHolderFactory createHolderFactory(Context context) {
		return new MarkerHolderFactory<Business>() {

			@Override
			public MarkerViewHolder createHolder(View convertView) {
				FaultHistoryAdapter.RecordRowHolder holder = new FaultHistoryAdapter.RecordRowHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.txt_record_title);
				holder.subView = (TextView) convertView.findViewById(R.id.txt_record_sub);
				holder.contentView = (TextView) convertView.findViewById(R.id.txt_record_content);
				return holder;
			}

			@Override
			public void bind(int position, Business business, MarkerViewHolder markerHolder) {
				FaultHistoryAdapter.RecordRowHolder holder = (FaultHistoryAdapter.RecordRowHolder) markerHolder;
				holder.markText.setText(business.handleDate);
				holder.titleView.setText(business.topic);
				// A cost of "120" becomes two spaces, then 120 with the currency sign, after the
				// type label. An empty or null cost adds nothing.
				String cost = (business.cost == null || business.cost.length() == 0) ? "" : "  " + business.cost + "元";
				holder.subView.setText(typeName(business.type) + cost);
				holder.contentView.setText(business.content);
			}
		};
	}
}
