/*
 * Contract that produces a conversion result from a given language string.
 */
package com.galnovex.metadata.mybatis.util.publish.converter;

public interface ITypeConverter {
    public Object getConvertResult(String language);
}
