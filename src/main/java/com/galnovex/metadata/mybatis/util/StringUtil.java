package com.galnovex.metadata.mybatis.util;

public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return true for null or "" only; blanks count as text
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * @return true for null, "" or text made only of whitespace
	 */
	public static boolean isEmptyWithTrim(String str) {
		return str == null || str.trim().isEmpty();
	}

	/**
	 * @return the index of the last ch in str, or -1 when str is null or has no ch
	 */
	public static int lastIndexOf(String str, char ch) {
		if (str == null) {
			return -1;
		}
		return str.lastIndexOf(ch);
	}

	/**
	 * Replaces every occurrence of from with to, literally (no regular expression).
	 */
	public static String replaceAllString(String src, String from, String to) {
		if (src == null || isEmpty(from)) {
			return src;
		}
		return src.replace(from, to == null ? "" : to);
	}
}
