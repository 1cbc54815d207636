/*
 * Lists the message types with their unread counts and lets the user switch notifications per type
 * for the selected car. The constructor refills the static msgTypeItems and sizes originalValues
 * to match, so index i refers to the same type in both. A getMsgRemind response sets each type's
 * selected value and copies it into originalValues. submitSwitches then sends only the entries
 * that differ from those copies; if the switch request reports a message or an error, every
 * selected value is rolled back. Unread counts are read from MyApplication.statsMap on each
 * resume, and a broadcast receiver is registered only while the screen is resumed.
 */
package com.tordalia.app.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.GetMsgRemindBean;
import com.tordalia.app.bean.GetMsgRemindBean.ServiceAttr;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageTypeActivity extends BaseActivtiy implements CarSelectListener {
	
	/**
	 * Attribute name sent with every switch change.
	 */
	public static String  sendMsgAttrName = "IS_SEND_MSG";
	/**
	 * Each id is passed to one MessageType below; switch data is matched and sent by
	 * messageType.name.
	 */
	public static String  TROUBLE_SERVICE_ID = "1000";
	public static String  CRASH_SERVICE_ID = "5000";
	public static String  SERVICE_SERVICE_ID = "3000";
	public static String  LOW_VOLTAGE_SERVICE_ID = "6000";
	public static String  OFFLINE_SERVICE_ID = "7000";
	public static String  OUTSPEED_SERVICE_ID = "9000";
	public static String  INSURE_SERVICE_ID = "9003";
	public static String  YEARCHECK_SERVICE_ID = "9004";
	public static String  PULL_SERVICE_ID = "8000";
	public static String  NEWS_SERVICE_ID = "9005";


	private ListView listView;
	MessageTypeAdapter adapter;

	MessageTypeReceiver msgRemindReceiver;
	

	public CarInfo selectedCar;

	/**
	 * Static and shared, so every new instance clears it and refills it with entries bound to
	 * itself, in a fixed order that originalValues depends on.
	 */
	public static ArrayList<MessageType> msgTypeItems =  new ArrayList<MessageType>();
	
	/**
	 * Per-index copy of the values last loaded from the server; null until getMsgRemind succeeds.
	 */
	private String[] originalValues;
	
	public MessageTypeActivity() {
		msgTypeItems.clear();
		// The first number matches a msgTitleResIds key in MessageListActivity and the statsMap
		// key read in refreshUnreadCounts.
		msgTypeItems.add(new MessageType(this, 1, TROUBLE_SERVICE_ID, R.string.car_trouble_msg, R.drawable.cxz_info_icon_fault));
		msgTypeItems.add(new MessageType(this, 7, CRASH_SERVICE_ID, R.string.car_crash_msg, R.drawable.cxz_info_icon_collision));
		msgTypeItems.add(new MessageType(this, 2, SERVICE_SERVICE_ID, R.string.car_service_msg, R.drawable.cxz_info_icon_activities_advisory));
		msgTypeItems.add(new MessageType(this, 8, LOW_VOLTAGE_SERVICE_ID, R.string.low_voltage_msg, R.drawable.cxz_info_icon_low_voltage));
		msgTypeItems.add(new MessageType(this, 9, OFFLINE_SERVICE_ID, R.string.offline_msg, R.drawable.cxz_info_icon_offline));
		msgTypeItems.add(new MessageType(this, 12, OUTSPEED_SERVICE_ID, R.string.car_outspeed_msg, R.drawable.cxz_info_icon_hypervelocity));
		msgTypeItems.add(new MessageType(this, 16, INSURE_SERVICE_ID, R.string.car_insure_msg, R.drawable.cxz_info_icon_insurance));
		msgTypeItems.add(new MessageType(this, 15, YEARCHECK_SERVICE_ID, R.string.car_yearcheck_msg, R.drawable.cxz_info_icon_check));
		msgTypeItems.add(new MessageType(this, 10, PULL_SERVICE_ID, R.string.car_ispull_msg, R.drawable.cxz_info_icon_trail_car));
		msgTypeItems.add(new MessageType(this, 18, NEWS_SERVICE_ID, R.string.news_msg, R.drawable.cxz_info_icon_maintain));
		originalValues = new String[msgTypeItems.size()];
	}

	private void refreshUnreadCounts() {
		for(int i = 0, l = msgTypeItems.size(); i < l; i ++){
			MessageType messageType = msgTypeItems.get(i);
			// A type with no entry in statsMap shows 0 unread.
			messageType.unreadCount = MyApplication.statsMap.get(String.valueOf(messageType.type))!=null?MyApplication.statsMap.get(String.valueOf(messageType.type)) : 0;
		}
		adapter.notifyDataSetChanged();
	}

	final void requestMsgRemind(){
		// With no selected car nothing is requested and the switches keep their values.
		if(selectedCar != null){
			this.showLoading("","getMsgRemind");
			this.requestNet("getMsgRemind", PackagePostData.getMsgRemind(selectedCar.objId),GetMsgRemindBean.class);
		}
	}
	
	final private boolean isUnchanged(){
		// Compares the current selected values with the loaded copies, index by index.
		String[] currentValues = new String[msgTypeItems.size()];
		for(int i = 0; i < msgTypeItems.size(); i ++){
			currentValues[i] = msgTypeItems.get(i).selected;
		}
		
		return Arrays.equals(originalValues, currentValues);
	}
	
	
	    boolean editing = false;

		final void submitSwitches() {
			// Sends nothing without a car or when no switch differs from its loaded value.
			if(selectedCar != null && !isUnchanged()){
				JSONArray switchChanges = new JSONArray();
				try {
					for(int i = 0; i < msgTypeItems.size(); i ++){
					    MessageType messageType = msgTypeItems.get(i);
					    // Only changed entries are sent; loaded ["1","0"] and current ["0","0"]
					    // give a single change for index 0 with attributeValue "0".
					    if(!messageType.selected.equals(originalValues[i])){
					    	JSONObject changeItem = new JSONObject();
					    	changeItem.put("serviceId", messageType.name);
					    	changeItem.put("attributeName", sendMsgAttrName);
					    	changeItem.put("attributeValue", messageType.selected);
					    	switchChanges.put(changeItem);
					    }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.showLoading("", "switchMsgRemind");
				this.requestNet("switchMsgRemind", PackagePostData.switchMsgRemind(selectedCar.objId, switchChanges), null);
			}
		}
	
	@Override
	public void onCarSelected(CarInfo carInfo) {
		this.selectedCar = carInfo;
		requestMsgRemind();
	}
	
	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// A failed switch request restores every switch to its loaded value, so the screen matches
		// the server again.
		if("switchMsgRemind".equals(netMessage.threadName)){
			for(int i = 0; i < msgTypeItems.size(); i ++){
				msgTypeItems.get(i).selected = originalValues[i];
			}
			adapter.notifyDataSetChanged();
		}
		super.showNetMessage(netMessage);
	}
	
	@Override
	public void showNetError(OFNetMessage netMessage) {
		if("switchMsgRemind".equals(netMessage.threadName)){
			for(int i = 0; i < msgTypeItems.size(); i ++){
				msgTypeItems.get(i).selected = originalValues[i];
			}
			adapter.notifyDataSetChanged();
		}
		super.showNetError(netMessage);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		if("getMsgRemind".equals(netMessage.threadName)){
			GetMsgRemindBean msgRemindBean = (GetMsgRemindBean) netMessage.responsebean;
			ArrayList<ServiceAttr> serviceAttrList = msgRemindBean.detail.serviceAttrList;
			for(int i = 0; i < msgTypeItems.size(); i ++){
				MessageType messageType = msgTypeItems.get(i);
				// Types the server does not list default to "0"; if several attributes share a
				// serviceId, the last one wins.
				messageType.selected = "0";
				for(ServiceAttr serviceAttr : serviceAttrList){
					if(messageType.name.equals(serviceAttr.serviceId)){
						messageType.selected = serviceAttr.attributeValue;
					}
				}
				// Recorded as the baseline that isUnchanged and submitSwitches compare against.
				originalValues[i] = messageType.selected;
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);
		hideActionBarIcon(R.string.messagealert);
		// Passes null, so the action bar gets no car-select listener from this screen.
		actionBar.setCarSelectListener((CarSelectListener)null);

		addActionBarRightIcon(R.string.switchflag, new MessageTypeEditClickListener(this));
		
		selectedCar = MyApplication.getCurrentCar();

		listView = (ListView) this.findViewById(R.id.listView1);
		adapter = new MessageTypeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageTypeItemClickListener(this));
		// Created once here; onResume registers it and onPause unregisters it.
		msgRemindReceiver = new MessageTypeReceiver(this);
	}
	
	@Override
	protected void onPause() {
		if(msgRemindReceiver!=null){
			// Undoes the registration of onResume, which registers it again on return.
			unregisterReceiver(msgRemindReceiver);
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts are refreshed before the receiver is registered, so the list shows the current
		// statsMap on return.
		refreshUnreadCounts();
		registerReceiver(msgRemindReceiver, new IntentFilter("com.tordalia.rundong.msg.receiver"));
	}
}
