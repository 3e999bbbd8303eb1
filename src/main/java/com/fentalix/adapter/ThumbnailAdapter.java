/*
 * Backs a list with one SubListLayout per group, giving each its position, the fixed title and row
 * heights and a rounded background resource. The items list supplies only the count; getItem
 * returns null and each call builds a new view.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.screensaver.duomeng.R;
import com.fentalix.view.SubListLayout;

import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private int rowHeight;
	private int titleHeight;
	private int backgroundRes;

	public ThumbnailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// Each group's title is 80 pixels high and each of its rows 60.
		this.titleHeight = 80;
		this.rowHeight = 60;
		this.backgroundRes = R.drawable.app_list_corner_bg;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only the position, not the list element, is passed on, so SubListLayout works from the
		// index alone.
		SubListLayout layoutMain = new SubListLayout(this.context, position,
				this.titleHeight, this.rowHeight, backgroundRes);
		return layoutMain;
	}
}
