/*
 * Describes an implementation of an operation interface, linked to it through opItfID. It holds
 * name, display name, full class name, tag, type, singleton flag, version type and audit fields.
 * Table name, parent key field name, primary key and key field name are getters only. Unlike most
 * sibling interfaces, it has no validate method.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 组件接口实现VO
 * 
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IOpItfImplVO extends ISuperVO {
	
	public String getTableName();
	
	public String getParentPKFieldName();
	
	public String getPrimaryKey();
	
	public String getId();
	public void setId(String id);
	public String getName();
	public void setName(String name);
	public String getDisplayName();
	public void setDisplayName(String displayName);
	public String getFullClassName();
	public void setFullClassName(String fullClassName);
	public UFDateTime getCreateTime();
	public void setCreateTime(UFDateTime createTime);
	public String getCreator();
	public void setCreator(String creator);
	public String getDescription();
	public void setDescription(String description);
	public String getTag();
	public void setTag(String tag);
	public String getType();
	public void setType(String type);
	public Boolean getSingleton();
	public void setSingleton(Boolean singleton);
	/**
	 * Holds the implemented interface as an ID String, not as an object reference.
	 */
	public String getOpItfID();
	public void setOpItfID(String opItfID);
	public Integer getVersionType();
	public void setVersionType(Integer versionType);
	
	public String getPKFieldName();
	
	
}
