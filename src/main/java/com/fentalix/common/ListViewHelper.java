/*
 * Sets a ListView's height to fit all of its rows, so it shows every row without scrolling on its
 * own. Each row is created through the adapter and measured without constraints, and the heights
 * are summed with the dividers between them.
 */
package com.fentalix.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHelper {
	public static void fitListHeight(ListView theListView) {
		ListAdapter theListAdapter = theListView.getAdapter();
		if (theListAdapter == null) {
		 return;
		}
		int totalHeight = 0;
		int count = theListAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View defaultListItem = theListAdapter.getView(i, null, theListView);
			// measure(0, 0) passes UNSPECIFIED for both axes, giving each row its natural height.
			defaultListItem.measure(0, 0);
			totalHeight += defaultListItem.getMeasuredHeight();
		}
		
		// The list must already have layout params, from a parent or set earlier.
		ViewGroup.LayoutParams params = theListView.getLayoutParams();
		// count - 1 dividers sit between rows; an empty adapter has none.
		params.height = totalHeight + (theListView.getDividerHeight() * Math.max(count - 1, 0)); 
		theListView.setLayoutParams(params);
	}
	
	public static void fitListHeightWithPadding(ListView theListView, int paddingValue) {
		ListAdapter theListAdapter = theListView.getAdapter();
		if (theListAdapter == null) {
		 return;
		}
		int totalHeight = 0;
		int count = theListAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View defaultListItem = theListAdapter.getView(i, null, theListView);
			defaultListItem.measure(0, 0);
			totalHeight += defaultListItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = theListView.getLayoutParams();
		// paddingValue counts twice: three 50-pixel rows with 2-pixel dividers and padding 10 give
		// 150 + 4 + 20 = 174.
		params.height = totalHeight + (theListView.getDividerHeight() * Math.max(count - 1, 0)) + paddingValue * 2; 
		theListView.setLayoutParams(params);
	}
}
