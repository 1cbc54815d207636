// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its obfuscated name: holds
// the served library's configuration built by j.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

	final ImageLoaderConfiguration configuration;

	h(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}
}
