/*
 * Holds one component's metadata record as a bean bound to the table md_component, keyed by the
 * field id, which getId, getPrimaryKey and their setters share. Apart from accessors, validate
 * rejects the record when id, name or versionType is null. getFieldTypes fills the inherited
 * fieldTypes map with column-to-type entries once, and getFieldNames returns that map's keys.
 * clone returns the copy only when it is a ComponentVO. The industry, createIndustry and modifyIndustry fields
 * start at "0" and industryIncrease at false, so they are non-null on a new instance until a
 * setter stores null.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComponentVO
  extends AbstractSuperVO
  implements IComponentVO
{
  private static final long serialVersionUID = -5416664964874788130L;
  private String id;

  private UFDateTime createTime;

  private String creator;

  private String description;

  private String displayName;

  private String help;

  private String modifier;

  private UFDateTime modifyTime;

  private String name;

  private String namespace;

  private String ownModule;

  private String version;

  private Integer versionType;

  private String resid;

  private String resmodule;

  private Boolean preload;

  private UFBoolean isbizmodel;

  private UFBoolean fromSourceBmf;

  private String industry = "0";

  private String industryName;

  private Boolean industryIncrease = false;

  private String createIndustry = "0";

  private String modifyIndustry = "0";

  private String conRouterType;

  private String mainEntity;

  private String gencodestyle;

  private String programcode;

  private String filePath;
  /**
   * Each of these four constants holds a string equal to its own name.
   */
  public static final String CHILDREN_CLASS = "CHILDREN_CLASS";
  public static final String CHILDREN_BUSIOPERATON = "CHILDREN_BUSIOPERATON";
  public static final String CHILDREN_BUSIACTIVITY = "CHILDREN_BUSIACTIVITY";
  public static final String CHILDREN_OPINTERFACE = "CHILDREN_OPINTERFACE";

  @Override
  public String getModifyIndustry()
  {
    return this.modifyIndustry;
  }

  @Override
  public void setModifyIndustry(String modifyIndustry) {
    this.modifyIndustry = modifyIndustry;
  }

  @Override
  public Boolean getIndustryIncrease()
  {
    return this.industryIncrease;
  }

  @Override
  public void setIndustryIncrease(Boolean industryIncrease) {
    this.industryIncrease = industryIncrease;
  }

  @Override
  public String getCreateIndustry() {
    return this.createIndustry;
  }

  @Override
  public void setCreateIndustry(String createIndustry) {
    this.createIndustry = createIndustry;
  }

  @Override
  public String getIndustry() {
    return this.industry;
  }

  @Override
  public void setIndustry(String industry) {
    this.industry = industry;
  }

  @Override
  public String getIndustryName() {
    return this.industryName;
  }

  @Override
  public void setIndustryName(String industryName) {
    this.industryName = industryName;
  }

  @Override
  public String getProgramcode()
  {
    return this.programcode;
  }

  @Override
  public void setProgramcode(String programcode) {
    this.programcode = programcode;
  }

  @Override
  public UFDateTime getCreateTime() {
    return this.createTime;
  }

  @Override
  public UFBoolean getFromSourceBmf()
  {
    return this.fromSourceBmf;
  }

  @Override
  public void setFromSourceBmf(UFBoolean fromSourceBmf) {
    this.fromSourceBmf = fromSourceBmf;
  }

  @Override
  public String getCreator() {
    return this.creator;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  @Override
  public String getDisplayName() {
    return this.displayName;
  }

  @Override
  public String getHelp() {
    return this.help;
  }

  @Override
  public String getModifier() {
    return this.modifier;
  }

  @Override
  public UFDateTime getModifyTime() {
    return this.modifyTime;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getNamespace() {
    return this.namespace;
  }

  @Override
  public String getOwnModule() {
    return this.ownModule;
  }

  @Override
  public String getVersion() {
    return this.version;
  }

  @Override
  public void setCreateTime(UFDateTime newCreateTime) {
    this.createTime = newCreateTime;
  }

  @Override
  public void setCreator(String newCreator) {
    this.creator = newCreator;
  }

  @Override
  public void setDescription(String newDescription) {
    this.description = newDescription;
  }

  @Override
  public void setDisplayName(String newDisplayName) {
    this.displayName = newDisplayName;
  }

  @Override
  public void setHelp(String newHelp) {
    this.help = newHelp;
  }

  @Override
  public void setModifier(String newModifier) {
    this.modifier = newModifier;
  }

  @Override
  public void setModifyTime(UFDateTime newModifyTime) {
    this.modifyTime = newModifyTime;
  }

  @Override
  public void setName(String newName) {
    this.name = newName;
  }

  @Override
  public void setNamespace(String newNamespace) {
    this.namespace = newNamespace;
  }

  @Override
  public void setOwnModule(String newOwnModule) {
    this.ownModule = newOwnModule;
  }

  @Override
  public void setVersion(String newVersion) {
    this.version = newVersion;
  }

  /**
   * Runs the same check as the column record, but with only three required fields, id, name and
   * versionType, reported in that order. Only null counts as missing, so an empty name passes. For
   * example, new ComponentVO("c1") with no name or versionType fails with a message ending
   * "name,versionType".
   */
  @Override
  public void validate()
    throws Exception
  {
    List<String> errFields = new ArrayList<>();
    if (this.id == null)
      errFields.add(new String("id"));
    if (this.name == null)
      errFields.add(new String("name"));
    if (this.versionType == null)
      errFields.add(new String("versionType"));
    StringBuffer message = new StringBuffer();
    message.append(" 下列字段不能为空: ");
    if (errFields.size() > 0) {
      String[] temp = errFields.toArray(new String[0]);
      message.append(temp[0]);
      for (int i = 1; i < temp.length; i++) {
        message.append(",");
        message.append(temp[i]);
      }
      throw new Exception(message.toString());
    }
  }

  /**
   * Returns null, so a component reports no parent key field.
   */
  @Override
  public String getParentPKFieldName() {
    return null;
  }

  @Override
  public String getPKFieldName() {
    return "id";
  }

  @Override
  public String getTableName() {
    return "md_component";
  }

  public ComponentVO()
  {
  }

  /**
   * Sets only id; name and versionType stay null until their setters run, so validate fails on a
   * freshly built instance.
   */
  public ComponentVO(String newId)
  {
    this.id = newId;
  }

  @Override
  public String getPrimaryKey() {
    return this.id;
  }

  /**
   * Writes the same field as setId, so getId and getPrimaryKey always agree.
   */
  @Override
  public void setPrimaryKey(String newId) {
    this.id = newId;
  }

  /**
   * The entity name "Component" differs from the table name md_component; callers needing the
   * stored table must use getTableName.
   */
  @Override
  public String getEntityName() {
    return "Component";
  }

  @Override
  public String getId()
  {
    return this.id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public Integer getVersionType() {
    return this.versionType;
  }

  @Override
  public void setVersionType(Integer versionType)
  {
    this.versionType = versionType;
  }

  @Override
  public String getResid() {
    return this.resid;
  }

  @Override
  public void setResid(String resid) {
    this.resid = resid;
  }

  @Override
  public String getResmodule()
  {
    return this.resmodule;
  }

  @Override
  public void setResmodule(String resmodule) {
    this.resmodule = resmodule;
  }

  @Override
  public Boolean getPreload() {
    return this.preload;
  }

  @Override
  public void setPreload(Boolean preload) {
    this.preload = preload;
  }

  @Override
  public UFBoolean getIsbizmodel() {
    return this.isbizmodel;
  }

  @Override
  public void setIsbizmodel(UFBoolean isbizmodel) {
    this.isbizmodel = isbizmodel;
  }

  @Override
  public String getMainEntity() {
    return this.mainEntity;
  }

  @Override
  public void setMainEntity(String mainEntity) {
    this.mainEntity = mainEntity;
  }

  @Override
  public String getGencodestyle()
  {
    return this.gencodestyle;
  }

  @Override
  public void setGencodestyle(String gencodestyle) {
    this.gencodestyle = gencodestyle;
  }

  @Override
  public String getConRouterType() {
    return this.conRouterType;
  }

  @Override
  public void setConRouterType(String conRouterType) {
    this.conRouterType = conRouterType;
  }

  @Override
  public String getFilePath()
  {
    return this.filePath;
  }

  @Override
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * Triggers the fill in getFieldTypes when the map still holds exactly three entries, then copies
   * the map's keys into an array sized to the key set.
   */
  @Override
  public String[] getFieldNames()
  {
    if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3)) {
      getFieldTypes();
    }
    return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
  }

  /**
   * Fills the map only when it holds exactly three entries. Afterwards it holds more than three,
   * so the fill happens once per instance. dr, ts and tenantID get entries though this class
   * declares no such fields. industryName, industryIncrease, createIndustry, modifyIndustry,
   * conRouterType, mainEntity, gencodestyle, programcode and filePath are held on the object but
   * get no entry.
   */
  @Override
  public Map<String, MDDBEnum> getFieldTypes()
  {
    if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3))
    {
      this.fieldTypes.put("createTime", MDDBEnum.DATATIME);
      this.fieldTypes.put("creator", MDDBEnum.STRING);
      this.fieldTypes.put("description", MDDBEnum.STRING);
      this.fieldTypes.put("displayName", MDDBEnum.STRING);
      this.fieldTypes.put("dr", MDDBEnum.INT);
      this.fieldTypes.put("fromSourceBmf", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("help", MDDBEnum.STRING);
      this.fieldTypes.put("id", MDDBEnum.STRING);
      this.fieldTypes.put("industry", MDDBEnum.STRING);
      this.fieldTypes.put("isbizmodel", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("modifier", MDDBEnum.STRING);
      this.fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
      this.fieldTypes.put("name", MDDBEnum.STRING);
      this.fieldTypes.put("namespace", MDDBEnum.STRING);
      this.fieldTypes.put("ownModule", MDDBEnum.STRING);
      this.fieldTypes.put("preload", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("resid", MDDBEnum.STRING);
      this.fieldTypes.put("resmodule", MDDBEnum.STRING);
      this.fieldTypes.put("ts", MDDBEnum.DATATIME);
      this.fieldTypes.put("version", MDDBEnum.STRING);
      this.fieldTypes.put("versionType", MDDBEnum.INT);
      this.fieldTypes.put("tenantID", MDDBEnum.STRING);
    }
    return this.fieldTypes;
  }

  /**
   * Returns the superclass copy when it is a ComponentVO. It returns null only when that copy is
   * of some other type, so callers get either a ComponentVO or null.
   */
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    Object obj = super.clone();
    if (obj instanceof ComponentVO) {
      return obj;
    }
    return null;
  }

  /**
   * Returns a blank component with the industry fields at "0", industryIncrease false, and every
   * other field null.
   */
  @Override
  public ISuperVO createNewInstance()
  {
    return new ComponentVO();
  }
}
