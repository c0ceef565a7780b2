/*
 * String helpers for null-or-empty checks and for cutting text between two markers.
 */
package com.zenbetia.Utils;

public class StringUtil {

	public static boolean equalsNullOrEmpty(String str) {
		return str == null || str.equals("");
	}

	/**
	 * 截取start与end之间的字符串，start不存在时从头开始，end不存在时截到末尾
	 */
	public static String subString(String str, String start, String end) {
		if (str == null) {
			return null;
		}
		int s = str.indexOf(start);
		// E.g. "x=1;y=2" with "y=" and ";": s = 4 + 2 = 6, no ";" follows, so e = 7 and "2" comes
		// back.
		s = s < 0 ? 0 : s + start.length();
		int e = str.indexOf(end, s);
		if (e < 0) {
			e = str.length();
		}
		return str.substring(s, e);
	}
}
