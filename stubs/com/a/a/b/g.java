// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name: a thin wrapper that
// hands each call on to the served library's singleton.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g {

	private static final g instance = new g();

	// getInstance
	public static g a() {
		return instance;
	}

	// init
	public void a(h config) {
		ImageLoader.getInstance().init(config.configuration);
	}

	// displayImage; null options means the loader's default options
	public void a(String uri, ImageView imageView, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.options);
	}
}
