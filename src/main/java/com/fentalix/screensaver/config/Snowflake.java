/*
 * Mutable state of one flake that SnowEffect moves each frame: its position, per-frame speed,
 * which bitmap to draw, and an alive flag that triggers a respawn.
 */
package com.fentalix.screensaver.config;

import android.graphics.Color;

public final class Snowflake {
	public int getImageIndex() {
		return imageIndex;
	}
	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getSpeedX() {
		return speedX;
	}
	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}
	public int getSpeedY() {
		return speedY;
	}
	public void setSpeedY(int speedY) {
		this.speedY = speedY;
	}
	/**
	 * No setter exists for size, so this always returns 0 and SnowEffect's edge margins collapse
	 * to the screen edges.
	 */
	public int getSize() {
		return size;
	}
	private static int[] colors = { Color.DKGRAY, Color.GRAY, Color.LTGRAY,
		Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
		Color.CYAN, Color.MAGENTA };
	
	/**
	 * Position starts at -1 until SnowEffect sets it from random values.
	 */
	private int x = -1;
	private int y = -1;
	private int speedX = 0;
	private int speedY = 0;
	private int size = 0;
	private int spin = 0;
	/**
	 * Public and read directly by SnowEffect: false means the flake is respawned at the edge on
	 * the next draw.
	 */
	public boolean alive = false;
	private int imageIndex = 0;
}
