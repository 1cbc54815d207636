/*
 * A city picker whose data comes from a bundled raw JSON resource rather than the network. The
 * constructor builds the views and wires PeccCityAdapter and PeccItemClickListener. It then parses
 * the resource into cities straight away, on the calling thread. show() parses again only if the
 * list is still empty, and findCityByCode searches that same list.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tordalia.app.ui.view.model.CityInfo;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;
import com.tordalia.rundong.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PeccCityDialog extends Dialog {

    Context context;
    StickyListHeadersListView listView;
    TextView titleView;

    PeccCitySelectListener listener;
    PeccCityAdapter adapter;

    ArrayList<CityInfo> cities = new ArrayList<CityInfo>();

    public PeccCityDialog(Context context) {
        super(context, R.style.ThemeTranslucentDialog);
        this.context = context;
        setContentView(R.layout.dialog_pecc_citylist);
        this.setCanceledOnTouchOutside(true);

        titleView=(TextView) findViewById(R.id.dialogtitle);
        titleView.setText(R.string.selectcity_title);
        listView=(StickyListHeadersListView) findViewById(R.id.stickylistview);
        adapter=new PeccCityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PeccItemClickListener(this));
        
        loadCities();
    }

    private void loadCities() {
        // Expects an array of provinces. Each has a "Label" and a "City" array whose entries have
        // "name" and "Code" and may have "EIN" and "VIN". try-with-resources closes the stream.
        try (InputStream is = context.getResources().openRawResource(R.raw.pecc)) {
            int size = is.available();
      
            byte[] buffer = new byte[size];
            is.read(buffer);
      
            String text = EncodingUtils.getString(buffer, "UTF-8");
            
            // If parsing throws partway, cities keeps the entries added so far, the adapter is not
            // notified, and the error is only printed.
            cities.clear();
            
            JSONArray provinces = new JSONArray(text);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceLabel = province.getString("Label");
                JSONArray citys = province.getJSONArray("City");
                
                for (int j = 0; j < citys.length(); j++) {
                    CityInfo cityInfo = new CityInfo();
                    JSONObject city = citys.getJSONObject(j);
                    // The province index becomes the header id, so a city in the first province
                    // gets 0.
                    cityInfo.groupIndex = i;
                    cityInfo.groupLabel = provinceLabel;
                    cityInfo.name = city.getString("name");
                    cityInfo.code = city.getString("Code");
                    
                    if (city.has("EIN")) cityInfo.ein = city.getString("EIN");
                    if (city.has("VIN")) cityInfo.vin = city.getString("VIN");
                    
                    cities.add(cityInfo);
                }
            }
            
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear scan that returns the first city whose code matches, or null if none does,
     * including for a null argument. code itself is never null, because getString throws when
     * "Code" is missing.
     */
    public CityInfo findCityByCode(String code) {
        for (int i = 0; i < cities.size(); i++) {
            CityInfo cityInfo = cities.get(i);
            if (cityInfo.code.equals(code)) {
                return cityInfo;
            }
        }
        return null;
    }
    
    public void setListener(PeccCitySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if(cities.size() <= 0) loadCities();
        super.show();
    }

}
