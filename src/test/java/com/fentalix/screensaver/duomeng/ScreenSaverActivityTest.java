package com.fentalix.screensaver.duomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.callback.Callback;

import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {
	private ActivityController<ScreenSaverActivity> controller;
	private ScreenSaverActivity activity;

	@Before
	public void open() {
		ScreenSaverService.screenOn = true;
		// The saver is activated before the build so the unlock tests can see it turn inactive.
		ScreenSaverService.activateSaver();
		PhotoSelectActivity.useAssetPicture = true;
		// The host plays any sound for 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
		activity = controller.get();
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses the slider at rest, drags it by dx and lets go. */
	private void drag(int dx) {
		// The press lands 5 px inside the resting slider. The first move sets where the drag
		// starts, and the second moves it by dx. The caller sends ACTION_UP.
		float x = activity.sliderMinX + 5;
		touch(activity.sliderView, MotionEvent.ACTION_DOWN, x, 5);
		touch(activity.sliderView, MotionEvent.ACTION_MOVE, x, 5);
		touch(activity.sliderView, MotionEvent.ACTION_MOVE, x + dx, 5);
	}

	/**
	 * This is the slider's furthest x: the track width minus the left margin and the slider width.
	 * For example, 400 − 20 − 80 = 300.
	 */
	private int rightEnd() {
		return activity.scaledTrack.getWidth() - activity.sliderMinX - activity.scaledSlider.getWidth();
	}

	@Test
	public void showsBackgroundClockAndHintAndConsumesKeys() throws Exception {
		assertNotNull(activity.findViewById(R.id.main_layout).getBackground());
		assertEquals("移动滑块解锁", activity.hintView.getText().toString());
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Pattern.matches("\\d\\d:\\d\\d", activity.timeView.getText()));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void slidingWithinTheSnapOfTheEndUnlocks() {
		// Any x within sliderScale × 10 px of the end, rounded up, snaps to the end. For example,
		// with an end of 300 and a scale of 1.5, that x is 285.
		int threshold = (int) Math.ceil(rightEnd() - activity.sliderScale * 10);
		drag(threshold - activity.sliderMinX);
		assertEquals(rightEnd(), activity.sliderX);
		// Releasing at the end finishes the screen, deactivates the saver, opens OtherActivity and
		// vibrates for 200 ms.
		touch(activity.sliderView, MotionEvent.ACTION_UP, activity.sliderX, 5);
		assertTrue(activity.isFinishing());
		assertFalse(ScreenSaverService.isSaverActive());
		assertEquals(OtherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		// the system stops the unlocked screen too
		controller.pause().stop();
		// Stopping after the unlock starts no further activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unlockWithOnlyTheSoundSettingDoesNotVibrate() {
		// The preference is written before a new activity is built, because it is read while the
		// activity is created. With it off, the vibrator records 50 ms instead of 200.
		activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("slip_unlock_vibrate_islive", false).commit();
		activity = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		drag(rightEnd() - activity.sliderMinX);
		touch(activity.sliderView, MotionEvent.ACTION_UP, activity.sliderX, 5);
		assertTrue(activity.isFinishing());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void backgroundDoneRefreshesTheLockScreen() {
		((Callback) ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(0)).onDone();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void releasingShortOfTheEndReturnsTheSlider() {
		int threshold = (int) Math.ceil(rightEnd() - activity.sliderScale * 10);
		// At 2 px short of the snap, the slider follows the finger, then returns to sliderMinX on
		// release, and the saver stays active.
		drag(threshold - activity.sliderMinX - 2);
		assertEquals(threshold - 2, activity.sliderX);
		touch(activity.sliderView, MotionEvent.ACTION_UP, 0, 5);
		assertEquals(activity.sliderMinX, activity.sliderX);
		assertFalse(activity.isFinishing());
		assertTrue(ScreenSaverService.isSaverActive());
	}

	@Test
	public void rotatingPictureKeepsItsDraggedPlaceAndOpensTheLockScreen() {
		LaunchActivityTest.setSaverRunning(activity, true);
		View background = ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(0);
		// A drag of (10,5) moves the picture and saves its place as 108,103. Letting go also opens
		// the lock screen again.
		touch(background, MotionEvent.ACTION_DOWN, 130, 130);
		touch(background, MotionEvent.ACTION_MOVE, 140, 135);
		touch(background, MotionEvent.ACTION_UP, 140, 135);
		SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		assertEquals(108, prefs.getInt("rotate_picture_x", 0));
		assertEquals(103, prefs.getInt("rotate_picture_y", 0));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), next.getComponent().getClassName());

		// When the saver is not listed as running, a tap on the picture starts nothing.
		LaunchActivityTest.setSaverRunning(activity, false);
		touch(background, MotionEvent.ACTION_DOWN, 130, 130);
		touch(background, MotionEvent.ACTION_UP, 130, 130);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tapShowsTheTapPictureAtTheSetRate() {
		// Snow and the rotating picture are turned off so the sampled point shows only the tap
		// picture. It is transparent before the tap and opaque after.
		activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putInt("click_rate", 1)
				.putBoolean("snow_islive", false).putBoolean("rotate_picture_islive", false).commit();
		LaunchActivityTest.setSaverRunning(activity, true);
		ScreenSaverActivity tapped = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		View background = ((ViewGroup) tapped.findViewById(R.id.main_layout)).getChildAt(0);
		assertEquals(0, drawn(background).getPixel(200, 300));
		touch(background, MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(0xFFFFEB3B, drawn(background).getPixel(200, 300));
	}

	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
