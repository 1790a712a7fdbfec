/*
 * Implements the metadata lookup service over a MyBatis-backed DAO, with a cache in front of
 * nearly every read. Each lookup builds a string key from its own method name, an "@" and its
 * arguments. It returns any non-null cached value, and otherwise asks MetadataServiceDao or other
 * methods of this class, then stores the result. Every entity load runs one enrichment chain:
 * query properties, the synced attribute list, then the full attribute list with foreign-key
 * attributes rewritten. Later relation, foreign-key and interface-mapping queries read those
 * enriched lists, and enumerations get a similar step that attaches their items, class type and
 * namespace.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.dao.MetadataServiceDao;
import com.galnovex.metadata.mybatis.util.BaseTypeFactory;
import com.galnovex.metadata.mybatis.util.CacheUtils;
import com.galnovex.metadata.mybatis.util.IType;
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
import com.galnovex.metadata.spi.AssociationKind;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.AttributeList;
import com.galnovex.metadata.spi.BusiItAttr;
import com.galnovex.metadata.spi.Component;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.EnumItem;
import com.galnovex.metadata.spi.Enumerate;
import com.galnovex.metadata.spi.EnumitemList;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.Relation;
import com.galnovex.metadata.spi.service.DBException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.binding.BindingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only instance state is the injected DAO. All caching goes through
 * static CacheUtils calls, so cached entries are not held in this instance's fields.
 */
@Service
class MyBatisMetadataService extends AbstractMetadataService implements Serializable {

	/**
	 * Fixed serialization version for this Serializable bean; changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 2216993721222181825L;

	/**
	 * Set by Spring field injection. Every database read in this class ends in a call on this DAO,
	 * so any cache miss before injection fails on a null reference.
	 */
	@Autowired
	private MetadataServiceDao metadataServiceDao;

	/**
	 * No-argument constructor for Spring; the DAO is set afterwards by field injection, not here.
	 */
	public MyBatisMetadataService() {
	}

	/**
	 * Returns the component for a type name within an org, read through the cache. The same
	 * read-through shape (build key, check cache, call DAO, store, return) is repeated by most
	 * methods below, and only their differences are noted there.
	 */
	@Override
	public Component getComponentByTypeName(String name, String orgID) {
		// Element 1 of the current thread's stack trace is this method's own frame, so the key
		// starts with this method's name. For name "Order" and org "T1" the key is
		// getComponentByTypeName@OrderT1, because the arguments are joined with no separator.
		// Moving this line into a shared helper would make element 1 name the helper instead, and
		// the keys of different methods would no longer be told apart by name.
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + name + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		// The cache signals a miss with null. A DAO result that is itself null is therefore never
		// served from cache, and the DAO is asked again on every call.
		if (null != obj) {
			return (Component) obj;
		}
		Component cmp = metadataServiceDao.getComponentByTypeName(name, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public Component getComponentByID(String componentid, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Component) obj;
		}
		Component cmp = metadataServiceDao.getComponentByID(componentid, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public Component getComponentByName(String componentname, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentname + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Component) obj;
		}
		Component cmp = metadataServiceDao.getComponentByName(componentname, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Component> getComponents(String orgID) {
		// Key holds only the org ID, so all components of one org share a single cache entry.
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Component>) obj;
		}
		List<Component> cmp = metadataServiceDao.getComponents(orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Component> getAllComponents(String modulename, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + modulename + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Component>) obj;
		}
		List<Component> cmp = metadataServiceDao.getAllComponents(modulename, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Reports whether the entity implements the named business interface. The boolean is boxed
	 * when stored, so a cached false is a non-null Boolean and is served from cache like true.
	 */
	@Override
	public boolean isImplementBizInterface(String entityid, String itfname, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + entityid + itfname + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Boolean) obj;
		}
		boolean cmp = metadataServiceDao.isImplementBizInterface(entityid, itfname, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<String> getBizInterfaceNames(String entityid, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + entityid + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<String>) obj;
		}
		List<String> cmp = metadataServiceDao.getBizInterfaceNames(entityid, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Attribute> getAttributeByClassID(String id, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Attribute>) obj;
		}
		List<Attribute> cmp = metadataServiceDao.getAttributeByClassID(id, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * A count of 0 is stored as a non-null Integer, so a zero answer is cached and not re-queried.
	 */
	@Override
	public int getExtendAttributeCount(String name, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + name + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Integer) obj;
		}
		int cmp = metadataServiceDao.getExtendAttributeCount(name, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Attribute> getExtendAttribute(String namespace, String name, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Attribute>) obj;
		}
		List<Attribute> cmp = metadataServiceDao.getExtendAttribute(namespace, name, orgID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Loads one entity by ID and enriches it before caching. An ID the DAO does not find yields
	 * null, which is not served from cache on later calls.
	 */
	@Override
	public Entity getEntityByID(String id, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}

		Entity entity = null;

		entity = metadataServiceDao.getEntityByID(id, orgID);

		// The three setters mutate the DAO's entity in place, so the object stored in the cache
		// and returned is always the enriched one. Skipping any of them leaves later consumers
		// without the PK property, the attribute list or the foreign-key attributes they read.
		if (null != entity) {
			// 设置properties
			setEntityProperties(entity, orgID);
			// 设定attributelist
			setEntityAttributeList(entity, orgID);
			// 设定allattributelist
			setEntityAllAttributeList(entity, orgID);
		}
		CacheUtils.setIntoCache(fieldName, entity);
		return entity;
	}

	/**
	 * Rebuilds the entity's full attribute list from the attributes recorded for its class ID. It
	 * then walks the DB relations that start at the entity's table and turns the attribute on each
	 * relation's start column into a reference to the class mapped at the relation's end.
	 * Duplicate IDs are removed last.
	 */
	private void setEntityAllAttributeList(Entity entity, String tenantID) {
		// An existing list object is reused and emptied rather than replaced, so holders of the
		// old AttributeList see the new contents.
		AttributeList al = entity.getAllAttributeList();
		if (null == al) {
			al = new AttributeList();
		}else {
			al.getAttributes().clear();
		}
		// The base attributes come from getAttributeByClassID, which is itself cached per class ID
		// and org.
		al.getAttributes().addAll(getAttributeByClassID(entity.getId(), tenantID));
		
		//修改相同名称外键Id
		List<DbRelationVO> dbv = getDbRelationVOByStartTableid(entity.getTableName(), tenantID);
		// allAtts is the live list inside al, so the loop below edits the attributes that end up
		// on the entity.
		List<Attribute> allAtts = al.getAttributes();
		// getDbRelationVOByStartTableid also returns relations whose start table carries the EXT
		// prefix, so columns of the extension table are rewritten the same way.
		for (DbRelationVO dbRelationVO : dbv) {
			// Finds the classes mapped to the relation's end table and end field; that lookup
			// strips a leading EXT from the table name first.
			List<ClassVO> cvos = getClassVOByTableNameAndFieldName(dbRelationVO.getEndTableID(), dbRelationVO.getEndFieldID(),
					tenantID);
			ClassVO cvo = null;
			// Of several classes mapped to the same column, only the first whose component ID
			// equals the entity's, ignoring case, is used. If none matches, cvo stays null and the
			// type fields below are left unchanged.
			if (null != cvos)
			for (ClassVO classVO : cvos) {
				if (classVO.getComponentID().equalsIgnoreCase(entity.getComponentID())){
					cvo = classVO;
					break;
				}
			}
			
			// The attribute mapped to the relation's start column and the column itself are both
			// looked up by the same start field ID.
			Attribute attChild = getAttributeByColumnID(dbRelationVO.getStartFieldID(), tenantID);
			ColumnVO clo = getColumnVO(dbRelationVO.getStartFieldID(), tenantID);
			if (null != attChild) {
				for (Attribute attribute : allAtts) {
					// Attributes are matched by field name, not ID, so every attribute in the list
					// sharing that column's field name is rewritten, not just the first.
					if (attribute.getFieldName().equals(attChild.getFieldName())) {
						if (cvo != null) {
							// The attribute's type becomes the referenced class: its ID as type
							// name, its name as data type and its numeric class type as a string.
							attribute.setTypeName(cvo.getId());
							attribute.setDataType(cvo.getName());
							attribute.setFieldType(cvo.getClassType() + "");
						}
						// From here on, the attribute is single-valued and takes its display name,
						// name, field name and length from the start column.
						attribute.setDataTypeStyle(ITypeEnum.STYLE_SINGLE.type);
						attribute.setDisplayName(clo.getName());
						attribute.setName(clo.getName());
						attribute.setFieldName(clo.getName());
						attribute.setLength(clo.getColumnlength() + "");
						// Clearing the ID is what marks a rewritten foreign-key attribute.
						// getEntityAndFK matches outgoing "1..n" relations only against attributes
						// whose ID is null.
						attribute.setId(null);
					}
				}
			}
		}
		// Runs after the rewrite. Every rewritten attribute now has a null ID, so they all fall
		// under one key in removeRepeatAttByID.
		removeRepeatAttByID(al);
		
		entity.setAllAttributeList(al);
	}

	/**
	 * Fills the query properties read by callers. These are the primary-key attribute, a
	 * create-SQL flag, the component namespace, the ENTITY class type, a cacheable flag and, when
	 * an extension table exists, its name and primary-key column.
	 */
	private void setEntityProperties(Entity entity, String tenantID) {
		String pkid = entity.getKeyAttributeId();
		// The PK attribute is resolved through the key attribute ID and stored as a property even
		// when the lookup returns null.
		Attribute pkAtt = getAttributeByPropertyID(pkid, tenantID);
		entity.setProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY", pkAtt);
		entity.setCreateSQL(true);
		//设置namespace
		String cmpid = entity.getComponentID();
		// A null or blank component ID leaves the namespace property unset rather than storing a
		// lookup for an empty ID.
		if (null != cmpid && !cmpid.trim().equals("")) {
			entity.setProperty("QUERY_ENTITY_NAMESPACE",
					getNameSpaceByCompID(cmpid, tenantID));
		}
		// The cacheable flag that follows is true only when the help text is non-null and contains
		// the substring "cacheable" anywhere.
		entity.setProperty("QUERY_CLASSTYPE", ITypeEnum.ENTITY.type);
		
		//处理Cachable
		entity.setProperty("QUERY_CACHEABLE", entity.getHelp()!= null && entity.getHelp().contains("cacheable"));
		
		//拼接表名和扩展表名
		if (null != entity.getTableName()) {
			// The extension table is found by the entity's table name with the EXT prefix added.
			// No extension table means no QUERY_EXT_TABLE_* properties are set at all.
			TableVO extTable = getTableVO(EXT + entity.getTableName(),
					tenantID);
			if(null != extTable){
				entity.setProperty("QUERY_EXT_TABLE_NAME", extTable.getName());
				// The extension table's primary-key column is looked up by the column ID formed as
				// the table name followed by "@@PK@@". A missing column stores null under
				// QUERY_EXT_TABLE_PK.
				ColumnVO clm = getColumnVO(extTable.getName()+"@@PK@@", tenantID);
				entity.setProperty("QUERY_EXT_TABLE_PK", clm==null?null:clm.getName());
			}
		}
	}

	/**
	 * Rebuilds the entity's own attribute list from getAttributeSyncWithBMF, reusing and clearing
	 * any existing list object as the full-list setter does, then drops duplicate IDs.
	 */
	private void setEntityAttributeList(Entity entity, String tenantID) {
		AttributeList al = entity.getAttributeList();
		if (null == al) {
			al = new AttributeList();
		}else {
			al.getAttributes().clear();
		}
		List<Attribute> atts = getAttributeSyncWithBMF(entity.getId(), tenantID);
		for (Attribute att : atts) {
			al.getAttributes().add(att);
		}
		removeRepeatAttByID(al);
		entity.setAttributeList(al);
	}

	/**
	 * 去除X版本VO列表中ID相同的VO(只保留Version最大的)
	 * @param al
	 */
	private void removeRepeatAttByID(AttributeList al) {
		// A null list or an empty attribute list has nothing to deduplicate.
		if(null == al || al.getAttributes().isEmpty()){
			return;
		}
		List<Attribute> list = al.getAttributes();
		List<Attribute> kept = new ArrayList<>();
		// Maps each attribute ID to the attribute currently kept for it. A null ID is a valid
		// HashMap key, so all attributes with a null ID are treated as one ID.
		Map<String, Attribute> latestById = new HashMap<>();
		Iterator<Attribute> it = list.iterator();
		while (it.hasNext()) {
			Attribute att = it.next();
			if (latestById.containsKey(att.getId())) {
				// With <=, an equal version lets the later attribute replace the earlier one. For
				// IDs A(v1), B(v0), A(v2) the result is B, A(v2): a replaced attribute moves to
				// the end of the list.
				if (latestById.get(att.getId()).getVersionType() <= att.getVersionType()) {
					kept.remove(latestById.get(att.getId()));
					kept.add(att);
					latestById.put(att.getId(), att);
				}
			} else {
				kept.add(att);
				latestById.put(att.getId(), att);
			}
		}
		// The surviving attributes are copied back into the same list object instead of setting a
		// new list.
		al.getAttributes().clear();
		al.getAttributes().addAll(kept);
	}

	/**
	 * Loads every entity of the org and enriches each one like getEntityByID; the whole list is
	 * cached under one key made from the org ID.
	 */
	@Override
	@Deprecated
	public List<Entity> getAllEntity(String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}

		List<Entity> entities = null;

		entities = metadataServiceDao.getAllEntity(orgID);
		// A null or empty DAO result is cached and returned as is. Null entries inside the list
		// are kept but not enriched.
		if (null != entities && !entities.isEmpty()) {
			// 设置Properties
			for (Entity ent : entities) {
				if (null != ent) {
					// 设置properties
					setEntityProperties(ent, orgID);
					// 设定attributelist
					setEntityAttributeList(ent, orgID);
					// 设定allattributelist
					setEntityAllAttributeList(ent, orgID);
				}
			}
		}

		CacheUtils.setIntoCache(fieldName, entities);
		return entities;
	}

	/**
	 * Loads an entity by namespace and name, enriched like getEntityByID. getEntity and
	 * getEntityByFullName both reach the DAO through this method.
	 */
	@Override
	public Entity getEntityByName(String namespace, String name, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}
		// The null check comes after the cache lookup, so a null namespace is rejected only on a
		// miss. The message then prints "null" as the namespace.
		if (null == namespace) {
			throw new NullPointerException("未找到namespace为：" + namespace + "的组件！");
		}
		Entity entity = null;

		entity = metadataServiceDao.getEntityByName(namespace, name, orgID);

		if (null != entity) {
			// 设置properties
			setEntityProperties(entity, orgID);
			// 设定attributelist
			setEntityAttributeList(entity, orgID);
			// 设定allattributelist
			setEntityAllAttributeList(entity, orgID);
		}

		CacheUtils.setIntoCache(fieldName, entity);
		return entity;
	}

	@Override
	public Entity getEntityByFullName(String entityfullname, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + entityfullname + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}
		Entity entity = null;
		// The namespace is everything before the last dot and the name everything after it:
		// "a.b.Order" gives namespace "a.b" and name "Order". A name with no dot makes lastIndexOf
		// return -1, and substring(0, -1) throws.
		String namespac = entityfullname.substring(0, entityfullname.lastIndexOf("."));
		String name = entityfullname.substring(entityfullname.lastIndexOf(".") + 1);
		// getEntityByName caches under its own key, so the same entity is held under both keys.
		entity = getEntityByName(namespac, name, orgID);

		CacheUtils.setIntoCache(fieldName, entity);
		return entity;
	}

	/**
	 * Same result as getEntityByName, stored under a second key built from this method's name.
	 */
	@Override
	public Entity getEntity(String namespace, String entityname, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + entityname
				+ orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}
		Entity entity = null;
		entity = getEntityByName(namespace, entityname, orgID);

		CacheUtils.setIntoCache(fieldName, entity);
		return entity;
	}

	/**
	 * Runs the given SQL through the DAO and returns the named column's values. The full SQL text
	 * is part of the cache key.
	 */
	@Override
	public List<String> getSingleColumn(String sql, String columnname, String orgID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + sql + columnname + orgID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<String>) obj;
		}
		List<String> values = null;
		values = metadataServiceDao.getSingleColumn(sql, columnname, orgID);
		CacheUtils.setIntoCache(fieldName, values);
		return values;
	}

	@Override
	public ColumnVO getColumnVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ColumnVO) obj;
		}
		ColumnVO cmp = metadataServiceDao.getColumnVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public PropertyVO getPropertyVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (PropertyVO) obj;
		}
		PropertyVO cmp = metadataServiceDao.getPropertyVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<ORMapVO> getORMapVO(String attributeid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + attributeid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<ORMapVO>) obj;
		}
		List<ORMapVO> cmp = metadataServiceDao.getORMapVO(attributeid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<ORMapVO> getORMapVOByClassID(String classid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + classid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<ORMapVO>) obj;
		}
		List<ORMapVO> cmp = metadataServiceDao.getORMapVOByClassID(classid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public ClassVO getClassVOByName(String namespace, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ClassVO) obj;
		}
		ClassVO cmp = metadataServiceDao.getClassVOByName(namespace, name, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByStartAttributeid(String startatrid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + startatrid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<DbRelationVO>) obj;
		}
		List<DbRelationVO> cmp = metadataServiceDao.getDbRelationVOByStartAttributeid(startatrid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByEndFieldID(String endfieldid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + endfieldid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<DbRelationVO>) obj;
		}
		List<DbRelationVO> cmp = metadataServiceDao.getDbRelationVOByEndFieldID(endfieldid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	/**
	 * Returns DB relations starting at a table, merged with those starting at the same table name
	 * with the EXT prefix.
	 */
	@Override
	public List<DbRelationVO> getDbRelationVOByStartTableid(String starttableid,String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + starttableid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<DbRelationVO>) obj;
		}
		List<DbRelationVO> relations = null;
		relations = metadataServiceDao.getDbRelationVOByStartTableid(starttableid, tenantID);
		// Two DAO queries: the plain table name above and the EXT-prefixed name here.
		List<DbRelationVO> extRelations = metadataServiceDao.getDbRelationVOByStartTableid(EXT+starttableid, tenantID);
		if(null != extRelations && !extRelations.isEmpty()){
			// Extension relations are appended to the list returned by the first DAO call, and
			// that combined list is what gets cached.
			relations.addAll(extRelations);
		}

		CacheUtils.setIntoCache(fieldName, relations);
		return relations;
	}

	/**
	 * Mirror of getDbRelationVOByStartTableid for the end side: relations ending at the table and
	 * at its EXT-prefixed name are merged into the first list.
	 */
	@Override
	public List<DbRelationVO> getDbRelationVOByEndTableID(String endtableid,String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + endtableid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<DbRelationVO>) obj;
		}
		List<DbRelationVO> relations = null;
		relations = metadataServiceDao.getDbRelationVOByEndTableID(endtableid, tenantID);
		List<DbRelationVO> extRelations = metadataServiceDao.getDbRelationVOByEndTableID(EXT+endtableid, tenantID);
		if(null != extRelations && !extRelations.isEmpty()){
			relations.addAll(extRelations);
		}

		CacheUtils.setIntoCache(fieldName, relations);
		return relations;
	}

	/**
	 * Builds a map from foreign-key attribute to the entity that holds it, covering entities
	 * linked to the named class in either direction.
	 */
	@Override
	public Map<Attribute, Entity> getEntityAndFK(String namespace, String entityclassname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace
				+ entityclassname + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<Attribute, Entity>) obj;
		}
		Map<Attribute, Entity> ents = null;
		// The try wraps the whole build. Any exception is logged and the map built so far is
		// returned without being cached, including the IllegalArgumentException thrown for an
		// unknown class.
		try {
			ents = new HashMap<Attribute, Entity>();
			ClassVO clz = getClassVOByName(namespace, entityclassname, tenantID);
			if (null == clz) {
				throw new IllegalArgumentException();
			}
			// The component ID is resolved from the namespace and the class's own name, then used
			// to fetch relations where this class is the start.
			List<Relation> relStart = getRelationByStartClzID(getComponentIDByNameSpaceAndAttName(namespace,clz.getName(),tenantID), clz.getId(), tenantID);
			for (Relation rel : relStart) {
				// Only relations whose target constraint is "1..n", ignoring case, are followed;
				// the target entity is loaded enriched through getEntityByID.
				if (rel.getTargetConstraint().equalsIgnoreCase("1..n")) {
					Entity fkEnt = getEntityByID(rel.getTarget(), tenantID);
					if (fkEnt != null) {
						List<Attribute> atts = fkEnt.getAllAttributeList().getAttributes();
						for (Attribute att : atts) {
							// Picks the first attribute of the target entity that points at this
							// class and still has a null ID, which marks an attribute rewritten by
							// setEntityAllAttributeList. Its type name must also equal the
							// relation's source exactly, with case counting.
							if (att.getTypeName().equalsIgnoreCase(clz.getId())
									&& att.getId() == null && att.getTypeName().equals(rel.getSource())) {
								ents.put(att, fkEnt);
								break;
							}
						}
					}
				}
			}
			// Second pass over relations where this class is the end, again scoped to the resolved
			// component ID.
			List<Relation> relEnt = getRelationByEndClzID(getComponentIDByNameSpaceAndAttName(namespace,clz.getName(),tenantID), clz.getId(), tenantID);
			for (Relation rel : relEnt) {
				// Here only target constraint "1" is accepted, and the entity loaded is the
				// relation's source rather than its target.
				if (rel.getTargetConstraint().equalsIgnoreCase("1")) {
					Entity fkEnt = getEntityByID(rel.getSource(), tenantID);
					if (fkEnt != null) {
						List<Attribute> atts = fkEnt.getAllAttributeList().getAttributes();
						for (Attribute att : atts) {
							// Unlike the first pass, the attribute must keep a non-null ID equal
							// to the relation's source attribute ID.
							if (att.getTypeName().equalsIgnoreCase(clz.getId())
									&& att.getId() != null && att.getId().equals(rel.getSrcAttributeid())) {
								ents.put(att, fkEnt);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Returning here skips the cache write, so a failing lookup is retried in full on the
			// next call.
			return ents;
		}
		CacheUtils.setIntoCache(fieldName, ents);
		return ents;
	}

	/**
	 * Key joins component ID, start class ID and org with no separator.
	 */
	@Override
	public List<Relation> getRelationByStartClzID(String compid, String startclassid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + compid + startclassid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Relation>) obj;
		}
		
		List<Relation> cmp = metadataServiceDao.getRelationByStartClzID(compid,startclassid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Relation> getRelationByEndClzID(String compid,String endclassid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"  + compid + endclassid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Relation>) obj;
		}
		List<Relation> cmp = metadataServiceDao.getRelationByEndClzID(compid,endclassid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Returns the classes mapped to a table column. A null or blank table name returns null
	 * without touching the DAO or the cache.
	 */
	@Override
	public List<ClassVO> getClassVOByTableNameAndFieldName(String defaulttablename, String fieldname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + defaulttablename + fieldname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<ClassVO>) obj;
		}

		List<ClassVO> classVOs = null;

		if (null != defaulttablename && !defaulttablename.trim().equals("")) {
			// Only the first occurrence of EXT is removed, so an extension table resolves to the
			// classes of its base table. The cache key was built before this step, so the prefixed
			// and plain names are cached separately even though they query the same rows.
			if (defaulttablename.startsWith(EXT)) {
				defaulttablename = defaulttablename.replaceFirst(EXT, "");
			}
			classVOs = metadataServiceDao.getClassVOByTableNameAndFieldName(defaulttablename, fieldname, tenantID);
			CacheUtils.setIntoCache(fieldName, classVOs);
			return classVOs;
		}

		return null;
	}

	@Override
	public List<BizItfMapVO> getBizItfByClassID(String classid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + classid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<BizItfMapVO>) obj;
		}
		List<BizItfMapVO> cmp = metadataServiceDao.getBizItfByClassID(classid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Looks up the class first and passes that class's ID to the DAO. An unknown class ID throws
	 * IllegalArgumentException before any DAO mapping query.
	 */
	@Override
	public BizItfMapVO getBizItfByClassIDAndInterfaceAttriID(String classid, String classattrid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + classid + classattrid
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (BizItfMapVO) obj;
		}
		BizItfMapVO bizItfMap = null;
		ClassVO clz = getClassVO(classid, tenantID);
		if (clz == null) {
			throw new IllegalArgumentException();
		}
		bizItfMap = metadataServiceDao.getBizItfByClassIDAndInterfaceAttriID(clz.getId(), classattrid, tenantID);
		CacheUtils.setIntoCache(fieldName, bizItfMap);
		return bizItfMap;
	}

	/**
	 * Groups interface mappings by interface name. Each value maps an interface attribute to the
	 * entity attribute that implements it.
	 */
	@Override
	public Map<String, Map<Attribute, Attribute>> getImplementsAttributes(String namespace, String name,
			String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace
				+ name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<String, Map<Attribute, Attribute>>) obj;
		}
		Map<String, Map<Attribute, Attribute>> rtns = new HashMap<String, Map<Attribute, Attribute>>();
		Entity ent = getEntityByName(namespace, name, tenantID);
		if (null == ent) {
			// A missing entity, and below an entity with no interface mappings, return null
			// without caching, so such lookups reach the DAO every time.
			return null;
		}
		List<BizItfMapVO> bizzs = getBizItfByClassID(ent.getId(), tenantID);
		if (null == bizzs || bizzs.size() == 0) {
			return null;
		}
		for (BizItfMapVO biz : bizzs) {
			ClassVO itf = getClassVO(biz.getBizInterfaceID(), tenantID);
			Attribute itfAtt = getItfAttributeByPropertyID(biz.getIntAttrID(), tenantID);
			// Mappings whose interface attribute cannot be resolved are left out; the class
			// attribute may still be null when its lookup finds nothing.
			if (null == itfAtt) {
				continue;
			}
			Attribute att = getAttributeByPropertyID(biz.getClassAttrID(), tenantID);
			if (rtns.get(itf.getName()) == null) {
				// The first mapping for an interface creates an anonymous HashMap subclass filled
				// in its initializer; later mappings of the same interface are put into that map.
				rtns.put(itf.getName(), new HashMap<Attribute, Attribute>() {
					{
						put(itfAtt, att);
					}
				});
			} else {
				rtns.get(itf.getName()).put(itfAtt, att);
			}
		}
		// The cache receives plain HashMap copies of every inner map, per the existing comment,
		// while the caller still gets rtns with the anonymous maps. Both hold the same Attribute
		// objects.
		Map<String, Map<Attribute, Attribute>> cacheCopy = new HashMap<>();
		Iterator<Map.Entry<String, Map<Attribute, Attribute>>> entries = rtns.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Map<Attribute, Attribute>> entry = entries.next();
			String key = entry.getKey();
			Map<Attribute, Attribute> value = entry.getValue();
			// 复制为普通HashMap后放入缓存
			Map<Attribute, Attribute> copy = new HashMap<>();
			for (Map.Entry<Attribute, Attribute> entry2 : value.entrySet()) {
				copy.put(entry2.getKey(), entry2.getValue());
			}
			cacheCopy.put(key, copy);
		}
		CacheUtils.setIntoCache(fieldName, cacheCopy);
		return rtns;
	}

	/**
	 * Returns null for every input; it does no lookup.
	 */
	@Override
	public Attribute getImplementsAttribute(String itffullclassname, String itfattfullclassname, String fullclassname,
			String tenantID) {
		return null;
	}

	@Override
	public ClassVO getClassVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ClassVO) obj;
		}
		ClassVO cmp = metadataServiceDao.getClassVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Resolves the single foreign-key target of an entity and describes the interface attributes
	 * of that target. The result is keyed by its table name, plus the foreign-key attribute under
	 * "FOREIGN@KEY".
	 */
	@Override
	public Map<String, Object> getImplementsAttributesByFK(String namespace,
			String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"  + namespace + name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<String, Object>) obj;
		}
		Map<Attribute, Entity> fkEntities = getEntityByFK(namespace, name, tenantID);
		// Exactly one foreign-key entity is required: none, null or more than one throws
		// IllegalArgumentException.
		if (fkEntities == null || fkEntities.size() == 0 || fkEntities.size() > 1) {
			throw new IllegalArgumentException();
		}
		Map<String, Object> rtn = new HashMap<>();
		Map.Entry<Attribute, Entity> entry = fkEntities.entrySet().iterator().next();
		// The target's namespace is derived from its component ID, because the target may sit in
		// another namespace than the one passed in.
		Map<String, Map<Attribute, Attribute>> mps = getImplementsAttributes(
				getNameSpaceByCompID(entry.getValue().getComponentID(), tenantID), entry.getValue().getName(), tenantID);
		List<Object> values = new ArrayList<Object>();
		// A null interface mapping gives an empty list. Otherwise each inner map is copied into a
		// fresh HashMap, so the list does not share map objects with getImplementsAttributes'
		// result.
		for (Map<Attribute, Attribute> value : null == mps ? Collections.<Map<Attribute, Attribute>>emptyList() : mps.values()) {
			values.add(new HashMap<Attribute, Attribute>(value));
		}
		rtn.put(entry.getValue().getTableName(), values);
		// For a target table "ORDERS" the map holds "ORDERS" to the list of copied maps and
		// "FOREIGN@KEY" to the attribute.
		rtn.put("FOREIGN@KEY", fkEntities.entrySet().iterator().next().getKey());
		CacheUtils.setIntoCache(fieldName, rtn);
		return rtn;
	}

	@Override
	public Attribute getAttributeByPropertyID(String attributeid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + attributeid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Attribute) obj;
		}
		Attribute cmp = metadataServiceDao.getAttributeByPropertyID(attributeid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public PropertyVO getPropertyByNameAndClassID(String name, String classid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + name + classid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (PropertyVO) obj;
		}
		PropertyVO cmp = metadataServiceDao.getPropertyByNameAndClassID(name, classid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Maps every attribute of the entity whose data type is not a base type known to
	 * BaseTypeFactory to the entity of that name in the same namespace.
	 */
	@Override
	public Map<Attribute, Entity> getEntityByFK(String namespace, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<Attribute, Entity>) obj;
		}
		Entity zi = getEntity(namespace, name, tenantID);
		Map<Attribute, Entity> rtns = new HashMap<>();
		List<Attribute> atts = zi.getAllAttributeList().getAttributes();
		if (null != atts && !atts.isEmpty()) {
			for (Attribute att : atts) {
				String type = att.getDataType();
				// A null from the factory means the data type names another entity, so it is
				// resolved by name. That lookup can itself return null, and the null is still put
				// in the map.
				IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
				if (it == null) {
					rtns.put(att, getEntityByName(namespace, att.getDataType(), tenantID));
				}
			}
		} else {
			// An entity with no attributes yields null, which is not cached.
			return null;
		}
		CacheUtils.setIntoCache(fieldName, rtns);
		return rtns;
	}

	@Override
	public Attribute getAttributeByColumnID(String columnid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + columnid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Attribute) obj;
		}
		Attribute cmp = metadataServiceDao.getAttributeByColumnID(columnid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Fetches business interface attributes and replaces each data type, which holds a class ID,
	 * with that class's name.
	 */
	@Override
	public List<BusiItAttr> getBusiItfAttrs(String namespace, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<BusiItAttr>) obj;
		}
		List<BusiItAttr> busiItAttrs = null;

		busiItAttrs = metadataServiceDao.getBusiItfAttrs(namespace, name, tenantID);
		if (null == busiItAttrs) {
			return null;
		}
		for (BusiItAttr bm : busiItAttrs) {
			// The DAO objects are rewritten in place before caching, so a cached list already
			// carries class names. A cache hit skips this step.
			bm.setDataType(getClassVO(bm.getDataType(), tenantID).getName());
		}
		CacheUtils.setIntoCache(fieldName, busiItAttrs);
		return busiItAttrs;
	}

	@Override
	public List<PropertyVO> getPropertysByClassID(String classid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + classid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<PropertyVO>) obj;
		}
		List<PropertyVO> cmp = metadataServiceDao.getPropertysByClassID(classid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Not cached. Returns a single entry: the child entity's table name mapped to the union of all
	 * its interface attribute mappings.
	 */
	@Override
	public Map<String, Map<Attribute, Attribute>> getChildTableNameAndImpAtts(String spacename,
			String name, String fkname, String tenantID) {
		Map<String, Map<Attribute, Attribute>> rtns = new HashMap<>();
		Entity ent = getChildEntityByNameAndAttName(spacename, name, fkname, tenantID);
		Map<String, Map<Attribute, Attribute>> mps = getImplementsAttributes(
				getNameSpaceByCompID(ent.getComponentID(), tenantID), ent.getName(), tenantID);
		Map<Attribute, Attribute> atts = new HashMap<>();
		// Inner maps are merged in HashMap iteration order. If two interfaces map the same
		// interface attribute, which one is kept is not fixed.
		Iterator<Map<Attribute, Attribute>> iter = null == mps ? Collections.emptyIterator() : mps.values().iterator();
		while (iter.hasNext()) {
			atts.putAll(iter.next());
		}
		rtns.put(ent.getTableName(), atts);
		return rtns;
	}

	/**
	 * Resolves an attribute through three cached lookups: class by name, property by name within
	 * that class, attribute by property ID. An unknown class throws IllegalArgumentException.
	 */
	@Override
	public Attribute getAttributeByNameAndAttName(String spacename, String name, String attname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + spacename + name + attname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Attribute) obj;
		}
		ClassVO clz = getClassVOByName(spacename, name, tenantID);
		if (null == clz) {
			throw new IllegalArgumentException();
		}
		PropertyVO pro = getPropertyByNameAndClassID(attname, clz.getId(), tenantID);
		Attribute cmp = getAttributeByPropertyID(pro.getId(), tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;

	}

	@Override
	public Entity getChildEntityByNameAndAttName(String spacename, String name, String attname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + spacename + name + attname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}
		// The foreign-key attribute is resolved by name, then matched against the keys of
		// getEntityAndFK's map using Attribute.equals.
		Attribute fk = getAttributeByNameAndAttName(spacename, name, attname, tenantID);
		Map<Attribute, Entity> fkMaps = getEntityAndFK(spacename, name, tenantID);
		Iterator<Map.Entry<Attribute, Entity>> its = fkMaps.entrySet().iterator();
		while (its.hasNext()) {
			Map.Entry<Attribute, Entity> entry = its.next();
			if (entry.getKey().equals(fk)) {
				Entity cmp = entry.getValue();
				CacheUtils.setIntoCache(fieldName, cmp);
				return cmp;
			}
		}
		// No matching key returns null, and the null is not cached.
		return null;
	}

	@Override
	public AccessorParameterVO getAccessorParameterVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (AccessorParameterVO) obj;
		}
		AccessorParameterVO cmp = metadataServiceDao.getAccessorParameterVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public AssociationVO getAssociationVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (AssociationVO) obj;
		}
		AssociationVO cmp = metadataServiceDao.getAssociationVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public List<AssociationVO> getAssociationVOByEndElemAndType(String endElementID, int type, String tenantID) {
		// The int type is appended to the key as its decimal text right after the element ID.
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + endElementID + type + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<AssociationVO>) obj;
		}
		List<AssociationVO> cmp = metadataServiceDao.getAssociationVOByEndElemAndType(endElementID, type, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public BizItfMapVO getBizItfMapVO(String bizinterfaceid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + bizinterfaceid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (BizItfMapVO) obj;
		}
		BizItfMapVO cmp = metadataServiceDao.getBizItfMapVO(bizinterfaceid, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public BusiActivityVO getBusiActivityVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (BusiActivityVO) obj;
		}
		BusiActivityVO cmp = metadataServiceDao.getBusiActivityVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public BusiOperationVO getBusiOperationVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (BusiOperationVO) obj;
		}
		BusiOperationVO cmp = metadataServiceDao.getBusiOperationVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public DbRelationVO getDbRelationVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (DbRelationVO) obj;
		}
		DbRelationVO cmp = metadataServiceDao.getDbRelationVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public EnumValueVO getEnumValueVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (EnumValueVO) obj;
		}
		EnumValueVO cmp = metadataServiceDao.getEnumValueVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public ModuleVO getModuleVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ModuleVO) obj;
		}
		ModuleVO cmp = metadataServiceDao.getModuleVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public OperationVO getOperationVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (OperationVO) obj;
		}
		OperationVO cmp = metadataServiceDao.getOperationVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public OpItfImplVO getOpItfImplVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (OpItfImplVO) obj;
		}
		OpItfImplVO cmp = metadataServiceDao.getOpItfImplVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public ParameterVO getParameterVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ParameterVO) obj;
		}
		ParameterVO cmp = metadataServiceDao.getParameterVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public RefBusiOpVO getRefBusiOpVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (RefBusiOpVO) obj;
		}
		RefBusiOpVO cmp = metadataServiceDao.getRefBusiOpVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	
	@Override
	public RefOperationVO getRefOperationVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (RefOperationVO) obj;
		}
		RefOperationVO cmp = metadataServiceDao.getRefOperationVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}
	@Override
	public TableVO getTableVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (TableVO) obj;
		}
		TableVO cmp = metadataServiceDao.getTableVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Narrows getEntityByFK's result to attributes whose name equals fkname, with case counting.
	 */
	@Override
	public Map<Attribute, Entity> getAttributeEntityByFK(String namespace, String name,
			String fkname,String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + fkname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<Attribute, Entity>) obj;
		}
		Map<Attribute, Entity> rtns = new HashMap<>();
		Map<Attribute, Entity> mps = getEntityByFK(namespace, name,tenantID);
		// No foreign-key map at all returns null without caching.
		if (null == mps || mps.size() == 0) {
			return null;
		}
		Iterator<Map.Entry<Attribute, Entity>> its = mps.entrySet().iterator();
		while (its.hasNext()) {
			Map.Entry<Attribute, Entity> entry = its.next();
			if (entry.getKey().getName().equals(fkname)) {
				rtns.put(entry.getKey(), entry.getValue());
			}
		}
		// More than one match throws IllegalArgumentException. An empty result, by contrast, is a
		// non-null empty map and is cached.
		if (rtns.size() > 1) {
			throw new IllegalArgumentException("子表查询主表外键不唯一！！！！！");
		}
		CacheUtils.setIntoCache(fieldName, rtns);
		return rtns;
	}

	@Override
	public Attribute getItfAttributeByPropertyID(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Attribute) obj;
		}
		Attribute cmp = metadataServiceDao.getItfAttributeByPropertyID(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public String getComponentIDByNameSpaceAndAttName(String namespace, String attname,String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + attname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (String) obj;
		}
		String cmp = metadataServiceDao.getComponentIDByNameSpaceAndAttName(namespace, attname, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Loads an enumeration by namespace and name and prepares it. A known base type name for its
	 * data type is replaced by that type's class type; an unknown name is left unchanged.
	 */
	@Override
	public Enumerate getEnumerate(String namespace, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Enumerate) obj;
		}
		Enumerate enumerate = null;

		enumerate = metadataServiceDao.getEnumerate(namespace, name, tenantID);

		if (null != enumerate) {
			String type = enumerate.getDataType();
			IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
			if (it != null) {
				enumerate.setDataType(it.getClassType());
			}
			// setEnumerateItemList attaches the items and the ENUM class type and namespace
			// properties.
			setEnumerateItemList(enumerate, tenantID);
		}

		CacheUtils.setIntoCache(fieldName, enumerate);
		return enumerate;
	}

	/**
	 * Same preparation as getEnumerate, keyed by enumeration ID.
	 */
	@Override
	public Enumerate getEnumerateByID(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Enumerate) obj;
		}

		Enumerate enumerate = null;

		enumerate = metadataServiceDao.getEnumerateByID(id, tenantID);

		if (null != enumerate) {
			String type = enumerate.getDataType();
			IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
			if (it != null) {
				enumerate.setDataType(it.getClassType());
			}
			setEnumerateItemList(enumerate, tenantID);

		}

		CacheUtils.setIntoCache(fieldName, enumerate);
		return enumerate;
	}

	/**
	 * Fills an enumeration's item list and query properties. Unlike the entity list setters,
	 * existing items are not cleared, and fetched items are appended after them.
	 */
	private void setEnumerateItemList(Enumerate enumerate, String tenantID) {
		EnumitemList el = enumerate.getEnumitemlist();
		if (null == el) {
			el = new EnumitemList();
		}
		el.getEnumItems().addAll(getEnumItemsByID(enumerate.getId(), tenantID));
		enumerate.setEnumitemlist(el);
		enumerate.setProperty("QUERY_CLASSTYPE", ITypeEnum.ENUM.type);
		String cmpid = enumerate.getComponentID();
		// As with entities, the namespace property is set only for a non-blank component ID.
		if (null != cmpid && !cmpid.trim().equals("")) {
			enumerate.setProperty("QUERY_ENTITY_NAMESPACE",
					getNameSpaceByCompID(cmpid, tenantID));
		}
	}

	@Override
	public List<EnumItem> getEnumItemsByCompID(String componentid, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + name
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<EnumItem>) obj;
		}
		List<EnumItem> cmp = metadataServiceDao.getEnumItemsByCompID(componentid, name, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Items are found through the component that owns the enumeration name in the namespace, then
	 * listed by component ID and name.
	 */
	@Override
	public List<EnumItem> getEnumItems(String namespac, String name, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespac + name + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<EnumItem>) obj;
		}
		String compid = getComponentIDByNameSpaceAndAttName(namespac, name, tenantID);
		List<EnumItem> items = getEnumItemsByCompID(compid, name, tenantID);
		CacheUtils.setIntoCache(fieldName, items);
		return items;
	}

	/**
	 * keyname is compared with each item's display text, not its value. The first equal item wins;
	 * no match returns null, which is not cached.
	 */
	@Override
	public EnumItem getEnumItemByName(String spacname, String name, String keyname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + spacname + name + keyname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (EnumItem) obj;
		}
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		if (null == items) {
			// A null item list throws IllegalArgumentException. An empty list falls through and
			// returns null.
			throw new IllegalArgumentException();
		}
		for (EnumItem ei : items) {
			if (ei.getEnumDisplay().equals(keyname)) {
				CacheUtils.setIntoCache(fieldName, ei);
				return ei;
			}
		}
		return null;
	}

	/**
	 * Values are compared as text: an item whose value is the Integer 2 matches "2", but not "02".
	 */
	@Override
	public EnumItem getEnumItemByValue(String spacname, String name, String value, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + spacname + name + value
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (EnumItem) obj;
		}
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		if (null == items) {
			throw new IllegalArgumentException();
		}
		for (EnumItem ei : items) {
			if (ei.getEnumValue().toString().equals(value)) {
				CacheUtils.setIntoCache(fieldName, ei);
				return ei;
			}
		}
		return null;
	}

	/**
	 * Keeps only the items whose value text equals one of the given values. Null or empty values
	 * return null before any lookup.
	 */
	@Override
	public List<EnumItem> getEnumItemsByValues(String spacname, String name, String tenantID, String... values) {
		if (null == values || values.length == 0) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + spacname + name
				+ tenantID + Arrays.toString(values);
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<EnumItem>) obj;
		}
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		// Items are removed from the list returned by getEnumItems itself, not from a copy. For
		// items 1, 2, 3 and values "1" and "3", item 2 is removed.
		for (Iterator<EnumItem> iter = items.iterator(); iter.hasNext();) {
			EnumItem ei = iter.next();
			boolean isContain = false;
			for (String str : values) {
				if (ei.getEnumValue().toString().equals(str)) {
					isContain = true;
				}
			}
			if (!isContain) {
				iter.remove();
			}
		}
		CacheUtils.setIntoCache(fieldName, items);
		return items;
	}

	/**
	 * Scans the class's attributes for the first whose name equals attname. A missing name returns
	 * null without caching.
	 */
	@Override
	public Attribute getAttributeByName(String id, String attname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + attname + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Attribute) obj;
		}
		List<Attribute> atts = getAttributeByClassID(id, tenantID);
		if (!atts.isEmpty()) {
			for (Attribute at : atts) {
				if (at.getName().equals(attname)) {
					CacheUtils.setIntoCache(fieldName, at);
					return at;
				}
			}
		}
		return null;
	}

	@Override
	public List<EnumItem> getEnumItemsByID(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<EnumItem>) obj;
		}
		List<EnumItem> cmp = metadataServiceDao.getEnumItemsByID(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Loads all entities of a component and enriches each like getEntityByID; null entries are
	 * kept but not enriched.
	 */
	@Override
	public List<Entity> getEntitiesByCmpID(String componentid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}

		List<Entity> entities = null;

		entities = metadataServiceDao.getEntitiesByCmpID(componentid, tenantID);
		if (null != entities && !entities.isEmpty()) {
			for (Entity ent : entities) {
				if (null != ent) {
					// 设置properties
					setEntityProperties(ent, tenantID);
					// 设定attributelist
					setEntityAttributeList(ent, tenantID);
					// 设定allattributelist
					setEntityAllAttributeList(ent, tenantID);
				}
			}
		}

		CacheUtils.setIntoCache(fieldName, entities);
		return entities;
	}

	@Override
	public ComponentVO getComponentVO(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (ComponentVO) obj;
		}
		ComponentVO cmp = metadataServiceDao.getComponentVO(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Bundles both cached lists for a component under the two QUERY_BY_COMP_* keys.
	 */
	@Override
	public Map<String, List> getEntitiesAEnumerateByCmpID(String componentid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"  + componentid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<String, List>) obj;
		}
		Map<String, List> ents = new HashMap<>();
		ents.put("QUERY_BY_COMP_ENTITY_KEY", getEntitiesByCmpID(componentid, tenantID));
		ents.put("QUERY_BY_COMP_ENUMERATE_KEY", getEnumeratesByCmpID(componentid, tenantID));
		CacheUtils.setIntoCache(fieldName, ents);
		return ents;
	}

	/**
	 * Loads a component's enumerations and prepares each non-null one. The data-type replacement
	 * done by getEnumerate is not applied here.
	 */
	@Override
	public List<Enumerate> getEnumeratesByCmpID(String componentid, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"  + componentid + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Enumerate>) obj;
		}
		List<Enumerate> enumerates = null;

		enumerates = metadataServiceDao.getEnumeratesByCmpID(componentid, tenantID);

		if (null != enumerates && !enumerates.isEmpty()) {
			for (Enumerate enumerate : enumerates) {
				if (enumerate != null) {
					setEnumerateItemList(enumerate, tenantID);
				}
			}
		}
		CacheUtils.setIntoCache(fieldName, enumerates);
		return enumerates;
	}

	/**
	 * Finds the parent entity referenced by the child's attribute named fkname, compared ignoring
	 * case. The attribute's type name is read as the parent entity's ID.
	 */
	@Override
	public Entity getEntityByFK(String namespac, String name, String fkname, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespac + name + fkname
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity) obj;
		}
		Entity entZi = getEntityByName(namespac, name, tenantID);
		if (null == entZi) {
			return null;
		}
		List<Attribute> attls = entZi.getAllAttributeList().getAttributes();
		for (Attribute att : attls) {
			if (att.getName().equalsIgnoreCase(fkname)) {
				Entity entZhu = getEntityByID(att.getTypeName(), tenantID);
				if (null != entZhu) {
					// The PK property is set again on the parent returned by getEntityByID,
					// replacing what setEntityProperties stored there.
					Attribute pk = getAttributeByPropertyID(entZhu.getKeyAttributeId(), tenantID);
					entZhu.setProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY", pk);
					CacheUtils.setIntoCache(fieldName, entZhu);
					return entZhu;
				}
			}
		}

		// No matching attribute, or no parent entity for it, returns null without caching.
		return null;
	}

	/**
	 * Chooses one relation between the two named entities. A single relation is returned directly;
	 * with exactly two, the existing comment marks a two-way reference and the one with target
	 * constraint "1" wins.
	 */
	@Override
	public Relation getRelationComponetId(String componentid, String startname, String endname, String tenantid) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"
				+ componentid + startname + endname + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Relation) obj;
		}
		List<Relation> rtns = getRelationsByComponetId(componentid,startname, endname, tenantid);
		if (rtns != null && !rtns.isEmpty()) {
			if (rtns.size() == 1) {
				CacheUtils.setIntoCache(fieldName, rtns.get(0));
				return rtns.get(0);
			}

			if (rtns.size() == 2) { // 双向引用
				for (Relation rel : rtns) {
					if (rel != null && rel.getTargetConstraint() != null && rel.getTargetConstraint().equals("1")) {
						CacheUtils.setIntoCache(fieldName, rel);
						return rel;
					}
				}
			}
		}
		// Zero relations, more than two, or two without a "1" constraint all return null, which is
		// not cached.
		return null;
	}

	@Override
	public Relation getRelation(String namespac, String startname, String endname, String tenantid) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"
				+ namespac + startname + endname + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Relation) obj;
		}
		// The component is resolved from the namespace and the start entity's name. An unknown one
		// throws NullPointerException with the namespace in its message.
		String cmpid = getComponentIDByNameSpaceAndAttName(namespac, startname, tenantid);
		if(null == cmpid){
			throw new NullPointerException("未找到namespace为：" + namespac + "的组件！");
		}
		Relation cmp = getRelationComponetId(cmpid, startname, endname, tenantid);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public Relation getRelationByIDs(String componentid, String startclassid, String endelementid, String tenantid) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + startclassid + endelementid + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Relation) obj;
		}
		Relation cmp = metadataServiceDao.getRelationByIDs(componentid, startclassid, endelementid, tenantid);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public List<Attribute> getAttributeSyncWithBMF(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Attribute>) obj;
		}
		List<Attribute> cmp = metadataServiceDao.getAttributeSyncWithBMF(id, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	@Override
	public String getNameSpaceByCompID(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (String) obj;
		}
		// The namespace is needed to look up entities by name whenever only a component ID is
		// known.
		String cmp = metadataServiceDao.getNameSpaceByCompID(id,tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Loads entities one by one through getEntityByID. Null IDs are skipped, but an ID that finds
	 * no entity adds a null entry.
	 */
	@Override
	public List<Entity> batchGetEntities(List<String> entids, String tenantid) {
		if (null == entids || entids.isEmpty()) {
			return null;
		}
		// The list's toString enters the key, e.g. [E1, E2] followed by the tenant ID.
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + entids + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}
		List<Entity> ents = new ArrayList<>();
		for (String str : entids) {
			if (null != str) {
				ents.add(getEntityByID(str, tenantid));
			}
		}
		CacheUtils.setIntoCache(fieldName, ents);
		return ents;
	}

	/**
	 * Array form of batchGetEntities, cached under its own key. Entries that resolve to no entity
	 * are null elements of the array.
	 */
	@Override
	public Entity[] getEntities(String[] entityIDs, String tenantID) {
		if (entityIDs == null || entityIDs.length == 0) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + Arrays.toString(entityIDs) + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Entity[]) obj;
		}
		List<Entity> entities = batchGetEntities(Arrays.asList(entityIDs), tenantID);
		Entity[] ents = entities.toArray(new Entity[entities.size()]);
		CacheUtils.setIntoCache(fieldName, ents);
		return ents;
	}

	/**
	 * Array form of batchGetEnumerates, cached separately from the list form.
	 */
	@Override
	public Enumerate[] getEnumerates(String[] enumerateIDs, String tenantID) {
		if (enumerateIDs == null || enumerateIDs.length == 0) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + Arrays.toString(enumerateIDs) + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Enumerate[]) obj;
		}
		List<Enumerate> enumerates = batchGetEnumerates(Arrays.asList(enumerateIDs), tenantID);
		Enumerate[] enums = enumerates.toArray(new Enumerate[enumerates.size()]);
		CacheUtils.setIntoCache(fieldName, enums);
		return enums;
	}

	/**
	 * Loads enumerations one by one through getEnumerateByID; null IDs are skipped, and IDs that
	 * find nothing add null entries.
	 */
	@Override
	public List<Enumerate> batchGetEnumerates(List<String> enumids, String tenantid) {
		if (null == enumids || enumids.isEmpty()) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + enumids + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Enumerate>) obj;
		}
		List<Enumerate> enus = new ArrayList<>();
		for (String str : enumids) {
			if (null != str) {
				enus.add(getEnumerateByID(str, tenantid));
			}
		}
		CacheUtils.setIntoCache(fieldName, enus);
		return enus;
	}

	/**
	 * Executes arbitrary SQL through the single-column query with null column and tenant, and
	 * ignores the result. Spring's DataAccessException is rethrown as DBException with the same
	 * message and cause; the cache is not involved.
	 */
	@Override
	public void runSQL(String sql) throws DBException {
		try {
			metadataServiceDao.getSingleColumn(sql, null, null);
		} catch (DataAccessException e) {
			throw new DBException(e.getMessage(), e);
		}
	}

	/**
	 * The association kind enters the key as decimal text after the ID.
	 */
	@Override
	public List<Relation> getStartAssociations(String id, int associationkind, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + associationkind + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Relation>) obj;
		}
		List<Relation> cmp = metadataServiceDao.getStartAssociations(id,associationkind, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Collects the entities referenced by the entity's single-valued attributes. Such an
	 * attribute's type name is taken as an entity ID when BaseTypeFactory.getBaseType knows no
	 * base type for it.
	 */
	@Override
	public List<Entity> getParentEntity(String id, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + id + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}
		List<Entity> parents = new ArrayList<>();
		Entity child = getEntityByID(id, tenantID);
		if (child.getAllAttributeList() != null) {
			List<Attribute> atts = child.getAllAttributeList().getAttributes();
			if (atts != null && !atts.isEmpty()) {
				for (Attribute att : atts) {
					if (att.getDataTypeStyle().equals(ITypeEnum.STYLE_SINGLE.type)) {
						// This check uses getBaseType on the type name, whereas getEntityByFK uses
						// getBaseTypeByName on the data type. A referenced ID that finds no entity
						// still adds null to the list.
						if (BaseTypeFactory.getInstance().getBaseType(att.getTypeName()) == null) {
							parents.add(getEntityByID(att.getTypeName(), tenantID));
						}
					}
				}
			}
		}
		CacheUtils.setIntoCache(fieldName, parents);
		return parents;
	}

	/**
	 * Maps each component ID to its version through getCompVersion. A duplicate ID simply
	 * overwrites its own entry with the same value.
	 */
	@Override
	public Map<String, Integer> batchGetCompVersion(List<String> cmpids, String tenantid) {
		if (null == cmpids || cmpids.isEmpty()) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + cmpids + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<String, Integer>) obj;
		}
		Map<String, Integer> cmpvers = new HashMap<>();
		for (String cmpid : cmpids) {
			cmpvers.put(cmpid, getCompVersion(cmpid, tenantid));
		}
		CacheUtils.setIntoCache(fieldName, cmpvers);
		return cmpvers;
	}

	/**
	 * Returns the component version from the DAO. When the DAO call throws MyBatis's
	 * BindingException the version is -1, and that -1 is cached like any real version.
	 */
	@Override
	public int getCompVersion(String cmpid, String tenantid) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + cmpid + tenantid;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Integer) obj;
		}
		int cmpVersion = 0;
		try {
			cmpVersion = metadataServiceDao.getCompVersion(cmpid, tenantid);
		} catch (BindingException e) {
			cmpVersion = -1;
		}
		CacheUtils.setIntoCache(fieldName, cmpVersion);
		return cmpVersion;
	}

	/**
	 * Maps every attribute that refers to the entity through a Relation-kind association to the
	 * entity holding that attribute.
	 */
	@Override
	public Map<Attribute, Entity> getAllREFEntity(String namespace, String entityName, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@"  + namespace + entityName
				+ tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<Attribute, Entity>) obj;
		}
		Entity ent = getEntity(namespace, entityName, tenantID);
		// A missing entity or a blank component ID returns null without caching.
		if(null == ent || ent.getComponentID() == null || ent.getComponentID().trim().equals("")){
			return null;
		}
		Map<Attribute, Entity> refEnts = new HashMap<Attribute, Entity>();
		// Associations are looked up with the entity as end element and the ordinal of
		// AssociationKind.Relation as type.
		List<AssociationVO> avos = getAssociationVOByEndElemAndType(ent.getId(), AssociationKind.Relation.ordinal(), tenantID);
		if (null != avos && !avos.isEmpty()) {
			for (AssociationVO avo : avos) {
				String entid = avo.getStartBeanID();
				String attid = avo.getStartElementID();
				Entity entFather = getEntityByID(entid, tenantID);
				if (null != entFather && entFather.getAllAttributeList() != null) {
					// Associations without a start element ID are skipped, since no attribute
					// could be matched.
					if(attid == null || attid.trim().equals("")){
						continue;
					}
					List<Attribute> atts = entFather.getAllAttributeList().getAttributes();
					if (null != atts && !atts.isEmpty()) {
						for (Attribute at : atts) {
							// Every attribute of the start entity with that ID is put in the map,
							// not just the first.
							if (at.getId() != null && at.getId().equals(attid)) {
								refEnts.put(at, entFather);
							}
						}
					}
				}
			}
		}
		CacheUtils.setIntoCache(fieldName, refEnts);
		return refEnts;
	}

	/**
	 * Maps each component ID to getComponentByID's result; unknown IDs map to null.
	 */
	@Override
	public Map<String, Component> batchGetComponent(List<String> componentIDList, String tenantID) {
		if (null == componentIDList || componentIDList.isEmpty()) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentIDList + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Map<String, Component>) obj;
		}
		Map<String, Component> components = new HashMap<>();
		for (String cmpid : componentIDList) {
			components.put(cmpid, getComponentByID(cmpid, tenantID));
		}
		CacheUtils.setIntoCache(fieldName, components);
		return components;
	}

	@Override
	public List<Relation> getRelations(String namespace, String startName, String endName, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + namespace + startName
				+ endName + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Relation>) obj;
		}
		// The component is resolved from the namespace and the start name. No null check is made
		// here, unlike in getRelation.
		String cmpid = getComponentIDByNameSpaceAndAttName(namespace,startName,tenantID);
		List<Relation> cmp = getRelationsByComponetId(cmpid,startName, endName, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

	/**
	 * Resolves the start and end entities by name in the component's namespace. It then returns up
	 * to two relations between them, each tagged with the start and end entities and attributes.
	 */
	@Override
	public List<Relation> getRelationsByComponetId(String cmpid,String startName, String endName, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + cmpid + startName
				+ endName + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Relation>) obj;
		}
		//1.通过startname,endname找到两个实体
		String namespac = getNameSpaceByCompID(cmpid,tenantID);
		Entity entStart = getEntityByName(namespac, startName, tenantID);
		Entity entEnd = getEntityByName(namespac, endName, tenantID);
		// An unknown start entity throws IllegalArgumentException. An unknown end entity is
		// searched for instead among the targets of the start entity's outgoing relations, by
		// exact name.
		if(entStart == null){
			throw new IllegalArgumentException();
		}
		if (null == entEnd) { // 尝试通过起始实体的关联查找
			List<Relation> reRefs = getRelationByStartClzID(cmpid, entStart.getId(), tenantID);
			for (Relation reln : reRefs) {
				Entity entTmp = getEntityByID(reln.getTarget(), tenantID);
				if (entTmp.getName().equals(endName)) {
					entEnd = entTmp;
					break;
				}
			}
		}

		// 2.根据两个实体找到连接两个id的relation
		List<Relation> rtns = new ArrayList<>();
		// When the end entity still cannot be found, an empty list is returned without caching.
		if (null == entEnd) {
			return rtns;
		}
		// Relations are fetched in both directions: start to end, and end to start.
		Relation reRef = getRelationByIDs(cmpid, entStart.getId(), entEnd.getId(), tenantID);
		Relation reRelation = getRelationByIDs(cmpid, entEnd.getId(), entStart.getId(), tenantID);
		// The forward relation is kept when its target constraint is null or exactly "1".
		if (reRef != null && (reRef.getTargetConstraint() == null || reRef.getTargetConstraint().equals("1"))) {
			reRef.setProperty("QUERY_RELATION_START_ENTITY", entStart);
			List<Attribute> atts = entStart.getAllAttributeList().getAttributes();
			for (Attribute att : atts) {
				// No break here, so when several start attributes point at the end entity, the
				// last one in the list is the start attribute set.
				if (att.getTypeName().equalsIgnoreCase(entEnd.getId())) {
					reRef.setProperty("QUERY_RELATION_START_ATTRIBUTE", att);
				}
			}
			reRef.setProperty("QUERY_RELATION_END_ENTITY", entEnd);
			List<Attribute> atts2 = entEnd.getAllAttributeList().getAttributes();
			for (Attribute att : atts2) {
				// The end attribute is the end entity's primary key, matched by key attribute ID
				// ignoring case.
				if (att.getId() != null && att.getId().equalsIgnoreCase(entEnd.getKeyAttributeId())) {
					reRef.setProperty("QUERY_RELATION_END_ATTRIBUTE", att);
				}
			}
			rtns.add(reRef);
		}
		// The reverse relation is kept only for target constraint "1..n". It is tagged with the
		// same start and end entities as the forward one, which always appears first in the list
		// when both are kept.
		if (reRelation != null && reRelation.getTargetConstraint() != null
				&& reRelation.getTargetConstraint().equals("1..n")) {
			reRelation.setProperty("QUERY_RELATION_START_ENTITY", entStart);
			List<Attribute> atts = entStart.getAllAttributeList().getAttributes();
			for (Attribute att : atts) {
				if (att.getTypeName().equalsIgnoreCase(entEnd.getId())) {
					reRelation.setProperty("QUERY_RELATION_START_ATTRIBUTE", att);
				}
			}
			reRelation.setProperty("QUERY_RELATION_END_ENTITY", entEnd);
			List<Attribute> atts2 = entEnd.getAllAttributeList().getAttributes();
			for (Attribute att : atts2) {
				if (att.getId() != null && att.getId().equalsIgnoreCase(entEnd.getKeyAttributeId())) {
					reRelation.setProperty("QUERY_RELATION_END_ATTRIBUTE", att);
				}
			}
			rtns.add(reRelation);
		}
		CacheUtils.setIntoCache(fieldName, rtns);
		return rtns;
	}
	
	/**
	 * Returns one page of the entities whose names match the blur name, with pageNum counting from
	 * 1. A page number or size below 1 returns null.
	 */
	public List<Entity> getEntitiesByBlurEntityName(String componentid, String blurEntityName, int pageNum,
			int pageSize, String tenantID) {
		if (pageNum < 1 || pageSize < 1) {
			return null;
		}
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + blurEntityName + pageNum + pageSize + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}
		List<Entity> allents = getEntitiesByBlurEntityName(componentid, blurEntityName, tenantID);
		// With 25 matches and pageSize 10, page 2 covers indexes 10 to 19 and page 3 covers 20 to
		// 24. Page 4 starts at 30, beyond the list, and returns null without caching.
		if ((pageNum - 1) * pageSize < allents.size()) {
			// The page is copied out of subList, because a subList is a view backed by the cached
			// full list.
			List<Entity> ents = new ArrayList<>(
					allents.subList((pageNum - 1) * pageSize, Math.min(pageNum * pageSize, allents.size())));
			CacheUtils.setIntoCache(fieldName, ents);
			return ents;
		} else {
			return null;
		}
	}

	/**
	 * Counts the matches with a direct DAO call rather than through the cached
	 * getEntitiesByBlurEntityName list, and caches the count separately.
	 */
	public int getSizeOfEntitiesByBlurEntityName(String componentid, String blurEntityName, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + blurEntityName + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (Integer) obj;
		}
		int size = metadataServiceDao.getEntitiesByBlurEntityName(componentid, blurEntityName, tenantID).size();
		CacheUtils.setIntoCache(fieldName, size);
		return size;
	}

	/**
	 * Full match list shared by the paging method. The entities come straight from the DAO without
	 * the enrichment that getEntityByID applies.
	 */
	List<Entity> getEntitiesByBlurEntityName(String componentid, String blurEntityName, String tenantID) {
		String fieldName = Thread.currentThread().getStackTrace()[1].getMethodName() + "@" + componentid + blurEntityName + tenantID;
		Object obj = CacheUtils.getFromCache(fieldName);
		if (null != obj) {
			return (List<Entity>) obj;
		}
		List<Entity> cmp = metadataServiceDao.getEntitiesByBlurEntityName(componentid, blurEntityName, tenantID);
		CacheUtils.setIntoCache(fieldName, cmp);
		return cmp;
	}

}
