/*
 * Builds one settings row for a link: its name on the left, a checkbox on the right and a status
 * line under the name. The checked state and the status label both come from the passed item's
 * size. A size of 1 means checked and shows showText; any other value shows hideText. The labels
 * start as the two literals below and are replaced by the first and second getItems entries of the
 * matching link in AppState.items. If item is null, only the padding is applied and the row stays
 * empty.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;




public final class SubItemLayout extends LinearLayout
{

	int groupIndex;
	int childIndex;
	String showText = "显示";
	String hideText = "隐藏";
	Context context;
	TextView statusText;
	
	
	
	public SubItemLayout(Context context, int groupIndex, int childIndex, ItemInfo item, int height)
	{
		super(context);
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.context = context;

		this.setPadding(10, 0, 0, 0);

		if (AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems() != null
				&& AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems().size() > 0)
		{
			// With getItems of ["On", "Off"] both labels change; with one entry only showText
			// changes and hideText keeps its default.
			this.showText = AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems().get(0);
		}
		if (AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems() != null
				&& AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems().size() >= 2)
		{
			this.hideText = AppState.items.get(this.groupIndex).getLinks().get(this.childIndex).getItems().get(1);
		}

		if (item != null)
		{
			RelativeLayout subItemLayout = new RelativeLayout(context);
			TextView subTextView = new TextView(context);
			subTextView.setTextSize(18.0F);
			subTextView.setTextColor(Color.DKGRAY);

			if (item.getName() != null)
			{
				subTextView.setText(item.getName());
			}
			else
			{
				subTextView.setText("");
			}
			subItemLayout.addView(subTextView);

			CheckBox subCheckBox = new CheckBox(context);
			subItemLayout.addView(subCheckBox);
			this.statusText = new TextView(context);
			// This placeholder is always replaced below once the item's size is checked.
			this.statusText.setText("50");
			subItemLayout.addView(this.statusText);
			this.addView(subItemLayout);
			
			RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) subTextView
					.getLayoutParams();
			nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			subTextView.setLayoutParams(nameParams);
			// The id is set here because the BELOW rule for the status line reads it.
			subTextView.setId(1);

			RelativeLayout.LayoutParams checkBoxParams = (RelativeLayout.LayoutParams) subCheckBox
					.getLayoutParams();
			checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
			subCheckBox.setLayoutParams(checkBoxParams);

			if (item.getSize() == 1)
			{
				subCheckBox.setChecked(true);
			}
			else
			{
				subCheckBox.setChecked(false);
			}
			subCheckBox.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) this.statusText
					.getLayoutParams();
			statusParams.addRule(RelativeLayout.BELOW, subTextView.getId());
			this.statusText.setLayoutParams(statusParams);
			this.statusText.setGravity(Gravity.CENTER_VERTICAL);

			if (item.getSize() == 1)
			{
				this.statusText.setText(this.showText);
			}
			else
			{
				this.statusText.setText(this.hideText);
			}
			this.statusText.setGravity(Gravity.CENTER_VERTICAL);
			// Name and status each take at least half the row height, so together they are at
			// least height pixels tall.
			this.statusText.setMinHeight(height / 2);
			
			subCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(this));
			subTextView.setMinHeight(height / 2);
		}
	}
}
