/*
 * Contract for publishing and deleting metadata, adding attributes and child entities to existing
 * entities at run time, and registering listeners for changes. Publishing takes either file URLs
 * or a data map.
 */
package com.galnovex.metadata.spi.service;

import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.event.MetadataChangeListener;

import java.util.List;
import java.util.Map;

public interface MetadataPublishService {

    void publishMetaData(List<String> toPublishedFileURLs, boolean allowLowVersionPublish)
            throws MetaDataException;

    void publishMetaData(Map<String, Object> data) throws MetaDataException;

    void deleteMetaData(Map<String, Object> data) throws MetaDataException;

    void deletMetaDataAndTable(Map<String, Object> data) throws MetaDataException;

    void addDynamicsAttribute(String namespace, String entityname, Attribute attribute, String tenantID)
            throws MetaDataException;

    /**
     * The three addDynamicSubEntity overloads add detail in steps: first a relation kind from
     * ITypeEnum, then an explicit foreign-key attribute. Unlike the other methods, they declare
     * plain Exception rather than MetaDataException.
     */
    void addDynamicSubEntity(Entity ent, String parentEntityID, String tenantID) throws Exception;

    void addDynamicSubEntity(Entity ent, String parentEntityID, ITypeEnum relationType, String tenantID)
            throws Exception;

    void addDynamicSubEntity(Entity ent, String parentEntityID, ITypeEnum relationType,
            Attribute fk_attribute, String tenantID) throws Exception;

    void addMetadataChangeListener(MetadataChangeListener l);
}
