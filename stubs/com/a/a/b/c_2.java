// Stand-in for Universal Image Loader's DisplayImageOptions under its obfuscated name: holds the
// served library's options built by e.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}
}
