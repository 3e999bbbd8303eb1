/*
 * Deferred call: when run, it scrolls the tab strip to the view and position captured when the
 * task was created.
 */
package com.fentalix.view;

import android.view.View;

final class TabSelectTask implements Runnable
{
	private final View view;
	private final int position;
	private ScrollTab tab;
	
	
	
	
	TabSelectTask(ScrollTab tab, View view, int pos)
	{
	    this.tab = tab;
	    this.view = view;
	    this.position = pos;
	}
	
	
	
	
	public final void run()
	{
		tab.scrollToTab(view, position);
	}
}
