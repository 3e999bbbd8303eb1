/*
 * Backs a list of ItemInfo rows in one group, turning each into a row view chosen by its type
 * value and sized by a shared row height. groupIndex is passed to every row view along with the
 * item, and every type except 3 also gets its position. A null item, like an unknown type, yields
 * a null view.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fentalix.data.ItemInfo;
import com.fentalix.view.GridSectionView;
import com.fentalix.view.PointSettingView;
import com.fentalix.view.SliderRowView;
import com.fentalix.view.SubItemLayout;

import java.util.List;

public final class ViewTypeAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Passed unchanged to every row view built here.
	 */
	private int groupIndex;
	private int rowHeight;

	public ViewTypeAdapter(Context context, List items, int groupIndex,
			int rowHeight) {
		this.context = context;
		this.items = items;
		this.groupIndex = groupIndex;
		this.rowHeight = rowHeight;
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
		LinearLayout layout = null;
		// A null entry stops here, before the ItemInfo cast and the getType call.
		if(items.get(position) == null){
			return null;
		}
		
		// The type value chooses the row type; 4, 5 and 6 all use GridSectionView, and any other
		// value returns null.
		switch (((ItemInfo) this.items.get(position)).getType())  {
		case 1:
			layout = new SliderRowView(context, groupIndex, position,
					(ItemInfo) this.items.get(position), this.rowHeight);
			break;

		case 2:
			layout = new SubItemLayout(context, groupIndex,
					position, (ItemInfo) this.items.get(position),
					this.rowHeight);
			break;
			
		case 3:
			// PointSettingView is the only row built without its position.
			layout = new PointSettingView(context, groupIndex,
					(ItemInfo) this.items.get(position), this.rowHeight);
			break;
			
		case 4:
			// Cases 4, 5 and 6 build the same view; only the ItemInfo passed in differs.
			layout = new GridSectionView(context, groupIndex, position,
					(ItemInfo) this.items.get(position), this.rowHeight);
			break;
			
		case 5:
			layout = new GridSectionView(context, groupIndex, position,
					(ItemInfo) this.items.get(position), this.rowHeight);
			break;
			
		case 6:
			layout = new GridSectionView(context, groupIndex, position,
					(ItemInfo) this.items.get(position), this.rowHeight);
			break;
		}
		return layout;
	}
}
