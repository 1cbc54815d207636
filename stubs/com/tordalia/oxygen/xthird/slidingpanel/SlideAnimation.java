// Stand-in for the vendored sliding panel library's bounce easing, used for a SlidingPanel's slide: the
// panel arrives and bounces a little before it settles.
package com.tordalia.oxygen.xthird.slidingpanel;

import android.view.animation.Interpolator;

public class SlideAnimation implements Interpolator {
	private final SlideDirection direction;

	public SlideAnimation(SlideDirection direction) {
		this.direction = direction;
	}

	@Override
	public float getInterpolation(float t) {
		// SlideDirection.OUT: bounce at the end
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		} else {
			t -= 2.625f / 2.75f;
			return 7.5625f * t * t + 0.984375f;
		}
	}
}
