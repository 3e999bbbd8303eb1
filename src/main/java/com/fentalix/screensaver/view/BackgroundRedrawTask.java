/*
 * Redraw tick for Background: when the handler runs it, postInvalidate queues the next onDraw,
 * which posts this task again.
 */
package com.fentalix.screensaver.view;

import android.util.Log;

final class BackgroundRedrawTask implements Runnable

{

private Background background;

BackgroundRedrawTask(Background background)

{

this.background = background;

}

@Override

public final void run()

{

Log.i("Background", "Backgroundrun");

this.background.postInvalidate();

}

}
