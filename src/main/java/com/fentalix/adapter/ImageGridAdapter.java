/*
 * Backs a grid whose cells are built from a list of strings in one of three forms chosen by mode:
 * mode 4 loads the asset named by the string plus ".png", mode 5 fills a square with the color the
 * string holds as a decimal integer, and mode 6 shows a checkbox row labeled with the string. The
 * cell at selectedIndex is marked, by a background asset in modes 4 and 5 and by a checked box in
 * mode 6. Any other mode yields an empty padded cell.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.common.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private int cellSize;
	/**
	 * Position to mark; setSelectedIndex changes it, and cells reflect the change only when
	 * getView runs again, for example after notifyDataSetChanged.
	 */
	private int selectedIndex;
	private int mode;
	private int cellHeight;
	private int cellWidth;

	public ImageGridAdapter(Context context, List items, int cellSize,
			int selectedIndex, int mode, int cellHeight, int cellWidth) {
		this.context = context;
		this.items = items;
		this.cellSize = cellSize;
		this.selectedIndex = selectedIndex;
		this.mode = mode;
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public final int getCount() {
		return items.size();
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
		// A new cell is built on each call; convertView is never reused.
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		if (this.mode == 4) {
			ImageView image = new ImageView(this.context);
			image.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
			Drawable drawable;
			try {
				InputStream is = context.getResources().getAssets()
						.open((String) items.get(position) + ".png");
				Bitmap b = BitmapFactory.decodeStream(is);
				is.close();
				drawable = new BitmapDrawable(b);
				image.setImageDrawable(drawable);
			} catch (IOException e) {
				e.printStackTrace();
			}

			layout.addView(image);

			if (selectedIndex == position)
				layout.setBackgroundDrawable(BitmapUtils.loadAssetDrawable(context, "grid_selected.png"));
		} else if (this.mode == 5) {
			LinearLayout colorLayout = new LinearLayout(this.context);
			colorLayout.setLayoutParams(new ViewGroup.LayoutParams(cellSize,
					cellSize));
			// Integer.valueOf parses a signed decimal ARGB value, so "-16777216" gives opaque
			// black; a non-numeric string throws NumberFormatException.
			colorLayout.setBackgroundColor(Integer
					.valueOf((String) items.get(position)));
			colorLayout.setGravity(Gravity.CENTER);
			layout.addView(colorLayout);

			if (selectedIndex == position)
				layout.setBackgroundDrawable(BitmapUtils.loadAssetDrawable(context, "grid_selected.png"));
		} else if (this.mode == 6) {
			LinearLayout checkBoxItem = new LinearLayout(this.context);
			checkBoxItem.setOrientation(LinearLayout.HORIZONTAL);
			checkBoxItem
					.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellSize));
			CheckBox checkBox = new CheckBox(this.context);
			// With focus and click handling off, the checkbox leaves taps to the grid item, so its
			// checked state follows selectedIndex only.
			checkBox.setFocusable(false);
			checkBox.setClickable(false);
			TextView tv = new TextView(context);
			tv.setText((CharSequence) items.get(position));
			tv.setTextColor(Color.BLACK);
			checkBoxItem.addView(checkBox);
			checkBoxItem.addView(tv);

			if (selectedIndex == position)
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);

			layout.addView(checkBoxItem);
		}
		layout.setPadding(5, 5, 5, 5);
		// The grid needs AbsListView.LayoutParams; the cell fills the column width and takes
		// cellHeight, while cellSize and cellWidth size only the inner content.
		layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, cellHeight));
		return layout;
	}
}
