// Stand-in for Universal Image Loader's RoundedBitmapDisplayer under its obfuscated name: the
// served displayer itself.
package com.a.a.b.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {

	public d(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
