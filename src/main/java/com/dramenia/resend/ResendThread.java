/*
 * Resends cached feedback that failed to send. It scans every entry in the "feedback"
 * SharedPreferences whose JSON text contains "fail" and parses each into a FeedbackCache. For each
 * item in state Fail, it rewrites the stored entry with that item marked Resending and then
 * submits a FeedbackSendTask to a shared pool. The stored entry is rewritten under a lock on
 * FeedbackSendTask.class. If anything was queued, it broadcasts "postFeedbackFinished".
 */
package com.dramenia.resend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dramenia.model.FeedbackCache;
import com.dramenia.model.FeedbackItem;
import com.dramenia.model.FeedbackType;
import com.dramenia.model.SendState;
import com.dramenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public final class ResendThread extends Thread {

	private Context context;
	/**
	 * Static, so every ResendThread instance shares one pool and at most three sends run at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	public ResendThread(Context context)
	{
		this.context = context;
	}


	@Override
	public final void run() {
		
		// get all failed caches
		List<FeedbackCache> list = new ArrayList<FeedbackCache>();
		SharedPreferences sp = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		Set<String> keySet = sp.getAll().keySet();
		for (String key : keySet) {
			String value = sp.getString(key, null);
			if (!StringUtils.isEmpty(value)) {
				// A cheap substring test comes before parsing. Entries that fail to parse are
				// dropped silently by the empty catch.
				if (value.indexOf("fail") != -1)
				{
					try {
						JSONArray array = new JSONArray(value);
						FeedbackCache cache = new FeedbackCache(array);
						list.add(cache);
					} catch (Exception e) {
					} 
				}
			}
		}
		
		// iterate all caches, resend fail sendings
		boolean hasResend = false;
		for (FeedbackCache cache : list) {
			// Caches of type Normal or PureSending are skipped, even when they hold failed items.
			if (cache.type == FeedbackType.Normal ||  cache.type == FeedbackType.PureSending)
				continue;
			
			for (int i = 0; i < cache.items.size(); i++) {
				FeedbackItem item = cache.items.get(i);
				if (item.state == SendState.Fail)
				{
					// update sp so that same cache wouldn't be resent during next run
					synchronized (FeedbackSendTask.class) {
						String oldJsonStr = sp.getString(cache.key, null);
						try {
							JSONArray oldJsonArray = new JSONArray(oldJsonStr);
							// Position i in the stored array is replaced, so the stored order must
							// match cache.items. JSONObject.put changes item.json itself, so the
							// task below sends the json with state Resending.
							oldJsonArray.put(i, item.json.put("state", SendState.Resending));
							sp.edit().putString(cache.key, oldJsonArray.toString()).commit();
						} catch (JSONException e) {
							// If the stored text cannot be parsed, this item is neither marked nor
							// resent, and the loop moves to the next index.
							continue;
						}
					}
					
					// resend 
					FeedbackSendTask task = new FeedbackSendTask(item.json, context);
					executor.submit(task);
					hasResend = true;
				}
			}
		}
		
		if (hasResend) {
			// Sent once, after all tasks are submitted, not after they finish.
			Intent i = new Intent().setAction("postFeedbackFinished");
			context.sendBroadcast(i);
		}
	}
}
