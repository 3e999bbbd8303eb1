package com.fentalix.screensaver.config;

/**
 * 旋转图片各组的帧数配置
 */
public final class PageCounts {
	/**
	 * 每组图片数量
	 */
	public static final Integer[] counts = { 14 };
}
