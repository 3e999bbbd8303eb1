// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: the screen width and the
// SDK's file cache on external storage.
package com.dorlalin;

import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileCache {
	private final Context context;

	FileCache(Context context) {
		this.context = context;
	}

	int getScreenWidth() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/** Writes content to dir/fileName under external storage, appending or replacing. */
	void saveToFile(String content, String fileName, String dir, boolean append) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory() + dir);
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, fileName), append);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
