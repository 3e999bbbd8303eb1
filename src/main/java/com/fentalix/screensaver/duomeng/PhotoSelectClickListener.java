/*
 * Handles the click that confirms a photo choice. It clears the static useAssetPicture flag. If
 * AppChecker.check passes for the application context, it starts ScreenSaverActivity and shows the
 * success toast; otherwise it shows only the failure toast.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.util.AppChecker;


final class PhotoSelectClickListener implements View.OnClickListener
{

	private PhotoSelectActivity activity;
	
	
	PhotoSelectClickListener(PhotoSelectActivity activity)
	{
	    this.activity = activity;
	    }

	@Override
	public final void onClick(View v)
	{

        
		PhotoSelectActivity.useAssetPicture = false;
		
		if (AppChecker.check(this.activity.getApplicationContext()))
		{
			
			Intent intent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(this.activity.context, ScreenSaverActivity.class);
			this.activity.context.startActivity(intent);

			Toast.makeText(this.activity.context, this.activity.getApplicationContext().getString(R.string.select_bg_success), Toast.LENGTH_SHORT).show();
		
			
		}
		else
		{
			Toast.makeText(this.activity.context, this.activity.context.getString(R.string.select_bg_failed), Toast.LENGTH_SHORT).show();
		}
	}

}
