package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordalia.app.bean.FaultListBean.TroubleCode;
import com.tordalia.rundong.R;

import java.util.List;

/**
 * Fault code history as a time line: the date left of the marker line; time, code and
 * description right of it.
 */
public class FaultHistoryAdapter extends MarkerAdapter<TroubleCode> {

	public FaultHistoryAdapter(Context context, int centerX) {
		super(context, centerX, R.layout.item_marker_record);
	}

	public List<TroubleCode> getList() {
		return getItems();
	}

	@Override
	MarkerHolderFactory createHolderFactory(Context context) {
		return new MarkerHolderFactory<TroubleCode>() {

			@Override
			public MarkerViewHolder createHolder(View convertView) {
				RecordRowHolder holder = new RecordRowHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.txt_record_title);
				holder.subView = (TextView) convertView.findViewById(R.id.txt_record_sub);
				holder.contentView = (TextView) convertView.findViewById(R.id.txt_record_content);
				return holder;
			}

			@Override
			public void bind(int position, TroubleCode code, MarkerViewHolder markerHolder) {
				RecordRowHolder holder = (RecordRowHolder) markerHolder;
				// "yyyy-MM-dd HH:mm:ss": the day goes left of the line, the time right of it.
				String time = code.time == null ? "" : code.time;
				// With no space, or a space at index 0, the whole text goes left of the line and
				// the time is blank.
				int space = time.indexOf(' ');
				holder.markText.setText(space > 0 ? time.substring(0, space) : time);
				holder.subView.setText(space > 0 ? time.substring(space + 1) : "");
				holder.titleView.setText(code.tcCode);
				holder.contentView.setText(code.tcDesc);
			}
		};
	}

	/**
	 * The views of a dated record row, for this adapter and BusinessHisAdapter.
	 */
	static class RecordRowHolder extends MarkerViewHolder {
		TextView titleView, subView, contentView;
	}
}
