// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: its string test.
package com.dramenia.util;

public final class StringUtils {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
