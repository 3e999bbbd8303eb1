package com.fentalix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;
import com.fentalix.data.PageData;
import com.fentalix.screensaver.util.SettingsWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingSaverTest {
	private Context context;
	private SettingSaver saver;

	@Before
	public void loadDefaults() throws Exception {
		context = RuntimeEnvironment.getApplication();
		saver = new SettingSaver(context);
		// Cleared first so the items come only from this load, which reads the asset unless a
		// saved settings.xml exists.
		AppState.items.clear();
		saver.load();
	}

	@Test
	public void defaultsComeFromTheAssetAndEveryFieldSurvivesSaveThenLoad() throws Exception {
		// The default asset has six pages; the indices below depend on its order.
		assertEquals(6, AppState.items.size());
		ItemInfo rate = AppState.items.get(1).getLinks().get(2);
		assertEquals(1, rate.getType());
		assertEquals(100, rate.getSize());
		assertEquals(Arrays.asList("-1", "-65281", "-16777216", "-7829368", "-256"),
				AppState.items.get(2).getLinks().get(1).getItems());

		PageData page = AppState.items.get(3);
		page.setWidth(120);
		page.setHeight(240);
		ItemInfo link = page.getLinks().get(1);
		link.setSize(0);
		// Angle brackets, an ampersand and non-ASCII text check escaping through save and load.
		link.setPath("<每>");
		link.setItems(Arrays.asList("开 & 关", "隐藏"));
		saver.save(AppState.items);
		AppState.items.clear();
		saver.load();

		PageData back = AppState.items.get(3);
		assertEquals("通知", back.getTitle());
		assertEquals(120, back.getWidth());
		assertEquals(240, back.getHeight());
		ItemInfo backLink = back.getLinks().get(1);
		assertEquals("全屏显示", backLink.getName());
		assertEquals(2, backLink.getType());
		assertEquals(0, backLink.getSize());
		assertEquals("<每>", backLink.getPath());
		// The absent url stays null: nulls are left out on save and read back as null.
		assertNull(backLink.getUrl());
		assertEquals(Arrays.asList("开 & 关", "隐藏"), backLink.getItems());
		// A page left untouched also survives the round trip.
		assertEquals("5", AppState.items.get(2).getLinks().get(1).getTitle());
	}

	@Test
	public void writerTurnsLoadedSizesIntoPreferences() {
		SharedPreferences prefs = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		new SettingsWriter(context).saveSettings();
		// In these cases a size of 0 is written as false and 1 as true, while click_rate takes the
		// size as it is.
		assertTrue(prefs.getBoolean("slip_unlock_sound_islive", false));
		assertFalse(prefs.getBoolean("is_earphone", true));
		assertEquals(0, prefs.getInt("timer_text_color", -1));

		AppState.items.get(0).getLinks().get(0).setSize(0);
		AppState.items.get(1).getLinks().get(2).setSize(7);
		AppState.items.get(5).getLinks().get(2).setSize(1);
		new SettingsWriter(context).saveSettings();
		assertFalse(prefs.getBoolean("slip_unlock_sound_islive", true));
		assertEquals(7, prefs.getInt("click_rate", 0));
		assertTrue(prefs.getBoolean("is_earphone", false));
	}
}
