/*
 * Holds one column's metadata record as a bean bound to the table md_column, keyed by the field
 * id; getId, getPrimaryKey and both of their setters read and write that same field. Most members
 * are plain accessors. The real logic sits in four places: setAttr_Industry, which can force
 * versionType to 1; the column-type name conversion through ColumnBizTypeEnum; validate, which
 * rejects the record when a required field is null; and getFieldTypes, which fills the inherited
 * fieldTypes map with column-to-type entries the first time it is asked. getFieldNames reads that
 * same map, so both depend on that one-time fill.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.ColumnBizTypeEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IColumnVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ColumnVO
  extends AbstractSuperVO
  implements IColumnVO
{
  private static final long serialVersionUID = 119378387511627661L;
  private String id;

  private String SQLDateType;

  private UFDateTime createTime;

  private String creator;

  private String defaultValue;

  private String description;

  private String displayName;

  private String help;

  private Integer incrementSeed;

  private Integer incrementStep;

  private UFBoolean isActive;

  private Boolean identitied;

  private UFBoolean pkey;

  private UFBoolean nullable;

  private Integer columnlength;// 字段长度

  private String modifier;

  private UFDateTime modifyTime;

  private String name;

  /**
   * Starts at 0 rather than null, so a new column reports a precision of 0 until setPrecise stores
   * another value.
   */
  private Integer precise = 0;

  private Integer columnSequence;

  private String tableID;

  private Integer versionType;

  private String resid;

  private String groupID;

  private int columnType;

  private UFBoolean forLocale = new UFBoolean(false);
  /**
   * 字段是否动态字段
   */
  private Boolean dynamic;
  /**
   * 动态字段对应的动态表
   */
  private String dynamicTable;

  private String propertyID;

  /**
   * The empty-string start is not "0", but a field initializer bypasses setAttr_Industry, so
   * versionType stays null on a new instance.
   */
  private String attr_Industry = "";

  private Boolean isSource = false;

  @Override
  public Boolean getIsSource()
  {
    return this.isSource;
  }

  @Override
  public void setIsSource(Boolean isSource) {
    this.isSource = isSource;
  }

  @Override
  public String getAttr_Industry() {
    return this.attr_Industry;
  }

  /**
   * Any value other than "0" sets versionType to 1 before the value is stored. A null argument
   * also counts as not "0", because equalsIgnoreCase returns false for null. For example, "3" or
   * null gives versionType 1, while "0" keeps whatever versionType already held. This setter never
   * sets versionType back.
   */
  @Override
  public void setAttr_Industry(String attr_Industry) {
    if (!"0".equalsIgnoreCase(attr_Industry)) {
      setVersionType(1);
    }
    this.attr_Industry = attr_Industry;
  }

  @Override
  public UFBoolean getForLocale()
  {
    return this.forLocale;
  }

  @Override
  public void setForLocale(UFBoolean forLocale) {
    this.forLocale = forLocale;
  }

  @Override
  public int getColumnType() {
    return this.columnType;
  }

  @Override
  public void setColumnType(int columnType) {
    this.columnType = columnType;
  }

  /**
   * Looks the stored int up through ColumnBizTypeEnum.getInstance and returns that constant's
   * toString. When no constant matches it returns an empty string, so callers never get null from
   * this method.
   */
  @Override
  public String getColumnTypeName()
  {
    if (ColumnBizTypeEnum.getInstance(this.columnType) == null) {
      return "";
    }
    return ColumnBizTypeEnum.getInstance(this.columnType).toString();
  }

  /**
   * Stores the ordinal of the constant found by name, not the name itself. A name with no match
   * sets columnType to 0 instead of keeping the old value; for example, an unknown name after
   * setColumnType(5) leaves columnType at 0.
   */
  @Override
  public void setColumnTypeName(String columnTypeName)
  {
    if (ColumnBizTypeEnum.getInstance(columnTypeName) == null) {
      this.columnType = 0;
    } else
      this.columnType = ColumnBizTypeEnum.getInstance(columnTypeName).ordinal();
  }

  @Override
  public String getSQLDateType()
  {
    return this.SQLDateType;
  }

  @Override
  public UFDateTime getCreateTime() {
    return this.createTime;
  }

  @Override
  public String getCreator() {
    return this.creator;
  }

  @Override
  public String getDefaultValue() {
    return this.defaultValue;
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
  public Integer getIncrementSeed() {
    return this.incrementSeed;
  }

  @Override
  public Integer getIncrementStep() {
    return this.incrementStep;
  }

  @Override
  public UFBoolean getIsActive() {
    return this.isActive;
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
  public Integer getPrecise() {
    return this.precise;
  }

  @Override
  public String getTableID() {
    return this.tableID;
  }

  @Override
  public void setSQLDateType(String newSQLDateType) {
    this.SQLDateType = newSQLDateType;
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
  public void setDefaultValue(String newDefaultValue) {
    this.defaultValue = newDefaultValue;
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
  public void setIncrementSeed(Integer newIncrementSeed) {
    this.incrementSeed = newIncrementSeed;
  }

  @Override
  public void setIncrementStep(Integer newIncrementStep) {
    this.incrementStep = newIncrementStep;
  }

  @Override
  public void setIsActive(UFBoolean newIsActive) {
    this.isActive = newIsActive;
  }

  @Override
  public Integer getColumnlength() {
    return this.columnlength;
  }

  @Override
  public void setColumnlength(Integer columnlength) {
    this.columnlength = columnlength;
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
  public void setPrecise(Integer newPrecise) {
    this.precise = newPrecise;
  }

  @Override
  public Integer getColumnSequence() {
    return this.columnSequence;
  }

  @Override
  public void setColumnSequence(Integer columnSequence) {
    this.columnSequence = columnSequence;
  }

  @Override
  public void setTableID(String newTableID) {
    this.tableID = newTableID;
  }

  /**
   * Only null counts as missing, so an empty id or name passes. Missing names are collected in the
   * fixed order id, isActive, name, versionType and joined with commas after the fixed prefix. For
   * example, a record lacking id and versionType fails with a message ending "id,versionType".
   * Nothing is thrown when all four fields are set.
   */
  public void validate()
    throws Exception
  {
    List<String> errFields = new ArrayList<>();
    if (this.id == null)
      errFields.add(new String("id"));
    if (this.isActive == null)
      errFields.add(new String("isActive"));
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
    return "md_column";
  }

  /**
   * Leaves every field at its initializer, so validate fails until id, isActive, name and
   * versionType are all set.
   */
  public ColumnVO()
  {
  }

  /**
   * Sets only id; isActive, name and versionType stay null, so validate still reports those three.
   */
  public ColumnVO(String newId)
  {
    this.id = newId;
  }

  @Override
  public String getPrimaryKey() {
    return this.id;
  }

  /**
   * Writes the same field as setId, so either setter changes the value returned by getId and
   * getPrimaryKey.
   */
  @Override
  public void setPrimaryKey(String newId) {
    this.id = newId;
  }

  @Override
  public String getEntityName() {
    return "Column";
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
  public UFBoolean getNullable()
  {
    return this.nullable;
  }

  @Override
  public void setNullable(UFBoolean nullable) {
    this.nullable = nullable;
  }

  @Override
  public UFBoolean getPkey() {
    return this.pkey;
  }

  @Override
  public void setPkey(UFBoolean pkey) {
    this.pkey = pkey;
  }

  @Override
  public Boolean getIdentitied()
  {
    return this.identitied;
  }

  @Override
  public void setIdentitied(Boolean identitied) {
    this.identitied = identitied;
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
  public String getResid() {
    return this.resid;
  }

  @Override
  public void setResid(String resid) {
    this.resid = resid;
  }

  @Override
  public void setGroupID(String groupid) {
    this.groupID = groupid;
  }

  @Override
  public String getGroupID() {
    return this.groupID;
  }

  @Override
  public Boolean getDynamic()
  {
    return this.dynamic;
  }

  @Override
  public void setDynamic(Boolean dynamic) {
    this.dynamic = dynamic;
  }

  @Override
  public String getDynamicTable() {
    return this.dynamicTable;
  }

  @Override
  public void setDynamicTable(String dynamicTable) {
    this.dynamicTable = dynamicTable;
  }

  @Override
  public String getPropertyID() {
    return this.propertyID;
  }

  @Override
  public void setPropertyID(String propertyID) {
    this.propertyID = propertyID;
  }

  /**
   * Returns whatever the superclass clone produces, without the type check that the component
   * record makes.
   */
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Triggers the fill in getFieldTypes when the map still holds exactly three entries, then
   * returns the map's keys as an array. The names therefore always match the keys of
   * getFieldTypes.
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
   * Adds the entries only when the inherited map holds exactly three entries. After the puts it
   * holds more than three, so later calls return it unchanged and the fill runs once per instance.
   * The keys name stored columns, not Java fields: dr, ts and tenantID have no field in this
   * class, while dynamic, dynamicTable, propertyID, isSource and attr_Industry are held here but
   * get no entry.
   */
  @Override
  public Map<String, MDDBEnum> getFieldTypes()
  {
    if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3))
    {
      this.fieldTypes.put("id", MDDBEnum.STRING);
      this.fieldTypes.put("SQLDateType", MDDBEnum.STRING);
      this.fieldTypes.put("createTime", MDDBEnum.DATATIME);
      this.fieldTypes.put("creator", MDDBEnum.STRING);
      this.fieldTypes.put("defaultValue", MDDBEnum.STRING);
      this.fieldTypes.put("description", MDDBEnum.STRING);
      this.fieldTypes.put("displayName", MDDBEnum.STRING);
      this.fieldTypes.put("dr", MDDBEnum.INT);
      this.fieldTypes.put("help", MDDBEnum.STRING);
      this.fieldTypes.put("incrementSeed", MDDBEnum.INT);
      this.fieldTypes.put("incrementStep", MDDBEnum.INT);
      this.fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("identitied", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("pkey", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("nullable", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("columnlength", MDDBEnum.INT);
      this.fieldTypes.put("modifier", MDDBEnum.STRING);
      this.fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
      this.fieldTypes.put("name", MDDBEnum.STRING);
      this.fieldTypes.put("precise", MDDBEnum.INT);
      this.fieldTypes.put("columnSequence", MDDBEnum.INT);
      this.fieldTypes.put("tableID", MDDBEnum.STRING);
      this.fieldTypes.put("ts", MDDBEnum.DATATIME);
      this.fieldTypes.put("versionType", MDDBEnum.INT);
      this.fieldTypes.put("resid", MDDBEnum.STRING);
      this.fieldTypes.put("groupID", MDDBEnum.STRING);
      this.fieldTypes.put("columnType", MDDBEnum.INT);
      this.fieldTypes.put("forLocale", MDDBEnum.BOOLEAN);
      this.fieldTypes.put("tenantID", MDDBEnum.STRING);
    }
    return this.fieldTypes;
  }

  /**
   * Returns a blank column with only the field initializers applied: precise 0, forLocale false,
   * attr_Industry empty, isSource false, and id null.
   */
  @Override
  public ISuperVO createNewInstance()
  {
    return new ColumnVO();
  }
}
