package com.galnovex.metadata.mybatis.util.publish.converter;

/**
 * Turns a transKind attribute into an Integer; blank or non-numeric text gives null.
 */
public class TransactionKindConverter implements ITypeConverter {

	@Override
	public Object getConvertResult(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
