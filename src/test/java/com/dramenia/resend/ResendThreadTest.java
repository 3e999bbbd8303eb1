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
		// Built by concatenation, so values must contain no quotes or backslashes.
		return "{\"key\":\"" + key + "\",\"type\":\"" + type + "\",\"state\":\"" + state + "\",\"text\":\"" + text + "\"}";
	}

	private String state(String key, int index) throws Exception {
		return new JSONArray(prefs.getString(key, null)).getJSONObject(index).getString("state");
	}

	@Test
	public void failedItemsAreMarkedResendingThenSent() throws Exception {
		// Item 0 is already sent and items 1 to 6 have failed.
		StringBuilder items = new StringBuilder(item("talk", "Conversation", "sent", "hello"));
		for (int n = 1; n <= 6; n++) {
			items.append(',').append(item("talk", "Conversation", "fail", "note " + n));
		}
		// Repeated 30 times to catch ordering that depends on timing. Each run restores the same
		// cache first.
		for (int run = 1; run <= 30; run++) {
			prefs.edit().putString("talk", "[" + items + "]").commit();
			Thread thread = new ResendThread(app);
			thread.start();
			thread.join();
			// Right after join, the last item may still read resending, because sending finishes
			// later.
			assertTrue(state("talk", 6).equals("resending") || state("talk", 6).equals("sent"));
			// Each run sends exactly one postFeedbackFinished. The broadcasts add up across runs,
			// so the count equals run.
			assertEquals(run, shadowOf(app).getBroadcastIntents().stream()
					.filter(i -> "postFeedbackFinished".equals(i.getAction())).count());
			// Splitting on "sent" with limit -1 gives one piece more than there are matches, so 8
			// pieces means all 7 items are sent. This waits at most 2 s.
			for (int wait = 0; wait < 100 && prefs.getString("talk", "").split("\"sent\"", -1).length < 8; wait++) {
				Thread.sleep(20);
			}
			for (int n = 0; n <= 6; n++) {
				assertEquals("run " + run + ", item " + n, "sent", state("talk", n));
			}
		}
		// The order and text of the items are unchanged after the resends.
		assertEquals("note 6", new JSONArray(prefs.getString("talk", null)).getJSONObject(6).getString("text"));
	}

	@Test
	public void otherCachesAreLeftAlone() throws Exception {
		// Normal and PureSending items, an all-sent cache and malformed JSON must stay byte for
		// byte the same, with no broadcast.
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
