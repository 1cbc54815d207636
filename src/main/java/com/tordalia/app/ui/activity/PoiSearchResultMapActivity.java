/*
 * Shows a single point of interest on the map, taken from intent extras. The category panel is
 * hidden and only the locate-me button acts. onResume reads the POI's id, name, address, phone,
 * description, type and coordinates, and passes them to showPoi whenever an id is present. showPoi
 * replaces the overlay's markers with one marker, opens its popup and animates the map to it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.rundong.R;

public class PoiSearchResultMapActivity extends BasePoiMapActivity
{
    
    private SlidingPanel		  slidingPanel;
    private Bitmap				   markerIcon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poisearchmap);
        
        initMapView(R.id.mymapView);
        
        Button positionme = (Button) findView(R.id.btn_positionme);
        Button positioncar = (Button) findView(R.id.btn_positioncar);
        positioncar.setVisibility(View.INVISIBLE);
        positionme.setOnClickListener(new PoiSearchResultMapClickListener(this));
        
        slidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
        slidingPanel.setVisibility(View.GONE);
        
        markerIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.poi_loca);
    }
    
    @Override
    protected void onResume()
    {
        // Runs on each resume, so the marker is rebuilt every time the screen returns; showPoi
        // clears markers first to avoid duplicates.
        super.onResume();
        Intent intent = getIntent();
        String poi_id = intent.getStringExtra("poi_id");
        // Without a POI id, nothing is drawn and the map stays as initialised.
        if (poi_id == null || poi_id.equals(""))
        {
            return;
        }
        String poi_name = intent.getStringExtra("poi_name");
        String poi_address = intent.getStringExtra("poi_address");
        String poi_tele = intent.getStringExtra("poi_tele");
        String poi_desc = intent.getStringExtra("poi_desc");
        String poi_type = intent.getStringExtra("poi_type");
        String longitudeString = intent.getStringExtra("longitudeString");
        String latitudeString = intent.getStringExtra("latitudeString");
        setActionBarTitle(poi_type);
        showPoi(poi_id, poi_name, longitudeString, latitudeString, poi_address, poi_tele, poi_desc);
    }
    
    public synchronized void showPoi(String poiId, String poiName, String poiLongitude, String poiLatitude, String poiAdress, String poiTel, String poiCategory)
    {
        poiOverlay.clearMarkers();
        // Coordinates come as decimal-degree strings and are scaled to integer microdegrees; a
        // null or non-numeric string makes Double.valueOf throw.
        int longitude = (int) (Double.valueOf(poiLongitude) * 1e6);
        int latitude = (int) (Double.valueOf(poiLatitude) * 1e6);
        
        GeoPoint point = new GeoPoint(latitude, longitude);
        VehicleMarker carMarker = new VehicleMarker(markerIcon, point, 1, false);
        carMarker.setAlign(VehicleMarker.ALIGN_TOP);
        carMarker.setScale(1.0f);
        carMarker.setTitle(poiName);
        carMarker.setAddress(poiAdress);
        carMarker.setTelephone(poiTel);
        carMarker.setCategory(poiCategory);
        
        poiOverlay.addMarker(poiId, carMarker);
        mapView.invalidate();
        
        // Opens the marker's popup at once, then centres the map on the point with an animation.
        showPoiPopup(carMarker);
        
        mapController.animateTo(point);
    }
}
