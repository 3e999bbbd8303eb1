/*
 * Main screen of the screensaver app. It holds time and date views over the chosen background,
 * offers a bottom popup menu and four menu items, and drives an AdController. onCreate reads
 * user_pref and shows a spinner dialog. It then starts ad and settings loading, picks the
 * background, builds the menu items and starts a LaunchTimeThread. Later, onFinished cancels the
 * spinner and shows the banner, while onResult either toggles ScreenSaverService or shows a
 * no-right prompt. Both release() and onDestroy() set destroyed so the time thread stops, and
 * onPause writes the settings back each time the activity leaves the foreground.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ads.AdController;
import com.fentalix.ads.ConfigCallback;
import com.fentalix.ads.PointCallback;
import com.fentalix.ads.PromptType;
import com.fentalix.common.BitmapUtils;
import com.fentalix.common.ScreenUtil;
import com.fentalix.common.SettingSaver;
import com.fentalix.screensaver.util.AppChecker;
import com.fentalix.screensaver.util.SettingsWriter;
import com.fentalix.view.DisplayMode;
import com.fentalix.view.LayoutPopupWindow;
import com.fentalix.view.MenuItemLayout;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 屏保启动类：负责初始化界面并显示广告，统计启动用户数。
 */
public class LaunchActivity extends Activity implements PointCallback,
ConfigCallback {

	/** 屏幕高度*/
	private int screenHeight;
	/** 屏幕宽度*/
	private int screenWidth;

	/**
	 * Read from timer_islive in user_pref, defaulting to true when the key is absent.
	 */
	boolean timerEnabled;

	/**
	 * Root layout: it carries the background drawable, anchors the popup menu and is hidden in
	 * release().
	 */
	private RelativeLayout mainLayout;

	/** 背景索引*/
	private String backgroundIndex;

	/** 广告管理器*/
	AdController adManager = null;

	/**
	 * 当前时间框、当前日期框
	 */
	TextView timeView = null, dateView = null;

	/**
	 * ARGB colour for both the time and date text, chosen from the timer_text_color setting in
	 * onCreate.
	 */
	private int timerTextColor;

	/** 弹出菜单*/
	private LayoutPopupWindow menuPanel = null;
	/**
	 * Recreated in onPause for each save and set back to null afterwards.
	 */
	private SettingsWriter settingsWriter = null;

	/** 上下文*/
	Context context = null;

	/** 用户使用屏保项*/
	private MenuItemLayout useScreensaverItem = null;
	/**
	 * 启动进度对话框
	 */
	private ProgressDialog progressDialog = null;

	/** 小时，分钟，天，月,星期*/
	private String hourText = null, minuteText = null, dayText = null,
	monthText = null, weekdayText = null;

	/** 内存充分利用使用的百分比*/
	private float heapUtilization = 0.75f;

	/**
	 * Started at the end of onCreate; it stops when destroyed is set by release() or onDestroy().
	 */
	private Thread timeThread = null;

	/** 通知停止时间线程*/
	boolean destroyed = false;

	/**
	 * 使用屏保点击效果监听器 显示提示Toast
	 */
	@Override
	public final void onResult(int code) {
		/**
		 * code为0时切换屏保服务，否则提示无使用权限
		 */
		if (code == 0) {
			// The item's label is the child found under id 0, the same lookup onCreate uses when
			// it first sets the label.
			TextView useScreensaverButton = (TextView) useScreensaverItem
			.findViewById(0);
			/**
			 * 如果屏保正在启动。则关闭屏保；否则开启服务
			 */

			if (AppChecker.isSaverRunning(context)) {
				Intent stopServiceIntent = new Intent(context,
						ScreenSaverService.class);
				stopServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.stopService(stopServiceIntent);
				Toast.makeText(context, R.string.close_screensaver_success_note,
						Toast.LENGTH_LONG).show();
				ScreenSaverService.receiversPending = false;
				useScreensaverButton.setText(R.string.use_screensaver);
			} else {
				Intent startServiceIntent = new Intent(context,
						ScreenSaverService.class);
				startServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(startServiceIntent);
				Toast.makeText(context, R.string.use_screensaver_success_note,
						Toast.LENGTH_LONG).show();
				ScreenSaverService.receiversPending = true;
				useScreensaverButton.setText(R.string.close_screensaver);

			}
		} else {
			// Any nonzero code lands here and shows the ENoUseRight prompt over the main layout.
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.MainLayout);
			adManager.showPrompt(PromptType.ENoUseRight, relativeLayout);

		}
	}

	/**
	 * 请求积分，显示横幅广告并关闭进度框
	 */
	@Override
	public final void onFinished() {
		// The spinner shown in onCreate is not cancelable by the user, so this cancel() is what
		// removes it.
		adManager.requestPoints();
		adManager.showBanner(this);
		progressDialog.cancel();
	}

	/**
	 * 获得时间字符串
	 */
	public final String getTimeText() {
		// The hour runs 0–23 and both parts are zero-padded to two digits, so 9:05 gives "09:05".
		hourText = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (hourText.length() == 1) {
			hourText = "0" + hourText;
		}

		minuteText = Integer.toString(Calendar.getInstance().get(
				Calendar.MINUTE));
		if (minuteText.length() == 1) {
			minuteText = "0" + minuteText;
		}
		return hourText + ":" + minuteText;
	}

	/**
	 * 获得日期字符串
	 */
	public final String getDateText() {
		// Calendar.MONTH counts from 0, hence the +1; March 7 on a Thursday gives "03♥07♡  Thur.".
		monthText = Integer.toString(Calendar.getInstance()
				.get(Calendar.MONTH) + 1);
		if (monthText.length() == 1) {
			monthText = "0" + monthText;
		}

		dayText = Integer.toString(Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH));
		if (dayText.length() == 1) {
			dayText = "0" + dayText;
		}

		// DAY_OF_WEEK always returns one of these seven constants, so weekdayText is always
		// assigned.
		switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			weekdayText = "Sun.";
			break;
		case Calendar.MONDAY:
			weekdayText = "Mon.";
			break;
		case Calendar.TUESDAY:
			weekdayText = "Tues.";
			break;
		case Calendar.WEDNESDAY:
			weekdayText = "Wed.";
			break;
		case Calendar.THURSDAY:
			weekdayText = "Thur.";
			break;
		case Calendar.FRIDAY:
			weekdayText = "Fri.";
			break;
		case Calendar.SATURDAY:
			weekdayText = "Sat.";
			break;
		}

		return monthText + "♥" + dayText + "♡" + "  " + weekdayText;
	}

	/**
	 * 通知停止时间线程
	 */

	public final void release() {
		/**
		 * 释放引用
		 */
		destroyed = true;
		timeView = null;
		dateView = null;
		menuPanel = null;
		useScreensaverItem = null;
		progressDialog = null;
		// removeCallbacksAndMessages(null) drops every pending message and runnable on this
		// handler, so nothing already queued runs after the views are gone.
		this.handler.removeCallbacksAndMessages(null);
		context = null;

		System.gc();
		// The layout is cleared and hidden before the ad controller is finalized and the activity
		// finishes.
		mainLayout.destroyDrawingCache();
		mainLayout.setVisibility(View.GONE);
		adManager.finalize();
		finish();
	}
	/**
	 * 要求获取广告块，增加用户使用次数，读取用户选择的屏保样式xml文件，
	 * 设置要显示的图片样式，获取主界面的宽高度，加载弹出菜单项。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stuff around VM hacking
		VMRuntime.getRuntime().setTargetHeapUtilization(heapUtilization);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.launch_view);
		// 获取保存用户设置信息的SharedPreferences,初始化数据

		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			timerEnabled = settings.getBoolean("timer_islive", true);
			backgroundIndex = settings.getString("bg_index", "default.jpg");

			// Settings 0 to 4 map to white, magenta, black, gray and yellow. Any other value
			// leaves timerTextColor at 0, which as ARGB is fully transparent.
			switch (settings.getInt("timer_text_color", 0)) {
			case 0:
				timerTextColor = Color.WHITE;
				break;
			case 1:
				timerTextColor = Color.MAGENTA;
				break;
			case 2:
				timerTextColor = Color.BLACK;
				break;
			case 3:
				timerTextColor = Color.GRAY;
				break;
			case 4:
				timerTextColor = Color.YELLOW;
				break;
			}
		}

		// 初始化对话框
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(this.getResources().getString(
				R.string.launching));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The activity is passed as the second argument; it implements both PointCallback and
		// ConfigCallback.
		adManager = new AdController(context, this);
		adManager.requestAdBlock();
		// 统计启动用户
		adManager.incrementLaunchTimes();

		SettingSaver saver = new SettingSaver(this);
		try {
			// Load failures are only printed, so start-up continues with whatever state the load
			// left behind.
			saver.load();
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		settingsWriter = new SettingsWriter(this);
		// Copies the AppState.items values into user_pref before the broadcast below, so anything
		// reading user_pref afterwards sees them.
		settingsWriter.saveSettings();

		// The same "screensaver" broadcast that BackgroundSelectActivity sends after changing the
		// background.
		context.sendBroadcast(new Intent("screensaver"));

		// 获取主界面设置背景
		mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		/** 是否使用从assets中的图片 */
		if (PhotoSelectActivity.useAssetPicture) {
			// With the default bg_index the asset path is "pictures/default.jpg";
			// BackgroundSelectActivity stores names taken from that same folder.
			Drawable background = BitmapUtils.loadAssetDrawable(context, "pictures/"
					+ backgroundIndex);

			Log.i("setBackground", "setBackgroundgetInt" + backgroundIndex);
			mainLayout.setBackgroundDrawable(background);
		} else {
			// Otherwise the custom picture is read from mobiscreensaver/temp.png on external
			// storage, the file PhotoSelectActivity writes after cropping.
			Drawable background = BitmapUtils.decodeFileDrawable(Environment
					.getExternalStorageDirectory()
					+ "/mobiscreensaver/"
					+ "temp.png");
			Log.i("setBackground", "setBackgroundgetInt" + backgroundIndex);
			mainLayout.setBackgroundDrawable(background);
		}

		// 获取屏幕宽度、高度
		screenWidth = ScreenUtil.getScreenWidth(context);
		screenHeight = ScreenUtil.getScreenHeight(context);

		// The sizes are fractions of the screen: on a 480×800 screen the numeric arguments are 20,
		// 480, 133 and 120, with integer division rounding down.
		menuPanel = new LayoutPopupWindow(this, DisplayMode.EHaveSubLayout,
				screenWidth / 24, screenWidth, screenHeight / 6,
				screenWidth / 4, "menu_toolbar_bg.png");

		menuPanel.setAnimationStyle(android.R.style.Animation_Translucent);

		LinearLayout useScreensaverRow = (LinearLayout) findViewById(R.id.setting_and_use_screensaver);
		useScreensaverItem = new MenuItemLayout(this, R.string.use_screensaver_id,
				R.string.use_screensaver);
		useScreensaverItem.setId(R.string.use_screensaver_layout_id);

		TextView useScreensaverButton = (TextView) useScreensaverItem
		.findViewById(0);

		// 判断是否启动服务
		if (AppChecker.isSaverRunning(context)) {
			useScreensaverButton.setText(R.string.close_screensaver);
		} else {
			useScreensaverButton.setText(R.string.use_screensaver);
		}

		useScreensaverButton.setTextColor(Color.BLACK);
		useScreensaverItem.setClickable(true);
		// Each of the four menu items is made clickable and given a listener constructed with this
		// activity.
		useScreensaverItem.setOnClickListener(new LaunchActionClickListener(this));
		useScreensaverRow.addView(useScreensaverItem);

		LinearLayout selectScreensaverRow = (LinearLayout) findViewById(R.id.setting_and_select_screensaver);
		MenuItemLayout selectScreensaverItem = new MenuItemLayout(this,
				R.string.select_screensaver_id, R.string.select_screensaver);
		selectScreensaverItem.setId(R.string.use_screensaver_layout_id);
		TextView selectScreensaverButton = (TextView) selectScreensaverItem
		.findViewById(0);
		selectScreensaverButton.setTextColor(Color.BLACK);
		selectScreensaverItem.setClickable(true);
		selectScreensaverItem.setOnClickListener(new BackgroundOpenListener(this));
		selectScreensaverRow.addView(selectScreensaverItem);

		// 设置
		LinearLayout settingRow = (LinearLayout) findViewById(R.id.setting_and_setting);
		MenuItemLayout settingItem = new MenuItemLayout(this,
				R.string.setting_id, R.string.setting);
		settingItem.setId(R.string.setting_layout_id);
		TextView settingButton = (TextView) settingItem.findViewById(0);
		settingButton.setTextColor(Color.BLACK);
		settingItem.setClickable(true);
		settingItem.setOnClickListener(new SettingsClickListener(this));
		settingRow.addView(settingItem);

		// 使用说明
		LinearLayout useNoteRow = (LinearLayout) findViewById(R.id.setting_and_use_note);
		MenuItemLayout useNoteItem = new MenuItemLayout(this,
				R.string.use_note_id, R.string.use_note);
		useNoteItem.setId(R.string.use_note_layout_id);
		TextView helpButton = (TextView) useNoteItem.findViewById(0);
		helpButton.setTextColor(Color.BLACK);
		useNoteItem.setClickable(true);
		useNoteItem.setOnClickListener(new HelpClickListener(this));
		useNoteRow.addView(useNoteItem);

		// 主框架中的时间、日期显示项
		RelativeLayout timeLayout = (RelativeLayout) findViewById(R.id.time);
		timeLayout.setBackgroundResource(R.drawable.time_date_back);
		// An alpha of 80 out of 255 leaves the time panel background about 31% opaque.
		timeLayout.getBackground().setAlpha(80);

		timeView = (TextView) findViewById(R.id.tvtime);

		dateView = (TextView) findViewById(R.id.tvdate);
		timeView.setTextColor(timerTextColor);
		dateView.setTextColor(timerTextColor);
		// Created and started last, once timeView and dateView have been assigned.
		timeThread = new LaunchTimeThread(this);

		timeThread.start();

	}

	/**
	 * Field initializers run during construction, so the handler exists before onCreate starts the
	 * time thread; release() clears its queue.
	 */
	public Handler handler = new LaunchTimeHandler(this);

	/**
	 * 当点击结束键时，弹出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Menu and Back, so Back shows the quit dialog instead of closing
		// the activity directly.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menuPanel.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			new LaunchAlertDialog(this, this, getText(R.string.quit_dialog_title)
					.toString(), getText(R.string.quit_dialog_message).toString(),
					getText(R.string.utils_yes).toString(), getText(
							R.string.utils_no).toString());

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		/**
		 * 关闭程序，保存设置
		 */
		settingsWriter = new SettingsWriter(this);
		// Writes AppState to user_pref every time the activity leaves the foreground, not only on
		// exit.
		settingsWriter.saveSettings();
		settingsWriter = null;
	}

	@Override
	protected void onResume() {
		// adManager is set in onCreate, which runs before the first onResume; points are
		// re-requested on every return to the foreground.
		adManager.requestPoints();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

}
