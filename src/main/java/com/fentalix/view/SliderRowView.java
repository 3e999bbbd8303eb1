/*
 * Shows one numeric link entry in a RelativeLayout: a title, a SeekBar to its right and a value
 * label below. The bar and label start from itemInfo's size, and the label reads getPath() + value
 * + getUrl(). SliderSeekListener then updates the matching AppState link through groupIndex and
 * itemIndex, refreshes valueView and saves. Initial state comes from itemInfo, but later edits go
 * to AppState, so both must describe the same entry.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentalix.data.ItemInfo;

/**
 * 视图组件，用于显示具有标题和滑块（SeekBar）的单条信息。
 * 该视图继承自LinearLayout，标题右侧为SeekBar，
 * 标题下方显示滑块对应的数字值。当滑块值改变时，会更新TextView和
 * AppState中对应项的数值，并保存到配置文件中。
 */
public final class SliderRowView extends LinearLayout {
	/** 显示滑块对应数值的TextView。 */
	TextView valueView;
	/** 当前视图对应的屏幕组索引，用于定位AppState中的组。 */
	int groupIndex;
	/** 当前视图所表示条目的索引，用于定位组内的条目。 */
	int itemIndex;
	/** 上下文对象，用于保存设置。 */
	Context context;

	/**
	 * 构造函数，根据提供的条目信息创建滑块单行视图。
	 *
	 * @param context         应用上下文
	 * @param groupIndex      屏幕组索引
	 * @param itemIndex       条目索引
	 * @param itemInfo        条目信息，包含名称、数值等
	 * @param preferredHeight 首选行高度，用于设置最小高度
	 */
	public SliderRowView(Context context, int groupIndex, int itemIndex,
                         ItemInfo itemInfo, int preferredHeight) {
		super(context);

		/*
		 * 记录组索引与条目索引，用于更新AppState。
		 */
		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;

		/*
		 * 设置内边距，使视图左侧有缩进。
		 */
		setPadding(10, 0, 0, 0);
		this.context = context;

		// With a null itemInfo nothing is added, no listener is attached, and valueView stays
		// null.
		if (itemInfo != null) {

			android.widget.RelativeLayout rowLayout = new android.widget.RelativeLayout(context);

			// 首先，创建并添加标题
			TextView title = new TextView(context);
			title.setTextSize(18);
			title.setTextColor(Color.DKGRAY);
			if (itemInfo.getName() != null) {
				title.setText(itemInfo.getName());
			} else {
				title.setText("");
			}
			rowLayout.addView(title);

			// 创建SeekBar
			SeekBar seekBar = new SeekBar(context);
			rowLayout.addView(seekBar);

			// 创建数值显示TextView
			valueView = new TextView(context);
			valueView.setText("50"); // 默认值，稍后更新
			rowLayout.addView(valueView);

			// 将整行添加到自身
			this.addView(rowLayout);

			// 标题靠父容器左侧对齐
			android.widget.RelativeLayout.LayoutParams titleParams = (android.widget.RelativeLayout.LayoutParams)
					title.getLayoutParams();
			// The cast works because the title was already added to rowLayout, which gives it
			// RelativeLayout params.
			titleParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
			title.setLayoutParams(titleParams);
			// The id lets the RIGHT_OF and BELOW rules refer to the title. The value 1 must not
			// clash with another id inside rowLayout.
			title.setId(1);

			// 设置SeekBar在标题右侧，占满剩余空间
			android.widget.RelativeLayout.LayoutParams seekParams = (android.widget.RelativeLayout.LayoutParams)
					seekBar.getLayoutParams();
			// FILL_PARENT combined with RIGHT_OF stretches the bar from the title's right edge to
			// the row's right edge.
			seekParams.width = android.widget.RelativeLayout.LayoutParams.FILL_PARENT;
			seekParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
			seekParams.addRule(android.widget.RelativeLayout.RIGHT_OF, title.getId());
			seekBar.setLayoutParams(seekParams);
			// 设置SeekBar左侧内边距，使控件与标题之间保持一定间距
			seekBar.setPadding(20, 0, 0, 0);

			// 根据条目数值恢复进度
			if (itemInfo.getSize() != 0) {
				// Both branches end with the stored size as the progress, because a size of 0 also
				// sets 0. Progress is restored before the listener is attached further down, so
				// this does not trigger a save.
				seekBar.setProgress(itemInfo.getSize());
			} else {
				seekBar.setProgress(0);
			}

			// 设置数值显示TextView在标题下方
			android.widget.RelativeLayout.LayoutParams valueParams = (android.widget.RelativeLayout.LayoutParams)
					valueView.getLayoutParams();
			valueParams.addRule(android.widget.RelativeLayout.BELOW, title.getId());
			valueView.setLayoutParams(valueParams);
			// 显示前缀、数值与后缀拼接的文本
			if (itemInfo.getSize() != 0) {
				// With path "a", size 40 and url "b" the label reads "a40b". A null path or url
				// adds the text "null".
				StringBuilder sb = new StringBuilder();
				sb.append(itemInfo.getPath());
				sb.append(String.valueOf(itemInfo.getSize()));
				sb.append(itemInfo.getUrl());
				valueView.setText(sb.toString());
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(itemInfo.getPath());
				sb.append(String.valueOf(0));
				sb.append(itemInfo.getUrl());
				valueView.setText(sb.toString());
			}

			// 使数值TextView最小高度为行高度的一半
			valueView.setMinHeight(preferredHeight / 2);

			// 设置SeekBar滑动监听器：当滑块值改变时，更新TextView和AppState，并保存设置
			seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this));

			// 设置标题最小高度，以便控制整行高度
			title.setMinimumHeight(preferredHeight / 2);
			this.setGravity(Gravity.CENTER_VERTICAL);
		}
	}
}
