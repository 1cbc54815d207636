/*
 * Shows one vehicle's track segments for a single day, with that day's total fuel and mileage, and
 * lets the user step between days, pick a date or reset the range. onCreate picks the vehicle,
 * wires the views and loads today through loadTrackSegments, which sends the
 * "TrackSegmentListWithTime" request. Replies come back through onNetSuccess, showNetMessage or
 * showNetError, told apart by the thread name given to requestNet. A second request,
 * "segTrackPressData", sent by requestSegTrackPress, opens RoadRecodeMapActivity on success. Every
 * request is built from the shared carInfo field, which onCarSelected replaces when the user
 * switches car.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.RoadHistoryAdapter;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.GrantedVehicleListBean.GrantedVehicle;
import com.tordalia.app.bean.RoadSegItem;
import com.tordalia.app.bean.TrackSegmentListWithTimeBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.rundong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CarHistoryListActivity extends BaseActivtiy implements View.OnClickListener, CarSelectListener {
    RoadHistoryAdapter adapter;
    CarInfo carInfo;
    ListView listView;
    TextView             lpnoText;
    ImageView carIcon;
    TextView oilCountText, roadMileText;

    MyFootView footView;
    TextView timeStartText;
    TextView timeEndText;
    View resetButton;
    View prevDayButton, nextDayButton, pickDateButton;
    TextView dateText;

    /**
     * timeStartPicker and timeEndPicker are built with argument 2 and datePicker with 0; onClick
     * hands each one its own listener object.
     */
    DateTimePicker timeStartPicker, timeEndPicker, datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roadhistorylist);
        // With a "car_intent" extra this screen shows that granted vehicle, and action-bar car
        // switching is turned off. Without it, it shows the current car and follows later
        // selections through onCarSelected.
        Object obj = MyApplication.takeExtra("car_intent");
        if(obj==null){
            this.carInfo = MyApplication.getCurrentCar();
            actionBar.setCarSelectListener(this);
        }else{
            // Only the id, plate, picture and name are copied into a fresh CarInfo; other CarInfo
            // fields stay at their defaults for a granted vehicle.
            com.tordalia.app.bean.GrantedVehicleListBean.GrantedVehicle car=(GrantedVehicle) obj;
            carInfo = new CarInfo();
            carInfo.objId = car.objId;
            carInfo.lpno = car.lpno;
            carInfo.picture = car.picture;
            carInfo.idName = car.idName;
            actionBar.setCarSelectListener(null);
        }
        hideActionBarIcon(R.string.carhistory);

        carIcon = (ImageView) findViewById(R.id.img_caricon);
        lpnoText = (TextView) findViewById(R.id.car_lpno);
        oilCountText = (TextView) findViewById(R.id.txt_oilcount);
        roadMileText = (TextView) findViewById(R.id.txt_roadmile);
        listView = (ListView) findViewById(R.id.listview);
        timeStartText = (TextView) findViewById(R.id.txt_timestart);
        timeEndText = (TextView) findViewById(R.id.txt_timeend);
        resetButton = findViewById(R.id.btn_reset);
        prevDayButton = findViewById(R.id.preMonth);
        nextDayButton = findViewById(R.id.nextMonth);
        pickDateButton = findViewById(R.id.curMonth);
        dateText = (TextView) findViewById(R.id.date);

        timeStartText.setText("00:00");
        timeEndText.setText("23:59");
        timeStartText.setOnClickListener(this);
        timeEndText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        pickDateButton.setOnClickListener(this);

        adapter = new RoadHistoryAdapter(this);

        footView = new MyFootView(this);

        listView.setOnItemClickListener(new CarHistoryItemClickListener(this));

        timeStartPicker = new DateTimePicker(this, 2);
        timeEndPicker = new DateTimePicker(this, 2);
        datePicker = new DateTimePicker(this, 0);


        // The loaded range always spans the whole day: a dateText of D gives "D 00:00:00" to "D
        // 23:59:59".
        String date = DateUtils.getCurrentDate("yyyy-MM-dd");
        dateText.setText(date);
        loadTrackSegments(date + " 00:00:00", date + " 23:59:59");

        // carInfo stays null when there is no current car; then no picture or plate is shown, and
        // the loadTrackSegments call above does nothing.
        if (carInfo != null) {
            ImageLoader.getInstance().displayImage(MyApplication.getStoreCache().vehiclePicUrl + carInfo.picture, carIcon, imageOptions);
            lpnoText.setText(carInfo.lpno);
        }

    }

    /**
     * Does nothing while carInfo is null. Otherwise it drops the old rows before sending, so a
     * failed request leaves an empty list rather than the previous day's rows.
     */
    void loadTrackSegments(String ctimeStart, String ctimeEnd) {
        if (carInfo != null) {
            showLoading("TrackSegmentListWithTime");
            adapter.clearItems();
            // Removing first keeps repeated loads from stacking a second footer; false makes the
            // footer unselectable, so taps on it never reach the item listener.
            listView.removeFooterView(footView);
            listView.addFooterView(footView, null, false);
            // The adapter is set again after the footer is added, so the list picks up the footer.
            listView.setAdapter(adapter);
            footView.setFootLoading();
            requestNet("TrackSegmentListWithTime", PackagePostData.trackSegmentListWithTime(carInfo.objId, ctimeStart, ctimeEnd), TrackSegmentListWithTimeBean.class);
        }
    }

    /**
     * Thread names select the reply. For the track list the footer goes, the rows are replaced by
     * segList and the totals are shown as sent; for segTrackPressData the raw reply text is handed
     * to the map screen with the plate title and object id.
     */
    @Override
    public void onNetSuccess(OFNetMessage message) {
        super.onNetSuccess(message);
        if ("TrackSegmentListWithTime".equals(message.threadName)) {
            listView.removeFooterView(footView);
            adapter.clearItems();
            TrackSegmentListWithTimeBean listWithTimeBean = (TrackSegmentListWithTimeBean) message.responsebean;
            oilCountText.setText(listWithTimeBean.detail.totalFuelAge);
            roadMileText.setText(listWithTimeBean.detail.totalMileAge);
            ArrayList<RoadSegItem> segList = listWithTimeBean.detail.segList;
            adapter.setItems(segList);
            adapter.notifyDataSetChanged();
        } else if ("segTrackPressData".equals(message.threadName)) {
            Intent intent = new Intent(this, RoadRecodeMapActivity.class);
            intent.putExtra("json", message.results);
            intent.putExtra("title", carInfo.getLpnoName());
            intent.putExtra("objId", carInfo.objId);
            startActivity(intent);
        }

    }

    /**
     * For the track list, rows and totals are cleared to "--" and the reply's note goes in the
     * footer; for segTrackPressData, which is requested with no bean class, the note is read from
     * rjson and toasted.
     */
    @Override
    public void showNetMessage(OFNetMessage message) {
        if ("TrackSegmentListWithTime".equals(message.threadName)) {
            clearTrackData();
            footView.setFootText(message.responsebean.resultNote);
        } else if ("segTrackPressData".equals(message.threadName)) {
            Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same split as showNetMessage, but with the error text instead of the reply's note.
     */
    @Override
    public void showNetError(OFNetMessage message) {
        if ("TrackSegmentListWithTime".equals(message.threadName)) {
            clearTrackData();
            footView.setFootText(message.errors);
        } else if ("segTrackPressData".equals(message.threadName)) {
            Toast.makeText(this, message.errors, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(String messageString) {
        super.showMessage(messageString);
    }

    /**
     * Views are told apart by identity; the three pickers report back through their listener
     * objects, while the day buttons and reset load directly.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(timeStartText)) {
            timeStartPicker.showPicker(new CarHistoryStartTimeListener(this));
        } else if (v.equals(timeEndText)) {
            timeEndPicker.showPicker(new CarHistoryEndTimeListener(this));
        } else if (v.equals(pickDateButton)) {
            datePicker.showPicker(new CarHistoryDateListener(this));
        } else if (v.equals(prevDayButton)) {
            // Going back a day always resets the time range to the full day before loading.
            timeStartText.setText("00:00");
            timeEndText.setText("23:59");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(dateText.getText().toString()));
                // Calendar rolls over month and year ends, so stepping back from the first of a
                // month gives the last day of the month before. A dateText that fails to parse
                // leaves the date unchanged and sends nothing.
                calendar.add(Calendar.DATE, -1);
                String date = sdf.format(calendar.getTime());
                dateText.setText(date);
                loadTrackSegments(date + " 00:00:00", date + " 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (v.equals(nextDayButton)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(dateText.getText().toString()));
                calendar.add(Calendar.DATE, 1);
                String date = sdf.format(calendar.getTime());
                // Both dates are reparsed from yyyy-MM-dd, so they compare at midnight and the
                // check works per day: today passes, tomorrow is refused.
                String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                Date date1 = sdf.parse(date);
                Date currentDate1 = sdf.parse(currentDate);
                // no records can exist after today
                if (date1.getTime() > currentDate1.getTime()) {
                    Toast.makeText(this, R.string.date_out, Toast.LENGTH_LONG).show();
                    // A refused step returns before the time texts are reset, so they keep their
                    // values.
                    return;
                }
                dateText.setText(date);
                loadTrackSegments(date + " 00:00:00", date + " 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeStartText.setText("00:00");
            timeEndText.setText("23:59");
        } else if (v.equals(resetButton)) {
            timeStartText.setText("00:00");
            timeEndText.setText("23:59");
            String date = dateText.getText().toString();
            loadTrackSegments(date + " 00:00:00", date + " 23:59:59");
        }
    }

	/**
	 * Action-bar car switching only reaches here when no car was handed over in onCreate. The new
	 * car is shown and the screen jumps back to today, whatever day was being viewed.
	 */
	@Override
	public void onCarSelected(CarInfo globalCarInfo) {
		carInfo=globalCarInfo;
		lpnoText.setText(carInfo.getLpnoName());
		ImageLoader.getInstance().displayImage(MyApplication.getStoreCache().vehiclePicUrl + carInfo.picture, carIcon, imageOptions);
		String date = DateUtils.getCurrentDate("yyyy-MM-dd");
        dateText.setText(date);
        loadTrackSegments(date + " 00:00:00", date + " 23:59:59");
	}

    /**
     * Used on failure replies; "--" marks the totals as unknown rather than zero.
     */
    public void clearTrackData() {
        adapter.clearItems();
        oilCountText.setText("--");
        roadMileText.setText("--");
    }

    /**
     * The reply has no bean class, so onNetSuccess passes message.results, the raw reply text, on
     * to the map screen.
     */
    void requestSegTrackPress(String objId, String beginTime, String endTime, String segTrackId) {
        showLoading("", "segTrackPressData");
        requestNet("segTrackPressData", PackagePostData.segTrackPressData(segTrackId, objId, beginTime, endTime), null);
    }

}
