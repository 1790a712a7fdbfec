/*
 * Declares the record contract for a class in the metadata model. It covers naming (name, display
 * name, full class name), its parent class and component, accessor, business-interface,
 * modification-info and user-defined class names, and stereotypes as both text and a list. It also
 * has flags for SQL creation, extension, authentication, primary status and fixed length, industry
 * tracking fields, a diagram position and size, and the usual audit and table-mapping accessors.
 * Getters and setters do not always share a type, so implementations convert where they differ.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

import java.util.List;

public interface IClassVO extends ISuperVO {
	/**
	 * Each constant's value is exactly its own name.
	 */
	public static final String PROP_CHILDREN = "PROP_CHILDREN";

	public static final String ENUM_CHILDREN = "ENUM_CHILDREN";

	public static final String BIZATTR_CHILDREN = "BIZATTR_CHILDREN";

	public Boolean getIsSource();

	public void setIsSource(Boolean isSource);

	public String getModifyIndustry();

	public void setModifyIndustry(String modifyIndustry) ;

	public String getCreateIndustry();

	public void setCreateIndustry(String createIndustry);

	/**
	 * industryChanged, isSource and fixedLength are boxed Booleans and may be null.
	 */
	public Boolean getIndustryChanged();

	public void setIndustryChanged(Boolean industryChanged);
	public String getIndustry();

	public void setIndustry(String industry);

	/**
	 * Typed as UFBoolean on both the getter and the setter, unlike isPrimary, whose setter takes a
	 * String.
	 */
	public UFBoolean getIsCreateSQL();

	public void setIsCreateSQL(UFBoolean isCreateSQL);
	public UFBoolean getIsExtendBean();

	public void setIsExtendBean(UFBoolean isExtendBean);

	public String getAccessorClassName();

	/**
	 * classType and precise are boxed Integers, so implementations may return null.
	 */
	public Integer getClassType() ;

	public String getComponentID();

	public UFDateTime getCreateTime();

	public String getCreator();

	public String getDescription();

	public String getDisplayName();


	public String getFullClassName();

	public String getHelp();

	public UFBoolean getIsActive();

	public String getKeyAttribute();

	public String getModifier();

	public UFDateTime getModifyTime();

	public String getName();

	public String getParentClassID();

	public Integer getPrecise();


	public String getRefModelName();

	public String getReturnType();

	public void setAccessorClassName(String newAccessorClassName);

	public void setClassType(Integer newClassType);

	public void setComponentID(String newComponentID);

	public void setCreateTime(UFDateTime newCreateTime);

	public void setCreator(String newCreator);

	public void setDescription(String newDescription);

	public void setDisplayName(String newDisplayName);



	public void setHelp(String newHelp);

	public void setIsActive(UFBoolean newIsActive);

	public void setKeyAttribute(String newKeyAttribute);

	public void setModifier(String newModifier);

	public void setModifyTime(UFDateTime newModifyTime);

	public void setName(String newName);

	public void setParentClassID(String newParentClassID);

	public void setPrecise(Integer newPrecise);

	public void setRefModelName(String newRefModelName);

	public void setReturnType(String newReturnType);

	public String getParentPKFieldName();

	public String getPKFieldName();

	public String getTableName();

	public String getPrimaryKey();

	public void setPrimaryKey(String newId);

	public String getEntityName();



	public Integer getVersionType();

	public void setVersionType(Integer ewVersionType);

	public String getId();

	public void setId(String id);

	/**
	 * Returns a UFBoolean while setIsPrimary takes a String, so an implementation converts the
	 * text when it is set or read.
	 */
	public UFBoolean getIsPrimary();
	public void setIsPrimary(String isPrimary);

	public String getDefaultTableName();

	public void setDefaultTableName(String defaultTableName);

	public String getStereoType();

	public void setStereoType(String stereoType);

	public UFBoolean getIsAuthen();

	public void setIsAuthen(UFBoolean isAuthen);

	public String getResid();

	public void setResid(String resid);

	public String getBizItfImpClassName();

	public void setBizItfImpClassName(String bizItfImpClassName);

	public String getModInfoClassName();

	public void setModInfoClassName(String modInfoClassName);

	/**
	 * Returns a primitive boolean, unlike the boxed flags elsewhere in this interface, so an
	 * implementation must always give true or false.
	 */
	public boolean isCustomEntity();


	public void setFullClassName(String fullClassName);

	public List<String> getStereoTypeList();

	/**
	 * Spelled setStrreoTypeList; an implementing class must use this exact spelling, as TableVO
	 * does, for its method to count as the implementation.
	 */
	public void setStrreoTypeList(List<String> stereoTypelist);

	public String getResmodule();

	public void setResmodule(String resmodule);

	public String getUserDefClassName();

	public void setUserDefClassName(String userDefClassName);

	/**
	 * Height, width, x and y are boxed Integers, so each may be null when no position or size is
	 * set.
	 */
	public Integer getHeight();

	public void setHeight(Integer height);

	public Integer getWidth();

	public void setWidth(Integer width);

	public Integer getX();

	public void setX(Integer x);

	public Integer getY();

	public void setY(Integer y);

	public Boolean getFixedLength();
	public void setFixedLength(Boolean isfixedLength);
}
