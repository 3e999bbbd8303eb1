/*
 * Replaces only the first occurrence of a substring: replaceFirst("a-b-c", "-", "+") gives
 * "a+b-c", and a source without it comes back unchanged. Unlike String.replaceFirst, oldString is
 * matched literally, not as a regex.
 */
package com.fentalix.common;

public final class StringUtils {
	/**
	 * 替换首个子串
	 * 
	 * @param source
	 *            原字符串
	 * @param oldString
	 *            要过滤的字符
	 * @param newString
	 *            替换的字符串
	 */
	public static String replaceFirst(String source, String oldString, String newString) {
		StringBuffer output = new StringBuffer(source);

		int index = output.indexOf(oldString);
		if (index >= 0) {
			output.delete(index, index + oldString.length());
			output.insert(index, newString);
		} else {
			return source;
		}
		return output.toString();
	}
}
