/*
 * Ignores clicks while the tab strip is scrolling. Otherwise it calls resetTabs, selects the
 * clicked view by the Integer index in its tag, and reports that index to tabListener if one is
 * set.
 */
package com.fentalix.view;

import android.view.View;




final class TabClickListener implements View.OnClickListener
{

	private ScrollTab   tab;
	
	
	TabClickListener(ScrollTab tab)
	{
	    this.tab = tab;
	}

	
	
	
	
	public final void onClick(View view)
	{
		if (!this.tab.isScrolling)
		{
			this.tab.resetTabs();
			this.tab.selectTab(view, ((Integer) view.getTag()).intValue());
			if (this.tab.tabListener != null)
			{
				this.tab.tabListener.onProgress(((Integer) view.getTag()).intValue());
			}
		}
	}
	

	
	
	
	
}
