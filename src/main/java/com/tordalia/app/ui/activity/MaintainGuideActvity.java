/*
 * Loads the maintenance guide once on create and shows it as a grouped list. Each guide in the
 * response becomes a section titled with its name, holding one item per string. Items are numbered
 * from 1 inside their section and carry the section's index as sortIndex. Server messages and
 * errors are ignored, so a failed load leaves the list empty.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.GuideItemAdapter;
import com.tordalia.app.bean.MaintainGuideBean;
import com.tordalia.app.bean.MaintainGuideBean.MaintainGuide;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.GroupedListAdapter;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class MaintainGuideActvity extends BaseActivtiy {
	private ListView guideListView;

	private int pageIndex = 0;
	private final int pageSize = 10;
	private boolean firstLoad = true;
	private int pageNo = 0;

	/**
	 * Created at construction; each successful response adds sections to it, and nothing removes
	 * them.
	 */
	GroupedListAdapter guideAdapter = new MaintainGuideListAdapter(this);

	public MaintainGuideActvity() {
		super();
	}

	public void loadMaintainGuide() {
		showLoading("","getMaintainGuide");
		// With no current car, an empty authId is sent; the guide follows the cached vehicle type.
		requestNet("getMaintainGuide", PackagePostData.getMaintainGuide(MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : "", MyApplication.getCarCache().vehicleTypeId), MaintainGuideBean.class);
	}
	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		
	}
	@Override
	public void showNetError(OFNetMessage netMessage) {
		
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		MaintainGuideBean maintainGuideBean = (MaintainGuideBean) netMessage.responsebean;
		ArrayList<MaintainGuide> guideList = maintainGuideBean.detail.guideList;
		// A null list returns before any adapter is set, so the list view stays empty.
		if (guideList == null) {
			return;
		}
		// i is the section index and k the running item number. j ends as either 0 or the old i,
		// while i is now old i + 1 (at least 1), so the check always resets k. Two guides with 3
		// and 2 items give numbers 1,2,3 and then 1,2, with sortIndex 0 and 1.
		int i = 0;
		int k = 1;
		for (MaintainGuide maintainGuide : guideList) {
			ArrayList<MaintainGuideItem> sectionItems = new ArrayList<MaintainGuideItem>();
			int j = 0;
			for (String item : maintainGuide.item) {
				j = i;
				MaintainGuideItem guideItem = new MaintainGuideItem(this);
				guideItem.title = maintainGuide.name;
				guideItem.description = item;
				guideItem.sortIndex = i;
				guideItem.number = k++;
				sectionItems.add(guideItem);
			}
			i = i + 1;
			if (j != i) {
				k = 1;
			}
			guideAdapter.addSection(maintainGuide.name, new GuideItemAdapter(this, sectionItems));
		}
		// Set only after all sections are added, so the list is built in one pass.
		guideListView.setAdapter(guideAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintainguide_list);
		// Must be found before loadMaintainGuide, because the response sets its adapter.
		guideListView = (ListView) this.findViewById(R.id.listview);

		loadMaintainGuide();
	}
}
