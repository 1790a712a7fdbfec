/*
 * Describes a relation between two tables as a start side and an end side, each with a table ID,
 * field ID and cardinality. It also carries audit fields, key metadata, an assType code and a
 * start attribute ID. Every member is an accessor, and validate may throw any checked exception.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 自定义模型类
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IDbRelationVO extends ISuperVO {

	/**
	 * This is the only UFBoolean flag here; the other relation data are Strings or boxed Integers.
	 */
	UFBoolean getIsForeignKey();

	void setIsForeignKey(UFBoolean isForeignKey);

	UFDateTime getCreateTime();

	String getCreator();

	String getDescription();

	String getDisplayName();

	/**
	 * Cardinality is free text, so the signature accepts any String rather than a fixed set of
	 * values.
	 */
	String getEndCardinality();

	String getEndFieldID();

	String getEndTableID();

	String getHelp();

	String getModifier();

	UFDateTime getModifyTime();

	String getName();

	String getStartCardinality();

	String getStartFieldID();

	String getStartTableID();

	void setCreateTime(UFDateTime createTime);

	void setCreator(String creator);

	void setDescription(String description);

	void setDisplayName(String displayName);

	void setEndCardinality(String endCardinality);

	void setEndFieldID(String endFieldID);

	void setEndTableID(String endTableID);

	void setHelp(String help);

	void setModifier(String modifier);

	void setModifyTime(UFDateTime modifyTime);

	void setName(String name);

	void setStartCardinality(String startCardinality);

	void setStartFieldID(String startFieldID);

	void setStartTableID(String startTableID);

	public void validate() throws java.lang.Exception;

	public String getParentPKFieldName();

	public String getPKFieldName();

	public String getTableName();

	public String getPrimaryKey();

	public void setPrimaryKey(String primaryKey);

	public String getEntityName();

	public Integer getVersionType();

	public void setVersionType(Integer versionType);

	public String getId();

	public void setId(String id);

	public String getResid();

	public void setResid(String resid);

	/**
	 * The boxed Integer type permits null, and startAttrID below has no matching end-side
	 * accessor.
	 */
	Integer getAssType();

	void setAssType(Integer assType);

	String getStartAttrID();

	void setStartAttrID(String startAttrID);
}
