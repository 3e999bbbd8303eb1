/*
 * Copies the values held in AppState.items into the shared "user_pref" preferences. Each value is
 * read as items[i].getLinks()[j].getSize(). A size of 0 is stored as false and any other size as
 * true, except for click_rate and timer_text_color, which keep the raw number. saveSettings
 * expects at least six items, each with the two or three links indexed below.
 */
package com.fentalix.screensaver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.data.AppState;

/**
 * 设置写入器
 */
public final class SettingsWriter {
	/**
	 * Used only to open the preference file; saveSettings can be called repeatedly on one
	 * instance.
	 */
	private Context context;

	public SettingsWriter(Context context) {
		this.context = context;
	}

	/**
	 * 保存设置
	 */
	public final void saveSettings() {
		// The same "user_pref" file that LaunchActivity and BackgroundSelectActivity use.
		SharedPreferences.Editor editor = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit();
		// 人性1首页
		if (AppState.items.get(0).getLinks().get(0).getSize() == 0)
			editor.putBoolean("slip_unlock_sound_islive", false);
		else
			editor.putBoolean("slip_unlock_sound_islive", true);
		if (AppState.items.get(0).getLinks().get(1).getSize() == 0)
			editor.putBoolean("slip_unlock_vibrate_islive", false);
		else
			editor.putBoolean("slip_unlock_vibrate_islive", true);

		// 人性1-1页面
		if (AppState.items.get(1).getLinks().get(0).getSize() == 0)
			editor.putBoolean("click_picture_islive", false);
		else
			editor.putBoolean("click_picture_islive", true);
		if (AppState.items.get(1).getLinks().get(1).getSize() == 0)
			editor.putBoolean("click_sound_islive", false);
		else
			editor.putBoolean("click_sound_islive", true);
		editor.putInt("click_rate", AppState.items.get(1).getLinks().get(2).getSize());

		// 时间显示页
		if (AppState.items.get(2).getLinks().get(0).getSize() == 0)
			editor.putBoolean("timer_islive", false);
		else
			editor.putBoolean("timer_islive", true);
		// Stored raw; LaunchActivity maps 0 to 4 onto colours, so a size of 2 gives black time
		// text.
		editor.putInt("timer_text_color", AppState.items.get(2).getLinks().get(1).getSize());

		// 提示消息显示页
		if (AppState.items.get(3).getLinks().get(0).getSize() == 0)
			editor.putBoolean("notice_islive", false);
		else
			editor.putBoolean("notice_islive", true);
		if (AppState.items.get(3).getLinks().get(1).getSize() == 0)
			editor.putBoolean("fullscreen_isuse", false);
		else
			editor.putBoolean("fullscreen_isuse", true);
		// The editor is committed three times: after the group for items 0–3, after item 4 and
		// after item 5.
		editor.commit();

		// 功能页面
		if (AppState.items.get(4).getLinks().get(0).getSize() == 0)
			editor.putBoolean("slip_slider_vibrate_islive", false);
		else
			editor.putBoolean("slip_slider_vibrate_islive", true);
		if (AppState.items.get(4).getLinks().get(1).getSize() == 0)
			editor.putBoolean("slip_string__islive", false);
		else
			editor.putBoolean("slip_string__islive", true);
		if (AppState.items.get(4).getLinks().get(2).getSize() == 0)
			editor.putBoolean("home_isuse", false);
		else
			editor.putBoolean("home_isuse", true);
		editor.commit();

		// 自由设定页
		if (AppState.items.get(5).getLinks().get(0).getSize() == 0)
			editor.putBoolean("snow_islive", false);
		else
			editor.putBoolean("snow_islive", true);
		if (AppState.items.get(5).getLinks().get(1).getSize() == 0)
			editor.putBoolean("rotate_picture_islive", false);
		else
			editor.putBoolean("rotate_picture_islive", true);
		if (AppState.items.get(5).getLinks().get(2).getSize() == 0)
			editor.putBoolean("is_earphone", false);
		else
			editor.putBoolean("is_earphone", true);
		editor.commit();
	}
}
