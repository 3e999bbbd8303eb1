/*
 * Shows a tap flash. On a touch-down that passes a random 1-in-rate check, the click bitmap is
 * centred on the touch point and, if sound is on, a sound file from assets plays through one
 * reused MediaPlayer. Settings come from the user_pref preferences, with defaults of enabled, rate
 * 100, sound on and glass.wav. draw paints the bitmap only while posX is not -1, which holds until
 * a first accepted tap moves it.
 */
package com.fentalix.screensaver.view2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.fentalix.screensaver.duomeng.R;

import java.util.Random;

public final class ClickEffect {
	private Context context;
	private Random random;
	private Bitmap image;
	private boolean enabled;
	private boolean soundEnabled;
	private int width;
	private int height;
	private int posX = -1;
	private int posY = -1;
	private int rate;
	private String soundFile;
	private MediaPlayer player = null;

	private Rect srcRect;
	private Rect dstRect;

	public ClickEffect(Context context) {
		this.context = context;
		random = new Random();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// 音量
		player.setVolume(0.5f, 0.5f);

		// 获取配置属性
		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			this.enabled = prefs.getBoolean("click_picture_islive", true);
			this.rate = prefs.getInt("click_rate", 100);
			this.soundEnabled = prefs
					.getBoolean("click_sound_islive", true);
			this.soundFile = prefs
					.getString("click_sound_file_name", "glass.wav");
		}

		// 加载图片
		if (this.context != null) {
			// The drawable is cast to BitmapDrawable to get its Bitmap. With a null context, image
			// stays null and width and height stay 0.
			image = ((BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.click)).getBitmap();
		}

		// 初始化长宽高
		if (image != null) {
			width = image.getWidth();
			height = image.getHeight();
		}
		// Before any tap this dstRect spans from (-1,-1), but draw skips it because posX is still
		// -1.
		int x2 = posX + width;
		int y2 = posY + height;
		// 设置图片显示位置
		dstRect = new Rect(posX, posY, x2, y2);
		srcRect = new Rect(0, 0, width, height);
	}

	public void draw(Canvas c, Paint paint) {
		if (enabled) {
			if (posX != -1) {
				c.drawBitmap(image, srcRect, dstRect, paint);
			}
		}
	}

	public void onTouch(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// A rate of 0 turns flashes off and also keeps nextInt away from 0, which would throw;
			// a negative stored rate would make nextInt throw.
			if (rate != 0) {
				// 控制闪烁出现率
				if (0 == random.nextInt(rate)) {
					// 获取触屏x.y坐标
					int x = (int) e.getX();
					int y = (int) e.getY();
					// Centres the bitmap on the finger: a 40x40 bitmap tapped at (100,200) gives
					// posX 80, posY 180 and dstRect (80,180,120,220).
					posX = x - width / 2;
					posY = y - height / 2;

					int x2 = posX + width;
					int y2 = posY + height;

					srcRect = new Rect(0, 0, width, height);

					dstRect = new Rect(posX, posY, x2, y2);

					if (soundEnabled) {
						// 处理音效(在assets文件夹下)
						try {
							// Exceptions from opening the asset or setting the data source are
							// only printed, so a missing sound file leaves the flash, already
							// positioned above, in place.
							AssetFileDescriptor fileDescriptor = context
									.getAssets().openFd(soundFile);
							// The same player is reused on every shown tap, so it is reset first.
							player.reset();
							player.setDataSource(
									fileDescriptor.getFileDescriptor(),
									fileDescriptor.getStartOffset(),
									fileDescriptor.getLength());
							fileDescriptor.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						try {
							player.prepare();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						player.start();
						// A new listener is attached after each start; its onCompletion does
						// nothing.
						player.setOnCompletionListener(new EffectCompletionListener(
								this));
					}
				}
			}
		}
	}
}
