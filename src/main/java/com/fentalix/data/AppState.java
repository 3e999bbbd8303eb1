/*
 * Process-wide mutable static state: a PageData list, a percent mode value and screen dimensions,
 * starting empty or zero.
 */
package com.fentalix.data;

import java.util.ArrayList;
import java.util.List;

public final class AppState {
	public static List<PageData> items = new ArrayList<PageData>();
	public static int percentMode = 0;
	public static int screenWidth = 0;
	public static int screenHeight= 0;
	
	private static List cache = new ArrayList();
}
