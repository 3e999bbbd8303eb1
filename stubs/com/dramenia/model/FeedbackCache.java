// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: the items stored
// under one preference key; the key and type are read from its items.
package com.dramenia.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class FeedbackCache {
	public final String key;
	public final FeedbackType type;
	public final List<FeedbackItem> items = new ArrayList<FeedbackItem>();

	public FeedbackCache(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			items.add(new FeedbackItem(array.getJSONObject(i)));
		}
		key = array.getJSONObject(0).getString("key");
		type = FeedbackType.valueOf(array.getJSONObject(0).getString("type"));
	}
}
