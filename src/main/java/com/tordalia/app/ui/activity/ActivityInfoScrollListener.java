/*
 * Loads the next page of a paged activity list when the list is scrolled to its end, using the
 * activity's paging fields as shared state.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

import com.tordalia.app.MyApplication;

class ActivityInfoScrollListener implements AbsListView.OnScrollListener {
	final ActivityInfoActivity activity;
	
	ActivityInfoScrollListener(ActivityInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is on screen: for example, 10 as the first visible item plus 5
		// visible makes 15, which equals a total of 15.
		if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
			// canLoadMore is cleared before loading, so repeated onScroll calls at the bottom
			// start no second request. With pages 3, pageNo 1 moves to 2, and pageNo 2 stops
			// there.
			if(activity.canLoadMore && activity.pageNo < activity.pages-1)
			{
				activity.canLoadMore=false;
				activity.pageNo++;
				String authId = "";
				if(MyApplication.getCurrentCar()==null)
					authId = "";
				else
					authId = MyApplication.getCurrentCar().authId;
				String selectedTypeId="";
				activity.loadList(authId, selectedTypeId);
			}
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
