/*
 * Settings for one vehicle bound to the user: unbind it, or grant and revoke viewing by ID number.
 * The vehicle and the calling screen's adapter are handed over through MyApplication extras.
 * grantedIds is the vehicle's own grantedTo list, so every add or remove here also changes what
 * that adapter shows, which is why it is notified as well. Confirm dialogs hand off to listener
 * objects; removeBind, addBind and revokeGrant send requests named "carRemoveBind", "carAddBind"
 * and "revokeViewPrivacy", and onNetSuccess updates the screen by name.
 */
package com.tordalia.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.GrantedIdAdapter;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.EditDialogView;
import com.tordalia.app.ui.view.ListViewUtil;
import com.tordalia.app.ui.widget.SettingItem;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CarSetHasActivity extends BaseActivtiy implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView title;
	private SettingItem unBindItem;
	private LinearLayout hasBindLayout;
	private Button addButton;
	private ListView addList;
	private View line;

	private VehicleAdapter vehicleBindAdapter;
	private GrantedIdAdapter grantedIdAdapter;

	/**
	 * Replaced in onCreate by the vehicle's grantedTo list itself, not a copy.
	 */
	private ArrayList<String> grantedIds=new ArrayList<String>();
	VehicleBean.Vehicle vehicle;
	/**
	 * Set each time the add dialog opens; the carAddBind reply reads its text, so it must still
	 * hold the dialog the request came from.
	 */
	EditDialogView inputView;
	/**
	 * Row chosen for revoking; the revokeViewPrivacy reply removes this index.
	 */
	int selectedPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_set_has);
		setActionBarTitle(getString(R.string.carSet));

		// Both extras are taken out of MyApplication, and each one is expected to be put there by
		// the screen that opens this one.
		vehicle = (VehicleBean.Vehicle) MyApplication.takeExtra(VehicleAdapter.KEY_VEHICLE);
		vehicleBindAdapter = (VehicleAdapter) MyApplication.takeExtra(VehicleAdapter.KEY_ADAPTER);
		
		if(vehicle!=null){
			// A null grantedTo counts as an empty list, kept on the vehicle.
			if (vehicle.grantedTo == null) {
				vehicle.grantedTo = new ArrayList<String>();
			}
			// Grants added later are therefore written straight onto the vehicle object.
			grantedIds = vehicle.grantedTo;
		}else{
			// Started again without the hand-over (the system recreated it): back to the list.
			finish();
			return;
		}

		title = (TextView) findViewById(R.id.title);
		title.setText(vehicle.getLpnoName());
		unBindItem = (SettingItem) findViewById(R.id.unBindSelect);
		unBindItem.setOnClickListener(this);

		hasBindLayout = (LinearLayout) findViewById(R.id.hasBindLayout);
		addButton = (Button) findViewById(R.id.addBtn);
		addButton.setOnClickListener(this);
		line = findViewById(R.id.line);
		addList = (ListView) findViewById(R.id.addList);
		addList.setOnItemClickListener(this);
		grantedIdAdapter = new GrantedIdAdapter(CarSetHasActivity.this);
		grantedIdAdapter.setIds(grantedIds);
		addList.setAdapter(grantedIdAdapter);
		// The list height is recomputed after the adapter is set and after each change to
		// grantedIds.
		ListViewUtil.setListViewHeight(addList);
		updateViewsVisibility(grantedIds);
	}

	/**
	 * Null and empty lists get the same look: no list, no divider and a fully rounded add button.
	 * Only a non-empty list shows the rows under an upper-rounded button.
	 */
	public void updateViewsVisibility(ArrayList<String> grantedIds) {
		if(grantedIds==null){
			hasBindLayout.setBackgroundColor(Color.TRANSPARENT);
			addButton.setBackgroundResource(R.drawable.btn_all_selector);
			line.setVisibility(View.GONE);
			addList.setVisibility(View.GONE);
		} else if(grantedIds.size()>0){
			hasBindLayout.setBackgroundResource(R.drawable.corner_round_all);
			addButton.setBackgroundResource(R.drawable.btn_up_selector);
			line.setVisibility(View.VISIBLE);
			addList.setVisibility(View.VISIBLE);
		}else{
			hasBindLayout.setBackgroundColor(Color.TRANSPARENT);
			addButton.setBackgroundResource(R.drawable.btn_all_selector);
			line.setVisibility(View.GONE);
			addList.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==unBindItem.getId()){
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleId(R.string.remind);
			// The dialog names the vehicle's idName after the confirmation text.
			dialog.setMessage(getString(R.string.sureRemoveBind)+vehicle.idName);
			dialog.setCancelText(getString(R.string.cancel));
			dialog.setOkListener(new CarSetHasUnbindClickListener(this));
			dialog.show();
		}else if(v.getId()==addButton.getId()){
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleText(getString(R.string.carQuan));
			dialog.setContentLayout(R.layout.edit_dialog_view);
			inputView = (EditDialogView) dialog.findViewById(R.id.editDialogView);
			dialog.setCancelText(getString(R.string.cancel));
			// The ok listener takes the activity; the typed ID is read from inputView.
			dialog.setOkListener(new CarSetHasSaveClickListener(CarSetHasActivity.this));
			dialog.show();

		}

	}

	@Override
	public void onNetSuccess(OFNetMessage message) {
		super.onNetSuccess(message);

		// Any successful reply marks the result OK, so the caller learns something changed.
		setResult(RESULT_OK);

		String responseName=message.threadName;
		if("carAddBind".equals(responseName)){
			// The granted ID is read again from the dialog's input rather than kept from the
			// request.
			addGrantedId(inputView.getInputText());
			vehicleBindAdapter.notifyDataSetChanged();
		}else if("carRemoveBind".equals(responseName)){
			// The vehicle is flagged unbound and this screen is swapped for CarSetNoActivity, with
			// the same vehicle and adapter passed on through the extras.
			this.vehicle.isbind = "0";
			finish();
			Intent intent = new Intent(CarSetHasActivity.this,CarSetNoActivity.class);
			MyApplication.putExtra(VehicleAdapter.KEY_VEHICLE, vehicle);
			MyApplication.putExtra(VehicleAdapter.KEY_ADAPTER, vehicleBindAdapter);
			startActivity(intent);
			vehicleBindAdapter.notifyDataSetChanged();
		}else if("revokeViewPrivacy".equals(responseName)){
			showMessageOnUi(getString(R.string.delBindSuss));
			// Revoking removes the row at selectedPosition only while the list still has entries.
			if(grantedIds.size()>0){
				grantedIds.remove(selectedPosition);
				grantedIdAdapter.notifyDataSetChanged();
				vehicleBindAdapter.notifyDataSetChanged();
				ListViewUtil.setListViewHeight(addList);
				this.updateViewsVisibility(grantedIds);
			}
			
		}


	}

	public void removeBind(String objId) {
		// The second argument to unBindDeviceVehicle is passed as null.
		requestNet("carRemoveBind", PackagePostData.unBindDeviceVehicle(objId,null), null);
		this.showLoading(getString(R.string.carRemoveBind), "carRemoveBind");

	}

	public void revokeGrant(int index) {
		// index must be a valid position in grantedIds.
		requestNet("revokeViewPrivacy", PackagePostData.revokeViewPrivacy(grantedIds.get(index).toString(),vehicle.objId), null);
		this.showLoading(getString(R.string.delBind), "revokeViewPrivacy");
	}

	/**
	 * Empty input and an ID already in the list are rejected with a message and no request;
	 * otherwise the grant is sent with four permission codes, "1" to "4".
	 */
	public void addBind(String idno) {
		if(DensityUtil.isEmpty(idno)){
			showMessageOnUi(getString(R.string.inputId));
		}else if(grantedIdAdapter.contains(idno)){
			showMessageOnUi(getString(R.string.idHasBind));
		}else{
			requestNet("carAddBind", PackagePostData.grantPrivacy(vehicle.objId.toString(),idno, new String[]{"1","2","3","4"}), null);
			this.showLoading(getString(R.string.addBind), "carAddBind");
		}
	}

	public void addGrantedId(String idno) {
		// Called after the server accepts the grant; grantedIds is the vehicle's own list, so this
		// also changes the vehicle.
		grantedIds.add(idno);
		grantedIdAdapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeight(addList);
		this.updateViewsVisibility(grantedIds);
	}




	/**
	 * Stores the tapped position for the revoke reply, then asks for confirmation naming that ID.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition=position;
		this.updateViewsVisibility(grantedIds);
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleId(R.string.remind);
		dialog.setMessage("确定对"+grantedIds.get(position)+"进行撤权操作");
		dialog.setCancelText(getString(R.string.cancel));
		dialog.setOkListener(new CarSetHasRevokeClickListener(this));
		dialog.show();
		
	}

}
