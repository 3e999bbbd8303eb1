/*
 * Menu entry that shows an icon with a text label centred over it in a RelativeLayout. The icon
 * starts as noUseIcon, and ImageToggleTouchListener swaps it to useIcon while the entry is
 * pressed.
 */
package com.fentalix.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.duomeng.R;


public final class MenuItemLayout extends LinearLayout

{

/**
 * Package-private, so ImageToggleTouchListener can switch this icon between the two resources
 * below.
 */
ImageView icon;

int useIcon = R.drawable.right_menu_use;

int noUseIcon = R.drawable.right_menu_no_use;

public MenuItemLayout(Context context, int id, int text)

{

super(context);

this.icon = new ImageView(context);
this.icon.setImageResource(this.noUseIcon);
this.icon.setId(id);
TextView textView = new TextView(context);
textView.setText(text);
textView.setId(0);
RelativeLayout relativeLayout = new RelativeLayout(context);
relativeLayout.addView(this.icon);
relativeLayout.addView(textView);
this.addView(relativeLayout);

// The cast works because a child added to a RelativeLayout without params gets
// RelativeLayout.LayoutParams, so addView must come first.
RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.icon
				.getLayoutParams();
iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
this.icon.setLayoutParams(iconParams);
this.icon.setScaleType(ImageView.ScaleType.FIT_XY);

RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
textView.setLayoutParams(textParams);

this.setOnTouchListener(new ImageToggleTouchListener(this));

}

}
