/*
 * Animated screen-saver view that combines snow, a rotating picture and a click effect. It redraws
 * every 40 ms through ScreenSaverRedrawTask while ScreenSaverService.screenOn is true and
 * AppChecker.check passes. Touch events go to the rotating picture and the click effect. As a
 * Callback it forwards onDone to its hosting context, which must implement Refreshable or the
 * constructor throws ClassCastException.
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
import com.fentalix.screensaver.callback.Callback;
import com.fentalix.screensaver.duomeng.ScreenSaverService;
import com.fentalix.screensaver.view2.ClickEffect;
import com.fentalix.screensaver.view2.RotatingPicture;
import com.fentalix.screensaver.view2.SnowEffect;

public class ScreenSaverBackground extends View implements Callback {

	private SnowEffect snowEffect = null;

	private RotatingPicture rotatingPicture = null;

	private ClickEffect clickEffect = null;

	private Context context = null;

	private Paint paint = null;

	private final Handler handler = new Handler();

	private final Runnable redrawTask = new ScreenSaverRedrawTask(this);

	private Refreshable refreshable;

	public ScreenSaverBackground(final Context context, final AttributeSet attributeSet)

		{

		

		super(context, attributeSet);

		this.context = context;

		// The lock screen that shows this view is refreshed when a callback reports it is done.
		this.refreshable = (Refreshable) context;

		this.paint = new Paint();

		this.paint.setColor(Color.WHITE);

		this.snowEffect = new SnowEffect(this.context);

		this.clickEffect = new ClickEffect(this.context);

		this.rotatingPicture = new RotatingPicture(this.context);

	}


	@Override
	public final void onDone()
	{
		refreshable.refresh();
	}


	@Override
	protected void onDraw(final Canvas canvas)

	{
		Log.i("ScreenSaverBackground", "ScreenSaverBackgroundrun");

		if (canvas != null)

		{

		// Cancels a queued redraw, so at most one stays queued after this frame.
		this.handler.removeCallbacks(this.redrawTask);

		}
		
		if (ScreenSaverService.screenOn && AppChecker.check(this.context))

		{

		super.onDraw(canvas);

		if (canvas != null)

		{

		this.snowEffect.draw(canvas, this.paint);

		this.rotatingPicture.draw(canvas, this.paint);

		// The click effect is drawn last, on top of the other two.
		this.clickEffect.draw(canvas, this.paint);

		}

		this.handler.removeCallbacks(this.redrawTask);

		// Reposting only inside this branch is what ends the animation once the screen is off or
		// the check fails.
		this.handler.postDelayed(this.redrawTask, 40L);

		}
		
	}
	

	@Override

	public boolean onTouchEvent(final MotionEvent event)

	{
		this.rotatingPicture.onTouch(event);
		this.clickEffect.onTouch(event);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;

	}

	


}
