package com.fentalix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fentalix.callback.Marker;
import com.fentalix.callback.ProgressCallback;

/**
 * 弹出窗口。继承自 PopupWindow，实现了 ProgressCallback 接口。
 * 顶部为分组网格面板；包含子布局时，在下方显示所选分组的子项面板。
 */
public final class LayoutPopupWindow extends PopupWindow implements ProgressCallback {
	/** 当前选中的索引。 */
	private int selectedIndex;
	/** 内边距大小 */
	private int padding;
	/** 选中项变化时的外部回调。 */
	private ProgressCallback listener;
	/** Marker 回调。 */
	private Marker callback;
	/** 网格面板背景图片路径。 */
	private String imagePath;
	/** 窗口内容容器。 */
	private LinearLayout container;
	/** 子项面板。 */
	private ListPanel subPanel;
	/** 分组网格面板。 */
	private ImageGridView imagePanel;
	/** 应用上下文对象。 */
	private Context context;
	/** 当前显示布局类型。 */
	private DisplayMode layoutType;
	/** 子项面板的高度。 */
	private int subHeight;

	/**
	 * 构造函数，初始化窗口布局及所有组件。
	 * 它根据传入的布局类型创建网格面板和
	 * （如果适用）子项面板。窗口还设置为在外部点击时消失。
	 *
	 * @param context       应用上下文
	 * @param layoutType    布局类型，决定是否创建子项面板
	 * @param padding       视图内边距
	 * @param gridWidth     图像网格的宽度
	 * @param gridHeight    图像网格的高度
	 * @param subHeight     子项面板的高度，用于 EHaveSubLayout 布局
	 * @param galleryPath   网格面板背景图像的文件路径
	 */
	public LayoutPopupWindow(Context context, DisplayMode layoutType,
							 int padding, int gridWidth, int gridHeight,
							 int subHeight, String galleryPath) {
		super(context);

		// 保存应用上下文，用于后续的图像加载和资源访问。
		this.context = context;

		// 初始选中索引为0
		this.selectedIndex = 0;

		// 保存内边距值
		this.padding = padding;

		// 初始无回调
		this.listener = null;
		// Listener is never set here, so in modes other than EHaveSubLayout onProgress has no
		// effect.
		this.callback = null;

		// 储存网格背景图片路径。
		this.imagePath = galleryPath;

		// 存储当前显示的布局类型
		this.layoutType = layoutType;

		// 存储子项区域的高度
		this.subHeight = subHeight;

		// 创建并设置主容器
		this.container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 创建并添加图像面板（网格部分）
		imagePanel = new ImageGridView(context, this, selectedIndex,
				gridWidth, gridHeight, padding, this.imagePath);
		container.addView(imagePanel);

		// 包含子布局时，创建并添加第一个分组的子项面板
		if (this.layoutType == DisplayMode.EHaveSubLayout) {
			// The first sub panel shows group 0, matching the grid's initial selectedPosition.
			subPanel = new ListPanel(this.context, 0, subHeight, padding);
			container.addView(subPanel);
		}

		// 设置外部点击可消失，点击窗口外部时将关闭窗口。
		this.setOutsideTouchable(true);
		// 设置窗口内容视图为上述容器。
		this.setContentView(container);
		// 窗口宽度设置为全屏
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 高度为包裹内容
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 窗口可获取焦点。
		this.setFocusable(true);
		// 保持触摸事件可响应。
		this.setTouchable(true);

		// 设置窗口背景为透明色。
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}

	/**
	 * 实现 ProgressCallback 接口的方法，根据选中的分组更新窗口。
	 * @param idx   选中的分组索引
	 */
	@Override
	public final void onProgress(int idx) {
		// 如果当前布局类型为包含子项布局
		if (this.layoutType == DisplayMode.EHaveSubLayout) {
			// 移除原有的 ListPanel
			container.removeView(subPanel);

			// 根据最新的索引，创建新的子项面板
			subPanel = new ListPanel(this.context, idx,
					this.subHeight, padding);
			container.addView(subPanel);

		} else if (listener != null) {
			// 调用外部回调，并将当前选中的索引作为参数传递。
			listener.onProgress(idx);
		}
	}

	/**
	 * 关闭窗口。
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
	}

}
