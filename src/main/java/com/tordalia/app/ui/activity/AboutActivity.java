package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.rundong.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivtiy{

	private TextView versionView;
	private TextView copyrightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_about);
		setActionBarTitle(getString(R.string.about));
		versionView = (TextView)this.findViewById(R.id.shelp_version);
		versionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cxz_ic_launcher, 0, 0, 0);
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.version));
		// The version text is the localized version label followed by the fixed string "1.0".
		sb.append("1.0");
		
		versionView.setText(sb.toString());
		copyrightView = (TextView)this.findViewById(R.id.shelp_copyright_text);
		copyrightView.setText(getString(R.string.copyright_text));
	}

}
