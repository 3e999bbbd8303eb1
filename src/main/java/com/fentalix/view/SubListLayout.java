/*
 * Builds a vertical block for one AppState group: a white title followed by a ListView that shows
 * the group's links through ViewTypeAdapter. The list's height is then adjusted so all of its rows
 * fit.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.adapter.ViewTypeAdapter;
import com.fentalix.common.ListViewHelper;
import com.fentalix.data.AppState;
import com.fentalix.data.PageData;

/**
 * 子列表布局，显示屏幕组内的各项配置信息。
 * <p>
 * 该布局被设计成垂直线性布局，包含组标题和ListView。ListView的适配器
 * 来自于AppState中对应组的子项数据。
 */
public final class SubListLayout extends LinearLayout {
	/** 当前应用的上下文环境。 */
	private Context context;
	/** 当前选中的组信息。 */
	private PageData group = new PageData();
	/** 列表中展示的子项。 */
	private ListView listView;
	/** 绑定到ListView的背景图ID。 */
	private int bgResId;

	/**
	 * 构造函数，初始化子列表布局。
	 *
	 * @param context           应用的上下文
	 * @param groupIndex        所选组的索引
	 * @param groupTitleHeight  组标题区域的高度
	 * @param listItemHeight    列表各项的高度
	 * @param listBackground    列表背景资源ID
	 */
	public SubListLayout(Context context, int groupIndex, int groupTitleHeight,
						 int listItemHeight, int listBackground) {
		super(context);
		this.context = context;
		this.bgResId = listBackground;
		// 读取全局状态，获取选中的组信息。
		if (AppState.items.size() > groupIndex) {
			// Only an index inside AppState.items replaces the default empty PageData.
			group = AppState.items.get(groupIndex);
		}
		if (group != null) {
			// 垂直布局作为容器
			this.setOrientation(LinearLayout.VERTICAL);
			// 先添加组标题，再添加列表
			RelativeLayout container = new RelativeLayout(context);
			LinearLayout titleContainer = new LinearLayout(context);
			titleContainer.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(context);
			titleView.setTextSize(18);
			if (group.getTitle() != null) {
				titleView.setText(group.getTitle());
			} else {
				titleView.setText("");
			}
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setTextColor(Color.WHITE);
			titleView.setPadding(10, 0, 0, 0);
			this.addView(titleView);
			// The links are read again from AppState.items rather than from group. A null link
			// list leaves only the title in the layout.
			if (AppState.items.get(groupIndex).getLinks() != null) {
				listView = new ListView(context);
				ViewTypeAdapter adapter = new ViewTypeAdapter(
						this.getContext(),
						AppState.items.get(groupIndex).getLinks(),
						groupIndex,
						listItemHeight
				);
				// The adapter is set before ListViewHelper.fitListHeight runs below, so the height
				// adjustment sees every row.
				listView.setAdapter(adapter);
				this.addView(container);
				this.addView(listView);
				listView.setBackgroundDrawable(this.context.getResources().getDrawable(this.bgResId));
				// 调整列表高度以适应全部条目。
				ListViewHelper.fitListHeight(listView);
				// The minimum height applies only when a list is present, because it sits inside
				// the links check.
				titleView.setMinimumHeight(groupTitleHeight);
				this.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
	}
}
