/*
 * Declares the record contract for an accessor parameter. It has a string value, an integer
 * association sequence, a version type and an industry, plus the accessors that name its table,
 * key field and parent key field.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;


public interface IAccessorParameterVO extends ISuperVO {

	public String getParaValue() ;

	public void setParaValue(String newParaValue);


	/**
	 * Boxed Integer, so an implementation may return null when no sequence is set.
	 */
	public Integer getAssosequence();

	public void setAssosequence(Integer newAssoSequence);

	public String getParentPKFieldName();
	
	public String getPKFieldName();
	
	public String getTableName();

	public String getPrimaryKey();

	public void setPrimaryKey(String primaryKey);

	public String getEntityName();

	public String getId();

	public void setId(String id);

	
	public Integer getVersionType();

	public void setVersionType(Integer newVersionType);
	
	public String getIndustry();
	
	public void setIndustry(String industry);
}
