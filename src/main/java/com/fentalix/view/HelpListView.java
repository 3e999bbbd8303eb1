/*
 * Shows help topics as a list with rounded corners. The constructor reads help_text.xml through
 * HelpConfig and turns each AlertItem's title into a row. A tap opens a DialogHelper with that
 * item's title and message and the configured button text. Before a press reaches the list, the
 * selector is chosen by row position, so the first, last, middle or only row is highlighted with a
 * matching corner shape. A clicked row's position is used directly as an index into the reader's
 * items, so rows and items must stay in the same order.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentalix.common.AlertItem;
import com.fentalix.common.DialogHelper;
import com.fentalix.common.HelpConfig;
import com.fentalix.screensaver.duomeng.R;

import java.util.ArrayList;

/**
 * 帮助内容显示列表视图。
 * 该类用于显示应用程序的帮助内容，
 * 继承自ListView并实现OnItemClickListener，
 * 展示帮助主题列表，并在点击后弹出相应的帮助说明对话框。
 */
public final class HelpListView extends ListView implements AdapterView.OnItemClickListener {

	/** 当前界面上下文。 */
	private Context context;
	/** 列表整体背景资源ID。 */
	private int bgResId;
	/** 各行按下时的背景图ID。 */
	private int topBgResId;
	private int bottomBgResId;
	private int middleBgResId;
	private int singleBgResId;

	/** 帮助内容读取工具。 */
	private HelpConfig helpReader;

	/**
	 * 构造函数，初始化列表并加载帮助项。
	 *
	 * @param context 应用上下文
	 */
	public HelpListView(Context context) {
		super(context);
		this.context = context;
		/*
		 * 初始化各背景资源及帮助读取实例。 
		 */
		bgResId = R.drawable.app_list_corner_bg;
		topBgResId = R.drawable.app_list_corner_round_top;
		bottomBgResId = R.drawable.app_list_corner_round_bottom;
		middleBgResId = R.drawable.app_list_corner_shape;
		singleBgResId = R.drawable.app_list_corner_round;
		// The reader must exist before loadTitles runs in the next step, because loadTitles calls
		// load() on it.
		helpReader = new HelpConfig(this.context, "help_text.xml");

		/*
		 * 设置适配器及列表样式。 
		 */
		this.setAdapter(new TextListAdapter(this, this.context, loadTitles()));
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setBackgroundDrawable(this.context.getResources().getDrawable(bgResId));
		this.setOnItemClickListener(this);
	}

	/**
	 * 加载帮助主题标题列表。
	 */
	private ArrayList loadTitles() {
		ArrayList titles = new ArrayList();
		// The reader is loaded only here. onItemClick later calls just getItems() and relies on
		// this earlier load.
		helpReader.load();
		ArrayList helpItems = helpReader.getItems();
		for (int i = 0; i < helpItems.size(); i++) {
			titles.add(((AlertItem) helpItems.get(i)).title);
		}
		return titles;
	}

	/**
	 * 根据按下的行位置（首行、末行、中间行或唯一行）设置对应的选中背景。
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only ACTION_DOWN picks a selector, so the shape is in place before the press
			// highlight is drawn. The event is still handed on unchanged to the ListView.
			int touchIndex = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (touchIndex != INVALID_POSITION) {
				// With 4 rows, row 0 is the top, row 3 the bottom, and rows 1 and 2 the middle.
				// With a single row, index 0 is both first and last, so it gets the fully rounded
				// selector.
				if (touchIndex == 0) {
					if (touchIndex == getAdapter().getCount() - 1) {
						setSelector(singleBgResId);
					} else {
						setSelector(topBgResId);
					}
				} else if (touchIndex == getAdapter().getCount() - 1) {
					setSelector(bottomBgResId);
				} else {
					setSelector(middleBgResId);
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 处理单项点击事件，弹出对应帮助对话框。
	 */
	@Override
	public final void onItemClick(AdapterView av, View v, int pos, long id) {
		ArrayList items = helpReader.getItems();
		// 创建帮助对话框
		new DialogHelper(
				context,
				((AlertItem) items.get(pos)).title,
				((AlertItem) items.get(pos)).message,
				"",
				helpReader.getButtonText()
		);
	}

}
