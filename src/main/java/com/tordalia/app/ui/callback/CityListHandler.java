/*
 * Receives the city list response for CityDialog and turns it into the dialog's flat cityItems
 * list. Both outcomes hide the progress bar. A network failure or a non-zero result code shows a
 * toast and closes the dialog, while success rebuilds the list and refreshes the adapter.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.bean.CityBean;
import com.tordalia.app.bean.CityBean.CityInfo;
import com.tordalia.app.bean.CityBean.ProvinceInfo;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class CityListHandler extends OFNetHandler {

    final CityDialog dialog;

    CityListHandler(CityDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onFailure(OFNetMessage netMessage) {
        dialog.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(dialog.context, netMessage.errors, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onSuccess(OFNetMessage netMessage) {
        dialog.progressBar.setVisibility(View.INVISIBLE);
        
        if(netMessage.responsebean.result==0) {
            dialog.cityItems.clear();
            
            // Flattens the provinces into one item per city, in response order, so cities of one
            // province sit next to each other and share its provinceId. For example, province A
            // with two cities and B with one give three items: positions 0 and 1 fall under A's
            // header and position 2 under B's. A province with no cities adds nothing.
            ArrayList<ProvinceInfo> provinceList=((CityBean) netMessage.responsebean).detail.provinceList;
            for(int i=0;i<provinceList.size();i++){
                ProvinceInfo provinceInfo= provinceList.get(i);
                
                String provinceId=provinceInfo.provinceId;
                String provinceName=provinceInfo.provinceName;
                
                ArrayList<CityInfo> cityList=provinceInfo.cityList;
                for(int j=0;j<cityList.size();j++){
                    CityInfo cityInfo=cityList.get(j);
                    
                    CityItem city = new CityItem(dialog);
                    city.provinceId = provinceId;
                    city.provinceName = provinceName;
                    city.cityId = cityInfo.cityId;
                    city.cityName = cityInfo.cityName;
                    dialog.cityItems.add(city);
                }
            }
            
            dialog.adapter.notifyDataSetChanged();
            
        } else {
            Toast.makeText(dialog.context, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
    
}
