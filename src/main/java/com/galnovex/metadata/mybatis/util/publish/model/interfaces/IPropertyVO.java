/*
 * Describes an attribute of a class, tied to it by classID. It covers data type and style, type
 * name, default value, length, precision, min and max values, visibility, access power and group,
 * and a reference model name. It also holds many flags such as nullable, read-only, hidden,
 * calculation, dynamic attribute and authentication. Most flags are read back as UFBoolean but
 * written as String, so callers set them with text and read a typed flag. attrsequence gives the
 * order, and key and table metadata follow the shared pattern.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 自定义模型类
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IPropertyVO extends ISuperVO {

	/**
	 * The getter returns UFBoolean while setIsSource takes a String, so a value read here cannot
	 * be passed straight back to the setter.
	 */
	public UFBoolean getIsSource();
	
	public void setIsSource(String isSource);
	
	public String getModifyIndustry();
	public void setModifyIndustry(String value);
	public String getCreateIndustry();
	public void setCreateIndustry(String value);
	
	public UFBoolean getIndustryChanged();
	
	public void setIndustryChanged(String industryChanged);
	
	public String getIndustry();
	public void setIndustry(String value);
	
	public String getAccessorClassName();
	
	public String getClassID();
	
	/**
	 * Same split as isSource and industryChanged: UFBoolean out, String in.
	 */
	public UFBoolean getCustomattr();
	
	public void setCustomattr(String customattr);
	
	public UFDateTime getCreateTime();
	
	public String getCreator();
	
	public String getDataType();
	
	public Integer getDataTypeStyle();
	
	public String getDefaultValue();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getHelp();
	
	public UFBoolean getIsActive();
	
	public UFBoolean getHided();
	
	public UFBoolean getNullable();
	
	public UFBoolean getReadOnly();
	
	public String getModifier();
	
	public UFDateTime getModifyTime();
	
	public String getName();
	
	public Integer getPrecise();
	
	/**
	 * The reference model is named by a String, not linked by ID the way classID is.
	 */
	public String getRefModelName();
	
	public Integer getVisibility();
	
	public void setAccessorClassName(String accessorClassName);
	
	public void setClassID(String classID);
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDataType(String dataType);
	
	public void setDataTypeStyle(Integer dataTypeStyle);
	
	public void setDefaultValue(String defaultValue);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setHelp(String help);
	
	/**
	 * The isActive, hided, nullable and readOnly setters all take a String, while their getters
	 * return UFBoolean.
	 */
	public void setIsActive(String isActive);
	
	public void setHided(String hided);
	
	public UFBoolean getAccesspower();
	
	public void setAccesspower(String accesspower);
	
	public String getAccesspowergroup();
	
	public void setAccesspowergroup(String accesspowergroup);
	
	
	public void setNullable(String nullable);
	
	public void setReadOnly(String readOnly);
	
	public void setModifier(String modifier);
	
	public void setModifyTime(UFDateTime modifyTime);
	
	public void setName(String name);
	
	/**
	 * Length and precision are boxed Integers, but the min and max bounds are Strings, so any
	 * numeric comparison on them needs parsing first.
	 */
	public Integer getAttrLength();
	
	public void setAttrLength(Integer attrLength);
	
	public String getAttrMaxValue();
	
	public void setAttrMaxValue(String attrMaxValue);
	
	public String getAttrMinValue();
	
	public void setAttrMinValue(String attrMinValue);
	
	public void setPrecise(Integer precise);
	
	public void setRefModelName(String refModelName);
	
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
	
	public String getTypeName();
	
	public void setTypeName(String typeName);
	
	public UFBoolean getFixedLength();
	
	public void setFixedLength(String fixedLength);
	
	public UFBoolean getCalculation();
	
	public void setCalculation(String calculation);
	
	public UFBoolean getNotSerialize();
	
	public void setNotSerialize(String notSerialize);
	
	public UFBoolean getDynamicattr();
	
	public void setDynamicattr(String dynamicattr);

	public UFBoolean getIsAuthen();
	
	public void setIsAuthen(String isAuthen);
	
	public String getResid();

	public void setResid(String resid);
	
	/**
	 * dynamicTable is a String of its own, and nothing here ties it to the dynamicattr flag.
	 */
	public String getDynamicTable();
	
	public void setDynamicTable(String dynamicTable);
	
	/**
	 * A boxed Integer, so callers that order attributes by it must handle null.
	 */
	public Integer getAttrsequence() ;
	
	public void setAttrsequence(Integer attrsequence);

}
