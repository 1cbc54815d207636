/*
 * Lists service departments for one SOS kind, chosen by the "type" extra, which the home screen
 * sends as "0", "2" or "3". onCreate sets the title, shows a loading footer and requests
 * getSOSDeptList. A success removes the footer and replaces the adapter's items, while a
 * non-success result or an error empties the list and shows the message in the footer.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.bean.GetSOSDeptListBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

public class HomeSOSListActivity extends BaseActivtiy {

    String sosType = "0";
    ListView listView;
    MyFootView footView;

    HomeSOSListAdapter adapter;

    /**
     * Any type other than "2" or "3", null included, gets the rescue title.
     */
    private String titleForType() {
        return "0".equals(sosType) ? getString(R.string.rescue) : "2".equals(
                sosType) ? getString(R.string.drivering)
                        : "3".equals(sosType) ? getString(R.string.consult)
                                : getString(R.string.rescue);
    }

    private void loadSosList() {
        requestNet("getSOSDeptList", PackagePostData.getSOSDeptList(sosType),
                GetSOSDeptListBean.class);
    }

    /**
     * Overrides without calling super, so the footer text is the only feedback, and the footer
     * stays in the list to hold it.
     */
    @Override
    public void showNetMessage(OFNetMessage message) {
        adapter.clearItems();
        footView.showMessage(message.responsebean.resultNote);
    }

    @Override
    public void showNetError(OFNetMessage message) {
        adapter.clearItems();
        footView.showMessage(message.errors);
    }

    @Override
    public void onNetSuccess(OFNetMessage message) {
        super.onNetSuccess(message);
        listView.removeFooterView(footView);
        adapter.clearItems();
        GetSOSDeptListBean responsebean = (GetSOSDeptListBean) message.responsebean;
        adapter.setItems(responsebean.detail.sosList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homesoslist);
        sosType = getIntent().getStringExtra("type");
        setActionBarTitle(titleForType());
        listView = (ListView) findViewById(R.id.listview);
        adapter = new HomeSOSListAdapter(this);
        footView = new MyFootView(this);
        listView.addFooterView(footView, null, false);
        listView.setAdapter(adapter);
        footView.showLoading();
        loadSosList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
