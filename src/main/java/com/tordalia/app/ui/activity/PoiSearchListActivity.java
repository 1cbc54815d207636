/*
 * Shows one page of nearby points of interest, taken from a paged JSON result, with buttons for
 * the previous and next page. The first page arrives as the "results" extra from
 * PoiSearchMapActivity.openList, together with the search title, type and coordinates. The title,
 * type and coordinates are reused to request other pages. Each button click calls requestPage with
 * pageNo minus or plus one. The reply comes back in onNetSuccess, which stores it in results and
 * redraws the list through showPoiPage. pageNo always holds the page number from the last parsed
 * result.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.adapter.PoiSearchAdapter;
import com.tordalia.app.info.PoiInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.rundong.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearchListActivity extends BaseActivtiy implements View.OnClickListener
{
    private Button			beforeButton;
    private Button			afterButton;
    private TextView		  pageInfoView;
    /**
     * Zero-based page number from the last result, used by onClick to request the adjacent page.
     */
    private int			  pageNo;
    
    private ListView		  poiList;
    private PoiSearchAdapter poiAdapter;
    
    String				   title;
    String				   type;
    String				   longitude;
    String				   latitude;
    String				   results;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poisearchlist);
        
        beforeButton = (Button) findViewById(R.id.beforebtn);
        beforeButton.setOnClickListener(this);
        afterButton = (Button) findViewById(R.id.afterbtn);
        afterButton.setOnClickListener(this);
        pageInfoView = (TextView) findViewById(R.id.pageinfo);
        
        poiList = (ListView) findViewById(R.id.poi_list);
        poiAdapter = new PoiSearchAdapter(this);
        poiList.setAdapter(poiAdapter);
        
        Intent intent = getIntent();
        results = intent.getStringExtra("results");
        title = intent.getStringExtra("title");
        // These keys match the extras that PoiSearchMapActivity.openList sends.
        longitude = intent.getStringExtra("longitudeString");
        latitude = intent.getStringExtra("latitudeString");
        type = intent.getStringExtra("type");
        setActionBarTitle(title);
        
        addActionBarRightIcon(R.string.map, new PoiSearchListMapClickListener(this));
        
        showPoiPage(ResultJsonHelp.unpackResult(results));
    }
    
    /**
     * The page number is sent as a string, and "POISearchDistance" is both the loading tag and the
     * request name that the reply returns under.
     */
    private void requestPage(String PageNum)
    {
        showLoading("", "POISearchDistance");
        requestNet("POISearchDistance", PackagePostData.POISearchDistance(longitude, latitude, type, PageNum), null);
    }
    
    /**
     * Clears the list first, and again on a failed parse, so that leaves it empty instead of
     * showing the previous page or part of this one.
     */
    public synchronized void showPoiPage(ResultJson resultJson)
    {
        ArrayList<PoiInfo> pois = poiAdapter.getPois();
        pois.clear();
        poiAdapter.notifyDataSetChanged();
        try
        {
            int totalPage = resultJson.pages;
            pageNo = resultJson.pageNo;
            // POIArray is read before pages is checked, so a detail without it fails into the
            // catch block even when there are zero pages.
            JSONArray poiArray = resultJson.detail.getJSONArray("POIArray");
            int num = poiArray.length();
            if (totalPage != 0)
            {
                // Pages are zero-based. For example, with 3 pages, page 0 hides the previous
                // button, page 2 hides the next button, and the footer shows pageNo + 1 of
                // totalPage.
                if (pageNo == 0)
                {
                    beforeButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    beforeButton.setVisibility(View.VISIBLE);
                }
                
                if (pageNo == totalPage - 1)
                {
                    afterButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    afterButton.setVisibility(View.VISIBLE);
                }
                
                String text = String.format(getString(R.string.poifootpageinfo), pageNo + 1, totalPage);
                pageInfoView.setText(text);
                
                // A POI missing any of these keys throws JSONException, which ends the loop and
                // empties the list in the catch block.
                for (int n = 0; n < num; n++)
                {
                    JSONObject result = poiArray.getJSONObject(n);
                    String poiId = result.getString("poiId");
                    String poiName = result.getString("name");
                    String poiLongitude = result.getString("longitude");
                    String poiLatitude = result.getString("latitude");
                    String poiAdress = result.getString("address");
                    String poiTel = result.getString("telephone");
                    String poiCategory = result.getString("categoryDesc");
                    String poiDistance = result.getString("distance");
                    String logoPic = result.getString("logoPic");
                    
                    PoiInfo poi = new PoiInfo(poiId, poiName, poiLongitude, poiLatitude, title, poiTel, poiAdress, poiCategory, poiDistance, logoPic);
                    pois.add(poi);
                }
                poiAdapter.notifyDataSetChanged();
                // Scrolls back to the top so a new page is not shown at the previous scroll
                // position.
                poiList.setSelection(0);
            }
            else
            {
                beforeButton.setVisibility(View.INVISIBLE);
                afterButton.setVisibility(View.INVISIBLE);
                pageInfoView.setText(R.string.no_data);
            }
        }
        catch (Exception e)
        {
            // Button visibility and page text may already be updated for the new page when the
            // catch block runs.
            e.printStackTrace();
            pois.clear();
            poiAdapter.notifyDataSetChanged();
        }
        
    }
    
    @Override
    public void onNetSuccess(OFNetMessage ofNetMessage)
    {
        // Kept so results always holds the page currently shown.
        results = ofNetMessage.results;
        showPoiPage(ResultJsonHelp.unpackResult(ofNetMessage.results));
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == beforeButton)
        {
            requestPage((pageNo - 1) + "");
        }
        else if (v == afterButton)
        {
            requestPage((pageNo + 1) + "");
        }
    }
    
}
