/*
 * Describes a database table: name, database ID, parent table, extend-table flag, stereotype,
 * entity ID, resource module, audit fields and industry tracking. The stereotype is held both as
 * one String and as a List. Flag types are mixed: isSource, isActive and fromSourceBmf use boxed
 * Boolean, while isExtendTable is read as UFBoolean and written as String. Table, key and entity
 * names are getters only.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

import java.util.List;

/**
 * 自定义模型类
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface ITableVO extends ISuperVO {
	
	public Boolean getIsSource();
	public void setIsSource(Boolean value);
	
	public String getCreateIndustry();
	public void setCreateIndustry(String value);
	public String getIndustry();
	public void setIndustry(String value);
	
	/**
	 * Returns UFBoolean while setIsExtendTable takes a String, so a value read here cannot be
	 * passed back unchanged.
	 */
	public UFBoolean getIsExtendTable();
	
	public void setIsExtendTable(String isExtendTable);
	
	/**
	 * The parent table is held as a String, not a table object, so callers resolve it themselves.
	 */
	public String getParentTable();
	
	public void setParentTable(String parentTable);
	
	public UFDateTime getCreateTime();
	
	public String getCreator();
	
	public String getDatabaseID();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getHelp();
	
	public Boolean getIsActive();
	
	public String getModifier();
	
	public UFDateTime getModifyTime();
	
	public String getName();
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDatabaseID(String databaseID);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setHelp(String help);
	
	public void setIsActive(Boolean isActive);
	
	public void setModifier(String modifier);
	//FromSourceBmf
	public Boolean getFromSourceBmf();
	
	public void setFromSourceBmf(Boolean fromSourceBmf);
	
	public void setModifyTime(UFDateTime modifyTime);
	
	public void setName(String name);
	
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
	
	public String getStereoType();
	
	public void setStereoType(String stereoType);
	
	public String getResid();

	public void setResid(String resid);
	
	/**
	 * The stereotype exists as one String and as a List of Strings, each with its own setter, and
	 * nothing here keeps the two in step.
	 */
	public List<String> getStereoTypeList();
	
	/**
	 * Setter for the stereotype list, which must be called by this exact name.
	 */
	public void setStrreoTypeList(List<String> stereoTypeList);
	
	
	public String getEntityID();
	
	public void setEntityID(String entityID);
	
	public String getResmodule();
	
	public void setResmodule(String resmodule);
}
