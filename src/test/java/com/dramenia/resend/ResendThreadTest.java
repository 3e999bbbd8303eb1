package com.dramenia.resend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResendThreadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("feedback", Context.MODE_PRIVATE);

	private static String item(String key, String type, String state, String text) {
		return "{\"key\":\"" + key + "\",\"type\":\"" + type + "\",\"state\":\"" + state + "\",\"text\":\"" + text + "\"}";
	}

	private String state(String key, int index) throws Exception {
		return new JSONArray(prefs.getString(key, null)).getJSONObject(index).getString("state");
	}

	@Test
	public void failedItemsAreMarkedResendingThenSent() throws Exception {
		prefs.edit().putString("talk", "[" + item("talk", "Conversation", "sent", "hello") + ","
				+ item("talk", "Conversation", "fail", "slow screen") + "]").commit();
		Thread thread = new ResendThread(app);
		thread.start();
		thread.join();
		assertEquals("sent", state("talk", 0));
		assertTrue(state("talk", 1).equals("resending") || state("talk", 1).equals("sent"));
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "postFeedbackFinished".equals(i.getAction())).count());
		for (int i = 0; i < 100 && !state("talk", 1).equals("sent"); i++) {
			Thread.sleep(20);
		}
		assertEquals("sent", state("talk", 1));
		assertEquals("slow screen", new JSONArray(prefs.getString("talk", null)).getJSONObject(1).getString("text"));
	}

	@Test
	public void otherCachesAreLeftAlone() throws Exception {
		String normal = "[" + item("normal", "Normal", "fail", "a") + "]";
		String pure = "[" + item("pure", "PureSending", "fail", "b") + "]";
		String done = "[" + item("done", "Conversation", "sent", "c") + "]";
		String broken = "[{\"key\":\"broken\",\"state\":\"fail\"";
		prefs.edit().putString("normal", normal).putString("pure", pure).putString("done", done)
				.putString("broken", broken).commit();
		Thread thread = new ResendThread(app);
		thread.start();
		thread.join();
		assertEquals(normal, prefs.getString("normal", null));
		assertEquals(pure, prefs.getString("pure", null));
		assertEquals(done, prefs.getString("done", null));
		assertEquals(broken, prefs.getString("broken", null));
		assertEquals(0, shadowOf(app).getBroadcastIntents().size());
	}
}
