/*
 * Shows the results of a violation query for the plate, engine number, VIN and city passed in by
 * PeccQueryActivity. onCreate reads those extras and looks up the cached car with the same plate
 * to get its objId. It then adds a loading footer to the list and calls requestResults.
 * requestResults posts the query on an OFNetWorkThread, and the reply goes to the
 * PeccResultsNetHandler built at construction. onNetSuccess reads a PositionBean reply and opens a
 * map at its coordinates, or shows a toast when both coordinates are "0.0".
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.PositionBean;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.util.DateUtils;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PeccResultsActivity extends BaseActivtiy
{
    private ListView	 resultList;
    PeccResultsAdapter   resultsAdapter;
    
    private String		  plateNo;
    private String		  engineNo;
    private String		  vinNo;
    private String		  city;
    
    ArrayList<PeccResultItem> items;
    private Button			footButton;
    MyFootView				footView;
    private String[]		  dayweek;				// 星期数组
    /**
     * Created with the activity so it exists before requestResults first posts through it.
     */
    private OFNetHandler	  netHandler	  = new PeccResultsNetHandler(this);
    /**
     * Stays null when the car cache is null or no cached car has this plate.
     */
    String					carObjId;
    String					where;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pecc_results);
        
        // 获取上个页面传过来的数据
        Intent intent = getIntent();
        plateNo = intent.getStringExtra("brandId");
        engineNo = intent.getStringExtra("engineNo");
        vinNo = intent.getStringExtra("vinNo");
        city = intent.getStringExtra("city");
        setActionBarTitle(plateNo);
        
        ArrayList<CarInfo> carList = MyApplication.getCarCache().carList;
        if (carList != null)
        {
            for (int i = 0; i < carList.size(); i++)
            {
                CarInfo carInfo1 = carList.get(i);
                // Compared ignoring case because PeccQueryActivity uppercases the plate before
                // sending it.
                if (carInfo1.lpno.equalsIgnoreCase(plateNo))
                {
                    carObjId = carInfo1.objId;
                    break;
                }
            }
        }
        dayweek = this.getResources().getStringArray(R.array.dayweek);
        
        footView = new MyFootView(this);
        footButton = footView.getMoreButton();
        footButton.setOnClickListener(new PeccResultsClickListener(this));
        
        resultList = (ListView) findViewById(R.id.pecc_list);
        // Passing false makes the footer unselectable. It is added before setAdapter because older
        // ListView versions reject footers added after an adapter is set.
        resultList.addFooterView(footView, null, false);
        
        items = new ArrayList<PeccResultItem>();
        resultsAdapter = new PeccResultsAdapter(this);
        resultList.setAdapter(resultsAdapter);
        
        requestResults();
    }
    
    /**
     * Puts the footer into its loading state, then posts a form body. The body carries plateNo,
     * vinNo and engineNo through positional arguments 1, 2 and 3, inserted as they are with the
     * fixed type value 02.
     */
    final void requestResults()
    {
        footView.showLoading();
        String bodyPara = String.format("vehicle=%1$s&type=02&VIN=%2$s&EIN=%3$s", plateNo, vinNo, engineNo);
        new OFNetWorkThread("peccquery", netHandler).post("http://api.example:19080/saasapi/peccancy", null, bodyPara, null);
    }
    
    // 格式化时间，并转换为星期加时间
    String formatDateWithWeek(String time)
    {
        Date date = DateUtils.parseDateTime(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String dayweek = "";
        if (day == 0)
        {
            dayweek = this.dayweek[0];
        }
        else if (day == 1)
        {
            dayweek = this.dayweek[1];
        }
        else if (day == 2)
        {
            dayweek = this.dayweek[2];
        }
        else if (day == 3)
        {
            dayweek = this.dayweek[3];
        }
        else if (day == 4)
        {
            dayweek = this.dayweek[4];
        }
        else if (day == 5)
        {
            dayweek = this.dayweek[5];
        }
        else if (day == 6)
        {
            dayweek = this.dayweek[6];
        }
        String[] split = time.split(" ");
        return split[0] + " " + dayweek + " " + split[1];
    }
    
    @Override
    public void onNetSuccess(OFNetMessage ofNetMessage)
    {
        super.onNetSuccess(ofNetMessage);
        PositionBean bean = (PositionBean) ofNetMessage.responsebean;
        String longitudeString = bean.detail.longitude;
        String latitudeString = bean.detail.latitude;
        
        // Both coordinates equal to "0.0" is treated as having no position, so no map is opened.
        if ("0.0".equals(longitudeString) && ("0.0".equals(latitudeString)))
        {
            Toast.makeText(this, R.string.getpoifail, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent(this, PeccPositionMapActivity.class);
            intent.putExtra("mBrandId", plateNo);
            intent.putExtra("where", where);
            intent.putExtra("longitude", longitudeString);
            intent.putExtra("latitude", latitudeString);
            startActivity(intent);
        }
        
    }
}
