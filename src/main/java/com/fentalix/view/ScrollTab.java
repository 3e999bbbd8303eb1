package com.fentalix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.fentalix.callback.ProgressCallback;

/**
 * A horizontal strip of tabs: its first child holds the tab views.
 */
public final class ScrollTab extends HorizontalScrollView {
	boolean isScrolling = false;
	ProgressCallback tabListener = null;

	public ScrollTab(Context context) {
		super(context);
	}

	/**
	 * Clears the selected state of every tab.
	 */
	final void resetTabs() {
		// Child 0 must exist and be a ViewGroup, or this throws.
		ViewGroup strip = (ViewGroup) getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			strip.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Marks the tab and scrolls to it once the strip has laid it out.
	 */
	final void selectTab(View tab, int position) {
		tab.setSelected(true);
		// Posted so the scroll runs after layout, when the tab's left edge and width are set.
		post(new TabSelectTask(this, tab, position));
	}

	/**
	 * Centres the tab in the strip.
	 */
	final void scrollToTab(View tab, int position) {
		// Example: with a strip 480 wide and a tab at 600 that is 120 wide, this scrolls to 420,
		// so the tab sits at 180..300.
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
	}
}
