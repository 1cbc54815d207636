/*
 * General-purpose picker dialog whose caller supplies options through setOptions or by adding to
 * getOptions(). OptionAdapter renders the options, and OptionClickListener stores the pick in
 * selected, calls the listener and dismisses.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.List;

public class OptionSelectDialog extends Dialog {
	/**
	 * Starts empty, so the list shows nothing until the caller supplies options.
	 */
	List<SelectOption> options = new ArrayList<SelectOption>();
	SelectOption selected;
	TextView titleView;
	ListView listView;
	OptionAdapter adapter;
	OnOptionSelectedListener listener;
	Context context;
	boolean showCode;

	public OptionSelectDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.dialog_list);
		this.context = context;

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.dialogtitle);
		// The setTitle override below writes into titleView, so titleView must be looked up before
		// this call.
		setTitle(R.string.select);
		listView = (ListView) findViewById(R.id.listview);

		adapter = new OptionAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OptionClickListener(this));
	}

	public List<SelectOption> getOptions() {
		// Returns the live list, so items added to it appear once the adapter is refreshed.
		return options;
	}

	public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	public void setTitleText(String str) {
		titleView.setText(str);
	}

	public void setOptions(List<SelectOption> options) {
		// Replaces the list reference, and the adapter sees it because it reads dialog.options on
		// each call.
		this.options = options;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows option.code instead of option.name in the list.
	 */
	public void setShowCode(boolean showCode) {
		this.showCode = showCode;
	}

	@Override
	public void setTitle(int resId) {
		// Writes into the custom title view rather than the window title.
		titleView.setText(resId);
	}

}
