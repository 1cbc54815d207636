/*
 * Shows the maintenance status of one car: on create, and again on each car selection, it clears
 * the fields to a placeholder and requests maintenance info for the cached user id and the car's
 * objId. When the response arrives, onNetSuccess fills in the plate number and mileage. It then
 * fills the remaining days, miles, shop and two lists of package items, all from the first vehicle
 * entry. The shared field carObjId decides which car is loaded, and an empty id skips the request.
 * Results come back through the base class callbacks onNetSuccess, showNetMessage and
 * showNetError.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.MaintainBean;
import com.tordalia.app.bean.MaintainBean.Maintain;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class MaintainActivity extends MenuPathActivity implements CarSelectListener{
	
	private TextView mileageView;
	private TextView vehicleNoView;
	private TextView maintainDaysView;
	private TextView maintainMilesView;
	private TextView shopView;

	private LinearLayout lastMaintainLayout;
	private LinearLayout maintainItemLayout;
	
	/**
	 * Object id of the car whose data is shown; an empty string means no car, and then
	 * loadMaintainInfo does nothing.
	 */
	String carObjId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain);
		hideActionBarIcon(R.string.maintain_title);
		actionBar.setCarSelectListener(this);
		actionBar.setRightButton(R.string.guide_title, new MaintainClickListener(this));
		setupArcMenu();
		mileageView = (TextView) this.findViewById(R.id.tv_cur_mileage);
		vehicleNoView = (TextView) this.findViewById(R.id.tv_vehicle_no);
		maintainDaysView = (TextView) this.findViewById(R.id.tv_remaind_maintain_days);
		maintainMilesView = (TextView) this.findViewById(R.id.tv_remaind_maintain_miles);
		shopView = (TextView) this.findViewById(R.id.tv_maintain_4s);

		//模拟item
		TextView itemview  = new TextView(this);
		itemview.setTextColor(Color.parseColor("#373737"));
		itemview.setLineSpacing(3.4f, 1.0f);
		itemview.setBackgroundResource(R.drawable.maintain);
		itemview.setPadding(10, 15, 0, 15);
		// The current pixel size is set again with the fraction dropped.
		itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemview.getTextSize());
		itemview.setText("--");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER;


		lastMaintainLayout = (LinearLayout) this.findViewById(R.id.lastmaintainitem);
		maintainItemLayout = (LinearLayout) this.findViewById(R.id.maintainitem);

		// Falls back to an empty id when there is no current car, so no request is sent and the
		// layout keeps its initial texts.
		carObjId = MyApplication.getCurrentCar()!=null?MyApplication.getCurrentCar().objId:"";
		loadMaintainInfo();
	}
	
	private void loadMaintainInfo(){
		// With an empty id neither the reset nor the request happens, so whatever is on screen
		// stays.
		if(!TextUtils.isEmpty(carObjId)){
			// Clearing first hides the previous car's values while loading, and empties both item
			// layouts, because addItemViews only appends rows.
			resetViews();
			this.showLoading("","getMaintainInfo");
			this.requestNet("getMaintainInfo", PackagePostData.getMaintainInfo(MyApplication.getCarCache().userId,carObjId),MaintainBean.class);
		}
	}

	/**
	 * Appends one text row per string, numbered from 1 by index. Only the last row gets a
	 * transparent background; for 3 items, rows 1 and 2 get the maintain drawable and row 3 does
	 * not. An empty list yields a single "--" row instead.
	 */
	private void addItemViews(ArrayList<String> contentlist, LinearLayout containerlayout){
		int index=1;
		for (String item : contentlist) {
			TextView itemview  = new TextView(this);
			itemview.setTextColor(Color.parseColor("#373737"));
			itemview.setLineSpacing(3.4f, 1.0f);
			// index starts at 1, so it equals the size only on the last element.
			if(index==contentlist.size()){
				itemview.setBackgroundResource(android.R.color.transparent);
			} else{
				itemview.setBackgroundResource(R.drawable.maintain);
			}
			itemview.setPadding(10, 15, 0, 15);
			// Re-applies the current pixel size with the fraction dropped, as in onCreate.
			itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemview.getTextSize());
			itemview.setText(item);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity=Gravity.CENTER;
			containerlayout.addView(itemview,params);
			index++;
		}
		// Placeholder row, so an empty section still shows something.
		if(contentlist.size()==0){
			TextView itemview  = new TextView(this);
			itemview.setTextColor(Color.parseColor("#373737"));
			itemview.setLineSpacing(3.4f, 1.0f);
			itemview.setBackgroundResource(android.R.color.transparent);
			itemview.setPadding(10, 15, 0, 15);
			itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemview.getTextSize());
			itemview.setText("--");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity=Gravity.CENTER;
			containerlayout.addView(itemview,params);

		}
	}
	/**
	 * Sets every text field to the unknow string and removes all item rows, ready for a fresh
	 * response.
	 */
	private void resetViews() {
		vehicleNoView.setText(R.string.unknow);
		mileageView.setText(R.string.unknow);
		maintainDaysView.setText(R.string.unknow);
		maintainMilesView.setText(R.string.unknow);
		shopView.setText(R.string.unknow);
		lastMaintainLayout.removeAllViews();
		maintainItemLayout.removeAllViews();
	}

	@Override
	public void onCarSelected(CarInfo carInfo) {
		// Replaces the tracked id and reloads, so the screen always follows the last selected car.
		carObjId = carInfo.objId;
		loadMaintainInfo();
	}
	
	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// Server-side failures are shown as a short toast of the response's resultNote.
		Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		Toast.makeText(this, netMessage.errors, Toast.LENGTH_SHORT).show();
	}


	
	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// Plate and mileage come from detail itself; an empty value shows "--", and mileage gets a
		// unit suffix, e.g. "1200" becomes "1200公里".
		MaintainBean maintainBean = (MaintainBean) netMessage.responsebean;
		ArrayList<Maintain> vehicleList = maintainBean.detail.vehicleList;
		vehicleNoView.setText(StringUtils.isEmpty(maintainBean.detail.lpno) ? "--" : maintainBean.detail.lpno);
		mileageView.setText(StringUtils.isEmpty(maintainBean.detail.currentMiles) ? "--" : maintainBean.detail.currentMiles + "公里");
		// With no vehicle entries, the day, mile and shop fields keep the unknow text from
		// resetViews and both item lists stay empty.
		if (vehicleList.size()==0) {
			return;
		}
			// Only the first vehicle entry is used; any further entries are ignored.
			Maintain firstmaintain = vehicleList.get(0);
			maintainDaysView.setText(firstmaintain.maintainDaysLeft + "天");
			maintainMilesView.setText(firstmaintain.maintainMilesLeft + "公里");
			shopView.setText(firstmaintain.vendorName);

			// Last-maintenance items and upcoming items both come from that first entry, each
			// filling its own layout.
			ArrayList<String> lastmaincontentlist = vehicleList.get(0).lastMaintainItem.packageDetail;
			ArrayList<String> maintaincontentlist = vehicleList.get(0).maintainItem.packageDetail;
			addItemViews(lastmaincontentlist,lastMaintainLayout);
			addItemViews(maintaincontentlist,maintainItemLayout);
	}
}
