/*
 * Declares the record contract for a table column. It has a name, a type code and type name,
 * length, precision and default value, nullable, key, identity and increment settings, its owning
 * table, group and property IDs, and locale, dynamic-table, source and industry markers. It also
 * declares table-mapping accessors. Only setPrimaryKey is declared here as a key accessor; the id
 * is read through getId.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

public interface IColumnVO extends ISuperVO {
	public Boolean getIsSource();

	public void setIsSource(Boolean isSource);

	public String getAttr_Industry();

	public void setAttr_Industry(String attr_Industry);

	public UFBoolean getForLocale();

	public void setForLocale(UFBoolean value);

	/**
	 * Returns a primitive int, so an implementation cannot report a missing type as null, unlike
	 * the boxed Integer fields such as precise or columnlength.
	 */
	public int getColumnType();

	public void setColumnType(int value);

	public String getColumnTypeName();

	public void setColumnTypeName(String columnTypeName);

	
	/**
	 * Type text kept apart from columnTypeName; the two have separate setters, and nothing here
	 * makes one change when the other does.
	 */
	public String getSQLDateType();

	public UFDateTime getCreateTime();

	public String getCreator();

	public String getDefaultValue();

	public String getDescription();

	public String getDisplayName();

	public String getHelp();

	/**
	 * Seed and step are boxed Integers, so each may be null for a column without an increment
	 * setting.
	 */
	public Integer getIncrementSeed();

	public Integer getIncrementStep();

	public UFBoolean getIsActive();

	public String getModifier();

	public UFDateTime getModifyTime();

	public String getName();



	public Integer getPrecise();

	public String getTableID();

	public void setSQLDateType(String newSQLDateType);

	public void setCreateTime(UFDateTime newCreateTime);

	public void setCreator(String newCreator);

	public void setDefaultValue(String newDefaultValue);

	public void setDescription(String newDescription);

	public void setDisplayName(String newDisplayName);

	public void setHelp(String newHelp);

	public void setIncrementSeed(Integer newIncrementSeed);

	public void setIncrementStep(Integer newIncrementStep);

	public void setIsActive(UFBoolean newIsActive);

	public Integer getColumnlength();

	public void setColumnlength(Integer newLength);

	public void setModifier(String newModifier);

	public void setModifyTime(UFDateTime newModifyTime);

	public void setName(String newName);


	public void setPrecise(Integer newPrecise);

	/**
	 * A boxed Integer; any ordering of columns has to allow for null.
	 */
	public Integer getColumnSequence();

	public void setColumnSequence(Integer newColumnSequence);

	public void setTableID(String newTableID);

	public String getParentPKFieldName();

	public String getPKFieldName();

	public String getTableName();


	/**
	 * Only the setter for the primary key is declared in this interface.
	 */
	public void setPrimaryKey(String newId);

	public String getEntityName();



	public Integer getVersionType();

	public void setVersionType(Integer versionType);


	/**
	 * Nullable and pkey use UFBoolean while identitied and dynamic use Boolean, so callers reading
	 * several flags must handle both types.
	 */
	public UFBoolean getNullable();

	public void setNullable(UFBoolean nullable);

	public UFBoolean getPkey();

	public void setPkey(UFBoolean pkey);


	public Boolean getIdentitied();

	public void setIdentitied(Boolean identitied);

	public String getId();

	public void setId(String id);

	public String getResid();

	public void setResid(String resid);

	public void setGroupID(String groupID);

	public String getGroupID();

	public Boolean getDynamic();

	public void setDynamic(Boolean dynamic);

	/**
	 * A plain string field with its own setter, kept apart from the dynamic flag above; nothing
	 * here ties one to the other.
	 */
	public String getDynamicTable();

	public void setDynamicTable(String dynamicTable);

	public String getPropertyID();

	public void setPropertyID(String propertyID);

}
