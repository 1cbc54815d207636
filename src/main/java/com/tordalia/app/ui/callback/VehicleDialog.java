/*
 * Lists the products of one brand for selection. The constructor builds the list with a footer
 * view, then at once posts a request for brandId. Its VehicleHandler either fills items, drops the
 * footer and refreshes VehicleAdapter, or shows a toast and dismisses on error. A row tap goes
 * through VehicleItemClickListener to the ItemSelectedListener.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleProductInfoV2Bean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class VehicleDialog extends Dialog {

    Context context;
    TextView titleView;
    ListView listView;
    MyFootView footView;
    
    String brandId;
    ItemSelectedListener listener;
    VehicleAdapter adapter;
    ArrayList<SelectionItem> items = new ArrayList<SelectionItem>();

    public VehicleDialog(Context context, String brandId) {
        super(context, R.style.ThemeTranslucentDialog);
        this.context = context;
        this.brandId = brandId;
        this.setContentView(R.layout.dialog_list);
        this.setCanceledOnTouchOutside(true);
        
        titleView=(TextView) findViewById(R.id.dialogtitle);
        titleView.setText("请选择车型");
        listView=(ListView) findViewById(R.id.listview);
        footView=new MyFootView(context);
        // The footer is added as not selectable and is removed only after a successful response.
        listView.addFooterView(footView, null, false);
        adapter=new VehicleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VehicleItemClickListener(this));
        
        // Loading starts from the constructor, once per dialog; showing the dialog again does not
        // reload.
        loadProducts();
    }

    private void loadProducts() {
        String postparameters= PackagePostData.vehicleProductInfoV2(brandId);
        
        // Each request gets a new thread group named after this class.
        ThreadGroup localGroup = new ThreadGroup(getClass().getName());
        OFNetWorkThread workThread = new OFNetWorkThread(localGroup, "vehicleProductInfoV2", new VehicleHandler(this));
        workThread.post("http://api.example:19080/saasapi/saasapi",VehicleProductInfoV2Bean.class, postparameters, null);
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }


}
