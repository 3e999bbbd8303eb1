package com.fentalix.view;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;
import com.fentalix.common.SettingSaver;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	private GridSectionView adapter;
	
	ItemClickListener(GridSectionView owner)
	{
	    this.adapter = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> av, View view, int si, long id)
	{
		// The chosen grid position is saved as the item's size, and then every item is written out
		// again.
		adapter.gridAdapter.setSelectedIndex(si);
		adapter.gridAdapter.notifyDataSetChanged();
		// The owner's group and item indexes must be valid in AppState.items.
		ItemInfo item = AppState.items.get(adapter.groupIndex).getLinks().get(adapter.itemIndex);
		item.setSize(si);
		new SettingSaver(adapter.context).save(AppState.items);
	}
}
