/*
 * Shows a recorded trip on a map, built from a JSON string passed as the "json" intent extra. The
 * totals go into four text views, each entry of detail.pointdata becomes a TrackPoint on a
 * VehicleOverlay, and the map is zoomed to fit the points. The times of the first and last points
 * are kept in startPointTime and endPointTime. Tapping share sends a "shareTrack" request with the
 * user id, objId and those two times; onNetSuccess then captures the screen and shares it with
 * text built from the saved duration, mileage and fuel plus the returned URL.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.TrackPoint;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseMapActivity;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadRecodeMapActivity extends BaseMapActivity
{
    TextView oilCountView;
    TextView roadMileView;
    TextView aveTimeView;
    TextView aveSpeedView;
    String objId;
    /**
     * These stay null if the json extra can't be parsed or holds no points; shareTrack sends them
     * as they are.
     */
    String startPointTime = null,endPointTime=null;
    /**
     * These are kept as fields because onNetSuccess builds the share text from them after onCreate
     * has returned.
     */
    private String totalFuel;
    private String totalMileage;
    private String duration;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roadrecodemap);
        initMapView(R.id.mymapView);
        String title = getIntent().getStringExtra("title");
        objId = getIntent().getStringExtra("objId");
        setActionBarTitle(title);
        addActionBarRightIcon(R.string.share, new OnClickListener()
        {
			
			@Override
			public void onClick(View v)
			{
				shareTrack(objId, startPointTime);//分享轨迹
				
			}
		});
        VehicleOverlay vehicleOverlay = new VehicleOverlay(this);
        mapView.getOverlays().add(vehicleOverlay);
        oilCountView = (TextView)findViewById(R.id.txt_oilcount);
        roadMileView = (TextView)findViewById(R.id.txt_roadmile);
        aveTimeView = (TextView)findViewById(R.id.txt_ave_time);
        aveSpeedView = (TextView)findViewById(R.id.txt_ave_speed);

        String json = getIntent().getStringExtra("json");
        // A missing key or a malformed entry throws and ends parsing at that point; anything set
        // before it keeps its value, and zoomToFit is not reached.
        try
        {
            JSONObject results = new JSONObject(json);
            JSONObject jsondetail = results.getJSONObject("detail");
            totalFuel = jsondetail.getString("totalFuelAge");
            oilCountView.setText(totalFuel);
            totalMileage = jsondetail.getString("totalMileAge");
            roadMileView.setText(totalMileage);
            duration = jsondetail.getString("duration");
            aveTimeView.setText(duration);
            String avgSpeed = jsondetail.getString("averageSpeed");
            aveSpeedView.setText(avgSpeed);

            // Each entry of pointdata is an array read by position: 0 is longitude, 1 latitude, 3
            // direction, 4 speed and 7 time; the other positions are not read.
            JSONArray jarry = jsondetail.getJSONArray("pointdata");
            int nArrayLen = jarry.length();
            ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
            for (int i = 0; i < nArrayLen; i++)
            {
                JSONArray jsonary = jarry.getJSONArray(i);
                // Degrees are scaled by 1e6 and truncated to int, the integer form GeoPoint takes;
                // for example, 116.5 becomes 116500000.
                double dLon = jsonary.getDouble(0) * 1e6;
                double dLat = jsonary.getDouble(1) * 1e6;
                int lon = (int)dLon;
                int lat = (int)dLat;
                int dir = jsonary.getInt(3);
                int speed = jsonary.getInt(4);
                String time = jsonary.getString(7);
                
                // With a single point, i is both 0 and nArrayLen-1, so the start and end times are
                // the same.
                if (i == 0)
				{
					startPointTime = time;
				}
				
				if (i == nArrayLen-1)
				{
					endPointTime = time;
				}

				TrackPoint tmp = new TrackPoint(lat, lon, 0,speed,time);
                tmp.direction = dir;
                vehicleOverlay.addPoint(tmp,false);
				// A point with a zero latitude or longitude still goes onto the overlay but is
				// left out of the bounds given to zoomToFit.
				if (lat != 0 && lon != 0)
				{
					points.add(new GeoPoint(lat,lon));
				}
            }
			
			zoomToFit(points);
            vehicleOverlay.focusItem(0);
            

        }
        catch (Exception e)
        {

        }

    }
    
    /**
     * 分享轨迹url获取
     * 
     * @param objID
     * @param time
     */
    public void shareTrack(String objID, String time)
    {
        showLoading("", "shareTrack");
        // No bean class is given, so onNetSuccess parses the raw results string itself; the
        // loading indicator and the request share the "shareTrack" tag.
        requestNet("shareTrack", PackagePostData.getShareTrack(MyApplication.getCarCache().userId, objID, startPointTime, endPointTime), null);
    }
    
    @Override
    public void onNetSuccess(OFNetMessage netMessage)
    {
    	// The base class handles every message first; only the "shareTrack" reply is acted on
    	// here.
    	super.onNetSuccess(netMessage);
    	if ("shareTrack".equals(netMessage.threadName))
		{
			String results=netMessage.results;
			// If detail.url can't be read, the share still goes ahead, with an empty string at the
			// end of the text.
			String urlCode="";
			try
			{
				JSONObject detail=new JSONObject(results).getJSONObject("detail");
				urlCode= detail.getString("url");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// The screenshot of the current screen, map included, is shared along with the text.
			File bitmapFile = DensityUtil.captureScreen(this);
			String title = "#畅驰通-轨迹分享#";
			String content = title + "瞧瞧我今天的行程吧，行车"+ duration + "，行驶" + totalMileage + "，耗油" + totalFuel + "。" + urlCode;//返回获取的url；
			DensityUtil.share(RoadRecodeMapActivity.this, title, bitmapFile, content);
		}
    }
}
