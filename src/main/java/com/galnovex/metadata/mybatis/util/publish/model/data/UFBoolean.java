package com.galnovex.metadata.mybatis.util.publish.model.data;

import java.io.Serializable;

/**
 * A boolean stored in the md_* tables as 'Y' or 'N'.
 */
public final class UFBoolean implements Serializable {
	private static final long serialVersionUID = -2971431361057741471L;

	private final boolean value;

	public UFBoolean(boolean value) {
		this.value = value;
	}

	/**
	 * "Y", "y", "true" (any case) and "1", ignoring surrounding blanks, give true; anything else,
	 * including null and "null", gives false.
	 */
	public UFBoolean(String value) {
		this.value = parse(value);
	}

	private static boolean parse(String text) {
		if (text == null) {
			return false;
		}
		String t = text.trim();
		return "Y".equalsIgnoreCase(t) || "true".equalsIgnoreCase(t) || "1".equals(t);
	}

	public boolean booleanValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UFBoolean && ((UFBoolean) obj).value == value;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(value);
	}

	/**
	 * @return "Y" or "N"
	 */
	@Override
	public String toString() {
		return value ? "Y" : "N";
	}
}
