/*
 * Link record joining an operation to a business operation by their two IDs, with industry, source
 * flag, version type and a dr value; table name, primary key and key field name are read-only
 * here.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

public interface IRefOperationVO extends ISuperVO {
	
	String getIndustry();
	void setIndustry(String value);
	
	Boolean getIsSource();
	void setIsSource(Boolean value);
	
	public String getPKFieldName();

	public String getId();
	
	public void setId(String id);
	
	public String getOperationID();
	
	public void setOperationID(String operationID);
	
	public String getBusiOperationID();
	
	public void setBusiOperationID(String busiOperationID);
	
	public Integer getVersionType();
	
	public void setVersionType(Integer versionType);
	
	public String getTableName();
	
	public Integer getDr();
	public void setDr(Integer dr);
	
	public String getPrimaryKey();
}
