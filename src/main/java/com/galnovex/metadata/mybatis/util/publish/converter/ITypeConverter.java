/*
 * Contract that produces a conversion result from the text of a component file's attribute.
 */
package com.galnovex.metadata.mybatis.util.publish.converter;

public interface ITypeConverter {
    public Object getConvertResult(String value);
}
