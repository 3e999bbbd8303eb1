/*
 * Downloads a URL's body as text on a background thread and hands it to a StreamCallback on the
 * main thread as an in-memory stream. Any failure, including a non-success status, delivers null
 * to the callback.
 */
package com.fentalix.common;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import com.fentalix.callback.StreamCallback;

public final class StreamLoader extends AsyncTask {
	private StreamCallback callback;
	
	public StreamLoader(StreamCallback callback) {
		this.callback = callback;
	}
	
	private static InputStream openUrlStream(String url) {
		InputStream is = null;
		try {
			URI uri = new URI(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(uri);
			BasicResponseHandler br = new BasicResponseHandler();
			String res = httpClient.execute(httpGet, br);
			// Strips every "amp;", so "&amp;" becomes "&" before parsing.
			res = res.replace("amp;", "");
			// Encodes as UTF-8, decodes with the platform default charset, then encodes again with
			// the default.
			String temp = new String(res.getBytes("UTF-8"));
			is = new ByteArrayInputStream(temp.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The params array is cast to String[], so the task must be started with a String array
		// such as execute(new String[] { url }); only its first element is used.
		return openUrlStream(((String[]) params)[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		InputStream is = (InputStream) result;
		callback.onStreamReady(is);
	}
}
