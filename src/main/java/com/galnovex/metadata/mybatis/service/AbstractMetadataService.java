/*
 * Base for MetadataService implementations. It redeclares the service's lookups as abstract for
 * subclasses and supplies change notification. Listeners live in the ListenerFactory list keyed by
 * this class's name, so all instances and subclasses share one list. Subclasses notify through the
 * protected fire methods. These walk that list newest-first and hand each listener a fresh
 * MetadataChangeEvent whose source is the service.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.listener.ListenerFactory;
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
import com.galnovex.metadata.spi.event.MetadataChangeEvent;
import com.galnovex.metadata.spi.event.MetadataChangeListener;
import com.galnovex.metadata.spi.service.DBException;
import com.galnovex.metadata.spi.service.MetadataService;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMetadataService implements MetadataService {

	/**
	 * Set per instance, but it holds the registry's list object, not a copy, so listeners added
	 * later through addMetadataChangeListener appear here. If the list is missing or empty when an
	 * instance is built, getListener first seeds it with a DefaultMetadataChangeListener.
	 */
	protected List<MetadataChangeListener> metadataChangeListeners = ListenerFactory.getListener(AbstractMetadataService.class);

	/**
	 * String prefix "ext_" exposed to subclasses as a constant.
	 */
	protected final static String EXT = "ext_";

	static Logger logger = LoggerFactory.getLogger(AbstractMetadataService.class);


	@Override
	public abstract Map<String, Component> batchGetComponent(List<String> componentIDs, String tenantId);

	/**
	 * Attribute is used as the map key, so lookups in the result depend on how Attribute defines
	 * equals and hashCode. The same holds for the other Map<Attribute, …> methods below.
	 */
	@Override
	public abstract Map<Attribute, Entity> getAllREFEntity(String namespace, String name, String tenantId);

	/**
	 * A primitive int gives an implementation no null to signal a missing component; it must pick
	 * a value or throw. The batch form below returns boxed Integer values.
	 */
	@Override
	public abstract int getCompVersion(String cmpId, String tenantId);

	@Override
	public abstract Map<String,Integer> batchGetCompVersion(List<String> cmpIDs, String tenantId);
	
	@Override
	public abstract List<Entity> getParentEntity(String entityId, String tenantId);

	@Override
	public abstract List<Relation> getStartAssociations(String id, int associationkind, String tenantId);

	/**
	 * runSQL is the only method here declared to throw the checked DBException, so callers must
	 * catch or propagate it.
	 */
	@Override
	public abstract void runSQL(String sql) throws DBException;

	@Override
	public abstract List<Enumerate> batchGetEnumerates(List<String> enumIDs, String tenantId);

	/**
	 * Array in and array out here; batchGetEnumerates is the List form. getEntities and
	 * batchGetEntities pair the same way.
	 */
	@Override
	public abstract Enumerate[] getEnumerates(String[] modelIDs, String tenantId);

	@Override
	public abstract Entity[] getEntities(String[] modelIDs, String tenantId);

	@Override
	public abstract List<Entity> batchGetEntities(List<String> entityIDs, String tenantId);
	
	@Override
	public abstract String getNameSpaceByCompID(String compid, String tenantId);

	@Override
	public abstract List<Attribute> getAttributeSyncWithBMF(String tableID, String tenantId);

	@Override
	public abstract Relation getRelationByIDs(String compID, String startClzID, String endClzID, String tenantId);

	@Override
	public abstract Relation getRelation(String compID, String startClzID, String endClzID, String tenantId);

	@Override
	public abstract List<Relation> getRelations(String compID, String startClzID, String endClzID, String tenantId);

	@Override
	public abstract Relation getRelationComponetId(String compID, String startClzID, String endClzID, String tenantId);

	@Override
	public abstract Entity getEntityByFK(String nameSpace, String name, String defaultTableName, String tenantId);

	@Override
	public abstract List<Enumerate> getEnumeratesByCmpID(String componentId, String tenantId);

	/**
	 * The result is a raw Map<String, List>, so list element types are unchecked and callers must
	 * cast what they take out.
	 */
	@Override
	public abstract Map<String, List> getEntitiesAEnumerateByCmpID(String componentId, String tenantId);

	@Override
	public abstract ComponentVO getComponentVO(String id, String tenantId);

	@Override
	public abstract List<Entity> getEntitiesByCmpID(String componentId, String tenantId);

	@Override
	public abstract List<EnumItem> getEnumItemsByID(String id, String tenantId);

	@Override
	public abstract Attribute getAttributeByName(String nameSpace, String name, String tenantId);

	/**
	 * Varargs: a call with no values passes an empty array, while an explicit null argument passes
	 * null.
	 */
	@Override
	public abstract List<EnumItem> getEnumItemsByValues(String namespace,String name,String tenantId,String...values);

	@Override
	public abstract EnumItem getEnumItemByValue(String namespace, String name, String value, String tenantId);

	@Override
	public abstract EnumItem getEnumItemByName(String namespace, String name, String itemName, String tenantId);

	@Override
	public abstract List<EnumItem> getEnumItems(String namespace, String name, String tenantId);

	@Override
	public abstract List<EnumItem> getEnumItemsByCompID(String componentid, String name, String tenantId);

	@Override
	public abstract Enumerate getEnumerateByID(String id, String tenantId);

	@Override
	public abstract Enumerate getEnumerate(String namespace, String name, String tenantId);

	@Override
	public abstract String getComponentIDByNameSpaceAndAttName(String namespace, String attname, String tenantId);

	@Override
	public abstract Attribute getItfAttributeByPropertyID(String id, String tenantId);

	@Override
	public abstract Map<Attribute, Entity> getAttributeEntityByFK(String nameSpace, String name, String defaultTableName, String tenantId);

	@Override
	public abstract TableVO getTableVO(String id, String tenantId);

	@Override
	public abstract RefOperationVO getRefOperationVO(String id, String tenantId);

	@Override
	public abstract RefBusiOpVO getRefBusiOpVO(String id, String tenantId);

	@Override
	public abstract ParameterVO getParameterVO(String id, String tenantId);

	@Override
	public abstract OpItfImplVO getOpItfImplVO(String id, String tenantId);

	@Override
	public abstract OperationVO getOperationVO(String id, String tenantId);

	@Override
	public abstract ModuleVO getModuleVO(String id, String tenantId);

	@Override
	public abstract EnumValueVO getEnumValueVO(String id, String tenantId);

	@Override
	public abstract DbRelationVO getDbRelationVO(String id, String tenantId);

	@Override
	public abstract BusiOperationVO getBusiOperationVO(String id, String tenantId);

	@Override
	public abstract BusiActivityVO getBusiActivityVO(String id, String tenantId);

	@Override
	public abstract BizItfMapVO getBizItfMapVO(String bizInterfaceID, String tenantId);

	@Override
	public abstract List<AssociationVO> getAssociationVOByEndElemAndType(String endelementid, int type, String tenantId);

	@Override
	public abstract AssociationVO getAssociationVO(String id, String tenantId);

	@Override
	public abstract AccessorParameterVO getAccessorParameterVO(String id, String tenantId);

	@Override
	public abstract Entity getChildEntityByNameAndAttName(String namespace, String name, String attName, String tenantId);

	@Override
	public abstract Attribute getAttributeByNameAndAttName(String namespace, String name, String attName, String tenantId);

	/**
	 * The outer map has String keys and the inner maps go from Attribute to Attribute, so inner
	 * lookups rely on Attribute's equals and hashCode. getImplementsAttributes returns the same
	 * shape.
	 */
	@Override
	public abstract Map<String, Map<Attribute, Attribute>> getChildTableNameAndImpAtts(String namespace, String name, String attName, String tenantId);

	@Override
	public abstract List<PropertyVO> getPropertysByClassID(String classID, String tenantId);

	@Override
	public abstract List<BusiItAttr> getBusiItfAttrs(String nameSpace, String bizItfName, String tenantId);

	@Override
	public abstract Attribute getAttributeByColumnID(String columnID, String tenantId);

	@Override
	public abstract Map<Attribute, Entity> getEntityByFK(String nameSpace, String defaultTableName, String tenantId);

	@Override
	public abstract PropertyVO getPropertyByNameAndClassID(String namespace, String classID, String tenantId);

	@Override
	public abstract Attribute getAttributeByPropertyID(String id, String tenantId);

	/**
	 * Values are typed Object, so each entry needs a cast by the caller.
	 */
	@Override
	public abstract Map<String, Object> getImplementsAttributesByFK(String nameSpace, String bizItfName, String tenantId);

	@Override
	public abstract ClassVO getClassVO(String id, String tenantId);

	@Override
	public abstract Attribute getImplementsAttribute(String nameSpace, String name, String bizItfName, String tenantId);

	@Override
	public abstract Map<String, Map<Attribute, Attribute>> getImplementsAttributes(String nameSpace, String bizItfName, String tenantId);

	@Override
	public abstract BizItfMapVO getBizItfByClassIDAndInterfaceAttriID(String classID, String defaultTableName, String tenantId);

	@Override
	public abstract List<BizItfMapVO> getBizItfByClassID(String defaultTableName, String tenantId);

	@Override
	public abstract List<ClassVO> getClassVOByTableNameAndFieldName(String defaultTableName, String moduleName, String tenantId);

	@Override
	public abstract List<Relation> getRelationByEndClzID(String compID, String endClzID, String tenantId);

	@Override
	public abstract List<Relation> getRelationByStartClzID(String compID, String startClzID, String tenantId);

	@Override
	public abstract Map<Attribute, Entity> getEntityAndFK(String namespace, String moduleName, String tenantId);

	@Override
	public abstract List<DbRelationVO> getDbRelationVOByEndTableID(String endtableid, String tenantId);

	@Override
	public abstract List<DbRelationVO> getDbRelationVOByStartTableid(String starttableid, String tenantId);

	@Override
	public abstract List<DbRelationVO> getDbRelationVOByEndFieldID(String endfieldid, String tenantId);

	@Override
	public abstract List<DbRelationVO> getDbRelationVOByStartAttributeid(String startatrid, String tenantId);

	@Override
	public abstract ClassVO getClassVOByName(String namespace, String name, String tenantId);

	@Override
	public abstract List<ORMapVO> getORMapVOByClassID(String attributeid, String tenantId);

	@Override
	public abstract List<ORMapVO> getORMapVO(String attributeid, String tenantId);

	@Override
	public abstract PropertyVO getPropertyVO(String id, String tenantId);

	@Override
	public abstract ColumnVO getColumnVO(String id, String tenantId);

	@Override
	public abstract List<String> getSingleColumn(String strSQL, String fieldInfo, String tenantId);

	@Override
	public abstract Entity getEntity(String namespace, String name, String tenantId);

	@Override
	public abstract Entity getEntityByFullName(String fullName, String tenantId);

	@Override
	public abstract Entity getEntityByName(String namespace, String name, String tenantId);

	@Override
	public abstract List<Entity> getAllEntity(String tenantId);

	@Override
	public abstract Entity getEntityByID(String id, String tenantId);

	@Override
	public abstract List<Attribute> getExtendAttribute(String attprefix, String entityID, String tenantId);

	@Override
	public abstract int getExtendAttributeCount(String table, String tenantId);

	@Override
	public abstract List<Attribute> getAttributeByClassID(String id, String tenantId);

	@Override
	public abstract List<String> getBizInterfaceNames(String namespace, String tenantId);

	@Override
	public abstract boolean isImplementBizInterface(String namespace, String bizInterface, String tenantId);

	@Override
	public abstract List<Component> getAllComponents(String namespace, String tenantId);

	/**
	 * Unlike the other lookups here, this takes a single String and no tenant argument.
	 */
	@Override
	public abstract List<Component> getComponents(String namespace);

	@Override
	public abstract Component getComponentByName(String namespace, String tenantId);

	@Override
	public abstract Component getComponentByID(String compId, String tenantId);

	@Override
	public abstract Component getComponentByTypeName(String typename, String tenantId);
	
	/**
	 * Example: listeners added in order A, B, C are called as C, B, A. Each listener gets its own
	 * new UPDATE event. An exception from a listener propagates out and the earlier-added
	 * listeners are not reached.
	 */
	protected void fireMetadataUpdating() {
		// listIterator(size) starts after the last element so hasPrevious and previous can walk
		// backwards. The registry only stores CopyOnWriteArrayList instances, so the iterator
		// reads a snapshot. Listeners added or removed during notification take effect on the next
		// fire.
		ListIterator<MetadataChangeListener> it = metadataChangeListeners.listIterator(metadataChangeListeners.size());
		while( it.hasPrevious()) {
			it.previous().metadataChange(new MetadataChangeEvent(this, MetadataChangeEvent.EventType.UPDATE));
		}
	}
	
	/**
	 * Sends the same UPDATE event type, in the same newest-first order, as fireMetadataUpdating.
	 */
	protected void fireMetadataUpdated() {
		ListIterator<MetadataChangeListener> it = metadataChangeListeners.listIterator(metadataChangeListeners.size());
		while( it.hasPrevious()) {
			it.previous().metadataChange(new MetadataChangeEvent(this, MetadataChangeEvent.EventType.UPDATE));
		}
	}
	
	/**
	 * The caller chooses the event type; ordering and one event per listener match the two methods
	 * above.
	 */
	protected void fireMetadataChanged(MetadataChangeEvent.EventType type) {
		ListIterator<MetadataChangeListener> it = metadataChangeListeners.listIterator(metadataChangeListeners.size());
		while( it.hasPrevious()) {
			it.previous().metadataChange(new MetadataChangeEvent(this, type));
		}
	}


	public abstract List<Relation> getRelationsByComponetId(String compID, String fromClz, String toClz, String tenantId);
	
	/**
	 * Adds to the list held in metadataChangeListeners, so the listener applies to every instance
	 * at once. Adding the same listener twice makes it fire twice per event.
	 */
	public void addMetadataChangeListener(MetadataChangeListener l) {
		ListenerFactory.addMetadataChangeListener(AbstractMetadataService.class,l);
	}

	/**
	 * Removes the first equal entry from the shared list. If that empties the list, the fire
	 * methods notify nobody until a listener is added again.
	 */
	public void removeMetadataChangeListener(MetadataChangeListener l) {
		ListenerFactory.removeMetadataChangeListener(AbstractMetadataService.class, l);
	}

	/**
	 * Each ListenerFactory.getListener call reseeds an empty list with a
	 * DefaultMetadataChangeListener before returning. Calling this on an empty registry therefore
	 * registers that default as a side effect. The list is fetched twice, and toArray copies it
	 * into a new array.
	 */
	public MetadataChangeListener[] getMetadataChangeListeners() {
		return (ListenerFactory.getListener(AbstractMetadataService.class).isEmpty()?null:ListenerFactory.getListener(AbstractMetadataService.class).toArray(new MetadataChangeListener[0]));
	}

}
