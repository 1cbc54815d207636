// Stand-in for the vendored sliding panel library's easing type: which end of a slide is eased
// (OUT: it starts fast and slows down as it arrives).
package com.tordalia.oxygen.xthird.slidingpanel;

public enum EasingType {
	OUT
}
