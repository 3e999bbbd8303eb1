/*
 * Backs a grid with one text cell per entry of the shared AppState.items list, labeling each with
 * its title. Each cell gets a background decoded from assets on every getView call, the selected
 * image for selectedPosition and the unselected one everywhere else.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.data.AppState;

import java.io.IOException;
import java.io.InputStream;

/**
 * GridView barLabel数据适配
 * 
 */
public final class LabelGridAdapter extends BaseAdapter {

	private Context context;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Starts at 0 and nothing here changes it, so the first cell always gets the selected
	 * background.
	 */
	private int selectedPosition = 0;

	public LabelGridAdapter(Context context, int cellWidth, int cellHeight) {
		this.context = context;
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;
	}

	/**
	 * Decodes an asset into a drawable; an open or read failure is swallowed and yields null,
	 * which leaves the cell without a background.
	 */
	private Drawable loadAsset(String path) {
		Bitmap bitmap;
		Drawable drawable = null;
		try {
			InputStream is = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
		}
		return drawable;
	}

	@Override
	public final int getCount() {
		// Count and titles both come from AppState.items, so changes to that list reach the grid
		// only through a refresh of the adapter.
		return AppState.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView label = new TextView(context);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(lp);
		label.setText(AppState.items.get(position).getTitle());

		if (selectedPosition == position) {
			layout.setBackgroundDrawable(this.loadAsset("grid_selected.png"));
		} else {
			layout.setBackgroundDrawable(this.loadAsset("grid_unselected.png"));
		}

		layout.addView(label);
		// Fixed cell size from the constructor; setGravity then centers the label within it.
		layout.setLayoutParams(new AbsListView.LayoutParams(cellWidth,
				cellHeight));
		layout.setGravity(Gravity.CENTER);
		return layout;
	}
}
