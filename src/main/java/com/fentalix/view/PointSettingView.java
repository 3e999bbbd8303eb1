/*
 * Edits one group's x and y position with two SeekBars whose 0–100 progress is a percentage of the
 * screen. The constructor refreshes the screen size in AppState, builds a title next to two rows
 * of label, bar and value, and restores each bar from the group's stored width (x) and height (y).
 * It then attaches PointXSeekListener and PointYSeekListener, which write changes back through
 * groupIndex, the two value views and context. AppState.percentMode decides the storage form: 1
 * stores the percentage itself, and any other value stores pixels.
 */
package com.fentalix.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentalix.common.ScreenSize;
import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;

/**
 * 坐标设置视图。
 * 继承自LinearLayout，用两个SeekBar编辑屏幕组的x坐标与y坐标。
 */
public final class PointSettingView extends LinearLayout {
	/** 绑定到屏幕组的索引。 */
	int groupIndex;
	/** x坐标数值显示文本视图。 */
	TextView  xValueView;
	/** y坐标数值显示文本视图。 */
	TextView  yValueView;
	/** 上下文，用于保存设置。 */
	Context   context;

	/**
	 * 构造函数，初始化坐标设置视图并绑定组索引。
	 *
	 * @param context      应用上下文
	 * @param groupIndex   屏幕组索引
	 * @param groupInfo    组信息（标题）
	 * @param preferredHeight 标题最小高度
	 */
	public PointSettingView(Context context, int groupIndex, ItemInfo groupInfo,
                            int preferredHeight) {
		super(context);

		// ScreenSize stores the screen's width and height in AppState.screenWidth and
		// AppState.screenHeight, the x and y ranges below.
		ScreenSize screenSize = new ScreenSize(context);
		// This must run before the restore steps below, which multiply by and divide by
		// AppState.screenWidth and screenHeight.
		screenSize.updateScreenSize();
		/*
		 * 保存组索引与上下文，以便后续查询与保存。 
		 */
		this.groupIndex = groupIndex;
		this.context = context;

		// With a null groupInfo the view stays empty, no listeners are attached, and xValueView
		// and yValueView stay null.
		if (groupInfo != null) {

			LinearLayout rowLayout = new LinearLayout(context);

			// 组标题文本
			TextView titleText = new TextView(context);
			if (groupInfo.getName() != null) {
				titleText.setText(groupInfo.getName());
			} else {
				titleText.setText("");
			}
			titleText.setGravity(Gravity.CENTER_VERTICAL);
			rowLayout.addView(titleText);

			// x坐标控制行
			LinearLayout xRowLayout = new LinearLayout(context);
			TextView xLabel = new TextView(context);
			xLabel.setText("x坐标");
			SeekBar xSeekBar = new SeekBar(context);
			xValueView = new TextView(context);
			xValueView.setText("0");
			xRowLayout.addView(xLabel);
			xRowLayout.addView(xSeekBar);
			xRowLayout.addView(xValueView);

			// y坐标控制行
			LinearLayout yRowLayout = new LinearLayout(context);
			TextView yLabel = new TextView(context);
			yLabel.setText("y坐标");
			SeekBar ySeekBar = new SeekBar(context);
			yValueView = new TextView(context);
			yValueView.setText("0");
			yRowLayout.addView(yLabel);
			yRowLayout.addView(ySeekBar);
			yRowLayout.addView(yValueView);

			LinearLayout settingsLayout = new LinearLayout(context);
			settingsLayout.addView(xRowLayout);
			settingsLayout.addView(yRowLayout);
			settingsLayout.setOrientation(LinearLayout.VERTICAL);

			rowLayout.addView(settingsLayout);

			this.addView(rowLayout);

			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			/*
			 * 设置x坐标SeekBar的宽度为150像素。
			 */
			android.widget.LinearLayout.LayoutParams widthSeekParams =
					(android.widget.LinearLayout.LayoutParams) xSeekBar.getLayoutParams();
			// The params read just above are LinearLayout params only because the bar was added to
			// its row earlier. Before addView, getLayoutParams would return null.
			widthSeekParams.width = 150;
			xSeekBar.setLayoutParams(widthSeekParams);
			/*
			 * 设置y坐标SeekBar的宽度为150像素。 
			 */
			android.widget.LinearLayout.LayoutParams heightSeekParams =
					(android.widget.LinearLayout.LayoutParams) ySeekBar.getLayoutParams();
			heightSeekParams.width = 150;
			ySeekBar.setLayoutParams(heightSeekParams);

			/*
			 * 恢复x坐标进度：如果AppState中已有设置，则使用之；
			 * 否则初始化为0。 
			 */
			if (AppState.items.get(this.groupIndex).getWidth() != 0) {
				// 按百分比保存时，进度即保存值，显示时换算为像素
				if (AppState.percentMode == 1) {
					// In percent mode a stored 25 with screenWidth 800 sets progress 25 and shows
					// 25 * 800 / 100 = 200 pixels.
					xSeekBar.setProgress(AppState.items.get(this.groupIndex).getWidth());
					xValueView.setText(String.valueOf(AppState.items.get(this.groupIndex).getWidth()
							* AppState.screenWidth / 100));
				} else {
					// In pixel mode the label shows the stored pixels and the bar is worked back
					// from them: a stored 200 with screenWidth 800 gives progress 200 * 100 / 800
					// = 25.
					xValueView.setText(String.valueOf(AppState.items.get(this.groupIndex).getWidth()));
					// Integer division truncates, and a screenWidth of 0 throws
					// ArithmeticException.
					xSeekBar.setProgress(AppState.items.get(this.groupIndex).getWidth() * 100 / AppState.screenWidth);
				}
			} else {
				// A stored width of 0 counts as unset and shows 0 in either mode.
				xValueView.setText(String.valueOf(0));
				xSeekBar.setProgress(0);
			}

			/*
			 * 恢复y坐标进度，同样需要根据保存方式换算。
			 */
			if (AppState.items.get(this.groupIndex).getHeight() != 0) {
				// Mirrors the x restore using getHeight and screenHeight. For example, a stored 50
				// in percent mode with screenHeight 1280 shows 640.
				if (AppState.percentMode == 1) {
					ySeekBar.setProgress(AppState.items.get(this.groupIndex).getHeight());
					yValueView.setText(String.valueOf(AppState.items.get(this.groupIndex).getHeight()
							* AppState.screenHeight / 100));
				} else {
					// Same conversion on the y axis, using screenHeight; a zero screenHeight throws.
					ySeekBar.setProgress(AppState.items.get(this.groupIndex).getHeight() * 100 / AppState.screenHeight);
					yValueView.setText(String.valueOf(AppState.items.get(this.groupIndex).getHeight()));
				}
			} else {
				ySeekBar.setProgress(0);
				yValueView.setText(String.valueOf(0));
			}

			/*
			 * 设置x坐标SeekBar拖动监听器，用于实时更新AppState与文本显示，并保存设置。 
			 */
			xSeekBar.setOnSeekBarChangeListener(new PointXSeekListener(this));
			/*
			 * 设置y坐标SeekBar拖动监听器，类似x坐标监听。 
			 */
			ySeekBar.setOnSeekBarChangeListener(new PointYSeekListener(this));

			// 设置标题最小高度。
			titleText.setMinimumHeight(preferredHeight);

		}
	}

}
