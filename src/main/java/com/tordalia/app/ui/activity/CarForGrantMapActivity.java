/*
 * Opens the base map screen with the main_carnet layout and sets the action bar's car-select
 * listener to null.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.ui.base.BaseMapActivity;
import com.tordalia.rundong.R;

public class CarForGrantMapActivity extends BaseMapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_carnet);

        actionBar.setCarSelectListener(null);
    }
}
