/*
 * Draws a looping frame animation at a saved position and lets the user drag and tap it. Frames
 * are loaded once into a group-by-frame bitmap grid sized from PageCounts. draw advances the frame
 * every frameDelay calls and switches group every cycleLength+1 calls. Touches inside the
 * picture's bounds are handled only when enabled and locked are both true. A down switches group,
 * a move drags the picture, and an up saves the position, starts ScreenSaverActivity when
 * AppChecker allows, and notifies the listener.
 */
package com.fentalix.screensaver.view2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.fentalix.screensaver.config.PageCounts;
import com.fentalix.screensaver.duomeng.R;
import com.fentalix.screensaver.duomeng.ScreenSaverActivity;
import com.fentalix.screensaver.callback.Callback;
import com.fentalix.screensaver.util.AppChecker;

public final class RotatingPicture {
	private Context context;
	private Bitmap[][] frames;
	private Rect srcRect;
	private Rect dstRect;
	/**
	 * Number of draw calls each frame stays on screen; 3 here.
	 */
	private final int frameDelay;
	private boolean pressed;
	private int width;
	private int height;
	private int posX;
	private int posY;
	// 控制一次动画停留多久
	private int cycleLength;
	/**
	 * Counts draw calls from 0 up to cycleLength before the group switches.
	 */
	private int cycleCounter;
	private int frameIndex;
	private int groupIndex;

	private int frameCounter;
	private boolean enabled;
	/**
	 * Touch input is handled only while both this and enabled are true.
	 */
	private boolean locked;
	private Callback listener;

	public RotatingPicture(Context context) {
		this.frameCounter = 0;
		this.frameDelay = 3;
		this.cycleLength = 200;
		this.cycleCounter = 0;
		this.frames = null;
		this.frameIndex = 0;
		this.groupIndex = 0;
		this.pressed = false;
		this.context = context;

		// 获取配置属性
		if (this.context != null) {
			SharedPreferences prefs = context.getSharedPreferences("user_pref",
					Context.MODE_PRIVATE);
			/*获取rotate_picture_islive状态如果没有，默认为true*/
			this.enabled = prefs.getBoolean("rotate_picture_islive", true);
			/*获取rotate_picture_islock状态如果没有，默认为true*/
			this.locked = prefs.getBoolean("rotate_picture_islock", true);
			/*--------------------获取图片的位置-------------------------*/
			this.posX = prefs.getInt("rotate_picture_x", 100);
			this.posY = prefs.getInt("rotate_picture_y", 100);
		}

		loadFrames();

		if (frames != null && frames.length > 0) {
			width = frames[0][0].getWidth();
			height = frames[0][0].getHeight();
		}
		// 设置图片显示位置
		int x2 = posX + width;
		int y2 = posY + height;
		dstRect = new Rect(posX, posY, x2, y2);

		srcRect = new Rect(0, 0, width, height);
	}

	/**
	 * 加载图片序列
	 */
	private void loadFrames() {
		// The grid is as wide as the largest group count, so shorter groups leave trailing null
		// slots that draw never reaches; with counts {14} the grid is 1x14.
		int maxFrames = 0;
		for (int i = 0; i < PageCounts.counts.length; i++) {
			if (maxFrames < PageCounts.counts[i]) {
				maxFrames = PageCounts.counts[i];
			}
		}
		this.frames = new Bitmap[PageCounts.counts.length][maxFrames];
		if (this.context != null) {
			// Resource ids are taken as consecutive integers from pic1 across all groups, so the
			// k-th frame overall uses pic1 + k, for example group 0 frame 13 uses pic1 + 13.
			int index = R.drawable.pic1;
			for (int i = 0; i < PageCounts.counts.length; i++) {
				for (int j = 0; j < PageCounts.counts[i]; j++) {
					BitmapDrawable d = (BitmapDrawable) this.context
							.getResources().getDrawable(index);
					this.frames[i][j] = d.getBitmap();
					index++;
				}
			}
		}
	}

	/**
	 * Wraps to group 0 after the last group (with one group it stays 0) and restarts the new group
	 * from its first frame.
	 */
	private void advanceGroup() {
		if (groupIndex == PageCounts.counts.length - 1) {
			groupIndex = 0;
		} else {
			groupIndex++;
		}
		frameIndex = 0;
	}

	/**
	 * 显示图片
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (enabled) {
			// cycleCounter runs 0..200 before resetting, so with cycleLength 200 the group
			// switches every 201 draws.
			if (cycleLength == cycleCounter) {
				cycleCounter = 0;
				advanceGroup();
			} else {
				cycleCounter++;
			}
			canvas.drawBitmap(this.frames[groupIndex][frameIndex], srcRect, dstRect,
					paint);
			this.frameCounter += 1;
			
			// The frame advances on every third draw and wraps at the group's count; 14 frames
			// take 42 draws per loop.
			if (this.frameDelay == this.frameCounter) {
				this.frameCounter = 0;
				if (this.frameIndex == PageCounts.counts[this.groupIndex] - 1) {
					this.frameIndex = 0;
				} else {
					this.frameIndex += 1;
				}
			}
			
			// Bounds are recomputed from the frame to be drawn next, so touch hit-testing and the
			// next draw match that frame's size.
			width = frames[groupIndex][frameIndex].getWidth();
			height = frames[groupIndex][frameIndex].getHeight();
			int x2 = posX + width;
			int y2 = posY + height;
			dstRect = new Rect(posX, posY, x2, y2);

			srcRect = new Rect(0, 0, width, height);

		}
	}

	public void onTouch(MotionEvent e) {
		if (enabled && locked) {
			// 获取触屏x.y坐标
			int x = (int) e.getX();
			int y = (int) e.getY();

			// Strict comparisons, so touches exactly on the picture's edges are ignored; a move
			// that leaves the current bounds is ignored too, so the picture only follows while the
			// finger stays over it.
			if (x > posX && x < (posX + width) && y > posY
					&& y < posY + height) {
				if (e.getAction() == MotionEvent.ACTION_UP) {

					// commit writes the position synchronously, so a new instance reads it back as
					// its start position.
					SharedPreferences prefs = context.getSharedPreferences(
							"user_pref", Context.MODE_PRIVATE);
				
								/*记录图片的位置*/
								prefs.edit()
								.putInt("rotate_picture_x", posX)
								.putInt("rotate_picture_y", posY)
								.commit();
							

					// Ends the drag started by ACTION_DOWN.
					pressed = false;

					if (AppChecker.canLaunch(context)) {
						// 激活程序
						Intent intent = new Intent();
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        intent.setClass(context, ScreenSaverActivity.class);
				        context.startActivity(intent); 
					}

					// 通知监听器
					if (listener != null) {
						listener.onDone();
					}
				}
				if (e.getAction() == MotionEvent.ACTION_MOVE) {
					if (pressed) {
						// Recentres the picture on the finger: an 80-pixel-wide, 80-pixel-high
						// frame with the finger at (300,400) gives posX 260 and posY 360.
						posX = x - width / 2;
						posY = y - height / 2;
						// 设置图片显示位置
						int x2 = posX + width;
						int y2 = posY + height;
						dstRect = new Rect(posX, posY, x2, y2);

						srcRect = new Rect(0, 0, width, height);
					}
				}
				// A press restarts the 201-draw cycle timer and shows the next group at once.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					cycleCounter = 0;
					advanceGroup();
					pressed = true;
				}
			}
		}
	}
}
