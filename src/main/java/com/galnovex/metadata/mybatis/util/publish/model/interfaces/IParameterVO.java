/*
 * Describes one parameter of an operation, tied to it by operationID and ordered by parasequence.
 * It holds data type text, a data type style code, the defining class name, an aggregate flag and
 * a separate type string for logging. Table, key and entity names are getters only, while primary
 * key, id, version type and resid also have setters.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 自定义模型类
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IParameterVO extends ISuperVO {

	public String getParamTypeForLog();
	public void setParamTypeForLog(String paramTypeForLog);
	public String getParamDefClassName();
	
	public Boolean getIsAggVO();
	public void setIsAggVO(Boolean isAggVO);
	
	public void setParamDefClassName(String paramDefClassName);
	
	public UFDateTime getCreateTime();
	
	public String getCreator();
	
	public String getDataType();
	
	public Integer getDataTypeStyle();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getHelp();
	
	public String getModifier();
	
	/**
	 * Unlike the other audit fields, modify time has no setter here, so it can only be read
	 * through this interface.
	 */
	public UFDateTime getModifyTime();
	
	public String getName();
	
	public String getOperationID();
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDataType(String dataType);
	
	public void setDataTypeStyle(Integer dataTypeStyle);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setHelp(String help);
	
	public void setModifier(String modifier);
	
	public void setName(String name);
	
	public void setOperationID(String operationID);

	/**
	 * A boxed Integer, so code that sorts parameters by it must allow for null.
	 */
	public Integer getParasequence();

	public void setParasequence(Integer parasequence);
	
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
