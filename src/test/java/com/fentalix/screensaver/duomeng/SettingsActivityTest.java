package com.fentalix.screensaver.duomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.fentalix.common.SettingSaver;
import com.fentalix.data.AppState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** The row of one setting, as the settings list builds it. */
	private static ViewGroup row(SettingsActivity activity, int group, int item) {
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		ViewGroup block = (ViewGroup) list.getAdapter().getView(group, null, list);
		ListView rows = (ListView) block.getChildAt(2);
		return (ViewGroup) rows.getAdapter().getView(item, null, rows);
	}

	@Test
	public void changesAreSavedWrittenAndFollowed() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity activity = controller.get();
		// The settings are built as six groups.
		assertEquals(6, AppState.items.size());

		// Row 0 of group 5 is the snow checkbox, which is checked by default.
		CheckBox snow = (CheckBox) ((ViewGroup) row(activity, 5, 0).getChildAt(0)).getChildAt(1);
		assertTrue(snow.isChecked());
		snow.setChecked(false);
		// Row 1 of group 2 is a grid of five colours. Picking index 4 stores 4.
		GridView colours = (GridView) row(activity, 2, 1).getChildAt(1);
		assertEquals(5, colours.getAdapter().getCount());
		colours.performItemClick(null, 4, 4);

		// Clearing and reloading shows the changes were stored, not just held in memory: snow is 0
		// and the colour is 4.
		AppState.items.clear();
		new SettingSaver(app).load();
		assertEquals(0, AppState.items.get(5).getLinks().get(0).getSize());
		assertEquals(4, AppState.items.get(2).getLinks().get(1).getSize());

		// Pausing writes user_pref and broadcasts "livewallpaper".
		controller.pause();
		SharedPreferences prefs = app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("snow_islive", true));
		assertEquals(4, prefs.getInt("timer_text_color", 0));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("livewallpaper", sent.get(sent.size() - 1).getAction());

		// A new lock screen reads colour 4 on create and shows it as yellow.
		ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class).create().get();
		assertEquals(Color.YELLOW, lock.timeView.getCurrentTextColor());
	}
}
