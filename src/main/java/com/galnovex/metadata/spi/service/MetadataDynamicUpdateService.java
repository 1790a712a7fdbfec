/*
 * Contract for changing an attribute or an entity at run time for one tenant. Each has two forms:
 * an id with a map of new values, or a complete Attribute or Entity object.
 */
package com.galnovex.metadata.spi.service;

import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;

import java.util.Map;

public interface MetadataDynamicUpdateService {

    void updateAttribute(String attributeID, Map<String, Object> newAttrbute, String tenantID)
            throws MetaDataException;

    void updateAttribute(Attribute attribute, String tenantID) throws MetaDataException;

    void updateEntity(String entityID, Map<String, Object> newAttrbute, String tenantID)
            throws MetaDataException;

    void updateEntity(Entity entity, String tenantID) throws MetaDataException;
}
