/*
 * Dialog listing vehicle brands. The constructor inflates the list layout and attaches a loading
 * footer, a BrandAdapter and a BrandClickListener. It then posts the brand request at once, and
 * BrandHandler fills brands from the reply. The adapter, handler and click listener read and write
 * this dialog's package-private fields directly.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.BrandBean.Brand;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class BrandSelectDialog extends Dialog {
	Context context;
	TextView titleView;
	ListView listView;
	BrandAdapter adapter;
	MyFootView footView;
	/**
	 * Backing list read by BrandAdapter on each call and refilled by BrandHandler.
	 */
	ArrayList<Brand> brands = new ArrayList<BrandBean.Brand>();
	BrandSelectListener listener;
	/**
	 * Compared with 1 in BrandHandler only when the response arrives, so a caller can still change
	 * it after construction if that happens before the reply.
	 */
	int brandType = 0;

	public BrandSelectDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_list);
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.dialogtitle);
		titleView.setText("请选择品牌");
		listView = (ListView) findViewById(R.id.listview);
		footView = new MyFootView(context);
		// Added before setAdapter, which older ListView versions require, and marked not
		// selectable. It stays until a successful load removes it.
		listView.addFooterView(footView, null, false);
		adapter = new BrandAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BrandClickListener(this));

		loadBrands();
	}

	private void loadBrands() {
		// Both arguments are empty, so the request carries no brand filter values.
		String brandInfoV2 = PackagePostData.getBrandInfoV2("", "");
		OFNetWorkThread netThread = new OFNetWorkThread(null, "vehicleBrandInfo", new BrandHandler(this));
		netThread.post("http://server.example:19080/saasapi/saasapi", BrandBean.class, brandInfoV2, null);
	}

	public void setOnBrandSelectedListener(BrandSelectListener listener) {
		this.listener = listener;
	}

}
