/*
 * Fills a full-screen list with ThumbnailAdapter rows built from the shared group list in
 * AppState, with 20 pixels of padding on each side and scrollbars drawn over that padding.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fentalix.adapter.ThumbnailAdapter;
import com.fentalix.data.AppState;

/**
 * 采用ThumbnailAdapter进行填充的ListView。
 *
 * 该视图以{@link com.fentalix.data.AppState}中的组列表作为数据源。
 *
 * 主要功能：
 * <p>
 *     初始化ThumbnailAdapter，将全局状态中的组列表作为数据源；
 *     设置ListView的布局参数、内边距、缓存颜色及滚动条样式。
 * </p>
 */
public final class AdapterListView extends ListView {

	/** 当前上下文环境，用于提供布局与资源访问。 */
	private Context context;

	public AdapterListView(Context context) {
		super(context);
		this.context = context;
		this.setAdapter(new ThumbnailAdapter(this.context, AppState.items));
		this.setLayoutParams(new AbsListView.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
		this.setPadding(20, 20, 20, 20);
		// A transparent hint stops the list from painting a solid color behind its rows while
		// scrolling, so the parent's background stays visible.
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}
}
