/*
 * Dialog listing the car styles for one productId. The constructor builds the list with a loading
 * footer, a CarModelAdapter and a CarModelClickListener, then posts the style request.
 * CarModelHandler fills models from the reply and removes the footer.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleStyleBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * @ClassName: CarModelDialog
 * @Description: 选择品牌之后获取车款
 */
public class CarModelDialog extends Dialog {

	Context context;
	TextView titleView;
	ListView listView;
	MyFootView footView;
	CarModelAdapter adapter;
	/**
	 * Backing list that CarModelHandler refills and CarModelAdapter reads.
	 */
	ArrayList<CarModel> models = new ArrayList<CarModel>();
	ModelSelectListener listener;
	/**
	 * Sent in the style request, and fixed for the dialog's lifetime since it is only set in the
	 * constructor.
	 */
	String productId;

	public CarModelDialog(Context context, String productId) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.productId = productId;
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.dialogtitle);
		titleView.setText("请选择车款");

		listView = (ListView) findViewById(R.id.listview);
		footView = new MyFootView(context);
		// The non-selectable footer is added before setAdapter, which older ListView versions
		// require.
		listView.addFooterView(footView, null, false);

		adapter = new CarModelAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CarModelClickListener(this));
		// Request starts in the constructor, so productId must be set before this point.
		loadModels();
	}

	private void loadModels() {
		String vehicleStyleNewList = PackagePostData.getVehicleStyleNewList(productId);
		// Each request gets a fresh ThreadGroup named after this class, which is handed to the
		// worker thread.
		ThreadGroup requestGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread workerThread = new OFNetWorkThread(requestGroup, "vehicleProductInfoV2", new CarModelHandler(
				this));
		workerThread.post("http://server.example:19080/saasapi/saasapi", VehicleStyleBean.class, vehicleStyleNewList, null);
	}

	/**
	 * The listener may be set after the request has started, because only a tap reaches the click
	 * listener.
	 */
	public void setOnModelSelectedListener(ModelSelectListener listener) {
		this.listener = listener;
	}

}
