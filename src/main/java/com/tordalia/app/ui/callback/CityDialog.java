/*
 * Shows a tappable city list with province headers, filled from a network call when the dialog is
 * shown while it has no cities. show() triggers loadCities, which posts a request; its
 * CityListHandler writes into cityItems and refreshes the shared CityAdapter. A row tap hands the
 * chosen CityItem to the listener and dismisses the dialog.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalia.app.bean.CityBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class CityDialog extends Dialog {

    Context context;
    TextView titleView;
    StickyListHeadersListView listView;

    ProgressBar progressBar;

    CitySelectListener listener;
    CityAdapter adapter;
    /**
     * Shared with CityAdapter and CityListHandler. It stays empty until a successful response,
     * which is why show() loads again on the next call.
     */
    ArrayList<CityItem> cityItems = new ArrayList<CityItem>();
    String tag;

    public CityDialog(Context context, String tag) {
        super(context, R.style.ThemeTranslucentDialog);
        this.context=context;
        this.tag=tag;
        setContentView(R.layout.dialog_citystorelist);
        setCanceledOnTouchOutside(true);
        titleView=(TextView) findViewById(R.id.dialogtitle);
        titleView.setText(R.string.selectcity_title);
        listView=(StickyListHeadersListView) findViewById(R.id.stickylistview);
        progressBar=(ProgressBar) findViewById(R.id.dialog_progressbar);
        adapter=new CityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem city = adapter.getCityItem(position);
                // The dialog closes on every tap, whether or not a listener is set.
                if(listener!=null){
                    listener.onCitySelected(city);
                }
                CityDialog.this.dismiss();
            }
        });
    }

    private void loadCities() {
        // The progress bar stays visible until CityListHandler hides it on success or failure.
        progressBar.setVisibility(View.VISIBLE);
        // Each load runs in a new thread group named after this class.
        ThreadGroup localGroup = new ThreadGroup(this.getClass().getName());
        OFNetWorkThread thread = new OFNetWorkThread(localGroup, "cityList", new CityListHandler(this));
        String url="http://api.example:19080/saasapi/saasapi";
        String params=PackagePostData.getCityList("");
        thread.post(url, CityBean.class, params, null);
    }

    public void setListener(CitySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if(cityItems.size() <= 0) loadCities();
        super.show();
    }

}
