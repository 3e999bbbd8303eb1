/*
 * Records a grid choice. The clicked position becomes the selected index of the owner's adapter,
 * and the adapter is redrawn. The same position is stored as the size of the item at groupIndex
 * and itemIndex in AppState.items, and then the whole item list is saved at once.
 */
package com.fentalix.view;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;
import com.fentalix.common.SettingSaver;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	private GridSectionView owner;
	
	ItemClickListener(GridSectionView owner)
	{
	    this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> av, View view, int position, long id)
	{
		owner.gridAdapter.setSelectedIndex(position);
		owner.gridAdapter.notifyDataSetChanged();
		ItemInfo item = AppState.items.get(owner.groupIndex).getLinks().get(owner.itemIndex);
		item.setSize(position);
		new SettingSaver(owner.context).save(AppState.items);
	}
}
