/*
 * Defines a component record as getter and setter pairs on top of ISuperVO. It covers naming,
 * audit data, industry fields, resource IDs, the main entity and storage details such as table and
 * key field names. Implementations hold the state, and other code reads and writes it only through
 * these signatures. validate may throw any checked exception.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

/**
 * 组件信息
 * 
 *功能：模型的属性，根据业务需要适当增加或减少
 */
public interface IComponentVO extends ISuperVO {

  /**
   * Each CHILDREN_ constant holds a String equal to its own name, so the value reads the same when
   * compared or logged.
   */
  public static final String CHILDREN_CLASS = "CHILDREN_CLASS";
  public static final String CHILDREN_BUSIOPERATON = "CHILDREN_BUSIOPERATON";
  // 业务活动
  public static final String CHILDREN_BUSIACTIVITY = "CHILDREN_BUSIACTIVITY";
  // 组件接口
  public static final String CHILDREN_OPINTERFACE = "CHILDREN_OPINTERFACE";
  
	/**
	 * The industry values are plain Strings, while getIndustryIncrease returns a boxed Boolean
	 * whose type also allows null.
	 */
	String getModifyIndustry();
	void setModifyIndustry(String value);
	Boolean getIndustryIncrease();
	void setIndustryIncrease(Boolean value);
	String getCreateIndustry();
	void setCreateIndustry(String value);
	String getIndustry();
	void setIndustry(String value);
	String getIndustryName();
	void setIndustryName(String value);
	
	String getProgramcode();
	void setProgramcode(String programcode);

	
	public UFDateTime getCreateTime();
	
	/**
	 * Unlike the industry flag, this pair uses UFBoolean in both directions, so callers pass and
	 * receive that type, not Boolean.
	 */
	public UFBoolean getFromSourceBmf();
	public void setFromSourceBmf(UFBoolean isSource);
	
	public String getCreator();
	
	public String getDescription();
	
	public String getDisplayName();
	
	public String getHelp();
	
	public String getModifier();
	
	public UFDateTime getModifyTime();
	
	public String getName();
	
	public String getNamespace();
	
	public String getOwnModule();
	
	public String getVersion();
	
	public void setCreateTime(UFDateTime createTime);
	
	public void setCreator(String creator);
	
	public void setDescription(String description);
	
	public void setDisplayName(String displayName);
	
	public void setHelp(String help);
	
	public void setModifier(String modifier);
	
	public void setModifyTime(UFDateTime modifyTime);
	
	public void setName(String name);
	
	public void setNamespace(String namespace);
	
	public void setOwnModule(String ownModule);
	
	public void setVersion(String version);
	
	/**
	 * Declared to throw java.lang.Exception, so every caller must catch or declare it.
	 */
	public void validate() throws java.lang.Exception;
	
	/**
	 * These three getters have no setters here, so table and key-field names are read-only through
	 * this interface.
	 */
	public String getParentPKFieldName();
	
	public String getPKFieldName();
	
	public String getTableName();
	
	public String getPrimaryKey();
	
	public void setPrimaryKey(String primaryKey);

	public String getEntityName();
	
	public String getId();
	
	public void setId(String id);
	
	public Integer getVersionType();
	
	public void setVersionType(Integer versionType);

	public String getResid();
	
	public void setResid(String resid);
	
	public String getResmodule();
	
	public void setResmodule(String resmodule);
	
	public Boolean getPreload();
	
	public void setPreload(Boolean preload);

	public UFBoolean getIsbizmodel();

	public void setIsbizmodel(UFBoolean isbizmodel);
	
	public String getMainEntity();

	public void setMainEntity(String mainEntity);
	
	public String getGencodestyle();
	
	public void setGencodestyle(String gencodestyle);

	public String getConRouterType();

	public void setConRouterType(String conRouterType);

  public String getFilePath();

  public void setFilePath(String filePath);
  
  
}
