/*
 * Answers metadata queries about components, entities, attributes, relations, enumerations and
 * table or column records by delegating to a MyBatis mapper, then assembles richer Entity and
 * Enumerate objects from several follow-up queries. Query methods mostly share one order:
 * createSqlSession installs a fresh mapper in the shared metadataServiceDao field, the mapper call
 * runs, then destorySqlSession receives whatever createSqlSession returned. Entities are enriched
 * in a fixed sequence (key and namespace properties, the bound attribute list, then the full
 * attribute list), and the last step rewrites attributes that a database relation links to another
 * table. Table names prefixed with "ext_" denote extension tables, which several lookups query
 * alongside the base table or strip before querying. Callers reach the single instance through
 * getINSTANCE.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.dao.MetadataServiceDao;
import com.galnovex.metadata.mybatis.util.BaseTypeFactory;
import com.galnovex.metadata.mybatis.util.IType;
import com.galnovex.metadata.mybatis.util.MybatisSqlSession;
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
import com.galnovex.metadata.spi.service.MetaDataException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.binding.BindingException;
import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionManager;

/**
 * Package-private and final, so outside the package it is reachable only through getINSTANCE and
 * the AbstractMetadataService contract it overrides.
 */
final class MyBatisMetadataServiceForDesigner extends AbstractMetadataService {
	/**
	 * INSTANCE 单例模式
	 */
	private static MyBatisMetadataServiceForDesigner INSTANCE = new MyBatisMetadataServiceForDesigner();
	/**
	 * ioc dao
	 */
	private MetadataServiceDao metadataServiceDao;
	/**
	 * Prefix that turns an entity table name into its extension table name: getTableVO is asked
	 * for "ext_" plus the table name, the relation lookups query both names, and
	 * getClassVOByTableNameAndFieldName strips it before querying. For table "bd_x" the extension
	 * table is "ext_bd_x".
	 */
	private static final String EXT = "ext_";

	/**
	 * 映射器的每次调用各自打开、提交并关闭会话（出错时也关闭），线程之间不共享会话，故不交回会话（返回 null）
	 */
	private SqlSession createSqlSession() {
		try {
			// A new SqlSessionManager is built over the shared factory on every call and its
			// mapper overwrites the field, so each mapper call uses whichever mapper the most
			// recent createSqlSession installed; callers must invoke this before touching
			// metadataServiceDao.
			metadataServiceDao = SqlSessionManager.newInstance(MybatisSqlSession.getINSTANCE().getSqlSessionFactory())
					.getMapper(MetadataServiceDao.class);
		} catch (MetaDataException e) {
			// A MetaDataException raised while obtaining the factory is logged and rethrown
			// unchecked, so the public query methods need no throws clause and the query is not
			// attempted.
			logger.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
		// Because the returned session is null, destorySqlSession skips its commit, close and
		// field reset for sessions created here, leaving the installed mapper in the field.
		return null;
	}

	/**
	 * 获取单例对象
	 */
	public static MyBatisMetadataServiceForDesigner getINSTANCE() {
		// The static initializer already creates INSTANCE, so this branch only runs if the field
		// has been cleared; otherwise the same object is returned on every call.
		if (null == INSTANCE)
			INSTANCE = new MyBatisMetadataServiceForDesigner();
		return INSTANCE;
	}

	@Override
	public Component getComponentByTypeName(String name, String orgID) {
		Component component = null;
		SqlSession ss = createSqlSession();
		// The mapper result is returned unchanged; this install, query, release order is repeated
		// by the simple lookup methods below.
		component = metadataServiceDao.getComponentByTypeName(name, orgID);
		destorySqlSession(ss);
		return component;
	}

	private void destorySqlSession(SqlSession sqlSession) {
		// Only a real session gets released: the commit is forced when the connection is not in
		// auto-commit mode, and an SQLException from reading that mode is logged without stopping
		// the close.
		if (null != sqlSession) {
			try {
				if (!sqlSession.getConnection().getAutoCommit()) {
					sqlSession.commit(true);
				}
			} catch (SQLException e) {
				logger.error(e.getMessage(), e);
			}
			sqlSession.close();
			sqlSession = null;
			// Clearing the field after a release means any later mapper call needs a new
			// createSqlSession first, or it would dereference null.
			this.metadataServiceDao = null;
		}
	}

	@Override
	public Component getComponentByID(String componentid, String orgID) {
		Component component = null;
		SqlSession ss = createSqlSession();
		component = metadataServiceDao.getComponentByID(componentid, orgID);
		destorySqlSession(ss);
		return component;
	}

	@Override
	public Component getComponentByName(String componentname, String orgID) {
		Component component = null;
		SqlSession ss = createSqlSession();
		component = metadataServiceDao.getComponentByName(componentname, orgID);
		destorySqlSession(ss);
		return component;
	}

	@Override
	public List<Component> getComponents(String orgID) {
		List<Component> components = null;
		SqlSession ss = createSqlSession();
		components = metadataServiceDao.getComponents(orgID);
		destorySqlSession(ss);
		return components;
	}

	@Override
	public List<Component> getAllComponents(String modulename, String orgID) {
		List<Component> components = null;
		SqlSession ss = createSqlSession();
		components = metadataServiceDao.getAllComponents(modulename, orgID);
		destorySqlSession(ss);
		return components;
	}

	@Override
	public boolean isImplementBizInterface(String entityid, String itfname, String orgID) {
		SqlSession ss = createSqlSession();
		boolean result = metadataServiceDao.isImplementBizInterface(entityid, itfname, orgID);
		destorySqlSession(ss);
		return result;
	}

	@Override
	public List<String> getBizInterfaceNames(String entityid, String orgID) {
		List<String> bizItfNames = null;
		SqlSession ss = createSqlSession();
		bizItfNames = metadataServiceDao.getBizInterfaceNames(entityid, orgID);
		destorySqlSession(ss);
		return bizItfNames;
	}

	@Override
	public List<Attribute> getAttributeByClassID(String id, String orgID) {
		List<Attribute> properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getAttributeByClassID(id, orgID);
		destorySqlSession(ss);
		return properties;
	}

	@Override
	public int getExtendAttributeCount(String name, String orgID) {
		int result = 0;
		SqlSession ss = createSqlSession();
		// The initial 0 is always overwritten by the mapper's count.
		result = metadataServiceDao.getExtendAttributeCount(name, orgID);
		destorySqlSession(ss);
		return result;
	}

	@Override
	public List<Attribute> getExtendAttribute(String namespace, String name, String orgID) {
		List<Attribute> properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getExtendAttribute(namespace, name, orgID);
		destorySqlSession(ss);
		return properties;
	}

	/**
	 * Builds the full attribute list: the class's attributes are loaded fresh, then every database
	 * relation starting at the entity's table or its "ext_" table is followed, and the entity
	 * attribute sharing the relation's start column is rewritten into a single-valued reference
	 * named after that column, typed as the class mapped to the relation's end table when one
	 * exists in the same component.
	 */
	private void setEntityAllAttributeList(Entity entity, String tenantID) {
		AttributeList al = entity.getAllAttributeList();
		if (null == al)
			al = new AttributeList();
		else
			// 清除child关系，主要是除去extend表中的关系，container部分不去除
			al.getAttributes().clear();
		// Clearing before the add keeps a reused AttributeList from accumulating duplicates when
		// an entity is loaded again.
		al.getAttributes().addAll(getAttributeByClassID(entity.getId(), tenantID));
		
		// 如果由子表，则取出子表
		List<DbRelationVO> dbv = getDbRelationVOByStartTableid(entity.getTableName(), tenantID);
		List<Attribute> allAtts = al.getAttributes();
		for (DbRelationVO dbRelationVO : dbv) {
			// The end table may carry the "ext_" prefix; the callee removes it and returns null
			// for a blank table name, which is why the list is null-checked.
			List<ClassVO> cvos = getClassVOByTableNameAndFieldName(dbRelationVO.getEndTableID(), dbRelationVO.getEndFieldID(), tenantID);
			ClassVO cvo = null;
			// 验证子表前缀
			if (null != cvos)
			for (ClassVO classVO : cvos) {
				// The first class in the same component as the entity wins, compared
				// case-insensitively; when none matches, cvo stays null and only the
				// column-derived fields below are rewritten.
				if (classVO.getComponentID().equalsIgnoreCase(entity.getComponentID())) {
					cvo = classVO;
					break;
				}
			}
			// Both lookups are keyed by the relation's start field ID: the attribute supplies the
			// field name used to find the list entry, the column supplies the new name and length.
			Attribute attChild = getAttributeByColumnID(dbRelationVO.getStartFieldID(), tenantID);
			ColumnVO clo = getColumnVO(dbRelationVO.getStartFieldID(), tenantID);
			if (null != attChild) {
				for (Attribute attribute : allAtts) {
					// Every list entry with that field name is rewritten, not just the first one.
					if (attribute.getFieldName().equals(attChild.getFieldName())) {
						if (cvo != null) {
							attribute.setTypeName(cvo.getId());
							attribute.setDataType(cvo.getName());
							attribute.setFieldType(cvo.getClassType() + "");
						}
						attribute.setDataTypeStyle(ITypeEnum.STYLE_SINGLE.type);
						attribute.setDisplayName(clo.getName());
						attribute.setName(clo.getName());
						// After this the field name equals the column name, so a later relation
						// comparing field names sees the column name rather than the original
						// value.
						attribute.setFieldName(clo.getName());
						// The column length is turned into a string by concatenation, e.g. 20
						// becomes "20".
						attribute.setLength(clo.getColumnlength() + "");
						// A null id marks the attribute as rewritten from a table relation;
						// getEntityAndFK's "1..n" branch only accepts such attributes and its "1"
						// branch only attributes that still carry an id.
						attribute.setId(null);
					}
				}
			}
		}
		entity.setAllAttributeList(al);
	}

	private void setEntityProperties(Entity entity, String tenantID) {
		// 设置pk
		String pkid = entity.getKeyAttributeId();
		// The key attribute is resolved from the entity's key attribute id and stored as a
		// property so callers get the primary key without another query.
		Attribute pkAtt = getAttributeByPropertyID(pkid, tenantID);
		entity.setProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY", pkAtt);
		// 设置namespace
		entity.setCreateSQL(true);
		String cmpid = entity.getComponentID();
		// The namespace is only looked up for a non-blank component ID; otherwise the property is
		// not set at all.
		if (null != cmpid && !cmpid.trim().equals("")) {
			entity.setProperty("QUERY_ENTITY_NAMESPACE", getNameSpaceByCompID(cmpid, tenantID));
		}
		entity.setProperty("QUERY_CLASSTYPE", ITypeEnum.ENTITY.type);
		// 设置是否走缓存
		entity.setProperty("QUERY_CACHEABLE", null != entity.getHelp() && entity.getHelp().contains("cacheable"));
		// entity 扩展表信息
		if (null != entity.getTableName()) {
			// An extension table is recognised purely by name; when the lookup finds nothing,
			// neither extension property is set.
			TableVO extTable = getTableVO(MyBatisMetadataServiceForDesigner.EXT + entity.getTableName(), tenantID);
			if (null != extTable) {
				entity.setProperty("QUERY_EXT_TABLE_NAME", extTable.getName());
				// The key column of the extension table is looked up by the table name plus
				// "@@PK@@", e.g. "ext_bd_x@@PK@@"; when no column is found the PK property is set
				// to null.
				ColumnVO clm = getColumnVO(extTable.getName() + "@@PK@@", tenantID);
				entity.setProperty("QUERY_EXT_TABLE_PK", null == clm ? null : clm.getName());
			}
		}
	}

	/**
	 * Fills the attribute list from getAttributeSyncWithBMF, reusing an existing AttributeList
	 * after clearing it so reloads replace rather than append.
	 */
	private void setEntityAttributeList(Entity entity, String tenantID) {
		AttributeList al = entity.getAttributeList();
		if (null == al) {
			al = new AttributeList();
		} else {
			al.getAttributes().clear();
		}
		List<Attribute> atts = getAttributeSyncWithBMF(entity.getId(), tenantID);
		for (Attribute att : atts)
			al.getAttributes().add(att);
		entity.setAttributeList(al);
	}

	@Override
	public Entity getEntityByID(String id, String orgID) {
		Entity entity = null;
		SqlSession ss = createSqlSession();
		// The entity query is released before enrichment, and each enrichment step then installs
		// and uses its own mapper for every lookup it makes.
		entity = metadataServiceDao.getEntityByID(id, orgID);
		destorySqlSession(ss);
		// The three steps run only for a found entity; a missing ID yields null with no further
		// queries.
		if (null != entity) {
			// 设置属性
			setEntityProperties(entity, orgID);
			// 攒绑定实体的物理属性
			setEntityAttributeList(entity, orgID);
			// 攒完整属性
			setEntityAllAttributeList(entity, orgID);
		}

		return entity;
	}

	@Deprecated
	@Override
	public List<Entity> getAllEntity(String orgID) {
		List<Entity> entities = null;
		SqlSession ss = createSqlSession();
		entities = metadataServiceDao.getAllEntity(orgID);
		destorySqlSession(ss);
		if (null != entities && !entities.isEmpty()) {
			// Every non-null entity is enriched separately, so the number of queries grows with
			// the entity count plus their relations and attributes.
			for (Entity ent : entities) {
				if (null != ent) {
					// 设置属性
					setEntityProperties(ent, orgID);
					// 攒绑定实体的物理属性
					setEntityAttributeList(ent, orgID);
					// 攒完整属性
					setEntityAllAttributeList(ent, orgID);
				}
			}
		}
		return entities;
	}

	@Override
	public Entity getEntityByName(String namespace, String name, String orgID) {
		// A null namespace is rejected before any query; the message text then ends with the
		// literal "null".
		if (null == namespace) {
			throw new NullPointerException("未找到namespace为：" + namespace + "的组件！");

		}
		Entity entity = null;
		SqlSession ss = createSqlSession();
		entity = metadataServiceDao.getEntityByName(namespace, name, orgID);
		destorySqlSession(ss);
		if (null != entity) {
			// 设置属性
			setEntityProperties(entity, orgID);
			// 攒绑定实体的物理属性
			setEntityAttributeList(entity, orgID);
			// 攒完整属性
			setEntityAllAttributeList(entity, orgID);
		}
		return entity;
	}

	@Override
	public Entity getEntityByFullName(String entityfullname, String orgID) {
		// The full name is split at the last dot: "a.b.Order" gives namespace "a.b" and name
		// "Order"; a name without a dot makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		String namespac = entityfullname.substring(0, entityfullname.lastIndexOf("."));
		String name = entityfullname.substring(entityfullname.lastIndexOf(".") + 1);
		return getEntityByName(namespac, name, orgID);
	}

	@Override
	public Entity getEntity(String namespace, String entityname, String orgID) {
		// Plain alias of getEntityByName, so the same null-namespace check and enrichment apply.
		return getEntityByName(namespace, entityname, orgID);
	}

	@Override
	public List<String> getSingleColumn(String sql, String columnname, String orgID) {
		List<String> values = null;
		SqlSession ss = createSqlSession();
		// The try/finally releases the session even when the statement fails, and the exception
		// still propagates to the caller.
		try {
			values = metadataServiceDao.getSingleColumn(sql, columnname, orgID);
		} finally {
			destorySqlSession(ss);
		}
		return values;
	}

	@Override
	public ColumnVO getColumnVO(String id, String tenantID) {
		ColumnVO columnVO = null;
		SqlSession ss = createSqlSession();
		columnVO = metadataServiceDao.getColumnVO(id, tenantID);
		destorySqlSession(ss);
		return columnVO;
	}

	@Override
	public PropertyVO getPropertyVO(String id, String tenantID) {
		PropertyVO properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getPropertyVO(id, tenantID);
		destorySqlSession(ss);
		return properties;
	}

	@Override
	public List<ORMapVO> getORMapVO(String attributeid, String tenantID) {
		List<ORMapVO> orMapVOs = null;
		SqlSession ss = createSqlSession();
		orMapVOs = metadataServiceDao.getORMapVO(attributeid, tenantID);
		destorySqlSession(ss);
		return orMapVOs;
	}

	@Override
	public List<ORMapVO> getORMapVOByClassID(String classid, String tenantID) {
		List<ORMapVO> orMapVOs = null;
		SqlSession ss = createSqlSession();
		orMapVOs = metadataServiceDao.getORMapVOByClassID(classid, tenantID);
		destorySqlSession(ss);
		return orMapVOs;
	}

	@Override
	public ClassVO getClassVOByName(String namespace, String name, String tenantID) {
		ClassVO classVO = null;
		SqlSession ss = createSqlSession();
		classVO = metadataServiceDao.getClassVOByName(namespace, name, tenantID);
		destorySqlSession(ss);
		return classVO;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByStartAttributeid(String startatrid, String tenantID) {
		List<DbRelationVO> dbRelations = null;
		SqlSession ss = createSqlSession();
		dbRelations = metadataServiceDao.getDbRelationVOByStartAttributeid(startatrid, tenantID);
		destorySqlSession(ss);
		return dbRelations;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByEndFieldID(String endfieldid, String tenantID) {
		List<DbRelationVO> dbRelations = null;
		SqlSession ss = createSqlSession();
		dbRelations = metadataServiceDao.getDbRelationVOByEndFieldID(endfieldid, tenantID);
		destorySqlSession(ss);
		return dbRelations;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByStartTableid(String starttableid, String tenantID) {
		List<DbRelationVO> dbRelations = null;
		SqlSession ss = createSqlSession();
		// Both queries run on the same installed mapper before the release: first the table
		// itself, then "ext_" plus its name, e.g. "bd_x" then "ext_bd_x".
		dbRelations = metadataServiceDao.getDbRelationVOByStartTableid(starttableid, tenantID);
		// 取扩展表
		List<DbRelationVO> proExt = metadataServiceDao.getDbRelationVOByStartTableid(EXT + starttableid, tenantID);
		destorySqlSession(ss);
		// Extension relations are appended after the base relations, so iteration sees base-table
		// relations first.
		if (null != proExt && !proExt.isEmpty()) {
			dbRelations.addAll(proExt);
		}
		return dbRelations;
	}

	@Override
	public List<DbRelationVO> getDbRelationVOByEndTableID(String endtableid, String tenantID) {
		List<DbRelationVO> dbRelations = null;
		SqlSession ss = createSqlSession();
		// Same two-step pattern as the start-table lookup, keyed by end table.
		dbRelations = metadataServiceDao.getDbRelationVOByEndTableID(endtableid, tenantID);
		// 取扩展表
		List<DbRelationVO> proExt = metadataServiceDao.getDbRelationVOByEndTableID(EXT + endtableid, tenantID);
		destorySqlSession(ss);
		if (null != proExt && !proExt.isEmpty()) {
			dbRelations.addAll(proExt);
		}
		return dbRelations;
	}

	/**
	 * Maps each foreign-key attribute to the entity holding it: relations starting at the named
	 * class with target constraint "1..n" are matched against rewritten attributes (null id) in
	 * the target entity, and relations ending at it with constraint "1" are matched by source
	 * attribute id in the source entity. Any exception is logged and the map built so far is
	 * returned.
	 */
	@Override
	public Map<Attribute, Entity> getEntityAndFK(String namespace, String entityclassname, String tenantID) {
		Map<Attribute, Entity> ents = null;
		try {
			ents = new HashMap<>();
			ClassVO clz = getClassVOByName(namespace, entityclassname, tenantID);
			if (null == clz)
				throw new IllegalArgumentException();
			List<Relation> relStart = getRelationByStartClzID(getComponentIDByNameSpaceAndAttName(namespace, clz.getName(), tenantID), clz.getId(),
					tenantID);
			for (Relation rel : relStart) {
				// The constraint comparison ignores case, so "1..N" is also accepted.
				if (rel.getTargetConstraint().equalsIgnoreCase("1..n")) {
					Entity fkEnt = getEntityByID(rel.getTarget(), tenantID);
					if (fkEnt != null) {
						List<Attribute> atts = fkEnt.getAllAttributeList().getAttributes();
						for (Attribute att : atts) {
							if (att.getTypeName().equalsIgnoreCase(clz.getId())) {
								if (att.getId() != null) {
									continue;
								}
								// The type name already matched the class ID ignoring case; this
								// exact comparison also requires the relation's source to equal
								// it, and only the first such attribute per relation is kept.
								if (att.getTypeName().equals(rel.getSource())) {
									ents.put(att, fkEnt);
									break;
								}
							}

						}
					}
				}
			}
			List<Relation> relEnt = getRelationByEndClzID(getComponentIDByNameSpaceAndAttName(namespace, clz.getName(), tenantID), clz.getId(),
					tenantID);
			for (Relation rel : relEnt) {
				if (rel.getTargetConstraint().equalsIgnoreCase("1")) {
					Entity fkEnt = getEntityByID(rel.getSource(), tenantID);
					if (fkEnt != null) {
						List<Attribute> atts = fkEnt.getAllAttributeList().getAttributes();
						for (Attribute att : atts) {
							if (att.getTypeName().equalsIgnoreCase(clz.getId())) {
								if (att.getId() == null)
									continue;
								// On this side an attribute is identified by its id, so only
								// attributes the relation rewrite left untouched can match.
								if (att.getId().equals(rel.getSrcAttributeid())) {
									ents.put(att, fkEnt);
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return ents;
		}
		return ents;
	}

	@Override
	public List<Relation> getRelationByStartClzID(String compid, String startclassid, String tenantID) {
		List<Relation> relations = null;
		SqlSession ss = createSqlSession();
		relations = metadataServiceDao.getRelationByStartClzID(compid, startclassid, tenantID);
		destorySqlSession(ss);
		return relations;
	}

	@Override
	public List<Relation> getRelationByEndClzID(String compid, String endclassid, String tenantID) {
		List<Relation> relations = null;
		SqlSession ss = createSqlSession();
		relations = metadataServiceDao.getRelationByEndClzID(compid, endclassid, tenantID);
		destorySqlSession(ss);
		return relations;
	}

	@Override
	public List<ClassVO> getClassVOByTableNameAndFieldName(String defaulttablename, String fieldname, String tenantID) {
		// A null or blank table name returns null without touching the mapper.
		if (null == defaulttablename || defaulttablename.trim().equals("")) {
			return null;
		}
		if (defaulttablename.startsWith(EXT)) {
			// The prefix is removed once from the front: "ext_bd_x" becomes "bd_x", so extension
			// tables resolve to the classes of their base table.
			defaulttablename = defaulttablename.replaceFirst(EXT, "");
		}
		List<ClassVO> classVOs = null;
		SqlSession ss = createSqlSession();
		classVOs = metadataServiceDao.getClassVOByTableNameAndFieldName(defaulttablename, fieldname, tenantID);
		destorySqlSession(ss);
		return classVOs;
	}

	@Override
	public List<BizItfMapVO> getBizItfByClassID(String classid, String tenantID) {
		List<BizItfMapVO> bizItfMaps = null;
		SqlSession ss = createSqlSession();
		bizItfMaps = metadataServiceDao.getBizItfByClassID(classid, tenantID);
		destorySqlSession(ss);
		return bizItfMaps;
	}

	@Override
	public BizItfMapVO getBizItfByClassIDAndInterfaceAttriID(String classid, String classattrid, String tenantID) {
		BizItfMapVO bizItfMap = null;
		// The class is resolved first so an unknown class ID fails with IllegalArgumentException
		// instead of running the mapping query.
		ClassVO clz = getClassVO(classid, tenantID);
		if (clz == null) {
			throw new IllegalArgumentException();
		}
		SqlSession ss = createSqlSession();
		bizItfMap = metadataServiceDao.getBizItfByClassIDAndInterfaceAttriID(clz.getId(), classattrid, tenantID);
		destorySqlSession(ss);
		return bizItfMap;
	}

	/**
	 * Groups interface-attribute mappings by interface name: each entry maps the interface's
	 * attribute to the entity attribute implementing it. Returns null when the entity is missing
	 * or has no mappings, so callers must check for null rather than an empty map.
	 */
	@Override
	public Map<String, Map<Attribute, Attribute>> getImplementsAttributes(String namespace, String name, String tenantID) {
		Map<String, Map<Attribute, Attribute>> rtns = new HashMap<>();
		Entity ent = getEntityByName(namespace, name, tenantID);
		if (null == ent) {
			return null;
		}
		List<BizItfMapVO> bizzs = getBizItfByClassID(ent.getId(), tenantID);
		if (null == bizzs || bizzs.size() == 0) {
			return null;
		}
		for (BizItfMapVO biz : bizzs) {
			final ClassVO itf = getClassVO(biz.getBizInterfaceID(), tenantID);
			final Attribute itfAtt = getItfAttributeByPropertyID(biz.getIntAttrID(), tenantID);
			// A mapping whose interface attribute cannot be resolved is skipped without affecting
			// the others.
			if (null == itfAtt) {
				continue;
			}
			final Attribute att = getAttributeByPropertyID(biz.getClassAttrID(), tenantID);
			// The first mapping for an interface creates its inner map, later ones are added to
			// it; two mappings for interface "I" give one entry "I" holding two pairs.
			if (rtns.get(itf.getName()) == null) {
				rtns.put(itf.getName(), new HashMap<Attribute, Attribute>() {
					{
						put(itfAtt, att);
					}
				});
			} else {
				rtns.get(itf.getName()).put(itfAtt, att);
			}

		}

		return rtns;
	}

	@Override
	public Attribute getImplementsAttribute(String itffullclassname, String itfattfullclassname, String fullclassname, String tenantID) {
		return null;
	}

	@Override
	public ClassVO getClassVO(String id, String tenantID) {
		ClassVO classVO = null;
		SqlSession ss = createSqlSession();
		classVO = metadataServiceDao.getClassVO(id, tenantID);
		destorySqlSession(ss);
		return classVO;
	}

	@Override
	public Map<String, Object> getImplementsAttributesByFK(String namespace, String name, String tenantID) {
		Map<Attribute, Entity> fkEntities = getEntityByFK(namespace, name, tenantID);
		// Exactly one foreign-key entity is required; zero, many or a null result all throw
		// IllegalArgumentException.
		if (null == fkEntities || fkEntities.size() == 0 || fkEntities.size() > 1) {
			throw new IllegalArgumentException();
		}
		Map<String, Object> rtn = new HashMap<>();
		final Map.Entry<Attribute, Entity> entry = fkEntities.entrySet().iterator().next();
		// The interface mappings are taken from the referenced entity, looked up by its own
		// component namespace and name.
		Map<String, Map<Attribute, Attribute>> mps = getImplementsAttributes(getNameSpaceByCompID(entry.getValue().getComponentID(), tenantID),
				entry.getValue().getName(), tenantID);
		// The referenced entity's table name maps to a list of its per-interface maps, empty when
		// getImplementsAttributes returned null.
		rtn.put(entry.getValue().getTableName(), new ArrayList<Map<Attribute, Attribute>>() {
			{
				if (null != mps)
					addAll(mps.values());
			}
		});
		// The foreign-key attribute is stored under the fixed key "FOREIGN@KEY" next to the table
		// entry.
		rtn.put("FOREIGN@KEY", fkEntities.entrySet().iterator().next().getKey());
		return rtn;
	}

	@Override
	public Attribute getAttributeByPropertyID(String attributeid, String tenantID) {
		Attribute attribute = null;
		SqlSession ss = createSqlSession();
		attribute = metadataServiceDao.getAttributeByPropertyID(attributeid, tenantID);
		destorySqlSession(ss);
		return attribute;
	}

	@Override
	public PropertyVO getPropertyByNameAndClassID(String name, String classid, String tenantID) {
		PropertyVO properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getPropertyByNameAndClassID(name, classid, tenantID);
		destorySqlSession(ss);
		return properties;
	}

	@Override
	public Map<Attribute, Entity> getEntityByFK(String namespace, String name, String tenantID) {
		Entity zi = getEntity(namespace, name, tenantID);
		Map<Attribute, Entity> rtns = new HashMap<>();
		// The attribute list comes from enrichment done by getEntity; an entity without attributes
		// makes the method return null instead of an empty map.
		List<Attribute> atts = zi.getAllAttributeList().getAttributes();
		if (null == atts || atts.isEmpty())
			return null;
		for (Attribute att : atts) {
			String type = att.getDataType();
			// Any data type BaseTypeFactory does not recognise is treated as a reference to
			// another entity of that name in the same namespace.
			IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
			// 非基本类型
			if (it == null) {
				// The value is null when no entity with that data-type name exists in the
				// namespace.
				rtns.put(att, getEntityByName(namespace, att.getDataType(), tenantID));
			}
		}
		return rtns;
	}

	@Override
	public Attribute getAttributeByColumnID(String columnid, String tenantID) {
		Attribute attribute = null;
		SqlSession ss = createSqlSession();
		attribute = metadataServiceDao.getAttributeByColumnID(columnid, tenantID);
		destorySqlSession(ss);
		return attribute;
	}

	@Override
	public List<BusiItAttr> getBusiItfAttrs(String namespace, String name, String tenantID) {
		List<BusiItAttr> properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getBusiItfAttrs(namespace, name, tenantID);
		destorySqlSession(ss);
		if (null == properties)
			return null;
		// Each item's data type holds a class ID that is replaced by the class name, costing one
		// extra query per item.
		for (BusiItAttr bm : properties) {
			bm.setDataType(getClassVO(bm.getDataType(), tenantID).getName());
		}
		return properties;
	}

	@Override
	public List<PropertyVO> getPropertysByClassID(String classid, String tenantID) {
		List<PropertyVO> properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getPropertysByClassID(classid, tenantID);
		destorySqlSession(ss);
		return properties;
	}

	@Override
	public Map<String, Map<Attribute, Attribute>> getChildTableNameAndImpAtts(String spacename, String name, String fkname, String tenantID) {
		Map<String, Map<Attribute, Attribute>> rtns = new HashMap<>();
		// The child entity is found through the foreign-key attribute name, and its interface
		// mappings are then fetched by its own namespace.
		Entity ent = getChildEntityByNameAndAttName(spacename, name, fkname, tenantID);
		Map<String, Map<Attribute, Attribute>> mps = getImplementsAttributes(getNameSpaceByCompID(ent.getComponentID(), tenantID), ent.getName(), tenantID);
		Map<Attribute, Attribute> atts = new HashMap<>();
		if (null != mps)
		for (Iterator<Map<Attribute, Attribute>> iter = mps.values().iterator(); iter.hasNext();) {
			// All interfaces' pairs are merged into one map; when two interfaces map the same key
			// attribute, the later one in iteration order wins.
			atts.putAll(iter.next());
		}
		rtns.put(ent.getTableName(), atts);
		return rtns;
	}

	@Override
	public Attribute getAttributeByNameAndAttName(String spacename, String name, String attname, String tenantID) {
		// The lookup walks class, then property by name within that class, then the attribute for
		// that property ID; an unknown class throws IllegalArgumentException.
		ClassVO clz = getClassVOByName(spacename, name, tenantID);
		if (null == clz) {
			throw new IllegalArgumentException();
		}
		PropertyVO pro = getPropertyByNameAndClassID(attname, clz.getId(), tenantID);
		return getAttributeByPropertyID(pro.getId(), tenantID);
	}

	@Override
	public Entity getChildEntityByNameAndAttName(String spacename, String name, String attname, String tenantID) {
		Attribute fk = getAttributeByNameAndAttName(spacename, name, attname, tenantID);
		// The child is chosen by matching the foreign-key attribute against the keys of
		// getEntityAndFK with Attribute.equals; null is returned when nothing matches.
		Map<Attribute, Entity> fkMaps = getEntityAndFK(spacename, name, tenantID);
		for (Iterator<Map.Entry<Attribute, Entity>> its = fkMaps.entrySet().iterator(); its.hasNext();) {
			Map.Entry<Attribute, Entity> entry = its.next();
			if (entry.getKey().equals(fk)) {
				return entry.getValue();
			}
		}
		return null;
	}

	@Override
	public AccessorParameterVO getAccessorParameterVO(String id, String tenantID) {
		AccessorParameterVO accessorParameterVO = null;
		SqlSession ss = createSqlSession();
		accessorParameterVO = metadataServiceDao.getAccessorParameterVO(id, tenantID);
		destorySqlSession(ss);
		return accessorParameterVO;
	}

	@Override
	public AssociationVO getAssociationVO(String id, String tenantID) {
		AssociationVO associationVO = null;
		SqlSession ss = createSqlSession();
		associationVO = metadataServiceDao.getAssociationVO(id, tenantID);
		destorySqlSession(ss);
		return associationVO;
	}

	@Override
	public List<AssociationVO> getAssociationVOByEndElemAndType(String endElementID, int type, String tenantID) {
		List<AssociationVO> associationVOs = null;
		SqlSession ss = createSqlSession();
		associationVOs = metadataServiceDao.getAssociationVOByEndElemAndType(endElementID, type, tenantID);
		destorySqlSession(ss);
		return associationVOs;
	}

	@Override
	public BizItfMapVO getBizItfMapVO(String bizinterfaceid, String tenantID) {
		BizItfMapVO bizItfMapVO = null;
		SqlSession ss = createSqlSession();
		bizItfMapVO = metadataServiceDao.getBizItfMapVO(bizinterfaceid, tenantID);
		destorySqlSession(ss);
		return bizItfMapVO;
	}

	@Override
	public BusiActivityVO getBusiActivityVO(String id, String tenantID) {
		BusiActivityVO busiActivityVO = null;
		SqlSession ss = createSqlSession();
		busiActivityVO = metadataServiceDao.getBusiActivityVO(id, tenantID);
		destorySqlSession(ss);
		return busiActivityVO;
	}

	@Override
	public BusiOperationVO getBusiOperationVO(String id, String tenantID) {
		BusiOperationVO busiOperationVO = null;
		SqlSession ss = createSqlSession();
		busiOperationVO = metadataServiceDao.getBusiOperationVO(id, tenantID);
		destorySqlSession(ss);
		return busiOperationVO;
	}

	@Override
	public DbRelationVO getDbRelationVO(String id, String tenantID) {
		DbRelationVO dbRelationVO = null;
		SqlSession ss = createSqlSession();
		dbRelationVO = metadataServiceDao.getDbRelationVO(id, tenantID);
		destorySqlSession(ss);
		return dbRelationVO;
	}

	@Override
	public EnumValueVO getEnumValueVO(String id, String tenantID) {
		EnumValueVO enumValueVO = null;
		SqlSession ss = createSqlSession();
		enumValueVO = metadataServiceDao.getEnumValueVO(id, tenantID);
		destorySqlSession(ss);
		return enumValueVO;
	}

	@Override
	public ModuleVO getModuleVO(String id, String tenantID) {
		ModuleVO moduleVO = null;
		SqlSession ss = createSqlSession();
		moduleVO = metadataServiceDao.getModuleVO(id, tenantID);
		destorySqlSession(ss);
		return moduleVO;
	}

	@Override
	public OperationVO getOperationVO(String id, String tenantID) {
		OperationVO operationVO = null;
		SqlSession ss = createSqlSession();
		operationVO = metadataServiceDao.getOperationVO(id, tenantID);
		destorySqlSession(ss);
		return operationVO;
	}

	@Override
	public OpItfImplVO getOpItfImplVO(String id, String tenantID) {
		OpItfImplVO opItfImplVO = null;
		SqlSession ss = createSqlSession();
		opItfImplVO = metadataServiceDao.getOpItfImplVO(id, tenantID);
		destorySqlSession(ss);
		return opItfImplVO;
	}

	@Override
	public ParameterVO getParameterVO(String id, String tenantID) {
		ParameterVO parameterVO = null;
		SqlSession ss = createSqlSession();
		parameterVO = metadataServiceDao.getParameterVO(id, tenantID);
		destorySqlSession(ss);
		return parameterVO;
	}

	@Override
	public RefBusiOpVO getRefBusiOpVO(String id, String tenantID) {
		RefBusiOpVO refBusiOpVO = null;
		SqlSession ss = createSqlSession();
		refBusiOpVO = metadataServiceDao.getRefBusiOpVO(id, tenantID);
		destorySqlSession(ss);
		return refBusiOpVO;
	}

	@Override
	public RefOperationVO getRefOperationVO(String id, String tenantID) {
		RefOperationVO refOperationVO = null;
		SqlSession ss = createSqlSession();
		refOperationVO = metadataServiceDao.getRefOperationVO(id, tenantID);
		destorySqlSession(ss);
		return refOperationVO;
	}

	@Override
	public TableVO getTableVO(String id, String tenantID) {
		TableVO tableVO = null;
		SqlSession ss = createSqlSession();
		tableVO = metadataServiceDao.getTableVO(id, tenantID);
		destorySqlSession(ss);
		return tableVO;
	}

	@Override
	public Map<Attribute, Entity> getAttributeEntityByFK(String namespace, String name, String fkname, String tenantID) {
		Map<Attribute, Entity> rtns = new HashMap<>();
		// Narrows getEntityByFK's reference attributes to those whose name equals fkname exactly
		// (case-sensitive).
		Map<Attribute, Entity> mps = getEntityByFK(namespace, name, tenantID);
		if (null == mps || mps.size() == 0) {
			return null;
		}
		for (Iterator<Map.Entry<Attribute, Entity>> its = mps.entrySet().iterator(); its.hasNext();) {
			Map.Entry<Attribute, Entity> entry = its.next();
			if (entry.getKey().getName().equals(fkname)) {
				rtns.put(entry.getKey(), entry.getValue());
			}
		}
		// More than one attribute with that name is treated as ambiguous and throws; the result
		// therefore holds zero or one entry.
		if (rtns.size() > 1) {
			throw new IllegalArgumentException("子表查询主表外键不唯一！！！！！");
		}
		return rtns;
	}

	@Override
	public Attribute getItfAttributeByPropertyID(String id, String tenantID) {
		Attribute attribute = null;
		SqlSession ss = createSqlSession();
		attribute = metadataServiceDao.getItfAttributeByPropertyID(id, tenantID);
		destorySqlSession(ss);
		return attribute;
	}

	@Override
	public String getComponentIDByNameSpaceAndAttName(String namespace, String attname, String tenantID) {
		String componentID = null;
		SqlSession ss = createSqlSession();
		componentID = metadataServiceDao.getComponentIDByNameSpaceAndAttName(namespace, attname, tenantID);
		destorySqlSession(ss);
		return componentID;
	}

	@Override
	public Enumerate getEnumerate(String namespace, String name, String tenantID) {
		Enumerate enumerate = null;
		SqlSession ss = createSqlSession();
		enumerate = metadataServiceDao.getEnumerate(namespace, name, tenantID);
		destorySqlSession(ss);
		if (null != enumerate) {
			String type = enumerate.getDataType();
			// When the stored data type names a base type it is replaced by that type's class
			// type; otherwise the stored value is kept.
			IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
			if (it != null) {
				enumerate.setDataType(it.getClassType());
			}
			setEnumerateItemList(enumerate, tenantID);
		}
		return enumerate;
	}

	@Override
	public Enumerate getEnumerateByID(String id, String tenantID) {
		Enumerate enumerate = null;
		SqlSession ss = createSqlSession();
		enumerate = metadataServiceDao.getEnumerateByID(id, tenantID);
		destorySqlSession(ss);
		if (null != enumerate) {
			String type = enumerate.getDataType();
			IType it = BaseTypeFactory.getInstance().getBaseTypeByName(type);
			if (it != null) {
				enumerate.setDataType(it.getClassType());
			}
			setEnumerateItemList(enumerate, tenantID);
		}
		return enumerate;
	}

	/**
	 * Items are appended to any list already present on the enumerate, and the class type and, for
	 * a non-blank component ID, the namespace are set as properties.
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
		if (null != cmpid && !cmpid.trim().equals("")) {
			enumerate.setProperty("QUERY_ENTITY_NAMESPACE", getNameSpaceByCompID(cmpid, tenantID));
		}
	}

	@Override
	public List<EnumItem> getEnumItemsByCompID(String componentid, String name, String tenantID) {
		List<EnumItem> enumItems = null;
		SqlSession ss = createSqlSession();
		enumItems = metadataServiceDao.getEnumItemsByCompID(componentid, name, tenantID);
		destorySqlSession(ss);
		return enumItems;
	}

	@Override
	public List<EnumItem> getEnumItems(String namespac, String name, String tenantID) {
		// The component is resolved from namespace and enumeration name, and items are then
		// fetched by component and name.
		String compid = getComponentIDByNameSpaceAndAttName(namespac, name, tenantID);
		return getEnumItemsByCompID(compid, name, tenantID);
	}

	@Override
	public EnumItem getEnumItemByName(String spacname, String name, String keyname, String tenantID) {
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		if (null == items) {
			throw new IllegalArgumentException();
		}
		// Matching is on the display text with exact case; the first match wins and null means no
		// item matched.
		for (EnumItem ei : items) {
			if (ei.getEnumDisplay().equals(keyname))
				return ei;
		}
		return null;
	}

	@Override
	public EnumItem getEnumItemByValue(String spacname, String name, String value, String tenantID) {
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		if (null == items) {
			throw new IllegalArgumentException();
		}
		for (EnumItem ei : items) {
			// Values are compared by their string form, so a value 3 matches "3" but not "03".
			if (ei.getEnumValue().toString().equals(value))
				return ei;
		}
		return null;
	}

	@Override
	public List<EnumItem> getEnumItemsByValues(String spacname, String name, String tenantID, String... values) {
		// A null or empty values argument returns null without querying.
		if (null == values || values.length == 0) {
			return null;
		}
		List<EnumItem> items = getEnumItems(spacname, name, tenantID);
		// Items whose value string is not among the requested values are removed in place through
		// the iterator; for items 1, 2, 3 and values "1", "3" the list keeps 1 and 3 in their
		// original order.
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
		return items;
	}

	@Override
	public Attribute getAttributeByName(String id, String attname, String tenantID) {
		// Returns the first attribute of the class whose name matches exactly, or null when none
		// does.
		List<Attribute> atts = getAttributeByClassID(id, tenantID);
		if (!atts.isEmpty()) {
			for (Attribute at : atts) {
				if (at.getName().equals(attname))
					return at;
			}
		}
		return null;
	}

	@Override
	public List<EnumItem> getEnumItemsByID(String id, String tenantID) {
		List<EnumItem> enumItems = null;
		SqlSession ss = createSqlSession();
		enumItems = metadataServiceDao.getEnumItemsByID(id, tenantID);
		destorySqlSession(ss);
		return enumItems;
	}

	@Override
	public List<Entity> getEntitiesByCmpID(String componentid, String tenantID) {
		List<Entity> entities = null;
		SqlSession ss = createSqlSession();
		entities = metadataServiceDao.getEntitiesByCmpID(componentid, tenantID);
		destorySqlSession(ss);
		if (null != entities && !entities.isEmpty()) {
			for (Entity ent : entities) {
				if (null != ent) {
					// 设置属性
					setEntityProperties(ent, tenantID);
					// 攒绑定实体的物理属性
					setEntityAttributeList(ent, tenantID);
					// 攒完整属性
					setEntityAllAttributeList(ent, tenantID);
				}
			}
		}
		return entities;
	}

	@Override
	public ComponentVO getComponentVO(String id, String tenantID) {
		ComponentVO componentVO = null;
		SqlSession ss = createSqlSession();
		componentVO = metadataServiceDao.getComponentVO(id, tenantID);
		destorySqlSession(ss);
		return componentVO;
	}

	@Override
	public Map<String, List> getEntitiesAEnumerateByCmpID(String componentid, String tenantID) {
		// The map always holds both fixed keys, each bound to the list returned for the component,
		// which may be null.
		Map<String, List> ents = new HashMap<>();
		ents.put("QUERY_BY_COMP_ENTITY_KEY", getEntitiesByCmpID(componentid, tenantID));
		ents.put("QUERY_BY_COMP_ENUMERATE_KEY", getEnumeratesByCmpID(componentid, tenantID));
		return ents;
	}

	@Override
	public List<Enumerate> getEnumeratesByCmpID(String componentid, String tenantID) {
		List<Enumerate> enumerates = null;
		SqlSession ss = createSqlSession();
		enumerates = metadataServiceDao.getEnumeratesByCmpID(componentid, tenantID);
		destorySqlSession(ss);
		// Only the item list and properties are set here; unlike getEnumerate and
		// getEnumerateByID, the data type is not converted through BaseTypeFactory.
		if (null != enumerates && !enumerates.isEmpty()) {
			for (Enumerate enumerate : enumerates) {
				if (enumerate != null) {
					setEnumerateItemList(enumerate, tenantID);
				}
			}
		}
		return enumerates;
	}

	@Override
	public Entity getEntityByFK(String namespac, String name, String fkname, String tenantID) {
		Entity entZi = getEntityByName(namespac, name, tenantID);
		if (null == entZi) {
			return null;
		}
		List<Attribute> attls = entZi.getAllAttributeList().getAttributes();
		for (Attribute att : attls) {
			// The attribute name is compared ignoring case, and its type name is taken as the ID
			// of the referenced entity.
			if (att.getName().equalsIgnoreCase(fkname)) {
				// 在该属性上找到一条关联关系，其内包含主表
				Entity entZhu = getEntityByID(att.getTypeName(), tenantID);
				if (null != entZhu) {
					// The key attribute is resolved again and stored on the referenced entity
					// before the first resolvable match is returned; null means no attribute led
					// to an entity.
					Attribute pk = getAttributeByPropertyID(entZhu.getKeyAttributeId(), tenantID);
					entZhu.setProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY", pk);
					return entZhu;
				}
			}
		}
		return null;
	}

	@Override
	public Relation getRelationComponetId(String componentid, String startname, String endname, String tenantid) {
		// Returns the single relation when only one exists; with exactly two (a forward and a
		// reverse relation), the one whose target constraint is "1" is chosen, e.g. ["1..n", "1"]
		// gives the second; three or more yield null.
		List<Relation> rtns = getRelationsByComponetId(componentid, startname, endname, tenantid);
		if (rtns == null || rtns.isEmpty())
			return null;
		if (rtns.size() == 1) {
			return rtns.get(0);
		}
		if (rtns.size() == 2) {
			for (Relation rel : rtns) {
				if (rel == null || rel.getTargetConstraint() == null) {
					continue;
				}
				if (rel.getTargetConstraint().equals("1")) {
					return rel;
				}
			}
		}
		return null;
	}

	@Override
	/**
	 * 一对多 注：如果两个之间是1---1关系，返回主关系
	 */

	public Relation getRelation(String namespac, String startname, String endname, String tenantid) {

		// The component is found by namespace and start entity name; a missing component throws
		// NullPointerException with the namespace in its message.
		String cmpid = getComponentIDByNameSpaceAndAttName(namespac, startname, tenantid);
		if (null == cmpid) {
			throw new NullPointerException("未找到namespace为：" + namespac + "的组件！");

		}
		return getRelationComponetId(cmpid, startname, endname, tenantid);
	}

	@Override
	public Relation getRelationByIDs(String componentid, String startclassid, String endelementid, String tenantid) {
		Relation relation = null;
		SqlSession ss = createSqlSession();
		relation = metadataServiceDao.getRelationByIDs(componentid, startclassid, endelementid, tenantid);
		destorySqlSession(ss);
		return relation;
	}

	@Override
	public List<Attribute> getAttributeSyncWithBMF(String id, String tenantID) {
		List<Attribute> properties = null;
		SqlSession ss = createSqlSession();
		properties = metadataServiceDao.getAttributeSyncWithBMF(id, tenantID);
		destorySqlSession(ss);
		return properties;
	}

	@Override
	public String getNameSpaceByCompID(String id, String tenantID) {
		String namespace = null;
		SqlSession ss = createSqlSession();
		namespace = metadataServiceDao.getNameSpaceByCompID(id, tenantID);
		destorySqlSession(ss);
		return namespace;
	}

	@Override
	public List<Entity> batchGetEntities(List<String> entids, String tenantid) {
		if (null == entids || entids.isEmpty()) {
			return null;
		}
		List<Entity> ents = new ArrayList<>();
		// Null IDs are skipped, but IDs that find no entity still add a null element, so result
		// positions follow the non-null input IDs.
		for (String str : entids) {
			if (null == str)
				continue;
			ents.add(getEntityByID(str, tenantid));
		}
		return ents;
	}

	@Override
	public Entity[] getEntities(String[] entityIDs, String tenantID) {
		// A null or empty array returns null; otherwise the array keeps the order of
		// batchGetEntities.
		if (entityIDs == null || entityIDs.length == 0)
			return null;
		List<Entity> entities = batchGetEntities(Arrays.asList(entityIDs), tenantID);
		return entities.toArray(new Entity[entities.size()]);
	}

	@Override
	public Enumerate[] getEnumerates(String[] enumerateIDs, String tenantID) {
		if (enumerateIDs == null || enumerateIDs.length == 0)
			return null;
		List<Enumerate> enumerates = batchGetEnumerates(Arrays.asList(enumerateIDs), tenantID);
		return enumerates.toArray(new Enumerate[enumerates.size()]);
	}

	@Override
	public List<Enumerate> batchGetEnumerates(List<String> enumids, String tenantid) {
		if (null == enumids || enumids.isEmpty()) {
			return null;
		}
		List<Enumerate> enus = new ArrayList<>();
		// Same handling as batchGetEntities: null IDs skipped, unknown IDs kept as null elements.
		for (String str : enumids) {
			if (null == str)
				continue;
			enus.add(getEnumerateByID(str, tenantid));
		}
		return enus;
	}

	@Override
	public void runSQL(String sql) throws DBException {
		SqlSession ss = createSqlSession();
		try {
			// The statement runs through the getSingleColumn mapper with null column name and
			// tenant, and its result is discarded; a MyBatis PersistenceException is wrapped in
			// DBException while the release still runs in finally.
			metadataServiceDao.getSingleColumn(sql, null, null);
		} catch (PersistenceException e) {
			throw new DBException(e.getMessage(), e);
		} finally {
			destorySqlSession(ss);
		}
	}

	@Override
	public List<Relation> getStartAssociations(String id, int associationkind, String tenantID) {
		List<Relation> rels = null;
		SqlSession ss = createSqlSession();
		rels = metadataServiceDao.getStartAssociations(id, associationkind, tenantID);
		destorySqlSession(ss);
		return rels;
	}

	@Override
	public List<Entity> getParentEntity(String id, String tenantID) {
		List<Entity> parents = new ArrayList<>();
		Entity child = getEntityByID(id, tenantID);
		if (child.getAllAttributeList() != null) {
			List<Attribute> atts = child.getAllAttributeList().getAttributes();
			if (null != atts && !atts.isEmpty()) {
				for (Attribute att : atts) {
					// Only single-valued attributes whose type name is not a base type are treated
					// as references to a parent entity.
					if (att.getDataTypeStyle().equals(ITypeEnum.STYLE_SINGLE.type)) {
						if (BaseTypeFactory.getInstance().getBaseType(att.getTypeName()) == null) {
							// The parent is loaded by type name as an entity ID, and a null is
							// added when no such entity exists.
							parents.add(getEntityByID(att.getTypeName(), tenantID));
						}
					}
				}
			}
		}
		return parents;
	}

	@Override
	public Map<String, Integer> batchGetCompVersion(List<String> cmpids, String tenantid) {
		if (null == cmpids || cmpids.isEmpty()) {
			return null;
		}
		Map<String, Integer> cmpvers = new HashMap<>();
		// One version query per component ID; a repeated ID overwrites its earlier entry.
		for (String cmpid : cmpids) {
			cmpvers.put(cmpid, getCompVersion(cmpid, tenantid));
		}
		return cmpvers;
	}

	@Override
	public int getCompVersion(String cmpid, String tenantid) {
		int cmpVersion = 0;
		SqlSession ss = createSqlSession();
		// MyBatis throws BindingException when the mapper method has no bound statement; any other
		// exception propagates after the release in finally.
		try {
			cmpVersion = metadataServiceDao.getCompVersion(cmpid, tenantid);
		} catch (BindingException e) {
			// 版本查询不可用时返回 -1
			cmpVersion = -1;
		} finally {
			destorySqlSession(ss);
		}
		return cmpVersion;
	}

	@Override
	public Map<Attribute, Entity> getAllREFEntity(String namespace, String entityName, String tenantID) {
		Entity ent = getEntity(namespace, entityName, tenantID);
		// A missing entity or one with a blank component ID returns null, while an entity nobody
		// references returns an empty map.
		if (null == ent || ent.getComponentID() == null || ent.getComponentID().trim().equals("")) {
			return null;
		}
		Map<Attribute, Entity> refEnts = new HashMap<>();

		// 取得该实体作为参照类型时的所在参数的实体列表
		List<AssociationVO> avos = getAssociationVOByEndElemAndType(ent.getId(), AssociationKind.Relation.ordinal(), tenantID);
		if (null == avos || avos.isEmpty()) {
			return refEnts;
		}
		for (AssociationVO avo : avos) {
			String entid = avo.getStartBeanID();
			String attid = avo.getStartElementID();
			Entity entFather = getEntityByID(entid, tenantID);
			// Associations whose start entity cannot be loaded or whose start element ID is blank
			// are skipped.
			if (null == entFather || entFather.getAllAttributeList() == null || attid == null || attid.trim().equals("")) {
				continue;
			}
			List<Attribute> atts = entFather.getAllAttributeList().getAttributes();
			if (null == atts || atts.isEmpty()) {
				continue;
			}
			for (Attribute at : atts) {
				// Attributes are matched by id, so attributes whose id was cleared during the
				// relation rewrite are never collected here.
				if (null != at.getId() && at.getId().equals(attid)) {
					// 在此实体上载入一个参照实体
					refEnts.put(at, entFather);
				}
			}
		}
		return refEnts;
	}

	@Override
	public Map<String, Component> batchGetComponent(List<String> componentIDList, String tenantID) {
		if (null == componentIDList || componentIDList.isEmpty()) {
			return null;
		}
		Map<String, Component> components = new HashMap<>();
		for (String cmpid : componentIDList) {
			// Every requested ID becomes a key, with a null value when no component is found.
			components.put(cmpid, getComponentByID(cmpid, tenantID));
		}
		return components;
	}

	@Override
	public List<Relation> getRelations(String namespace, String startName, String endName, String tenantID) {
		// The component ID is resolved from namespace and start name; this method adds no null
		// check for it.
		String cmpid = getComponentIDByNameSpaceAndAttName(namespace, startName, tenantID);
		return getRelationsByComponetId(cmpid, startName, endName, tenantID);
	}

	/**
	 * Resolves start and end entities by name in the component's namespace, then returns up to two
	 * relations: the forward start-to-end relation when its constraint is null or "1", and the
	 * reverse end-to-start relation when its constraint is "1..n". Each returned relation is
	 * decorated with both entities, the start attribute typed as the end entity and the end
	 * entity's key attribute.
	 */
	@Override
	public List<Relation> getRelationsByComponetId(String cmpid, String startName, String endName, String tenantID) {
		String namespac = getNameSpaceByCompID(cmpid, tenantID);
		Entity entStart = getEntityByName(namespac, startName, tenantID);
		Entity entEnd = getEntityByName(namespac, endName, tenantID);
		if (entStart == null) {
			throw new IllegalArgumentException();
		}
		// endName 在该命名空间下找不到时，从起始实体的关系目标中查找
		if (null == entEnd) {
			// When endName is not an entity in this namespace, the targets of the start entity's
			// relations are loaded one by one and the first whose name equals endName is used.
			List<Relation> reRefs = getRelationByStartClzID(cmpid, entStart.getId(), tenantID);
			for (Relation reln : reRefs) {
				Entity entTmp = getEntityByID(reln.getTarget(), tenantID);
				if (entTmp.getName().equals(endName)) {
					entEnd = entTmp;
					break;
				}
			}
		}

		List<Relation> rtns = new ArrayList<>();
		// An end entity that still cannot be found yields an empty list rather than null.
		if (null == entEnd) {
			return rtns;
		}
		Relation reRef = getRelationByIDs(cmpid, entStart.getId(), entEnd.getId(), tenantID);
		Relation reRelation = getRelationByIDs(cmpid, entEnd.getId(), entStart.getId(), tenantID);
		if ((reRef != null && (reRef.getTargetConstraint() == null || reRef.getTargetConstraint().equals("1")))) {
			reRef.setProperty("QUERY_RELATION_START_ENTITY", entStart);
			List<Attribute> atts = entStart.getAllAttributeList().getAttributes();
			// The loop does not stop at a match, so when several start attributes reference the
			// end entity the last one becomes the start attribute.
			for (Attribute att : atts) {
				if (att.getTypeName().equalsIgnoreCase(entEnd.getId()))
					reRef.setProperty("QUERY_RELATION_START_ATTRIBUTE", att);
			}
			reRef.setProperty("QUERY_RELATION_END_ENTITY", entEnd);
			List<Attribute> atts2 = entEnd.getAllAttributeList().getAttributes();
			for (Attribute att : atts2) {
				if (null == att.getId())
					continue;
				// The end attribute is the end entity's key attribute, found by id ignoring case
				// and skipping attributes whose id was cleared.
				if (att.getId().equalsIgnoreCase(entEnd.getKeyAttributeId()))
					reRef.setProperty("QUERY_RELATION_END_ATTRIBUTE", att);
			}
			rtns.add(reRef);
		}
		// The reverse relation needs a non-null "1..n" constraint, while the forward one above
		// also accepts a null constraint.
		if ((reRelation != null && reRelation.getTargetConstraint() != null && reRelation.getTargetConstraint().equals("1..n"))) {
			reRelation.setProperty("QUERY_RELATION_START_ENTITY", entStart);
			List<Attribute> atts = entStart.getAllAttributeList().getAttributes();
			for (Attribute att : atts) {
				if (att.getTypeName().equalsIgnoreCase(entEnd.getId()))
					reRelation.setProperty("QUERY_RELATION_START_ATTRIBUTE", att);
			}
			reRelation.setProperty("QUERY_RELATION_END_ENTITY", entEnd);
			List<Attribute> atts2 = entEnd.getAllAttributeList().getAttributes();
			for (Attribute att : atts2) {
				if (null == att.getId())
					continue;
				if (att.getId().equalsIgnoreCase(entEnd.getKeyAttributeId()))
					reRelation.setProperty("QUERY_RELATION_END_ATTRIBUTE", att);
			}
			rtns.add(reRelation);
		}
		return rtns;
	}

	public List<Entity> getEntitiesByBlurEntityName(String componentid, String blurEntityName, int pageNum, int pageSize, String tenantID) {
		return null;
	}

	public int getSizeOfEntitiesByBlurEntityName(String componentid, String blurEntityName, String tenantID) {
		return 0;
	}

}
