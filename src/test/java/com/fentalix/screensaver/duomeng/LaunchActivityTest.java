package com.fentalix.screensaver.duomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlalin.AdUtils;
import com.fentalix.ads.ConfigState;
import com.fentalix.ads.TestAdConfig;

import java.time.Duration;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	private Context app;

	/**
	 * Service flags and the ad config are static, so each test resets them before it builds an
	 * activity.
	 */
	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		// With a failed config and a zero balance, the first entry is allowed only after the
		// controller's 5-second wait.
		TestAdConfig.failed();
		AdUtils.setBalance(0);
		ScreenSaverService.screenOn = true;
		ScreenSaverService.receiversPending = true;
		PhotoSelectActivity.useAssetPicture = true;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LaunchActivity launch() {
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	/**
	 * The entry's first child holds a TextView whose id is 0, set in code rather than in a layout.
	 */
	private static String label(LaunchActivity activity, int entry) {
		LinearLayout item = (LinearLayout) activity.findViewById(entry);
		return ((TextView) item.getChildAt(0).findViewById(0)).getText().toString();
	}

	/**
	 * The shadow ActivityManager reports only the services listed here. Code that checks whether
	 * the saver runs sees ScreenSaverService only when running is true.
	 */
	static void setSaverRunning(Context context, boolean running) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(context, ScreenSaverService.class);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(running ? Collections.singletonList(info)
				: Collections.<ActivityManager.RunningServiceInfo>emptyList());
	}

	@Test
	public void launchesToClockMenuAndSettings() throws Exception {
		LaunchActivity activity = launch();
		// The launch dialog has already closed once setup returns.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("启用屏保", label(activity, R.id.setting_and_use_screensaver));
		assertEquals("选择屏保", label(activity, R.id.setting_and_select_screensaver));
		assertEquals("设置", label(activity, R.id.setting_and_setting));
		assertEquals("使用说明", label(activity, R.id.setting_and_use_note));
		// This gives the clock's update time to be posted before the looper runs it.
		Thread.sleep(700);
		idle();
		assertTrue(Pattern.matches("\\d\\d:\\d\\d", activity.timeView.getText()));
		assertEquals(Color.WHITE, activity.timeView.getCurrentTextColor());
		assertNotNull(activity.findViewById(R.id.MainLayout).getBackground());
		SharedPreferences prefs = app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		// A first launch writes the defaults: snow on, click rate 100, and a launch count of 1.
		assertTrue(prefs.getBoolean("snow_islive", false));
		assertEquals(100, prefs.getInt("click_rate", 0));
		assertEquals(1, app.getSharedPreferences("WapsAd", Context.MODE_PRIVATE).getInt("WapsAd_launch_times", 0));
	}

	@Test
	public void clockTextIsZeroPaddedAndColourFollowsSetting() {
		LaunchActivity activity = launch();
		assertTrue(Pattern.matches("\\d\\d:\\d\\d", activity.getTimeText()));
		assertTrue(Pattern.matches("\\d\\d♥\\d\\d♡  \\w+\\.", activity.getDateText()));
		// Colour index 4 is shown as yellow. create() is enough, because the colour is applied
		// while the activity is created.
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putInt("timer_text_color", 4).commit();
		LaunchActivity yellow = Robolectric.buildActivity(LaunchActivity.class).create().get();
		assertEquals(Color.YELLOW, yellow.timeView.getCurrentTextColor());
	}

	@Test
	public void firstEntryStartsThenStopsTheService() {
		LaunchActivity activity = launch();
		View entry = ((LinearLayout) activity.findViewById(R.id.setting_and_use_screensaver)).getChildAt(0);
		entry.performClick();
		// The config failed: the controller waits 5 s, then allows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ScreenSaverService.class.getName(), started.getComponent().getClassName());
		assertEquals("关闭屏保", label(activity, R.id.setting_and_use_screensaver));
		assertEquals(app.getString(R.string.use_screensaver_success_note), ShadowToast.getTextOfLatestToast());

		// With the service listed as running, result 0 stops it and the entry label returns to
		// "启用屏保".
		setSaverRunning(app, true);
		activity.onResult(0);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ScreenSaverService.class.getName(), stopped.getComponent().getClassName());
		assertEquals("启用屏保", label(activity, R.id.setting_and_use_screensaver));
	}

	@Test
	public void firstEntryWithTooFewPointsShowsNoUseRightPrompt() {
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, 0, 50);
		LaunchActivity activity = launch();
		((LinearLayout) activity.findViewById(R.id.setting_and_use_screensaver)).getChildAt(0).performClick();
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(prompt.isShowing());
		TextView title = (TextView) prompt.getContentView().findViewById(R.id.title);
		assertEquals("没有使用权限", title.getText().toString());
		// The prompt replaces the start, so no service is started.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void otherEntriesOpenTheirScreens() {
		LaunchActivity activity = launch();
		// Entries and screens are paired by index.
		int[] entries = { R.id.setting_and_select_screensaver, R.id.setting_and_setting, R.id.setting_and_use_note };
		Class<?>[] screens = { BackgroundSelectActivity.class, SettingsActivity.class, HelpActivity.class };
		for (int i = 0; i < entries.length; i++) {
			((LinearLayout) activity.findViewById(entries[i])).getChildAt(0).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void menuKeyShowsPopupWhoseTabsSwapTheRows() {
		LaunchActivity activity = launch();
		// The menu key is consumed and opens a popup holding a tab grid above a row list.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout container = (LinearLayout) popup.getContentView();
		assertEquals(2, container.getChildCount());
		android.widget.ListView rows = (android.widget.ListView) ((LinearLayout) container.getChildAt(1)).getChildAt(0);
		assertEquals(2, rows.getAdapter().getCount());
		android.widget.GridView tabs = (android.widget.GridView) ((LinearLayout) container.getChildAt(0)).getChildAt(0);
		assertEquals(6, tabs.getAdapter().getCount());
		// The idle lets the grid lay out its cells, because getChildAt(1) is null before layout.
		idle();
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		// After tab 1 is chosen, the container's list has three rows instead of two.
		rows = (android.widget.ListView) ((LinearLayout) container.getChildAt(1)).getChildAt(0);
		assertEquals(3, rows.getAdapter().getCount());
	}

	@Test
	public void backAsksThenQuits() throws InterruptedException {
		LaunchActivity activity = launch();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		// Back only asks for confirmation. The activity finishes after the positive button.
		assertFalse(activity.isFinishing());
		idle();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// a clock update queued behind the click must not reach the released views
		for (int wait = 0; wait < 40 && !activity.handler.hasMessages(1); wait++) {
			Thread.sleep(50);
		}
		idle();
		assertTrue(activity.isFinishing());
		// The update ran without touching the released views, and destroyed shows the clock was
		// stopped.
		assertTrue(activity.destroyed);
	}

	@Test
	public void destroyBySystemStopsTheClock() {
		// A destroy driven by the system, without back, also stops the clock.
		assertTrue(Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop().destroy().get().destroyed);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundDrawsTheRotatingPictureWhileTheSaverIsOn() {
		// Snow is turned off so only the rotating picture can paint the sampled point.
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putBoolean("snow_islive", false).commit();
		View background = ((ViewGroup) launch().findViewById(R.id.MainLayout)).getChildAt(0);
		// While the saver is not running, (132,110) stays transparent. Once it runs, the rotating
		// picture covers that point.
		assertEquals(0, drawn(background).getPixel(132, 110));
		setSaverRunning(app, true);
		assertTrue(Color.alpha(drawn(background).getPixel(132, 110)) > 0);
	}

	/**
	 * This renders the view at its laid-out size. Real pixels need the NATIVE graphics mode of the
	 * calling test.
	 */
	private static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
