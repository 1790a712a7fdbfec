/*
 * Declares the record contract for a business activity. It has a parent, an owning component and
 * owner type, service and authorizable flags, source and industry markers, and audit fields with
 * UFDateTime times. Only getters are declared for its table name, primary key and key field name,
 * so this interface offers no way to set a primary key beyond setId.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

public interface IBusiActivityVO extends ISuperVO {
	public UFDateTime getModifyTime();
	public void setModifyTime(UFDateTime para_time);

	public String getOwnerType();

	public void setOwnerType(String ownerType);

	/**
	 * Boxed Boolean, so an implementation may return null when the flag is unset, the same as
	 * getAuthorizable and getIsSource.
	 */
	public Boolean getIsService();


	public void setIsService(Boolean IsService);


	public  Boolean getAuthorizable();


	public void setAuthorizable(Boolean authorizable);



	public  String getModifier();


	public void setModifier(String modifier);


	public  String getHelp();


	public void setHelp(String help);

	public  String getDisplayName();
	public void setDisplayName(String displayName);


	public String getDescription();
	public void setDescription(String description);


	public String getCreator();
	public void setCreator(String creator);

	public UFDateTime getCreateTime();
	public void setCreateTime(UFDateTime createTime);

	public String getComponentID();
	public void setComponentID(String componentID);

	public String getParentID();
	public void setParentID(String parentID);

	public void setId(String id);
	public String getId();

	public void setIsSource(Boolean IsSource);
	public Boolean getIsSource();
	 
	 
    public void setCreateIndustry(String creataindustry);  
    public String getCreateIndustry();

	public void setIndustry(String industry);
	public String getIndustry();

	public void setName(String name);
	public String getName();

	public void setVersionType(Integer versiontype);
	public Integer getVersionType();



	public String getTableName();

	/**
	 * Only a getter is declared here; the key is set through setId.
	 */
	public String getPrimaryKey();
	public String getPKFieldName();

	public String getResid();

	public void setResid(String resid);
}
