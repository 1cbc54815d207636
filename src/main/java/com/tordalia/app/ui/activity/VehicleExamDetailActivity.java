/*
 * Shows a list of vehicle exam items taken from MyApplication.takeExtra under the key "list", with
 * the title from the "title" intent extra. If no list was stored, a no-data message replaces the
 * list view. Otherwise the list gets an ExamDetailAdapter.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class VehicleExamDetailActivity extends BaseActivtiy{

	ArrayList<VehicleExam> examItems = null;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.vehicleexamdetaillist);
		setActionBarTitle(getIntent().getStringExtra("title"));
		actionBar.enableBack();
		examItems = (ArrayList<VehicleExam>) MyApplication.takeExtra("list");
		TextView nodataView = (TextView) findViewById(R.id.no_data);
		ListView list = (ListView) findViewById(R.id.listview);
		// Only null shows the message. An empty list still shows the list view, with nothing in
		// it.
		if (examItems == null) {
			nodataView.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			nodataView.setText("未检测到故障码");
		}else {
			nodataView.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			
			ExamDetailAdapter adapter = new ExamDetailAdapter(this);
			list.setAdapter(adapter);
		}
	}
}
