/*
 * Shows a vehicle's current check results grouped into five system categories, under a header with
 * the plate number and score. When a current car exists, onCreate shows five zero-count category
 * rows and requests the exam event. onCarSelected switches vehicleId and requests both the event
 * and the latest score. onNetSuccess rebuilds the category rows from the event reply, or stores
 * the score and refreshes the header. On a message or error reply a toast is shown and the
 * zero-count rows come back.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ExamListAdapter;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class VehicleExamEventActivity extends BaseActivtiy implements CarSelectListener{
	
	/**
	 * These per-category lists are kept from the last successful event reply.
	 */
	ArrayList<VehicleExam> powerItems;
	ArrayList<VehicleExam> chassisItems;
	ArrayList<VehicleExam> bodyItems;
	ArrayList<VehicleExam> networkItems;
	ArrayList<VehicleExam> otherItems;
	TextView noteView;
	TextView explainView;
	private ListView examList;
	ExamListAdapter adapter;
	private Button shareButton;
	/**
	 * Starts as "--", which parseScore turns into -1, so sharing stays disabled until a numeric
	 * score arrives.
	 */
	String scoreValue = "--";
	String vehicleId = "";
	
	/**
	 * Adds one category row whose count is the size of items. The row goes in under the next free
	 * map key, after the rows already present.
	 */
	private void addCategory(ArrayList<VehicleExam> items, String title, String category, int id){
		int count = items.size();
		Map<Integer, Object> adapterItems = adapter.getItems();
		ExamCategoryItem row = new ExamCategoryItem(this, title, category, id, count);
		// The key is the number of rows already present. For example, after the power and chassis
		// rows, the body row gets key 2.
		adapterItems.put(adapterItems.size(), row);
		adapter.notifyDataSetChanged();
	}
	
	private void requestExamEvent() {
		if (!TextUtils.isEmpty(vehicleId)) {
			showLoading("", "getVehicleExamEvent");
			sendRequest("getVehicleExamEvent",PackagePostData.getVehicleExamEvent(vehicleId), VehicleExamBean.class);
		}
	}
	
	private void requestLastExam() {
		if (!TextUtils.isEmpty(vehicleId)) {
			
			sendRequest("getLastVehicleExamV1",PackagePostData.getLastVehicleExamV1(vehicleId), GetLastVehicleExamV1Bean.class);
		}
	}
	
	/**
	 * Restores the five category rows with zero counts, using the same titles, keys, icons and
	 * order as onNetSuccess, so the list looks the same before data arrives and after a failed
	 * request.
	 */
	private void fillCategories() {
		Map<Integer, Object> items = adapter.getItems();
		adapter.clear();
		adapter.notifyDataSetChanged();
		ExamCategoryItem row = new ExamCategoryItem(this, "动力系统", "power", R.drawable.condition_power, 0);
		items.put(items.size(), row);
		row = new ExamCategoryItem(this, "底盘系统", "chassis", R.drawable.condition_chasis, 0);
		items.put(items.size(), row);
		row = new ExamCategoryItem(this, "车身系统", "body", R.drawable.condition_body, 0);
		items.put(items.size(), row);
		row = new ExamCategoryItem(this, "信号系统", "genericNetwork", R.drawable.condition_signal, 0);
		items.put(items.size(), row);
		row = new ExamCategoryItem(this, "其他事项", "other", R.drawable.condition_others, 0);
		items.put(items.size(), row);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns 0 for null, so a missing list counts as empty.
	 */
	public int countItems(ArrayList<?> objs) {
		if (objs == null) {
			return 0;
		}
		return objs.size();
	}
	
	public void refreshHeader() {
		// With no current car the plate part of the header is an empty string.
		String lpno = (MyApplication.getCurrentCar() == null ? "" : MyApplication.getCurrentCar().getLpnoName());
		String noteText = String.format(getString(R.string.check_detail_title), lpno, scoreValue);
		
		noteView.setText(noteText);
		// Sharing is enabled only for a positive integer score. For example, "85" enables it,
		// while "0" and "--" disable it.
		if (parseScore(scoreValue) <= 0) {
			shareButton.setEnabled(false);
		}else {
			shareButton.setEnabled(true);
		}
	}

	@Override
	public void onCarSelected(CarInfo carInfo) {
		// 车辆切换
		vehicleId = carInfo.objId;
		// A car switch requests both replies. onCreate requests only the event, so the first
		// header score comes from the "scoreValue" intent extra.
		requestExamEvent();
		requestLastExam();
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage){
		Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		fillCategories();
	}
	
	/**
	 * Any string that is not an integer, null included, is caught as NumberFormatException and
	 * gives -1.
	 */
	public int parseScore(String score){
		int ret = -1; 
		try {
			ret = Integer.parseInt(score);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void showNetError(OFNetMessage netMessage){
		Toast.makeText(this, netMessage.errors, Toast.LENGTH_SHORT).show();
		fillCategories();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		if ("getVehicleExamEvent".equals(netMessage.threadName)) {
			VehicleExamBean bean = (VehicleExamBean) netMessage.responsebean;
			// Rows are cleared whatever the result, so a non-zero result leaves the list empty.
			adapter.clear();
			if (bean.result == 0) {
				powerItems = bean.detail.power;
				addCategory(powerItems, "动力系统", "power", R.drawable.condition_power);
				chassisItems = bean.detail.chassis;
				addCategory(chassisItems, "底盘系统", "chassis", R.drawable.condition_chasis);
				bodyItems = bean.detail.body;
				addCategory(bodyItems, "车身系统", "body", R.drawable.condition_body);
				networkItems = bean.detail.genericNetwork;
				addCategory(networkItems, "信号系统", "genericNetwork", R.drawable.condition_signal);
				otherItems = bean.detail.other;
				// 其他事项不显示参数值
				Iterator<VehicleExam> iterator = otherItems.iterator();
				// paramValue is blanked on the items themselves, so the stored otherItems keep the
				// blank values too.
				while (iterator.hasNext()) {
					iterator.next().paramValue = "";
				}
				addCategory(otherItems, "其他事项", "other", R.drawable.condition_others);
			}
		} else if ("getLastVehicleExamV1".equals(netMessage.threadName)) {
			GetLastVehicleExamV1Bean bean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
			// Only examResultType "1" takes examScore. Every other value shows
			// HomePageActivity.emptyValue.
			if ("1".equals(bean.detail.examResultType)) {
				scoreValue = bean.detail.examScore;
			} else {
				scoreValue = HomePageActivity.emptyValue;
			}
			refreshHeader();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_checkexam);
		hideActionBarIcon(R.string.current_fault_title);
		actionBar.setListener(this);
		addActionBarRightIcon(R.string.fault_his_title, new FaultHistoryClickListener(this));
		// With no current car, the views are not looked up and no request is sent.
		// requestExamEvent and requestLastExam also do nothing for an empty vehicleId.
		if (MyApplication.getCurrentCar() == null) {
			vehicleId = "";
		}else {
			vehicleId = MyApplication.getCurrentCar().objId;
		
			scoreValue = getIntent().getStringExtra("scoreValue");
			noteView = (TextView) findViewById(R.id.checkexamnote);
			explainView = (TextView) findViewById(R.id.explain);
			// Each space in the explanation becomes a line break, so every space-separated part
			// gets its own line.
			explainView.setText(MyApplication.getStoreCache().examExplain.replace(" ", "\n"));
			shareButton = (Button) findViewById(R.id.share_btn);
			shareButton.setOnClickListener(new ExamShareClickListener(this));
			examList = (ListView) findViewById(R.id.listview);
			adapter = new ExamListAdapter(examList.getContext());
			examList.setAdapter(adapter);
			examList.setOnItemClickListener(new ExamItemClickListener(this));
			refreshHeader();
			fillCategories();
			requestExamEvent();
		}
	}
}
