/*
 * Builds one titled section: a vertical layout holding a text title and a GridView whose column
 * count and display mode come from the matching link entry in AppState. The grid gets a fixed
 * height worked out from the item count, so every row shows without the grid scrolling inside the
 * section. Taps go to an ItemClickListener that is given this view.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.adapter.ImageGridAdapter;
import com.fentalix.common.ScreenUtil;
import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;

/**
 * 用于构建网格布局中一个小节视图的自定义视图。
 * <p>
 * 每个网格节视图包含节标题和一个 GridView 展示子项。
 */
public final class GridSectionView extends LinearLayout {

	/** 所属的屏幕组索引。 */
	int groupIndex;
	/** 在网格布局中的项索引。 */
	int itemIndex;
	/** 上下文，用于创建子视图。 */
	Context context;
	/** 网格适配器，用于展示每个节项。 */
	ImageGridAdapter gridAdapter;
	/** 网格布局。 */
	private GridView gridView;

	/**
	 * 构造函数，通过提供的信息初始化网格节视图。
	 *
	 * @param context       应用上下文
	 * @param groupIndex    屏幕组索引
	 * @param itemIndex     项索引
	 * @param sectionInfo   包含标题及子项的节信息
	 * @param preferredHeight 首选高度，用于设置行高
	 */
	public GridSectionView(Context context, int groupIndex, int itemIndex, ItemInfo sectionInfo, int preferredHeight) {
		super(context);

		/*
		 * 设置垂直方向布局。 
		 */
		this.setOrientation(LinearLayout.VERTICAL);

		/*
		 * 设置左侧内边距，使节标题有缩进。 
		 */
		this.setPadding(10, 0, 0, 0);
		this.context = context;

		/*
		 * 记录所属组索引与项索引。 
		 */
		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;

		/*
		 * 从AppState读取列数与类型，并获取屏幕宽度。 
		 */
		int numColumns = Integer.valueOf(AppState.items.get(this.groupIndex).getLinks().get(itemIndex).getTitle());
		int mode = AppState.items.get(this.groupIndex).getLinks().get(itemIndex).getType();
		// Each cell's width is an equal share of this width minus 10, so a 720-pixel screen with 3
		// columns gives 720 / 3 - 10 = 230 pixels. The cell height passed is preferredHeight + 10.
		int screenWidth = ScreenUtil.getScreenWidth(this.context);

		/*
		 * 创建网格适配器，用于填充网格布局。 
		 */
		gridAdapter = new ImageGridAdapter(
				this.context,
				sectionInfo.getItems(),
				preferredHeight,
				AppState.items.get(this.groupIndex).getLinks().get(itemIndex).getSize(),
				mode,
				preferredHeight + 10,
				screenWidth / numColumns - 10
		);

		/*
		 * 创建 GridView，并设置列数、适配器、焦点与点击属性。 
		 */
		gridView = new GridView(context);
		gridView.setNumColumns(numColumns);
		gridView.setFocusable(true);
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(gridAdapter);
		gridView.setClickable(true);

		/*
		 * 计算网格高度，以便正确显示全部子项。 
		 */
		int rows = sectionInfo.getItems().size() / numColumns;
		if (sectionInfo.getItems().size() % numColumns != 0) {
			rows++;
		}
		// The height is the row count times preferredHeight + 10, plus 10. With 3 rows and
		// preferredHeight 100 that is 3 * 110 + 10 = 340 pixels.
		gridView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				rows * (preferredHeight + 10) + 10
		));
		gridView.setPadding(5, 5, 5, 5);
		/*
		 * 为子项点击设置监听器。 
		 */
		gridView.setOnItemClickListener(new ItemClickListener(this));

		/*
		 * 构造节标题控件。 
		 */
		TextView sectionTitle = new TextView(context);
		sectionTitle.setTextSize(18);
		sectionTitle.setTextColor(Color.DKGRAY);
		// A null name shows an empty title instead of passing null to setText.
		if (sectionInfo.getName() != null) {
			sectionTitle.setText(sectionInfo.getName());
		} else {
			sectionTitle.setText("");
		}
		/*
		 * 将节标题与网格添加至自定义视图。 
		 */
		this.addView(sectionTitle);
		this.addView(gridView);
		this.setGravity(Gravity.CENTER);
	}
}
