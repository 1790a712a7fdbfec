/*
 * Contract for generating SQL from a loosely typed data map; failures surface as
 * MetaDataException.
 */
package com.galnovex.metadata.spi.service;

import java.util.Map;

public interface MetadataSQLGenService {

    void generateSql(Map<String, Object> data) throws MetaDataException;
}
