/*
 * Demo screen with two horizontal lists filled from fixed label arrays, one of durations and one
 * of prices, inside a container that plays a popup animation when shown. onCreate wires each list
 * to its adapter and to its own item-click listener class, and the button to a hide listener; each
 * listener is built with this activity.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.HorizontalListView;
import com.tordalia.rundong.R;

public class HorizontalListViewDemo extends BaseActivtiy {

    /**
     * Both arrays are static and shared by every instance, and their lengths set the item counts
     * of the two lists.
     */
    private static String[] durationLabels = { "一年内", "两年内", "三年内", "四年内",
            "五年内", "六年内", "七年内", "六年内" };
    private static String[] priceLabels = { "5万以下", "5万以下", "5万以下", "5万以下",
            "5万以下", "5万以下", "5万以下" };

    HorizontalListView durationList, priceList;
    HorizontalTextAdapter durationAdapter, priceAdapter;

    LinearLayout listContainer;
    Button demoButton;
    Animation popupAnimation;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listviewdemo);

        hideActionBarIcon(R.string.brandsnews_title);

        actionBar.hideCarSelector();
        // 时间适配器
        durationAdapter = new HorizontalTextAdapter(this, durationLabels);
        priceAdapter = new HorizontalTextAdapter(this, priceLabels);

        listContainer = (LinearLayout) findViewById(R.id.ll_view);
        popupAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        // The loaded animation is attached rather than started, so it runs when the container is
        // next drawn after being made visible.
        listContainer.setAnimation(popupAnimation);
        listContainer.setVisibility(View.VISIBLE);

        durationList = (HorizontalListView) findViewById(R.id.listview);
        priceList = (HorizontalListView) findViewById(R.id.listview2);
        demoButton = (Button) findViewById(R.id.button);
        demoButton.setOnClickListener(new HorizontalListHideClickListener(this));
        durationList.setAdapter(durationAdapter);
        priceList.setAdapter(priceAdapter);

        durationList.setOnItemClickListener(new HorizontalListDurationClickListener(this) );

        priceList
                .setOnItemClickListener(new HorizontalListPriceClickListener(this));
    }
}
