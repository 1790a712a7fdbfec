/*
 * Maps a class attribute to a table column, with classID, attributeID, tableID and columnID each
 * held as an ID String next to the key and table metadata.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

/**
 * 自定义模型类
 * 
 * 功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IORMapVO extends ISuperVO {

	public String getClassID() ;
	
	public String getColumnID() ;
	
	public String getTableID();
	
	public void setClassID(String classID);
	
	public void setColumnID(String columnID) ;
	
	public void setTableID(String tableID);
	
	public void validate() throws java.lang.Exception;
	
	public String getParentPKFieldName();
	
	public String getPKFieldName();
	
	public String getTableName();
	
	public String getPrimaryKey();
	public void setPrimaryKey(String primaryKey);

	public String getEntityName();

	/**
	 * Each ID is set on its own, so nothing in this interface keeps the four in step.
	 */
	public String getAttributeID();
	public void setAttributeID(String attributeID);
}
