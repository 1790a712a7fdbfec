/*
 * Declares the record contract for a business operation. It has a parent and owner type, flags for
 * logging, authorisation, activity status and source, a log type, an implementation strategy,
 * industry markers and audit fields. It also declares getTableName and a string id used as its
 * key.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

public interface IBusiOperationVO extends ISuperVO {
	public void setResid(String resid);
	public String getResid();


	public void setLogtype(String logtype);
	public String getLogtype();




	/**
	 * Boxed Boolean, so an implementation may return null; the same holds for needlog,
	 * authorizable and isSource.
	 */
	public void setIsBusiActivity(Boolean isBusiActivity);
	public Boolean getIsBusiActivity();


	public void setCreateIndustry(String createIndustry);
	public String getCreateIndustry();

	public void setIndustry(String industry);
	public String getIndustry();

	public Boolean getIsSource();
	public void setIsSource(Boolean IsSource);

	public String getParentID();
	public Boolean getNeedlog();
	public String getOwnerType();
	public Boolean getAuthorizable();
	public void setParentID(String parentid);
	public void setNeedlog(Boolean needlog);
	public void setOwnerType(String ownertype);
	public void setAuthorizable(Boolean authorizable);

	public java.lang.String getTableName();

	
	public String getId();
    public void setId(String id);

	public String getDisplayName();
	public void setDisplayName(String displayName);

	public String getName();
	public void setName(String name);

	public Integer getVersionType();

	public void setVersionType(Integer versiontype);

	/**
	 * The creation time is a UFDateTime while getModifyTime below uses a primitive long, so code
	 * handling both times must convert between the two.
	 */
	public UFDateTime getCreateTime();
	public void setCreateTime(UFDateTime createTime);

	public String getComponentID();
	public void setComponentID(String componentID);

	public String getCreator();
	public void setCreator(String creator);

	public String getDescription();
	public void setDescription(String description);

    public String getHelp();
	public void setHelp(String help);

	public String getImplStrategy();
	public void setImplStrategy(String implStrategy);

    public String getModifier();
	public void setModifier(String modifier);
	/**
	 * A primitive long cannot be null, so an implementation must return a number even when no
	 * modification time is set.
	 */
	public long getModifyTime();
	public void setModifyTime(long modifyTime);

}
