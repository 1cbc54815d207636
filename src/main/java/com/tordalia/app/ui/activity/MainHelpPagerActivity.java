/*
 * Shows the first-run help as a pager of full-screen images with a circle indicator.
 * HelpPagerAdapter builds one HelpFragment per entry in helpImages and turns on the button only on
 * the last page. That button sets RESULT_OK on the host and finishes it, which MainActivity
 * handles as the help result. Back follows the same double-press exit as the main screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.tordalia.app.AppManager;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.rundong.R;

public class MainHelpPagerActivity extends BaseActivtiy {
	ViewPager pager;
	boolean exitPending = false;

	@Override
	public void onBackPressed() {
		// A second Back within 2000 ms exits the whole app. This screen cannot be left any other
		// way except through the help button.
		if (exitPending) {
			AppManager.getInstance().exitApp();
		} else {
			exitPending = true;
			Toast.makeText(MainHelpPagerActivity.this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					exitPending = false;
				}
			}, 2000);
		}
	}

	/**
	 * The order here is the page order, and the last image gets the finish button.
	 */
	public Integer[] helpImages = { R.drawable.cxz_help_01, R.drawable.cxz_help_02 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_pager_help);
		pager = (ViewPager) findViewById(R.id.pager);
		HelpPagerAdapter adapter = new HelpPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	class HelpPagerAdapter extends FragmentStatePagerAdapter {
		public HelpPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return helpImages.length;
		}

		@Override
		public Fragment getItem(int position) {
			// With two images, only position 1 shows the button.
			boolean showButton = position == helpImages.length - 1;
			return HelpFragment.newInstance(helpImages[position], showButton);
		}
	}

	public static class HelpFragment extends Fragment {
		private int backgroundRes;
		private boolean showButton = false;
		Button helpButton;

		public static HelpFragment newInstance(int backgroundRes, boolean showButton) {
			HelpFragment fragment = new HelpFragment();
			// Kept as arguments, so a fragment rebuilt after a rotation or a restore keeps them.
			Bundle args = new Bundle();
			args.putInt("backgroundRes", backgroundRes);
			args.putBoolean("showButton", showButton);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Read back from the arguments rather than from fields, so a recreated fragment gets
			// the same image and button flag.
			backgroundRes = getArguments().getInt("backgroundRes");
			showButton = getArguments().getBoolean("showButton");
			View view = inflater.inflate(R.layout.pager_help_item, container, false);
			helpButton = (Button) view.findViewById(R.id.btn_help);
			if (showButton) {
				helpButton.setVisibility(View.VISIBLE);
			} else {
				helpButton.setVisibility(View.GONE);
			}
			helpButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Finishes the host activity, not just the page, so the caller receives the
					// result.
					getActivity().setResult(RESULT_OK);
					getActivity().finish();
				}
			});
			view.setBackgroundResource(backgroundRes);
			return view;
		}
	}

}
