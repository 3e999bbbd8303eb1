// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the download of an
// offered app. It saves the file where OffersWebView looks for it: /sdcard/download/ (through a .tmp
// part file) while storage is mounted, else the app's files. A task made with a file name resumes
// the part file.
package com.dorlalin;

import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

final class DownloadTask extends AsyncTask<String, Integer, Boolean> {
	static boolean downloadComplete = false;
	static boolean downloading = false;
	static boolean continueDownload = true;
	static Map<String, Boolean> downloadStates = new HashMap<String, Boolean>();

	private final OffersWebView activity;
	private final String fileName;
	private final boolean resume;

	DownloadTask(OffersWebView activity, WebView webView, String url) {
		this.activity = activity;
		this.fileName = getFileName(url);
		this.resume = false;
	}

	DownloadTask(OffersWebView activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
		this.resume = true;
	}

	/** The last part of the URL's path. */
	static String getFileName(String url) {
		String path = url.split("\\?")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The size the server reports for the URL, 0 when it reports none. */
	long getFileSize(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("HEAD");
			return Math.max(connection.getContentLength(), 0);
		} finally {
			connection.disconnect();
		}
	}

	/** The stand-in watches no installs. */
	void registerInstallReceiver(DialogHelper helper) {
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File target = mounted ? new File("/sdcard/download/", fileName) : activity.getFileStreamPath(fileName);
		File part = mounted ? new File(target.getPath() + ".tmp") : target;
		downloading = true;
		continueDownload = true;
		downloadStates.put(fileName, true);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			long offset = resume ? part.length() : 0;
			if (offset > 0) {
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			part.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part, append);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					if (!continueDownload || Boolean.FALSE.equals(downloadStates.get(fileName))) {
						return false;
					}
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part == target || part.renameTo(target);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			downloading = false;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		downloadComplete = done;
	}
}
