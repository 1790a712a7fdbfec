/*
 * Holds one row of the md_busiop table, including logging settings (needlog, logtype) and an
 * isBusiActivity flag, with a getter and setter for most columns. The table name, the key column
 * "id" and the database type of each column are reported through overridden methods. getFieldNames
 * and getFieldTypes share the inherited fieldTypes map, which getFieldTypes fills in place when it
 * finds only three entries in it. createNewInstance returns an empty object of the same class.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiOperationVO;

import java.util.Map;

public class BusiOperationVO extends AbstractSuperVO implements IBusiOperationVO {

  private static final long serialVersionUID = 931539332123139396L;

  private String id;

  private String parentID;

  private String componentID;

  private UFDateTime createTime;

  private String creator;

  private String description;

  private String displayName;

  private String help;

  private String implStrategy;

  private String modifier;

  private Boolean authorizable;

  private Boolean isBusiActivity;

  /**
   * modifyTime, name, ts, versionType, ownerType and isSource are public, so they can be changed
   * directly as well as through setters. modifyTime here is a long, not the UFDateTime used by
   * createTime.
   */
  public long modifyTime;

  public String name;

  /**
   * ts has no getter or setter in this class; it is reached only as a public field, and
   * getFieldTypes lists it as DATATIME.
   */
  public long ts;

  public Integer versionType;

  public String ownerType;

  public Boolean isSource;
  /**
   * needlog and logtype are both listed in getFieldTypes as BOOLEAN and STRING columns, so they
   * appear in getFieldNames.
   */
  private Boolean needlog;
  private String logtype;
  private String resid;

@Override
  public  String getResid() {
	return resid;
}

@Override
public  void setResid(String resid) {
	this.resid = resid;
}

@Override
public  String getLogtype() {
	return logtype;
}

@Override
public  void setLogtype(String logtype) {
	this.logtype = logtype;
}

/**
 * Starts at "0", so a new object reports "0" until set. createIndustry shares this default but has
 * no entry in getFieldTypes.
 */
private String industry = "0";
  
  private String createIndustry = "0";

@Override
  public  String getIndustry() {
	return industry;
}

@Override
public  void setIndustry(String industry) {
	this.industry = industry;
}

@Override
public  String getCreateIndustry() {
	return createIndustry;
}

@Override
public  void setCreateIndustry(String createIndustry) {
	this.createIndustry = createIndustry;
}

@Override
public Boolean getIsSource(){
	return this.isSource;
}

@Override
public void setIsSource(Boolean isSource){
	this.isSource=isSource;
}

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getComponentID() {
    return this.componentID;
  }

  @Override
  public void setComponentID(String componentID) {
    this.componentID = componentID;
  }

  @Override
  public UFDateTime getCreateTime() {
    return this.createTime;
  }

  @Override
  public void setCreateTime(UFDateTime createTime) {
    this.createTime = createTime;
  }

  @Override
  public String getCreator() {
    return this.creator;
  }

  @Override
  public void setCreator(String creator) {
    this.creator = creator;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getDisplayName() {
    return this.displayName;
  }

  @Override
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  @Override
  public String getHelp() {
    return this.help;
  }

  @Override
  public void setHelp(String help) {
    this.help = help;
  }

  @Override
  public String getImplStrategy() {
    return this.implStrategy;
  }

  @Override
  public void setImplStrategy(String implStrategy) {
    this.implStrategy = implStrategy;
  }

  @Override
  public String getModifier() {
    return this.modifier;
  }

  @Override
  public void setModifier(String modifier) {
    this.modifier = modifier;
  }

  @Override
  public long getModifyTime() {
    return this.modifyTime;
  }

  @Override
  public void setModifyTime(long modifyTime) {
    this.modifyTime = modifyTime;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public Integer getVersionType() {
    return this.versionType;
  }

  @Override
  public void setVersionType(Integer versionType) {
    this.versionType = versionType;
  }

  @Override
  public String getParentID() {
    return this.parentID;
  }

  @Override
  public void setParentID(String parentID) {
    this.parentID = parentID;
  }

  /**
   * Fixed table name, used with getPKFieldName ("id") and getPrimaryKey, which returns the id
   * field.
   */
  @Override
  public String getTableName() {
    return "md_busiop";
  }

  @Override
  public Boolean getAuthorizable() {
    return this.authorizable;
  }

  @Override
  public void setAuthorizable(Boolean authorizable) {
    this.authorizable = authorizable;
  }

  @Override
  public String getOwnerType() {
    return this.ownerType;
  }

  @Override
  public void setOwnerType(String ownerType) {
    this.ownerType = ownerType;
  }

  @Override
  public Boolean getIsBusiActivity() {
    return this.isBusiActivity;
  }

  @Override
  public void setIsBusiActivity(Boolean isBusiActivity) {
    this.isBusiActivity = isBusiActivity;
  }

  @Override
  public Boolean getNeedlog() {
    return this.needlog;
  }

  @Override
  public void setNeedlog(Boolean needlog) {
    this.needlog = needlog;
  }

  /**
   * Returns the keys of the type map, so only properties that getFieldTypes puts appear here. If
   * the map still holds just its three inherited entries, the fill runs first. The inherited map
   * must exist before this call.
   */
  @Override
  public String[] getFieldNames() {
    if (this.fieldTypes != null && this.fieldTypes.size() == 3) {
      getFieldTypes();
    }
    return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
  }

  /**
   * Twenty-two distinct keys are put, so after the first fill the map has at least 22 entries, and
   * later calls skip the puts and return it unchanged. Unlike BusiActivityVO, parentID, help,
   * needlog, logtype and modifyTime are listed here. implStrategy, isSource and createIndustry are
   * not. dr and tenantID have entries although no field of those names is declared here.
   */
  @Override
  public Map<String, MDDBEnum> getFieldTypes() {
    // fill the column types once, while only the inherited entries are present
    if(this.fieldTypes != null && this.fieldTypes.size() == 3) {
      this.fieldTypes.put("id", MDDBEnum.STRING);
      this.fieldTypes.put("parentID", MDDBEnum.STRING);
      this.fieldTypes.put("componentID", MDDBEnum.STRING);
      this.fieldTypes.put("createTime", MDDBEnum.DATATIME);
      this.fieldTypes.put("creator", MDDBEnum.STRING);
      this.fieldTypes.put("description", MDDBEnum.STRING);
      this.fieldTypes.put("displayName", MDDBEnum.STRING);
      this.fieldTypes.put("dr", MDDBEnum.INT);
      this.fieldTypes.put("help", MDDBEnum.STRING);
      this.fieldTypes.put("modifier", MDDBEnum.STRING);
      this.fieldTypes.put("authorizable", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("isBusiActivity", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("needlog", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("logtype", MDDBEnum.STRING);
      this.fieldTypes.put("resid", MDDBEnum.STRING);
      this.fieldTypes.put("modifyTime", MDDBEnum.STRING);
      this.fieldTypes.put("name", MDDBEnum.STRING);
      this.fieldTypes.put("ts", MDDBEnum.DATATIME);
      this.fieldTypes.put("versionType", MDDBEnum.INT);
      this.fieldTypes.put("ownerType", MDDBEnum.STRING);
      this.fieldTypes.put("industry", MDDBEnum.STRING);
      this.fieldTypes.put("tenantID", MDDBEnum.STRING);
    }
    return this.fieldTypes;
  }

  @Override
  public String getPKFieldName() {
    return "id";
  }

  @Override
  public String getPrimaryKey() {
    return this.id;
  }

  /**
   * Returns a new, empty BusiOperationVO rather than a copy: modifyTime and ts start at 0,
   * industry and createIndustry at "0", and every other field at null.
   */
  @Override
  public ISuperVO createNewInstance() {
    return new BusiOperationVO();
  }

}
