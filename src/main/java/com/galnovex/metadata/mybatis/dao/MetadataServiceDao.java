/*
 * Declares the MyBatis mapper that reads metadata: components, entities, attributes, enumerations,
 * relations, OR mappings and the model VO records. MyBatis builds the implementation at runtime.
 * It binds each method to the mapped statement with the same id and exposes every argument under
 * the name given in its @Param. Every method takes the tenant as its last argument, bound as
 * tenantID, so each query is scoped to one tenant.
 */
package com.galnovex.metadata.mybatis.dao;

import com.galnovex.iuap.persistence.mybatis.anotation.MyBatisRepository;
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

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface MetadataServiceDao {
	/**
	 * There are three ways to load one Component: by type name, by id and by name. The id is bound
	 * as componentID, not id. A query with no matching row yields null, and more than one matching
	 * row makes MyBatis fail with TooManyResultsException.
	 */
	public Component getComponentByTypeName(@Param(value="name") String name,@Param(value="tenantID") String tenantID);
	public Component getComponentByID(@Param(value="componentID") String id,@Param(value="tenantID") String tenantID);
	public Component getComponentByName(@Param(value="name") String name,@Param(value="tenantID") String tenantID);
	/**
	 * List methods return an empty list, never null, when no row matches. getAllComponents narrows
	 * by moduleName as well as tenant.
	 */
	public List<Component> getComponents(@Param(value="tenantID") String tenantID);
	public List<Component> getAllComponents(@Param(value="moduleName") String moduleName,@Param(value="tenantID") String tenantID);
	/**
	 * The return type is primitive boolean, so the statement must produce a value. MyBatis throws
	 * a BindingException when a statement yields null for a primitive return type.
	 */
	public boolean isImplementBizInterface(@Param(value="entityID") String entityID, @Param(value="name") String name,@Param(value="tenantID") String tenantID);
	public List<String> getBizInterfaceNames(@Param(value="entityID") String entityID,@Param(value="tenantID") String tenantID);
	public List<Attribute> getAttributeByClassID(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	/**
	 * The same primitive rule applies here: a null result throws rather than becoming zero.
	 */
	public int getExtendAttributeCount(@Param(value="name") String name,@Param(value="tenantID") String tenantID);
	public List<Attribute> getExtendAttribute(@Param(value="nameSpace") String nameSpace,
			@Param(value="name") String name,
			@Param(value="tenantID") String tenantID);
	public Entity getEntityByID(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public List<Entity> getAllEntity(@Param(value="tenantID") String tenantID);
	public Entity getEntityByName(@Param(value="namespace") String namespace, @Param(value="name") String name,@Param(value="tenantID") String tenantID);
	/**
	 * Query text and a column name arrive as ordinary parameters. The mapped statement decides how
	 * they are used, and the result is one String per returned row.
	 */
	public List<String> getSingleColumn(@Param(value="sql") String sql, @Param(value="columnName") String columnName,@Param(value="tenantID") String tenantID);
	public PropertyVO getPropertyVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	/**
	 * OR mappings can be fetched by attribute id (bound as attributeid) or by class id (classid,
	 * next method). Each returns every matching row.
	 */
	public List<ORMapVO> getORMapVO(@Param(value="attributeid") String attributeid,@Param(value="tenantID") String tenantID);
	public List<ORMapVO> getORMapVOByClassID(@Param(value="classid") String classid,@Param(value="tenantID") String tenantID);   
	public ClassVO getClassVOByName(@Param(value="namespace") String namespace, @Param(value="name") String name,@Param(value="tenantID") String tenantID);
	/**
	 * These four queries select relations by one end: start attribute, start table, end field or
	 * end table. Each key is bound under its own lower-case name, such as startatrid.
	 */
	public List<DbRelationVO> getDbRelationVOByStartAttributeid(@Param(value="startatrid") String startatrid,@Param(value="tenantID") String tenantID);
	public List<DbRelationVO> getDbRelationVOByStartTableid(@Param(value="starttableid") String starttableid,@Param(value="tenantID") String tenantID);
	public List<DbRelationVO> getDbRelationVOByEndFieldID(@Param(value="endfieldid") String endfieldid,@Param(value="tenantID") String tenantID);
	public List<DbRelationVO> getDbRelationVOByEndTableID(@Param(value="endtableid") String endtableid,@Param(value="tenantID") String tenantID);
	public List<BizItfMapVO> getBizItfByClassID(@Param(value="classid") String classid,@Param(value="tenantID") String tenantID);
	public List<PropertyVO> getPropertysByClassID(@Param(value="classid") String classid,@Param(value="tenantID") String tenantID);
	public List<BusiItAttr> getBusiItfAttrs(@Param(value="namespace") String namespace, @Param(value="name") String name,@Param(value="tenantID") String tenantID);
	public List<ClassVO> getClassVOByTableNameAndFieldName(@Param(value="defaultTableName") String defaultTableName,@Param(value="fieldName") String fieldName,@Param(value="tenantID") String tenantID);
	/**
	 * Unlike getBizItfByClassID, which returns every mapping of a class, this narrows to one
	 * interface attribute through classattrid and maps a single row.
	 */
	public BizItfMapVO getBizItfByClassIDAndInterfaceAttriID(@Param(value="classid") String classid,@Param(value="classattrid") String classattrid,@Param(value="tenantID") String tenantID);
	public Attribute getAttributeByPropertyID(@Param(value="attributeid") String attributeid,@Param(value="tenantID") String tenantID);
	public Attribute getAttributeByColumnID(@Param(value="columnid") String columnid,@Param(value="tenantID") String tenantID);
	/**
	 * The property name comes first and the class id second. Both are String, so swapped arguments
	 * still compile.
	 */
	public PropertyVO getPropertyByNameAndClassID(@Param(value="name") String name, @Param(value="classid") String classid,@Param(value="tenantID") String tenantID);

	/**
	 * Each get…VO method from here loads one model row by its id, bound as id. The exception is
	 * getBizItfMapVO, which binds bizinterfaceid.
	 */
	public AccessorParameterVO getAccessorParameterVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public AssociationVO getAssociationVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public BizItfMapVO getBizItfMapVO(@Param(value="bizinterfaceid") String bizinterfaceid,@Param(value="tenantID") String tenantID);
	public BusiActivityVO getBusiActivityVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public BusiOperationVO getBusiOperationVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public ClassVO getClassVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public ColumnVO getColumnVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public ComponentVO getComponentVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public DbRelationVO getDbRelationVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public EnumValueVO getEnumValueVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public ModuleVO getModuleVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public OperationVO getOperationVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public OpItfImplVO getOpItfImplVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public ParameterVO getParameterVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public RefBusiOpVO getRefBusiOpVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public RefOperationVO getRefOperationVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public TableVO getTableVO(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public Attribute getItfAttributeByPropertyID(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public String getComponentIDByNameSpaceAndAttName(@Param(value="namespace") String namespace,@Param(value="attname") String attname,@Param(value="tenantID") String tenantID);
	public Enumerate getEnumerate(@Param(value="namespace") String namespace,@Param(value="name") String name,@Param(value="tenantID") String tenantID);
	/**
	 * Enum items come either by component id plus enumeration name, or by a single id in
	 * getEnumItemsByID.
	 */
	public List<EnumItem> getEnumItemsByCompID(@Param(value="componentid") String componentid,@Param(value="name") String name,@Param(value="tenantID") String tenantID);
	public List<EnumItem> getEnumItemsByID(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public List<Entity> getEntitiesByCmpID(@Param(value="componentid") String componentid,@Param(value="tenantID") String tenantID);
	public List<Enumerate> getEnumeratesByCmpID(@Param(value="componentid") String componentid,@Param(value="tenantID") String tenantID);
	/**
	 * Needs component, start class and end element ids to map one Relation. The list variants
	 * below filter by componentid plus only startclassid or only endclassid.
	 */
	public Relation getRelationByIDs(@Param(value="componentid") String componentid,@Param(value="startclassid") String startclassid,@Param(value="endelementid") String endelementid,@Param(value="tenantID") String tenantID);
	public List<Attribute> getAttributeSyncWithBMF(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public String getNameSpaceByCompID(@Param(value="compid") String compid,@Param(value="tenantID") String tenantID);
	public Enumerate getEnumerateByID(@Param(value="id") String id,@Param(value="tenantID") String tenantID);
	public List<Relation> getRelationByStartClzID(@Param(value="componentid") String componentid,@Param(value="startclassid") String startclassid,@Param(value="tenantID") String tenantID);
	public List<Relation> getRelationByEndClzID(@Param(value="componentid") String componentid,@Param(value="endclassid") String endclassid,@Param(value="tenantID") String tenantID);
	/**
	 * associationkind is a primitive int, so the statement always receives a number and a caller
	 * cannot pass null. The same holds for type in getAssociationVOByEndElemAndType.
	 */
	public List<Relation> getStartAssociations(@Param(value="id") String id,@Param(value="associationkind") int associationkind,@Param(value="tenantID") String tenantID);
	/**
	 * The version is a primitive int, so a statement returning null throws a BindingException
	 * instead of yielding zero.
	 */
	public int getCompVersion(@Param(value="cmpid") String cmpid,@Param(value="tenantID") String tenantID);
	public List<AssociationVO> getAssociationVOByEndElemAndType(@Param(value="endelementid") String endelementid,@Param(value="type") int type,@Param(value="tenantID") String tenantID);
	/**
	 * Searches one component's entities with the value bound as blurEntityName; how it is matched
	 * is set by the mapped statement.
	 */
	public List<Entity> getEntitiesByBlurEntityName(@Param(value="componentid") String componentid,
			@Param(value="blurEntityName") String blurEntityName,@Param(value="tenantID") String tenantID);
}
