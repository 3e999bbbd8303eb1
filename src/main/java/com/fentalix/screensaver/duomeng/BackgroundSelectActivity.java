/*
 * Lets the user pick a screensaver background from the images in the assets "pictures" folder,
 * shown in a GalleryFlow whose items overlap. onCreate lists the file names and hands them to a
 * BackgroundSelectAdapter together with this activity. Clicking an item stores that name under
 * "bg_index" in the "user_pref" preferences, marks asset pictures as in use and broadcasts
 * "screensaver". When the selection changes, bitmaps in bitmapCache that lie outside a window
 * around the visible positions are evicted and recycled. The DIY button opens PhotoSelectActivity
 * so the user can choose a custom picture instead.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fentalix.screensaver.view.GalleryFlow;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.HashMap;

/**
 * 背景选择的Activity
 */
public class BackgroundSelectActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	private final String logTag = "BackgroundSelectActivity";// 日志标识
	Context context = null;// 上下文

	private GalleryFlow gallery;// 画廊
	private Button diyButton;// DIY按钮

	/**
	 * Keyed by gallery position and package-private, so other classes in this package can reach
	 * it. Entries removed by the eviction code are also recycled, so a removed bitmap cannot be
	 * drawn again.
	 */
	HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();// 位图缓存

	private String pictureNames[] = null;// 图片名字列表

	/**
	 * 释放位图
	 * 
	 * @param selectedId
	 */
	private void releaseBitmaps(int selectedId) {
		Bitmap bitmap;
		// Every picture position after selectedId is visited.
		for (int i = selectedId + 1; i < pictureNames.length; i++) {
			bitmap = bitmapCache.get(i);
			// Only positions that actually hold a bitmap are removed, recycled and logged.
			if (bitmap != null) {
				bitmapCache.remove(i);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Log.v(logTag, "release position:" + i);
			}
		}
		// Requests a garbage collection once the recycled bitmaps are out of the map.
		System.gc();
	}

	/**
	 * 动态绑定事件的监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backgrounddiy:
			// 启动PhotoSelectActivity
			Intent i = new Intent();
			i.setClass(context, PhotoSelectActivity.class);
			context.startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.background_select_view);
		// Asks the Dalvik runtime to let the heap fill to about 75% before it grows, the same
		// target LaunchActivity sets.
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

		try {
			// 获得图片名字列表
			pictureNames = getResources().getAssets().list("pictures");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 背景选择器
		final BackgroundSelectAdapter adapter = new BackgroundSelectAdapter(
				this, context, pictureNames);

		// 画廊
		gallery = (GalleryFlow) findViewById(R.id.gallery);
		gallery.setFadingEdgeLength(0);
		// A negative spacing makes neighbouring items overlap by 100 pixels.
		gallery.setSpacing(-100);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);

		diyButton = (Button) findViewById(R.id.backgrounddiy);
		diyButton.setOnClickListener(this);
	}

	/**
	 * 销毁时清空位图缓存
	 */
	@Override
	public void onDestroy() {
		// Drops every cached reference; unlike the eviction paths, this does not call recycle() on
		// them.
		bitmapCache.clear();
		System.gc();
		super.onDestroy();
	}

	/**
	 * 画廊的某个条目点击
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"user_pref", Context.MODE_PRIVATE).edit();
		// 标记选择背景
		editor.putString("bg_index", pictureNames[position]);
		// commit() writes synchronously, so the new name is stored before the broadcast below asks
		// the screensaver screen to refresh.
		editor.commit();
		// 标记使用的背景
		PhotoSelectActivity.useAssetPicture = true;
		// 更新屏保界面
		context.sendBroadcast(new Intent("screensaver"));
		// 提示设置成功
		Toast.makeText(context, context.getString(R.string.set_bg_success),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Eviction window: with first visible 5 and last visible 9, start is 2 and end is 6, so
		// positions 0 and 1 and every position from 7 upward are removed and recycled.
		int start = gallery.getFirstVisiblePosition() - 3;
		int end = gallery.getLastVisiblePosition() - 3;
		Log.v(logTag, "start:" + start);
		Log.v(logTag, "end:" + end);
		Bitmap bitmap;
		for (int i = 0; i < start; i++) {
			bitmap = bitmapCache.get(i);
			Log.i(logTag, "del" + i);
			if (bitmap != null) {
				Log.v(logTag, "release position:" + i);
				bitmapCache.remove(i);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		releaseBitmaps(end);

		Log.v(logTag, "select id:" + id);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
