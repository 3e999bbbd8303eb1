/*
 * Shows a menu item's useIcon while a finger is down and restores noUseIcon on release; other
 * actions leave the icon as it is.
 */
package com.fentalix.view;

import android.view.MotionEvent;
import android.view.View;


final class ImageToggleTouchListener implements View.OnTouchListener
{

	private MenuItemLayout item;
	
	
	ImageToggleTouchListener(MenuItemLayout layout)
	{
	   this.item = layout;
	}

	
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			this.item.icon.setImageResource(this.item.useIcon);
			break;
		case MotionEvent.ACTION_UP:
			this.item.icon.setImageResource(this.item.noUseIcon);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so normal click handling still runs.
		return false;
	}
}
