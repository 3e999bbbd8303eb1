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
	 * pos picks the group in AppState.items, and h is used as padding on every side and when
	 * fitting the list height.
	 */
	public ListPanel(Context context, int pos, int count, int h)
	{
		super(context);
		this.context = context;
		this.listView = new ListView(context);
		
		ViewTypeAdapter adapter = new ViewTypeAdapter(
			context, AppState.items.get(pos).getLinks(), pos, count);
		this.listView.setAdapter(adapter);
		this.listView.setBackgroundColor(Color.BLACK);
		this.addView(this.listView);
		this.listView.setPadding(h, h, h, h);
		// The height is fitted after the adapter and padding are set, because the fitting depends
		// on both.
		ListViewHelper.fitListHeightWithPadding(this.listView, h);
		// A transparent cache hint keeps the list from painting a solid color while it scrolls.
		this.listView.setCacheColorHint(0x00000000);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}
}
