/*
 * Map screen for searching nearby points of interest by category from the device's location.
 * Opened without a "results" extra, it shows the sliding category panel and waits for a first
 * location fix. Each category handler calls searchNearby, which requests page 0 for the current
 * location. The reply arrives in onNetSuccess, which closes this screen and opens
 * PoiSearchListActivity with the results, title, type and coordinates. Opened with results, it
 * draws those POIs as markers with showPoiResults and offers a button that goes back to the list.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.xthird.slidingpanel.EasingType;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingInterpolator;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.rundong.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearchMapActivity extends BasePoiMapActivity
{
    private SlidingPanel				slidingPanel;
    private Bitmap							markerIcon;
    private String							results;
    private ArrayList<GeoPoint>	points;
    private String							title;
    private String							type;
    private String							longitude;
    private String							latitude;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poisearchmap);
        
        initMapView(R.id.mymapView);
        
        Button positionme = (Button) findView(R.id.btn_positionme);
        Button positioncar = (Button) findView(R.id.btn_positioncar);
        positioncar.setVisibility(View.INVISIBLE);
        positionme.setOnClickListener(new PoiSearchMapClickListener(this));
        
        slidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
        slidingPanel.setInterpolator(new SlidingInterpolator(EasingType.OUT));
        
        markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
        points = new ArrayList<GeoPoint>();
        
        Intent intent = getIntent();
        results = intent.getStringExtra("results");
        // An empty or missing results extra means category-picking mode; otherwise the extras
        // describe a search to draw on the map.
        if (results == null || results.equals(""))
        {
            hideActionBarIcon(R.string.main_poi);
            slidingPanel.setOpen(true, false);
            myLocationOverlay.runOnFirstFix(new PoiSearchMapDelayedTask(this));
        }
        else
        {
            title = intent.getStringExtra("title");
            longitude = intent.getStringExtra("longitudeString");
            latitude = intent.getStringExtra("latitudeString");
            type = intent.getStringExtra("type");
            setActionBarTitle(title);
            addActionBarRightIcon(R.string.list, new PoiSearchMapActionClickListener(this));
            slidingPanel.setOpen(false, false);
            showPoiResults(ResultJsonHelp.unpackResult(results));
        }
    }
    
    /**
     * Each category handler sends its type code first and then records the title and type. The
     * reply arrives later through onNetSuccess, so openList sends these values. They are updated
     * even when no location is available.
     */
    public void onClickGas(View v)
    {
        searchNearby("31");
        title = getString(R.string.gasstation);
        type = "31";
    }
    
    public void onClickParking(View v)
    {
        searchNearby("32");
        title = getString(R.string.parkinglot);
        type = "32";
    }
    
    public void onClick4s(View v)
    {
        searchNearby("33");
        title = getString(R.string.shop4S);
        type = "33";
    }
    
    public void onClickRepair(View v)
    {
        searchNearby("34");
        title = getString(R.string.repairshop);
        type = "34";
    }
    
    public void onClickMaitain(View v)
    {
        searchNearby("35");
        title = getString(R.string.maitainshop);
        type = "35";
    }
    
    public void onClickRescue(View v)
    {
        searchNearby("37");
        title = getString(R.string.rescuepoint);
        type = "37";
    }
    
    public void onClickLogistics(View v)
    {
        searchNearby("9");
        title = getString(R.string.logisticstation);
        type = "9";
    }
    
    /**
     * Does nothing when there is no location overlay, and shows a toast when no fix is available
     * yet. For example, a longitude of 116397000 in E6 units becomes 116.397 before
     * formatCoordinate.
     */
    private void searchNearby(String type)
    {
        if (myLocationOverlay != null)
        {
            GeoPoint point = myLocationOverlay.getMyLocation();
            if (point != null)
            {
                longitude = DensityUtil.formatCoordinate(point.getLongitudeE6() / 1e6 + "");
                latitude = DensityUtil.formatCoordinate(point.getLatitudeE6() / 1e6 + "");
                showLoading("", "POISearchDistance");
                requestNet("POISearchDistance", PackagePostData.POISearchDistance(longitude, latitude, type, "0"), null);
            }
            else
            {
                Toast.makeText(this, R.string.nolocation, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Finishing first takes this map off the back stack, so the list replaces it; startActivity
     * still runs afterwards.
     */
    final void openList()
    {
        finish();
        Intent intent = new Intent(this, PoiSearchListActivity.class);
        intent.putExtra("results", results);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("longitudeString", longitude);
        intent.putExtra("latitudeString", latitude);
        startActivity(intent);
    }
    
    /**
     * Rebuilds all markers from the result, so earlier markers and points are cleared first.
     */
    public synchronized void showPoiResults(ResultJson resultJson)
    {
        poiOverlay.clearMarkers();
        points.clear();
        
        try
        {
            
            JSONArray poiArray = resultJson.detail.getJSONArray("POIArray");
            int num = poiArray.length();
        	for (int n = 0; n < num; n++)
        	{
                JSONObject result = poiArray.getJSONObject(n);
                String poiId = result.getString("poiId");
                String poiName = result.getString("name");
                // Degrees are scaled to the integer microdegrees GeoPoint uses, and the cast drops
                // any fraction. For example, 121.4737 becomes 121473700.
                int poiLongitude = (int) (result.getDouble("longitude") * 1e6);
                int poiLatitude = (int) (result.getDouble("latitude") * 1e6);
                String poiAdress = result.getString("address");
                String poiTel = result.getString("telephone");
                String poiCategory = result.getString("categoryDesc");
                
                // GeoPoint takes latitude first, then longitude.
                GeoPoint point = new GeoPoint(poiLatitude, poiLongitude);
                points.add(point);
                VehicleMarker carMarker = new VehicleMarker(markerIcon, point, 1, false);
                carMarker.setAlign(VehicleMarker.ALIGN_TOP);
                carMarker.setScale(1.0f);
                carMarker.setTitle(poiName);
                carMarker.setAddress(poiAdress);
                carMarker.setTelephone(poiTel);
                carMarker.setCategory(poiCategory);
                
                poiOverlay.addMarker(poiId, carMarker);
            }
            mapView.invalidate();
            
            mapView.removeView(popupView);
            
            // If parsing fails partway, markers added before the failure stay and the zoom is
            // skipped.
            zoomToFit(points);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onNetSuccess(OFNetMessage ofNetMessage)
    {
        super.onNetSuccess(ofNetMessage);
        // Every successful search switches to the list screen and never redraws this map.
        results = ofNetMessage.results;
        openList();
    }
    
}
