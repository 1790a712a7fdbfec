/*
 * Declares the record contract for an association between two elements. The association has start
 * and end element IDs with a cardinality string for each end, a start bean and source attribute,
 * an integer type, and the usual audit fields: creator, modifier and their times. It also declares
 * the table-mapping accessors that give its table, key field and parent key field.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;


public interface IAssociationVO extends ISuperVO {
	public void setStartBeanID(String startBeanID);

	public String getStartBeanID();

	public void setSrcAttributeid(String srcAttributeid);

	public String getSrcAttributeid();

	public UFDateTime getCreateTime();

	public void setCreateTime(UFDateTime createTime);

	public String getIndustry();

	public void setIndustry(String industry);

	public String getParentPKFieldName();

	public String getPKFieldName();

	public String getTableName();

	public String getPrimaryKey();

	public void setPrimaryKey(String primaryKey);

	public String getEntityName();

	public Integer getVersionType();

	public void setVersionType(Integer newVersionType);

	public String getId();

	public void setId(String id);

	public String getComponentID();

	public String getCreator();

	public String getEndCardinality();

	public String getEndElementID();

	/**
	 * The getter returns a UFBoolean while setIsActive takes a String, so an implementation has to
	 * convert between the two, as TableVO does for isExtendTable.
	 */
	public UFBoolean getIsActive();

	public String getModifier();

	public UFDateTime getModifyTime();

	public String getName();

	public String getStartCardinality();

	public String getStartElementID();

	/**
	 * Integer, so an implementation may return null when no type is set.
	 */
	public Integer getType();

	public void setComponentID(String newComponentID);

	public void setCreator(String newCreator);

	public void setEndCardinality(String newEndCardinality);

	public void setEndElementID(String newEndElementID);

	public void setIsActive(String newIsActive);

	public void setModifier(String newModifier);

	public void setModifyTime(UFDateTime newModifyTime);

	public void setName(String newName);

	public void setStartCardinality(String newStartCardinality);

	public void setStartElementID(String newStartElementID);

	public void setType(Integer newType);
}
