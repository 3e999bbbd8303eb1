/*
 * Vertically centred panel that wraps a black ListView of one AppState group's links, shown
 * through ViewTypeAdapter with the given row height. The padding is applied inside the list on all
 * four sides and is also passed on when the list height is fitted.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentalix.adapter.ViewTypeAdapter;
import com.fentalix.common.ListViewHelper;
import com.fentalix.data.AppState;

public final class ListPanel extends LinearLayout
{
	private ListView listView;
	private Context context;
	
	
	
	
	/**
	 * groupIndex picks the group in AppState.items, and padding is used on every side and when
	 * fitting the list height.
	 */
	public ListPanel(Context context, int groupIndex, int rowHeight, int padding)
	{
		super(context);
		this.context = context;
		this.listView = new ListView(context);
		
		ViewTypeAdapter adapter = new ViewTypeAdapter(
			context, AppState.items.get(groupIndex).getLinks(), groupIndex, rowHeight);
		this.listView.setAdapter(adapter);
		this.listView.setBackgroundColor(Color.BLACK);
		this.addView(this.listView);
		this.listView.setPadding(padding, padding, padding, padding);
		ListViewHelper.fitListHeightWithPadding(this.listView, padding);
		// A transparent cache colour hint keeps the list from painting a solid hint colour while
		// scrolling.
		this.listView.setCacheColorHint(0x00000000);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}
}
