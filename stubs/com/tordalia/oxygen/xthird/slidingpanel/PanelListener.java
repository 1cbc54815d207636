// Stand-in for the vendored sliding panel library's panel listener: told when a SlidingPanel opens or closes.
package com.tordalia.oxygen.xthird.slidingpanel;

public interface PanelListener {
	void onPanelOpened(SlidingPanel panel);

	void onPanelClosed(SlidingPanel panel);
}
