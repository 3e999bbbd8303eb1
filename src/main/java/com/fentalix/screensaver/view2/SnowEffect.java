/*
 * Animates 15 sprite flakes across the default display. They fall from the top edge, or rise from
 * the bottom when spawnFromTop is false. reset builds the flake array with random x, speed and
 * alive state. Each draw call respawns dead flakes at their start edge, moves live ones by their
 * speed, and kills those that leave past the far or side edges. It then paints the live flakes.
 * Nothing is updated or drawn unless the snow_islive preference, default true, is set.
 */
package com.fentalix.screensaver.view2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.screensaver.config.Snowflake;
import com.fentalix.screensaver.duomeng.R;

import java.util.Random;

/**
 * 下雪效果
 */
public final class SnowEffect {
	private Bitmap[] bitmaps = null;
	/**
	 * Array size and loop bound for every flake pass.
	 */
	private int count = 15;
	private Snowflake[] flakes = null;
	private Random random = null;
	private Context context = null;
	private boolean enabled;
	/**
	 * true makes flakes fall down from the top; false makes them rise from the bottom, and in that
	 * mode imageIndex is never set and stays 0.
	 */
	private boolean spawnFromTop = true;
	private int screenWidth;
	private int screenHeight;

	public SnowEffect(Context context) {
		this.context = context;

		// 获取配置属性
		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			this.enabled = prefs.getBoolean("snow_islive", true);
		}

		// Screen size must be positive before reset runs, because nextInt(screenWidth) throws on
		// 0.
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		random = new Random();
		if (bitmaps != null) {
			bitmaps = null;
		}
		// All three slots hold the same snow drawable, so the random imageIndex does not change
		// how a flake looks.
		bitmaps = new Bitmap[3];

		if (this.context != null) {
			bitmaps[0] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow)).getBitmap();
			bitmaps[1] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow)).getBitmap();
			bitmaps[2] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow)).getBitmap();
		}
		// Must come after bitmaps and screen size are set, because reset reads both.
		reset();
	}

	public void reset() {
		flakes = new Snowflake[count];
		if (spawnFromTop) {
			for (int i = 0; i < count; ++i) {
				flakes[i] = new Snowflake();
				flakes[i].setX(random.nextInt(screenWidth));
				// getSize is 0, so flakes start at y 0.
				flakes[i].setY(-flakes[i].getSize());
				// speedX falls in -2..1 and speedY in 1..5, so a flake with speed (-2,5) moves 2
				// pixels left and 5 down per draw.
				flakes[i].setSpeedX(random.nextInt(4) - 2);
				flakes[i].setSpeedY(random.nextInt(5) + 1);
				flakes[i].setImageIndex(random.nextInt(bitmaps.length));
				// About half start alive; dead ones are respawned on the first draw anyway.
				flakes[i].alive = random.nextBoolean();
			}
		} else {
			for (int i = 0; i < count; ++i) {
				flakes[i] = new Snowflake();
				flakes[i].setX(random.nextInt(screenWidth));
				flakes[i].setY(screenHeight + flakes[i].getSize());
				flakes[i].setSpeedX(random.nextInt(4) - 2);
				// Upward speed from -1 to -10 pixels per draw.
				flakes[i].setSpeedY(-random.nextInt(10) - 1);
				flakes[i].alive = random.nextBoolean();
			}
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		if (enabled) {
			// 控制雪花飘落范围
			if (spawnFromTop) {
				for (int i = 0; i < count; ++i) {
					// Respawned with the same ranges as reset and marked alive, so the pass below
					// draws it at its start edge in this same call.
					if (!flakes[i].alive) {
						flakes[i].setImageIndex(random.nextInt(bitmaps.length));
						flakes[i].setX(random.nextInt(screenWidth));
						flakes[i].setY(-flakes[i].getSize());
						flakes[i].setSpeedX(random.nextInt(4) - 2);
						flakes[i].setSpeedY(random.nextInt(5) + 1);
						flakes[i].alive = true;
					} else {
						flakes[i].setX(flakes[i].getX()
								+ flakes[i].getSpeedX());
						flakes[i].setY(flakes[i].getY()
								+ flakes[i].getSpeedY());

						// With size 0 and screenHeight 800, a flake at y 798 with speedY 5 moves
						// to 803, exceeds 800 and dies, respawning on the next draw.
						if (flakes[i].getX() < -flakes[i].getSize()
								|| flakes[i].getX() > screenWidth
										+ flakes[i].getSize()
								|| flakes[i].getY() > screenHeight
										+ flakes[i].getSize()) {
							flakes[i].alive = false;
						}
					}
				}
			} else {
				for (int i = 0; i < count; ++i) {
					if (!flakes[i].alive) {
						flakes[i].setX(random.nextInt(screenWidth));
						flakes[i].setY(screenHeight + flakes[i].getSize());
						flakes[i].setSpeedX(random.nextInt(4) - 2);
						flakes[i].setSpeedY(-random.nextInt(10) - 1);
						flakes[i].alive = true;
					} else {
						flakes[i].setX(flakes[i].getX()
								+ flakes[i].getSpeedX());
						flakes[i].setY(flakes[i].getY()
								+ flakes[i].getSpeedY());

						if (flakes[i].getX() < -flakes[i].getSize()
								|| flakes[i].getX() > screenWidth
										+ flakes[i].getSize()
								|| flakes[i].getY() < -flakes[i].getSize()) {
							flakes[i].alive = false;
						}
					}
				}
			}

			// Painting runs as a separate pass after all positions are updated.
			for (int i = 0; i < count; ++i) {
				if (flakes[i].alive) {
					// x and y are the bitmap's top-left corner.
					canvas.drawBitmap(bitmaps[flakes[i].getImageIndex()],
							flakes[i].getX(), flakes[i].getY(), paint);
				}
			}
		}
	}
}
