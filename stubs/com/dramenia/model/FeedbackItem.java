// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: one cached
// feedback item, {"key": preference key, "type": FeedbackType, "state": SendState, ...}.
package com.dramenia.model;

import org.json.JSONObject;

public final class FeedbackItem {
	public final JSONObject json;
	public final SendState state;

	FeedbackItem(JSONObject json) {
		this.json = json;
		this.state = SendState.parse(json.optString("state"));
	}
}
