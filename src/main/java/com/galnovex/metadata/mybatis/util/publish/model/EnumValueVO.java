/*
 * Holds one enumeration entry for the md_enumvalue table: its value, name, description,
 * enumsequence number, hidden flag and industry markers. validate requires only id and value.
 * getFieldTypes fills the map inherited from AbstractSuperVO with 12 column types, and
 * getFieldNames returns that map's keys, so the two share one per-object map. industryChanged,
 * createIndustry, modifyIndustry and isSource have accessors but are not among those columns.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IEnumValueVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnumValueVO extends AbstractSuperVO implements IEnumValueVO {
    private static final long serialVersionUID = 513195882315232392L;
    private String id;
    private String description;
    private String name;
    private String value;
    private Integer versionType;
    private Boolean hidden;
    private String resid;
    private Integer enumsequence;
    /**
     * The industry strings all start as "0" and industryChanged as FALSE, so a new entry returns
     * no null for them until a setter stores one.
     */
    private String industry ="0" ;
    private Boolean industryChanged = Boolean.FALSE ;
    private String createIndustry = "0" ;
    private String modifyIndustry ="0"  ;

    @Override
    public Boolean getIsSource() { return isSource;}

    @Override
    public void setIsSource(Boolean isSource) { this.isSource = isSource;}

    /**
     * Declared below its accessors and starts as FALSE, so getIsSource returns FALSE until a
     * setter changes it.
     */
    private Boolean isSource = Boolean.FALSE;

    @Override
    public String getModifyIndustry() {
        return modifyIndustry;
    }

    @Override
    public void setModifyIndustry(String modifyIndustry) {
        this.modifyIndustry = modifyIndustry;
    }

    @Override
    public String getCreateIndustry() {
        return createIndustry;
    }

    @Override
    public void setCreateIndustry(String createIndustry) {
        this.createIndustry = createIndustry;
    }

    @Override
    public Boolean getIndustryChanged() {
        return industryChanged;
    }

    @Override
    public void setIndustryChanged(Boolean industryChanged) {
        this.industryChanged = industryChanged;
    }

    @Override
    public String getIndustry() {
        return industry;
    }

    @Override
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setDescription(String newDescription) {
        description = newDescription;
    }

    @Override
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Collects id and then value if either is null. For example, with both null the message is the
     * prefix plus "id,value"; with only value null it is the prefix plus "value". Unlike the other
     * classes here, this prefix begins with a space.
     */
    @Override
    public void validate() throws Exception {
        // 如果空,则返回错误信息
        List<String> errFields = new ArrayList<>();
        // id 主键不能为空
        if (this.id == null) {
            errFields.add(new String("id"));
        }
        // value 不能为空
        if (this.value == null) {
            errFields.add(new String("value"));
        }
        StringBuffer message = new StringBuffer();
        message.append(" 下列字段不能为空: ");
        // Throws only when a name was collected, so temp[0] is always present; later names are
        // joined with commas.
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

    /**
     * The key column is named enumID, while the key value is kept in id through getPrimaryKey,
     * setPrimaryKey, getId and setId; getFieldTypes lists id, not enumID.
     */
    @Override
    public String getPKFieldName() {
        return "enumID";
    }

    @Override
    public String getTableName() {
        return "md_enumvalue";
    }

    public EnumValueVO() {
        super();
    }

    /**
     * This is the constructor of EnumValueVO.
     *
     * @param newEnumID
     *            The specified id.
     */
    public EnumValueVO(String newEnumID) {
        this.id = newEnumID;
    }

    @Override
    public String getPrimaryKey() {
        return id;
    }

    @Override
    public void setPrimaryKey(String newEnumID) {
        id = newEnumID;
    }

    @Override
    public String getEntityName() {
        return "EnumValue";
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String enumID) {
        id = enumID;
    }

    @Override
    public Integer getVersionType() {
        return versionType;
    }

    @Override
    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    @Override
    public String getResid() {
        return resid;
    }

    @Override
    public void setResid(String resid) {
        this.resid = resid;
    }

    @Override
    public Integer getEnumsequence() {
        return enumsequence;
    }

    @Override
    public void setEnumsequence(Integer enumsequence) {
        this.enumsequence = enumsequence;
    }

    @Override
    public Boolean getHidden() {
        return hidden;
    }

    @Override
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Triggers the fill under the same three-entry check before reading the keys, so the names
     * match what getFieldTypes returns.
     */
    @Override
    public String[] getFieldNames() {
        if (fieldTypes != null && fieldTypes.size() == 3) {
            getFieldTypes();
        }
        return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
    }

    /**
     * Fills the map only when it holds exactly three entries. Afterwards it holds more, so a
     * second call returns it unchanged, and a map of any other size comes back untouched. dr, ts
     * and tenantID have no field declared in this class.
     */
    @Override
    public Map<String, MDDBEnum> getFieldTypes() {
        if (fieldTypes != null && fieldTypes.size() == 3) {
            fieldTypes.put("id", MDDBEnum.STRING);
            fieldTypes.put("description", MDDBEnum.STRING);
            fieldTypes.put("dr", MDDBEnum.INT);
            fieldTypes.put("name", MDDBEnum.STRING);
            fieldTypes.put("ts", MDDBEnum.DATATIME);
            fieldTypes.put("value", MDDBEnum.STRING);
            fieldTypes.put("versionType", MDDBEnum.INT);
            fieldTypes.put("hidden", MDDBEnum.BOOLEAN);
            fieldTypes.put("resid", MDDBEnum.STRING);
            fieldTypes.put("enumsequence", MDDBEnum.INT);
            fieldTypes.put("industry", MDDBEnum.STRING);
            fieldTypes.put("tenantID", MDDBEnum.STRING);
        }
        return this.fieldTypes;
    }

    /**
     * Returns a fresh, empty EnumValueVO; none of this object's values are carried over.
     */
    @Override
    public ISuperVO createNewInstance() {
        return new EnumValueVO();
    }

}
