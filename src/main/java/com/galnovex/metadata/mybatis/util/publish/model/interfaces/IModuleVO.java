/*
 * Describes a module record: names, description, help text, audit data, an active flag and
 * parentModuleID, which points at another module by ID. Table name, key field names and entity
 * name are getters only. The primary key, id, version type and resource fields also have setters.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 自定义模型类
 * 
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IModuleVO extends ISuperVO {

	public String getResmodule();
	public void setResmodule(String resmodule);
	
	public UFDateTime getCreateTime();
	
	public String getCreator();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getHelp();
	
	/**
	 * Uses a boxed Boolean, unlike the UFBoolean flags used by IComponentVO.
	 */
	public Boolean getIsActive();
	
	public String getModifier();
	
	public UFDateTime getModifyTime();
	
	public String getName();
	
	/**
	 * Links to the parent by ID, not by object reference, so callers resolve the parent
	 * themselves.
	 */
	public String getParentModuleID();
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setHelp(String help);
	
	public void setIsActive(Boolean isActive);
	
	public void setModifier(String modifier);
	
	public void setModifyTime(UFDateTime modifyTime);
	
	public void setName(String name);
	
	public void setParentModuleID(String parentModuleID);
	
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
}
