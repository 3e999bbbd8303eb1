// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: the upload of one
// item to the feedback service. Plain: it marks the item sent in the stored array.
package com.dramenia.resend;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramenia.model.SendState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSendTask implements Runnable {
	private final JSONObject json;
	private final Context context;

	public FeedbackSendTask(JSONObject json, Context context) {
		this.json = json;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (FeedbackSendTask.class) {
			SharedPreferences sp = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
			try {
				String key = json.getString("key");
				JSONArray array = new JSONArray(sp.getString(key, "[]"));
				for (int i = 0; i < array.length(); i++) {
					if (array.getJSONObject(i).toString().equals(json.toString())) {
						array.put(i, new JSONObject(json.toString()).put("state", SendState.Sent));
					}
				}
				sp.edit().putString(key, array.toString()).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
