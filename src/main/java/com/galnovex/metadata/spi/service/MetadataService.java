/*
 * Read-side contract over the metadata store. It covers lookups of components, entities,
 * attributes, relations, enumerations and the lower-level publish records, plus a method that runs
 * raw SQL. Nearly every method takes a tenant id, so the same namespace and name can resolve
 * differently per tenant; runSQL and getComponents take none. Several lookups come in single,
 * array and batch list forms. Several return maps keyed by Attribute objects.
 */
package com.galnovex.metadata.spi.service;

import com.galnovex.metadata.mybatis.util.publish.model.AccessorParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.AssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.BizItfMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.ComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.EnumValueVO;
import com.galnovex.metadata.mybatis.util.publish.model.ModuleVO;
import com.galnovex.metadata.mybatis.util.publish.model.ORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.OpItfImplVO;
import com.galnovex.metadata.mybatis.util.publish.model.OperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.PropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.TableVO;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.BusiItAttr;
import com.galnovex.metadata.spi.Component;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.Relation;

import java.util.List;
import java.util.Map;

public interface MetadataService {

    /**
     * Returns a map keyed by string, so callers read each result with get and must handle null for
     * an id that has no entry.
     */
    Map<String, Component> batchGetComponent(List<String> componentIDs, String tenantId);

    /**
     * Keyed by Attribute objects, so looking up an entry with a different instance depends on
     * Attribute's equals and hashCode.
     */
    Map<Attribute, Entity> getAllREFEntity(String namespace, String name, String tenantId);

    /**
     * Returns a primitive int, so it has no null to signal a missing component. The batch form
     * below yields null from get for an absent id, and unboxing that null to int throws
     * NullPointerException.
     */
    int getCompVersion(String cmpId, String tenantId);

    Map<String, Integer> batchGetCompVersion(List<String> cmpIDs, String tenantId);

    List<Entity> getParentEntity(String entityId, String tenantId);

    List<Relation> getStartAssociations(String id, int associationkind, String tenantId);

    /**
     * The only method here that declares a checked exception. Callers must catch it or pass it on,
     * and since DBException is a SQLException, SQLException handlers cover it.
     */
    void runSQL(String sql) throws DBException;

    List<Enumerate> batchGetEnumerates(List<String> enumIDs, String tenantId);

    /**
     * The array forms take and return arrays, while the batch forms below take and return lists of
     * the same element types.
     */
    Enumerate[] getEnumerates(String[] modelIDs, String tenantId);

    Entity[] getEntities(String[] modelIDs, String tenantId);

    List<Entity> batchGetEntities(List<String> entityIDs, String tenantId);

    String getNameSpaceByCompID(String compid, String tenantId);

    List<Attribute> getAttributeSyncWithBMF(String tableID, String tenantId);

    /**
     * Four lookups share the component, start and end class parameters. Three of them return one
     * Relation, and getRelations returns a list.
     */
    Relation getRelationByIDs(String compID, String startClzID, String endClzID, String tenantId);

    Relation getRelation(String compID, String startClzID, String endClzID, String tenantId);

    List<Relation> getRelations(String compID, String startClzID, String endClzID, String tenantId);

    Relation getRelationComponetId(String compID, String startClzID, String endClzID, String tenantId);

    /**
     * Overloaded with the three-argument getEntityByFK below, which drops the name and returns a
     * map keyed by Attribute instead of one Entity.
     */
    Entity getEntityByFK(String nameSpace, String name, String defaultTableName, String tenantId);

    List<Enumerate> getEnumeratesByCmpID(String componentId, String tenantId);

    /**
     * Map values are raw List, so elements come back as Object and callers must cast; this
     * signature does not fix the element type.
     */
    Map<String, List> getEntitiesAEnumerateByCmpID(String componentId, String tenantId);

    ComponentVO getComponentVO(String id, String tenantId);

    List<Entity> getEntitiesByCmpID(String componentId, String tenantId);

    List<EnumItem> getEnumItemsByID(String id, String tenantId);

    Attribute getAttributeByName(String nameSpace, String name, String tenantId);

    /**
     * The values come as varargs after the tenant id, so here the tenant is not the last argument.
     * Calling with no values passes an empty array, not null.
     */
    List<EnumItem> getEnumItemsByValues(String namespace, String name, String tenantId, String... values);

    EnumItem getEnumItemByValue(String namespace, String name, String value, String tenantId);

    EnumItem getEnumItemByName(String namespace, String name, String itemName, String tenantId);

    List<EnumItem> getEnumItems(String namespace, String name, String tenantId);

    List<EnumItem> getEnumItemsByCompID(String componentid, String name, String tenantId);

    Enumerate getEnumerateByID(String id, String tenantId);

    Enumerate getEnumerate(String namespace, String name, String tenantId);

    String getComponentIDByNameSpaceAndAttName(String namespace, String attname, String tenantId);

    Attribute getItfAttributeByPropertyID(String id, String tenantId);

    Map<Attribute, Entity> getAttributeEntityByFK(String nameSpace, String name, String defaultTableName, String tenantId);

    TableVO getTableVO(String id, String tenantId);

    RefOperationVO getRefOperationVO(String id, String tenantId);

    RefBusiOpVO getRefBusiOpVO(String id, String tenantId);

    ParameterVO getParameterVO(String id, String tenantId);

    OpItfImplVO getOpItfImplVO(String id, String tenantId);

    OperationVO getOperationVO(String id, String tenantId);

    ModuleVO getModuleVO(String id, String tenantId);

    EnumValueVO getEnumValueVO(String id, String tenantId);

    DbRelationVO getDbRelationVO(String id, String tenantId);

    BusiOperationVO getBusiOperationVO(String id, String tenantId);

    BusiActivityVO getBusiActivityVO(String id, String tenantId);

    BizItfMapVO getBizItfMapVO(String bizInterfaceID, String tenantId);

    List<AssociationVO> getAssociationVOByEndElemAndType(String endelementid, int type, String tenantId);

    AssociationVO getAssociationVO(String id, String tenantId);

    AccessorParameterVO getAccessorParameterVO(String id, String tenantId);

    Entity getChildEntityByNameAndAttName(String namespace, String name, String attName, String tenantId);

    Attribute getAttributeByNameAndAttName(String namespace, String name, String attName, String tenantId);

    /**
     * Nested maps: the outer key is a string and the inner map pairs Attribute with Attribute, so
     * inner lookups depend on Attribute's equals and hashCode.
     */
    Map<String, Map<Attribute, Attribute>> getChildTableNameAndImpAtts(String namespace, String name, String attName, String tenantId);

    List<PropertyVO> getPropertysByClassID(String classID, String tenantId);

    List<BusiItAttr> getBusiItfAttrs(String nameSpace, String bizItfName, String tenantId);

    Attribute getAttributeByColumnID(String columnID, String tenantId);

    Map<Attribute, Entity> getEntityByFK(String nameSpace, String defaultTableName, String tenantId);

    PropertyVO getPropertyByNameAndClassID(String namespace, String classID, String tenantId);

    Attribute getAttributeByPropertyID(String id, String tenantId);

    Map<String, Object> getImplementsAttributesByFK(String nameSpace, String bizItfName, String tenantId);

    ClassVO getClassVO(String id, String tenantId);

    Attribute getImplementsAttribute(String nameSpace, String name, String bizItfName, String tenantId);

    Map<String, Map<Attribute, Attribute>> getImplementsAttributes(String nameSpace, String bizItfName, String tenantId);

    BizItfMapVO getBizItfByClassIDAndInterfaceAttriID(String classID, String defaultTableName, String tenantId);

    List<BizItfMapVO> getBizItfByClassID(String defaultTableName, String tenantId);

    List<ClassVO> getClassVOByTableNameAndFieldName(String defaultTableName, String moduleName, String tenantId);

    List<Relation> getRelationByEndClzID(String compID, String endClzID, String tenantId);

    List<Relation> getRelationByStartClzID(String compID, String startClzID, String tenantId);

    Map<Attribute, Entity> getEntityAndFK(String namespace, String moduleName, String tenantId);

    List<DbRelationVO> getDbRelationVOByEndTableID(String endtableid, String tenantId);

    List<DbRelationVO> getDbRelationVOByStartTableid(String starttableid, String tenantId);

    List<DbRelationVO> getDbRelationVOByEndFieldID(String endfieldid, String tenantId);

    List<DbRelationVO> getDbRelationVOByStartAttributeid(String startatrid, String tenantId);

    ClassVO getClassVOByName(String namespace, String name, String tenantId);

    List<ORMapVO> getORMapVOByClassID(String attributeid, String tenantId);

    List<ORMapVO> getORMapVO(String attributeid, String tenantId);

    PropertyVO getPropertyVO(String id, String tenantId);

    ColumnVO getColumnVO(String id, String tenantId);

    /**
     * Takes an SQL string like runSQL but returns List<String> and declares no checked exception,
     * so any failure can only surface as an unchecked exception.
     */
    List<String> getSingleColumn(String strSQL, String fieldInfo, String tenantId);

    Entity getEntity(String namespace, String name, String tenantId);

    Entity getEntityByFullName(String fullName, String tenantId);

    Entity getEntityByName(String namespace, String name, String tenantId);

    List<Entity> getAllEntity(String tenantId);

    Entity getEntityByID(String id, String tenantId);

    List<Attribute> getExtendAttribute(String attprefix, String entityID, String tenantId);

    /**
     * Returns a primitive int count, so there is no null to distinguish a missing table from any
     * count.
     */
    int getExtendAttributeCount(String table, String tenantId);

    List<Attribute> getAttributeByClassID(String id, String tenantId);

    List<String> getBizInterfaceNames(String namespace, String tenantId);

    /**
     * Returns a primitive boolean, so a missing namespace and a negative answer both read as
     * false.
     */
    boolean isImplementBizInterface(String namespace, String bizInterface, String tenantId);

    List<Component> getAllComponents(String namespace, String tenantId);

    /**
     * The one component lookup with no tenant argument; getAllComponents takes the same namespace
     * plus a tenant id.
     */
    List<Component> getComponents(String namespace);

    Component getComponentByName(String namespace, String tenantId);

    Component getComponentByID(String compId, String tenantId);

    Component getComponentByTypeName(String typename, String tenantId);
}
