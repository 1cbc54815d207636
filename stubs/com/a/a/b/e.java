// Stand-in for Universal Image Loader's DisplayImageOptions.Builder under its obfuscated name: a
// thin wrapper that hands each call on to the served library.
package com.a.a.b;

import android.graphics.Bitmap;

import com.a.a.b.b.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	// showImageOnLoading
	public e a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	// showImageForEmptyUri
	public e b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	// cacheInMemory
	public e b() {
		builder.cacheInMemory(true);
		return this;
	}

	// cacheOnDisk
	public e c() {
		builder.cacheOnDisk(true);
		return this;
	}

	// bitmapConfig
	public e a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	// displayer
	public e a(d displayer) {
		builder.displayer(displayer);
		return this;
	}

	// build
	public c_2 d() {
		return new c_2(builder.build());
	}
}
