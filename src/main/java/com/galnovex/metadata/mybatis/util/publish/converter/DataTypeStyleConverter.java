package com.galnovex.metadata.mybatis.util.publish.converter;

/**
 * Turns a dataTypeStyle attribute (e.g. 300 single, 302 list, 305 ref) into an Integer; blank or
 * non-numeric text gives null.
 */
public class DataTypeStyleConverter implements ITypeConverter {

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
