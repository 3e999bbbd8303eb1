/*
 * Shows the AppState groups in a grid with one column per group, over a background image loaded
 * from assets, and tracks which cell is selected. selectedPosition starts at 0.
 * GridItemClickListener updates it, swaps cell backgrounds through loadImage and reports the new
 * index to listener, so these fields are package-visible for that listener.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.adapter.LabelGridAdapter;
import com.fentalix.callback.ProgressCallback;
import com.fentalix.data.AppState;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片网格布局线性布局。
 * <p>
 * 该类为自定义布局，封装了标签网格布局，并处理子项选择状态。
 */
public final class ImageGridView extends LinearLayout {

	/** 当前上下文环境。 */
	private Context context;
	/** 本布局管理的索引。 */
	private int index;
	/** 背景图片的assets路径。 */
	private String imagePath;
	/** 网格适配器。 */
	private LabelGridAdapter adapter;
	/** 选中项变化时的回调。 */
	ProgressCallback listener;
	/** 当前选中的项索引。 */
	int selectedPosition;
	/** 网格内部显示的GridView。 */
	GridView gridView;

	/**
	 * 构造函数，初始化布局所需的基本组件。
	 *
	 * @param context   应用上下文
	 * @param callback  选中项变化时的回调
	 * @param index     本布局索引
	 * @param width     布局宽度
	 * @param height    布局高度
	 * @param padding   内边距
	 * @param imagePath 背景图片的assets路径
	 */
	public ImageGridView(Context context, ProgressCallback callback,
						 int index, int width, int height, int padding,
						 String imagePath) {
		super(context);
		this.context = context;
		this.index = index;
		this.imagePath = imagePath;
		// Each column gets an equal share of the width inside the padding: width 600, padding 10
		// and 4 groups give (600 - 20) / 4 = 145 pixels. An empty AppState.items makes this divide
		// by zero.
		adapter = new LabelGridAdapter(this.context,
				(width - padding * 2) / AppState.items.size(),
				height - padding * 2);
		this.listener = callback;
		// Position 0 starts as selected, so the first tap resets cell 0's background before
		// highlighting the tapped cell.
		this.selectedPosition = 0;

		gridView = new GridView(context);
		gridView.setNumColumns(AppState.items.size());
		gridView.setAdapter(adapter);

		this.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		gridView.setPadding(padding, padding, padding, padding);
		gridView.setGravity(Gravity.CENTER_VERTICAL);

		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// 从assets加载背景图片
		Drawable background = loadImage(this.imagePath);
		// If the asset is missing, the layout keeps its default background instead of failing.
		if (background != null) {
			this.setBackgroundDrawable(background);
		}

		this.addView(gridView);
	}

	/**
	 * 加载指定路径的图片为Drawable。
	 *
	 * @param path 图片资源路径
	 * @return 加载成功返回Drawable，否则返回null
	 */
	public final Drawable loadImage(String path) {
		// Returns null only when opening or closing the asset throws IOException, such as for a
		// path that does not exist. The stream is closed after decoding.
		try {
			InputStream is = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return new BitmapDrawable(bitmap);
		} catch (IOException e) {
			return null;
		}
	}
}
