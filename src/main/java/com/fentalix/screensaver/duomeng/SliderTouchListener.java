/*
 * Touch handler that drags the lock screen's slider along the track by rewriting its left padding,
 * and unlocks when the slider is released close enough to the far end. It keeps the drag state in
 * ScreenSaverActivity's fields, and a short drag or a finger that strays vertically sends the
 * slider back through resetSlider. It returns true for every event, so the view keeps receiving
 * the whole gesture.
 */
package com.fentalix.screensaver.duomeng;

import android.view.MotionEvent;
import android.view.View;

import com.fentalix.common.ScreenUtil;

final class SliderTouchListener implements View.OnTouchListener {

	private ScreenSaverActivity activity;

	SliderTouchListener(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		final int action = event.getAction();
		// Moves count only between a down and an up on this view.
		if (action == MotionEvent.ACTION_MOVE && activity.touching) {
			// The finger may rise up to a third of the screen height above the slider but not go
			// below its bottom edge; leaving that band ends the drag.
			if (activity.dragState == 1 && event.getY() > -ScreenUtil.getScreenHeight(activity.context) / 3
					&& event.getY() < activity.scaledSlider.getHeight()) {
				if (activity.firstMove) {
					activity.touchX = event.getX();
					activity.firstMove = false;
				}else {
					// The slider moves by the finger's X change since the last event, so finger X
					// 210 after 200 moves it 10 px right.
					activity.sliderX = (int) (activity.sliderX + event.getX() - activity.touchX);
					activity.touchX = (int) event.getX();
				}
				
				// Near the end, within sliderScale*10 px, the slider snaps to the end; with track
				// 720, rest 31, slider 150 and sliderScale 0.81, the end is 539 and anything from
				// about 531 snaps to it.
				if (activity.sliderX >= (activity.scaledTrack.getWidth() ) - activity.sliderMinX
						- activity.scaledSlider.getWidth() - activity.sliderScale * 10) {
					activity.sliderX = activity.scaledTrack.getWidth() - activity.sliderMinX - activity.scaledSlider.getWidth();
				} else if (activity.sliderX <= activity.sliderMinX) {
					activity.sliderX = activity.sliderMinX;
				}
				
				activity.sliderView.setPadding(activity.sliderX, 0, 0, activity.sliderPaddingBottom);
			}else {
				// Ending the drag before resetSlider matters, since resetSlider does nothing while
				// dragState is 1.
				activity.dragState = 0;
				activity.resetSlider();
			}
		}
		if (action == MotionEvent.ACTION_DOWN) {
			// The hit test uses the slider's rest position, not sliderX, so a drag can only start
			// from the left end.
			if (event.getX() > activity.sliderMinX && event.getX() < (activity.sliderMinX + activity.scaledSlider.getWidth()) && event.getY() > 0
					&& event.getY() < activity.scaledSlider.getHeight()) {

				if (activity.slideHintEnabled && activity.hintView.getText() != "") {
					activity.hintView.setText("");
				}
				if (activity.sliderVibrateEnabled)
					activity.vibrator.vibrate(50);
				// Marks a drag that began on the slider; a touch elsewhere still sets touching but
				// never moves it.
				activity.dragState = 1;
			}
			activity.touching = true;
		}
		if (action == MotionEvent.ACTION_UP) {

			// The hint comes back on release only when it was cleared on the way down.
			if (activity.slideHintEnabled && activity.hintView.getText() == "") {
				activity.hintView.setText("移动滑块解锁");
				activity.hintView.setTextColor(activity.textColor);
			}
			if (activity.dragState == 1) {

				// Uses the same end threshold as the move handler, so a slider that snapped to the
				// end always unlocks.
				if (activity.sliderX >= activity.scaledTrack.getWidth() - activity.sliderMinX - activity.scaledSlider.getWidth()
						- activity.sliderScale * 10) {
					// onStop is called directly to run the unlock cleanup at once; the finished
					// flag makes the system's later call return early.
					activity.onStop();
					ScreenSaverService.deactivateSaver();
					if (activity.slipVibrateEnabled)
						activity.vibrator.vibrate(200);
					if (activity.slipSoundEnabled)
						activity.playUnlockSound();
					// Set after the cleanup so that resetSlider leaves the slider where it is.
					activity.unlocked = true;
				} else {
					activity.dragState = 0;
					activity.resetSlider();
				}
				activity.dragState = 0;
			}
			// Reset on every release so the next touch starts with a fresh baseline.
			activity.touching = false;
			activity.firstMove = true;
		}
		return true;
	}
}
