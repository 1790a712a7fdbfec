/*
 * Link record joining a business activity to a business operation by their two IDs, with industry,
 * source flag and version type; table name, primary key and key field name are getters only.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

public interface IRefBusiOpVO extends ISuperVO {
		
	String getIndustry();
	void setIndustry(String value);
	
	Boolean getIsSource();
	void setIsSource(Boolean value);

	public String getTableName();
	
	public String getPrimaryKey();
	
	public String getPKFieldName();

	public String getId();
	
	public void setId(String id);
	
	public String getBusiActivityID();
	
	public void setBusiActivityID(String busiActivityID);
	
	public String getBusiOperationID();
	
	public void setBusiOperationID(String busiOperationID);
	
	public Integer getVersionType();
	
	public void setVersionType(Integer versionType);
}
