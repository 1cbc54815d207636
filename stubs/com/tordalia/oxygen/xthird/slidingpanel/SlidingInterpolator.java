// Stand-in for the vendored sliding panel library's exponential easing interpolator, used for a
// SlidingPanel's slide.
package com.tordalia.oxygen.xthird.slidingpanel;

import android.view.animation.Interpolator;

public class SlidingInterpolator implements Interpolator {
	private final EasingType type;

	public SlidingInterpolator(EasingType type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(float t) {
		// EasingType.OUT
		return t >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * t));
	}
}
