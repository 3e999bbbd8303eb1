/*
 * Custom view that animates a snow effect and a rotating picture, drawing both with one shared
 * white paint. Each onDraw schedules BackgroundRedrawTask 40 ms later, which invalidates the view
 * so onDraw runs again, about 25 frames a second. The loop goes on only while
 * ScreenSaverService.screenOn is true and AppChecker.check passes. Once either fails, no task is
 * reposted and drawing stops.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.util.AppChecker;
import com.fentalix.screensaver.duomeng.ScreenSaverService;
import com.fentalix.screensaver.view2.RotatingPicture;
import com.fentalix.screensaver.view2.SnowEffect;

public class Background extends View
{
	
	private Paint paint = null;
	private SnowEffect snowEffect = null;
	private RotatingPicture rotatingPicture = null;
	private Context context = null;
	private final Handler handler = new Handler();
	private final Runnable redrawTask = new BackgroundRedrawTask(this);
	
	public Background(Context context, AttributeSet attributeSet)
	{
	    super(context, attributeSet);
	    this.context = context;
	    this.paint = new Paint();
	    this.paint.setColor(Color.WHITE);
	    this.paint.setAntiAlias(true);
	    this.paint.setStrokeWidth(2.0F);
	    this.paint.setStrokeCap(Paint.Cap.ROUND);
	    this.paint.setStyle(Paint.Style.FILL);
	    
	    this.snowEffect = new SnowEffect(this.context);
	    this.snowEffect.reset();
	    
	    this.rotatingPicture = new RotatingPicture(this.context);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Log.i("Background", "Backgroundrun");
		if (canvas != null)
		{
			// Drops any pending redraw so a frame drawn early does not leave a second one queued.
			this.handler.removeCallbacks(this.redrawTask);
		}
		
		if (ScreenSaverService.screenOn && AppChecker.check(this.context))
		{
			super.onDraw(canvas);
			if (canvas != null)
			{
				this.snowEffect.draw(canvas, this.paint);
				this.rotatingPicture.draw(canvas, this.paint);
			}
			
			this.handler.removeCallbacks(this.redrawTask);
			this.handler.postDelayed(this.redrawTask, 40L);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		this.rotatingPicture.onTouch(event);
		// Returning true claims the gesture, so this view keeps receiving its move and up events.
		return true;
	}
}
