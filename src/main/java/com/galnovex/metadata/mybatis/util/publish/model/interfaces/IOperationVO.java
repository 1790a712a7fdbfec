/*
 * Describes an operation: name, return type, defining class name, declared exception text,
 * transaction and data type codes, visibility and owner element ID. It also carries flags for
 * aggregate return, business entity use and business operation. Codes are boxed Integers and flags
 * are boxed Booleans, so null is always a possible value. Audit, resource and key accessors follow
 * the pattern of the other VO interfaces.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 自定义模型类
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IOperationVO extends ISuperVO {

	/**
	 * Exception information is a single String, not a list of exception types.
	 */
	public String getMethodException();

	public void setMethodException(String methodException);

	public Boolean getIsAggVOReturn();

	public void setIsAggVOReturn(Boolean isAggVOReturn);

	public String getDefClassName();

	public void setDefClassName(String defClassName);

	public UFDateTime getCreateTime();

	public String getCreator();

	public Integer getDataTypeStyle();

	public String getDescription();

	public String getDisplayName();

	public Boolean getForBusinessEntity();

	public String getHelp();

	public String getModifier();

	public UFDateTime getModifyTime();

	public String getName();

	/**
	 * Refers to the owning element only by ID, and the signature does not fix what kind of element
	 * that is.
	 */
	public String getOwnerElementID();

	public String getReturnType();

	/**
	 * getTansactionType and setTansactionType must be called by these exact names, and their
	 * Integer code has no range set here.
	 */
	public Integer getTansactionType();

	public Integer getVisibility();

	public void setCreateTime(UFDateTime createTime);

	public void setCreator(String creator);

	public void setDataTypeStyle(Integer dataTypeStyle);

	public void setDescription(String description);

	public void setDisplayName(String displayName);

	public void setForBusinessEntity(Boolean forBusinessEntity);

	public void setHelp(String help);

	public void setModifier(String modifier);

	public void setModifyTime(UFDateTime modifyTime);

	public void setName(String name);

	public void setOwnerElementID(String ownerElementID);

	public void setReturnType(String returnType);

	public void setTansactionType(Integer tansactionType);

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

	Boolean getIsBusiOperation();

	void setIsBusiOperation(Boolean isBusiOperation);

}
