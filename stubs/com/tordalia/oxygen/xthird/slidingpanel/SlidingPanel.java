// Stand-in for the vendored sliding panel library's Panel: a LinearLayout with a handle and a content part.
// A tap on the handle opens or closes the content; setOpen does it from code. The panel starts closed.
// Layout: the handle is the child with android:tag="handle" (without such a tag, the last child); every
// other child is content. The content shows or hides at once (visibility); when opened by the handle it
// also slides in from the side away from the handle, eased by the panel's interpolator.
package com.tordalia.oxygen.xthird.slidingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SlidingPanel extends LinearLayout {
	private static final int DURATION = 750;

	private View handle;
	private final ArrayList<View> content = new ArrayList<View>();
	private boolean open = false;
	private Interpolator interpolator;
	private PanelListener panelListener;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewWithTag("handle");
		if (handle == null || handle.getParent() != this) {
			handle = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != handle) {
				content.add(child);
				child.setVisibility(View.GONE);
			}
		}
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setOpen(!open, true);
				}
			});
		}
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setSlideAnimation(SlideAnimation animation) {
		this.interpolator = animation;
	}

	public void setPanelListener(PanelListener listener) {
		this.panelListener = listener;
	}

	/** Opens or closes the content; with animate, an opening slides in. */
	public void setOpen(boolean open, boolean animate) {
		if (this.open == open) {
			return;
		}
		this.open = open;
		int handleIndex = handle == null ? getChildCount() : indexOfChild(handle);
		for (View child : content) {
			child.setVisibility(open ? View.VISIBLE : View.GONE);
			if (open && animate) {
				// content before the handle comes in from the start side, content after it from the end side
				float from = indexOfChild(child) < handleIndex ? -1f : 1f;
				boolean vertical = getOrientation() == VERTICAL;
				TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, vertical ? 0f : from, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, vertical ? from : 0f, Animation.RELATIVE_TO_SELF, 0f);
				slide.setDuration(DURATION);
				if (interpolator != null) {
					slide.setInterpolator(interpolator);
				}
				child.startAnimation(slide);
			}
		}
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
	}
}
