/*
 * Base for paged list screens that share one list layout. A subclass sets up its action bar, then
 * calls initListView, which builds the adapter through createAdapter, adds a status footer,
 * forwards item clicks to onItemClick and fetches the first page through loadPage. pageNo, pages
 * and canLoadMore are shared: the subclass's reply handling sets pageNo and pages, the scroll
 * listener advances pageNo and clears canLoadMore before asking for the next page, and
 * onNetFinished sets it again.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

/**
 * pathwork list looks exactly like a publiccarlist. this base
 * class provides injection point to customize listview generation.
 */
public abstract class AbstractPathLikeListActivity extends BaseActivtiy {

	protected ListView listView;
	protected BaseAdapter adapter;
	protected MyFootView footView;
	protected int pageNo;
	protected int pages;
	protected int contentWidth = 0;
	/**
	 * Starts false, so scroll paging stays off until the first request ends and onNetFinished sets
	 * it.
	 */
	protected boolean canLoadMore;

	protected abstract BaseAdapter createAdapter();

	protected abstract void loadPage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_car_list);
	}
	
	/**
	 * Must run after onCreate has set the layout, since it looks up R.id.listview; contentWidth is
	 * stored before createAdapter runs, so the adapter can read it.
	 */
	protected void initListView(int actionbaricon, int actionbarwidth){
		hideActionBarIcon(actionbaricon);
		contentWidth = this.getResources().getDimensionPixelSize(actionbarwidth);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBar.getLeftButton().getLayoutParams();
		layoutParams.width = contentWidth;
		actionBar.getLeftButton().setLayoutParams(layoutParams);

		listView = (ListView) findViewById(R.id.listview);

		adapter = createAdapter();

		footView = new MyFootView(this);
		footView.getMoreView().setOnClickListener(createFootListener());
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AbstractPathLikeListActivity.this.onItemClick(parent, view, position, id);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// ScrollListener for pagination, loads the next page through loadPage()
				if (pageNo + 1 >= pages) {
					// With pages = 3, this stops once pageNo is 2, the last zero-based page.
					return;
				}
				if (!canLoadMore) {
					return;
				}

				if (scrollState == SCROLL_STATE_IDLE) {
					// getCount includes the footer, so with 10 rows the count is 11, and the next
					// page loads when position 10, the footer, is the last visible item.
					if (view.getLastVisiblePosition() + 1 == listView.getCount()) {
						pageNo++;
						canLoadMore = false;
						loadPage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		loadPage();
	}
	
	protected void onItemClick(AdapterView<?> parent, View view, int position, long id){
		
	}

	@Override
	public void showNetMessage(OFNetMessage ofNetMessage) {
		footView.showMessage(ofNetMessage.responsebean.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage ofNetMessage) {
		// Only a failure on the first page shows the error in the footer; failures on later pages
		// show the response note instead.
		if (pageNo == 0) {
			footView.showError(ofNetMessage.errors);
		} else {
			footView.showMessage(ofNetMessage.responsebean.resultNote);
		}
	}

	protected View.OnClickListener createFootListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests the current pageNo again without advancing it.
				if (pageNo < pages) {
					loadPage();
				}
			}
		};
	}

	@Override
	public void onNetFinished(OFNetMessage ofNetMessage) {
		super.onNetFinished(ofNetMessage);
		canLoadMore = true;
	}
}
