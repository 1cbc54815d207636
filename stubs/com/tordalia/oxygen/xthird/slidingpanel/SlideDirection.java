// Stand-in for the vendored sliding panel library's slide direction: which end of a SlideAnimation bounces
// (OUT: the arrival).
package com.tordalia.oxygen.xthird.slidingpanel;

public enum SlideDirection {
	OUT
}
