package com.galnovex.metadata.mybatis.util.publish.converter;

import com.galnovex.metadata.mybatis.util.publish.model.VisibilityKind;

import java.util.Locale;

/**
 * Turns a visibility attribute into its VisibilityKind code: numeric text gives that number, the
 * words public, protected, private and friendly (any case) give 0 to 3, blank or other text null.
 */
public class VisibilityConverter implements ITypeConverter {

	@Override
	public Object getConvertResult(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String text = value.trim();
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			for (VisibilityKind kind : VisibilityKind.values()) {
				if (kind.name().equals(text.toUpperCase(Locale.ROOT))) {
					return Integer.valueOf(kind.ordinal());
				}
			}
			return null;
		}
	}
}
