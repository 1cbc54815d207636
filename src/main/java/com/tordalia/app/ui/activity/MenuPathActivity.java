/*
 * Base for screens with an arc menu. After a layout containing arc_menu is set, setupArcMenu adds
 * one icon per drawable in menuIconIds. Each icon's click listener receives the icon's position, 0
 * to 6.
 */
package com.tordalia.app.ui.activity;

import android.widget.ImageView;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.capricorn.ArcMenu;
import com.tordalia.rundong.R;

public class MenuPathActivity extends BaseActivtiy{
	/**
	 * The order here is the index handed to MenuPathClickListener; reordering entries changes what
	 * each index refers to.
	 */
	private static final int[] menuIconIds ={R.drawable.cxz_4s_tab_info, R.drawable.cxz_4s_tab_activity, R.drawable.cxz_4s_tab_models,
			                                 R.drawable.cxz_4s_tab_reservation, R.drawable.cxz_4s_tab_maintain, R.drawable.cxz_4s_tab_car_rental,
			                                 R.drawable.cxz_4s_tab_used_car};

	protected void setupArcMenu(){
		ArcMenu menu = (ArcMenu) this.findViewById(R.id.arc_menu);
		
		for(int i =0, l = menuIconIds.length; i < l; i ++){
			ImageView item = new ImageView(this);
			item.setImageResource(menuIconIds[i]);
			menu.addItem(item, new MenuPathClickListener(this, i));
		}
	}
}
