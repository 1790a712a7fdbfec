/*
 * Describes one enumeration item: its name, value text, description, enumsequence order, hidden
 * flag and industry tracking fields, plus key and table metadata. Flags use boxed Boolean and
 * counters use boxed Integer. As a result, null is a possible state alongside true, false or a
 * number.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

public interface IEnumValueVO extends ISuperVO {

	public Boolean getIsSource();

	public void setIsSource(Boolean isSource);
	
	public String getModifyIndustry();
	
	public void setModifyIndustry(String modifyIndustry);
	
	public String getCreateIndustry();
	
	public void setCreateIndustry(String createIndustry);
	
	public Boolean getIndustryChanged();
	
	public void setIndustryChanged(Boolean industryChanged);
	
	public String getIndustry();
	
	public void setIndustry(String industry);
	
	public String getDescription();
	
	public String getName();
	
	public void setDescription(String description);
	
	public void setName(String name);
	
	public void validate() throws java.lang.Exception;
	
	public String getParentPKFieldName();
	
	public String getPKFieldName();
	
	public String getTableName();
	
	public String getPrimaryKey();
	public void setPrimaryKey(String primaryKey);

	public String getEntityName();

	/**
	 * The item's value is always held as a String, whatever the enumeration represents.
	 */
	public String getValue();
	
	public void setValue(String value);
	
	public String getId();
	
	public void setId(String id);
	
	public Integer getVersionType();
	
	public void setVersionType(Integer versionType);
	
	public String getResid();
	
	public void setResid(String resid);
	
	Integer getEnumsequence();

	void setEnumsequence(Integer enumsequence);

	Boolean getHidden();

	void setHidden(Boolean hidden);
}
