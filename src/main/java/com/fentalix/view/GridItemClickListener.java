/*
 * Moves the selection highlight in an ImageGridView's grid when a cell is tapped and reports the
 * tapped position to the owner's ProgressCallback.
 */
package com.fentalix.view;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private ImageGridView owner;
    GridItemClickListener(ImageGridView view) {
        this.owner = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This has to run before selectedPosition is overwritten, or the previously selected cell
        // would keep its selected background.
        owner.gridView.getChildAt(owner.selectedPosition).setBackgroundDrawable(owner.loadImage("grid_unselected.png"));
        owner.selectedPosition = position;
        owner.gridView.getChildAt(owner.selectedPosition).setBackgroundDrawable(owner.loadImage("grid_selected.png"));
        owner.listener.onProgress(position);
    }
}
