/*
 * Describes a component's operation interface: its component and class IDs, full and default
 * implementation class names, implementation strategy, visibility, owner type and transprop. It
 * also carries flags for remote, singleton, service, authorizable, business activity and business
 * operation. Every flag is a boxed Boolean, so each may be null as well as true or false. Audit,
 * resource and key accessors match the other VO interfaces.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 组件接口VO
 */
public interface IOpInterfaceVO extends ISuperVO {
	
	public String getCreateIndustry();
	public void setCreateIndustry(String value);
	public String getIndustry();
	public void setIndustry(String value);
	/**
	 * Here isSource is a boxed Boolean both ways, whereas IPropertyVO reads it as UFBoolean and
	 * writes it as a String.
	 */
	public Boolean getIsSource();
	public void setIsSource(Boolean value);
	public String getClassID();
	
	public String getComponentID();
	
	public UFDateTime getCreateTime();
	
	public String getCreator();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getFullClassName();
	
	public String getHelp();
	
	public String getImplStrategy();
	
	public Boolean getIsService();
	
	public String getModifier();
	
	public UFDateTime getModifyTime();
	
	public String getName();
	
	public String getParentID();
	
	public Boolean getRemote();
	
	public Boolean getSingleton();

	/**
	 * Visibility is an Integer code whose range is not limited by this signature.
	 */
	public Integer getVisibility();
	
	public void setClassID(String classID);
	
	public void setComponentID(String componentID);
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setFullClassName(String fullClassName);
	
	public void setHelp(String help);
	
	public void setImplStrategy(String implStrategy);
	
	public void setIsService(Boolean isService);
	
	public void setModifier(String modifier);
	
	public void setModifyTime(UFDateTime modifyTime);
	
	public void setName(String name);
	
	public void setParentID(String parentID);
	
	/**
	 * The setter parameters are named isRemote and isSingleton, but they feed getRemote and
	 * getSingleton, whose names drop the is prefix.
	 */
	public void setRemote(Boolean isRemote);
	public void setSingleton(Boolean isSingleton);
	
	public void setVisibility(Integer visibility);
	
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
	
	public Boolean getAuthorizable();
	public void setAuthorizable(Boolean authorizable);
	public String getOwnerType();
	public void setOwnerType(String ownerType);
	public String getDefaultImplClassname();
	public void setDefaultImplClassname(String classname);
	
	/**
	 * As far as the types go, both business flags can be true at once; nothing here makes them
	 * exclusive.
	 */
	public Boolean getIsBusiActivity();
	public void setIsBusiActivity(Boolean busiActivity);
	
	public Boolean getIsBusiOperation();
	
	public void setIsBusiOperation(Boolean isBusiOperation);
	
	public String getTransprop();
	
	public void setTransprop(String transprop);
}
