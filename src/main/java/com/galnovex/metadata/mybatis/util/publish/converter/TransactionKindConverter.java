package com.galnovex.metadata.mybatis.util.publish.converter;

/**
 * Turns a transKind attribute into an Integer; blank or non-numeric text gives null.
 */
public class TransactionKindConverter implements ITypeConverter {

	@Override
	public Object getConvertResult(String language) {
		if (language == null || language.trim().isEmpty()) {
			return null;
		}
		try {
			return Integer.valueOf(language.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
