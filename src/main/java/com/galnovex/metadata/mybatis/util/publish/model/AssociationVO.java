/*
 * Value object for a row of md_association, linking a start element to an end element with a
 * cardinality at each end. It also records the component, the creator and the modifier, along with
 * creation and modification times. The isActive flag is stored as the string form of a UFBoolean
 * and is returned as a new UFBoolean on each read. Like the other value objects, it lazily grows
 * the inherited three-entry type map to its full column list. Its validate method collects every
 * null required field into a single exception.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关联关系 Association
 */
public class AssociationVO extends AbstractSuperVO implements IAssociationVO {

    private static final long serialVersionUID = 9002173691572743940L;
    /**
     * Primary key, reached through getId, setId, getPrimaryKey and setPrimaryKey.
     */
    private String id;
    /**
     * 关联组件ID
     */
    private String componentID;
    private String creator;
    private UFDateTime createTime;
    /**
     * 目标终点的关联基数
     */
    private String endCardinality;
    /**
     * 起点Bean ID
     */
    private String startBeanID;
    /**
     * 目标终点ID
     */
    private String endElementID;
    /**
     * Held as text; setIsActive passes its input through UFBoolean, so the stored value is
     * whatever UFBoolean.toString produces.
     */
    private String isActive;
    /**
     * 修改人ID
     */
    private String modifier;
    private UFDateTime modifyTime;
    private String name;
    /**
     * 起点的关联基数
     */
    private String startCardinality;
    /**
     * 起点ID
     */
    private String startElementID;
    /**
     * 关联关系类型
     */
    private Integer type;
    private Integer versionType;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through
     * setSrcAttributeid. It is not listed in getFieldTypes, so getFieldNames does not report it.
     */
    public String srcAttributeid;
    /**
     * A new object starts with the string 0 here, while every other field starts as null.
     */
    private String industry = "0";

    public String getIndustry() {
        return this.industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
	 * @return the componentID
	 */
    public String getComponentID() {
        return componentID;
    }

    /**
	 * @return the creator
	 */
    public String getCreator() {
        return creator;
    }

    /**
	 * @return the endCardinality
	 */
    public String getEndCardinality() {
        return endCardinality;
    }

    /**
	 * @return the endElementID
	 */
    public String getEndElementID() {
        return endElementID;
    }

    /**
	 * @return the isActive
	 */
    public UFBoolean getIsActive() {
        // Builds a new UFBoolean from the stored text on every call, so nothing done to the
        // returned object reaches this association. How a null isActive reads depends on
        // UFBoolean.
        return new UFBoolean(isActive);
    }

    /**
	 * @return the modifier
	 */
    public String getModifier() {
        return modifier;
    }

    /**
	 * @return the modifyTime
	 */
    public UFDateTime getModifyTime() {
        return modifyTime;
    }

    /**
	 * @return the name
	 */
    public String getName() {
        return name;
    }

    /**
	 * @return the startCardinality
	 */
    public String getStartCardinality() {
        return startCardinality;
    }

    /**
	 * @return the startElementID
	 */
    public String getStartElementID() {
        return startElementID;
    }

    /**
	 * @return the type
	 */
    public Integer getType() {
        return type;
    }

    /**
	 * @param newComponentID the componentID to set
	 */
    public void setComponentID(String newComponentID) {
        this.componentID = newComponentID;
    }

    /**
	 * @param newCreator the creator to set
	 */
    public void setCreator(String newCreator) {
        this.creator = newCreator;
    }

    /**
	 * @param newEndCardinality the endCardinality to set
	 */
    public void setEndCardinality(String newEndCardinality) {
        this.endCardinality = newEndCardinality;
    }

    /**
	 * @param newEndElementID the endElementID to set
	 */
    public void setEndElementID(String newEndElementID) {
        this.endElementID = newEndElementID;
    }

    /**
	 * @param newIsActive the isActive to set
	 */
    public void setIsActive(String newIsActive) {
        // Converting through UFBoolean and back stores the text in UFBoolean's own string form
        // rather than the raw argument.
        this.isActive = new UFBoolean(newIsActive).toString();
    }

    /**
	 * @param newModifier the modifier to set
	 */
    public void setModifier(String newModifier) {
        this.modifier = newModifier;
    }

    /**
	 * @param newModifyTime the modifyTime to set
	 */
    public void setModifyTime(UFDateTime newModifyTime) {
        this.modifyTime = newModifyTime;
    }

    /**
	 * @param newName the name to set
	 */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
	 * @param newStartCardinality the startCardinality to set
	 */
    public void setStartCardinality(String newStartCardinality) {
        this.startCardinality = newStartCardinality;
    }

    /**
	 * @param newStartElementID the startElementID to set
	 */
    public void setStartElementID(String newStartElementID) {
        this.startElementID = newStartElementID;
    }

    /**
	 * @param newType the type to set
	 */
    public void setType(Integer newType) {
        this.type = newType;
    }

    public AssociationVO() {
        super();
    }

    public AssociationVO(String newId) {
        super();
        this.id = newId;
    }

    /**
	 * @see com.galnovex.metadata.mybatis.util.publish.model.AbstractSuperVO#getPrimaryKey()
	 */
    public String getPrimaryKey() {
        return id;
    }

    public void setPrimaryKey(String newId) {
        this.id = newId;
    }

    public String getEntityName() {
        return "Association";
    }

    /**
	 * 用于简化用户对属性进行验证的方法，该方法验证非空只是可选的验证规则。
	 *
	 * @throws Exception 必填字段为空时，列出这些字段
	 */
    public void validate()
            throws Exception {
        // Five fields are required: endElementID, id, name, startElementID and versionType. They
        // are checked in that order, which is also their order in the message. For example, an
        // object with only id and versionType set throws a message ending in
        // endElementID,name,startElementID.
        List<String> errFields = new ArrayList<String>();
        // Check not null property endElementID of this bean
        if (this.endElementID == null)
            errFields.add(new String("endElementID"));
        // Check not null property principal(id) of this bean
        if (this.id == null)
            errFields.add(new String("id"));
        // Check not null property name of this bean
        if (this.name == null)
            errFields.add(new String("name"));
        // Check not null property startElementID of this bean
        if (this.startElementID == null)
            errFields.add(new String("startElementID"));
        // Check not null property versionType of this bean
        if (this.versionType == null)
            errFields.add(new String("versionType"));
        StringBuffer message = new StringBuffer();
        message.append(" 下列字段不能为空: ");
        // An empty list throws nothing, even though the message prefix has already been built.
        if (errFields.size() > 0) {
            // Get missing fields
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
     * Always returns null; no parent key field name is given.
     */
    public String getParentPKFieldName() {
        return null;
    }

    /**
	 * @see com.galnovex.metadata.mybatis.util.publish.model.AbstractSuperVO#getPKFieldName()
	 */
    @Override
    public String getPKFieldName() {
        return "id";
    }

    /**
	 * @see com.galnovex.metadata.mybatis.util.publish.model.AbstractSuperVO#getTableName()
	 */
    public String getTableName() {
        return "md_association";
    }

    /**
	 * @return the versionType
	 */
    public Integer getVersionType() {
        return versionType;
    }

    /**
	 * @param versionType the versionType to set
	 */
    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
	 * 获取起点组件ID
	 * @return startBeanID 起点组件ID
	 */
    public String getStartBeanID() {
        return startBeanID;
    }

    public String getSrcAttributeid() {
        return this.srcAttributeid;
    }

    public void setSrcAttributeid(String srcAttributeid) {
        this.srcAttributeid = srcAttributeid;
    }

    /**
	 * 设置起点组件ID
	 * @param startBeanID 起点组件ID
	 */
    public void setStartBeanID(String startBeanID) {
        this.startBeanID = startBeanID;
    }

	public String[] getFieldNames() {
		// A map still at the constructor's size of three is completed by calling getFieldTypes
		// first, so the returned names always cover the full column list.
		if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.getFieldTypes();
		}
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

    public Map<String, MDDBEnum> getFieldTypes() {
        // Runs once per object: afterwards the map holds 19 entries, so the size test fails on
        // later calls. The puts for dr, ts and tenantID overwrite the constructor's identical
        // types, which is why the total is 16 new names plus 3, not 22.
        if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.fieldTypes.put("id", MDDBEnum.STRING);
			this.fieldTypes.put("componentID", MDDBEnum.STRING);
			this.fieldTypes.put("creator", MDDBEnum.STRING);
			this.fieldTypes.put("createTime", MDDBEnum.DATATIME);
			this.fieldTypes.put("dr", MDDBEnum.INT);
			this.fieldTypes.put("endCardinality", MDDBEnum.STRING);
			this.fieldTypes.put("startBeanID", MDDBEnum.STRING);
			this.fieldTypes.put("endElementID", MDDBEnum.STRING);
			// isActive is declared BOOLEAN here even though the field holds text; the getter
			// exposes it as a UFBoolean.
			this.fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("modifier", MDDBEnum.STRING);
			this.fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
			this.fieldTypes.put("name", MDDBEnum.STRING);
			this.fieldTypes.put("startCardinality", MDDBEnum.STRING);
			this.fieldTypes.put("startElementID", MDDBEnum.STRING);
			this.fieldTypes.put("ts", MDDBEnum.DATATIME);
			this.fieldTypes.put("type", MDDBEnum.INT);
			this.fieldTypes.put("versionType", MDDBEnum.INT);
			this.fieldTypes.put("industry", MDDBEnum.STRING);
			this.fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
    }

    public UFDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(UFDateTime createTime) {
        this.createTime = createTime;
    }

    @Override
    public ISuperVO createNewInstance() {
        // Returns a blank AssociationVO with a freshly seeded type map; no field values are copied
        // from this object.
        return new AssociationVO();
    }

}
