/*
 * Value object for md_bizitfmap, mapping a business interface and one of its attributes to a class
 * and one of that class's attributes. It also records the implementing class name and an attribute
 * path. The primary key is the bizInterfaceID value, while getPKFieldName reports the lowercase
 * name bizinterfaceid. The type map follows the same lazy pattern as the other value objects,
 * growing from three entries to the full set.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBizItfMapVO;

import java.util.Map;

/**
 * 业务接口-业务类映射信息
 */
public class BizItfMapVO extends AbstractSuperVO implements IBizItfMapVO {
    private static final long serialVersionUID = -8007297846880903980L;
    /**
     * 业务接口ID
     */
    private String bizInterfaceID;
    /**
     * 接口属性ID
     */
    private String intAttrID;
    /**
     * 业务组件ID
     */
    private String classID;
    /**
     * 属性ID
     */
    private String classAttrID;
    /**
     * 业务组件实现的接口类的名称
     */
    private String bizItfImpClassName;
    /**
     * 属性路径
     */
    private String classAttrPath;

    @Override
    public String getPKFieldName() {
        // Spelled in lowercase, whereas getFieldTypes registers the name as bizInterfaceID, so a
        // case-sensitive comparison between the two does not match.
        return "bizinterfaceid";
    }

    @Override
    public String getParentPKFieldName() {
        // Always null; no parent key field name is given.
        return null;
    }

    @Override
    public String getTableName() {
        return "md_bizitfmap";
    }

    /**
     * @return the bizInterfaceID that java.lang.String attribute to get
     */
    public String getBizInterfaceID() {
        return bizInterfaceID;
    }

    /**
     * @param bizInterfaceID the bizInterfaceID set to java.lang.String attribute
     */
    public void setBizInterfaceID(String bizInterfaceID) {
        this.bizInterfaceID = bizInterfaceID;
    }

    /**
     * @return the intAttrID that java.lang.String attribute to get
     */
    public String getIntAttrID() {
        return intAttrID;
    }

    /**
     * @param intAttrID the intAttrID set to java.lang.String attribute
     */
    public void setIntAttrID(String intAttrID) {
        this.intAttrID = intAttrID;
    }

    /**
     * @return the classID that java.lang.String attribute to get
     */
    public String getClassID() {
        return classID;
    }

    /**
     * @param classID the classID set to java.lang.String attribute
     */
    public void setClassID(String classID) {
        this.classID = classID;
    }

    /**
     * @return the classAttrID that java.lang.String attribute to get
     */
    public String getClassAttrID() {
        return classAttrID;
    }

    /**
     * @param classAttrID the classAttrID set to java.lang.String attribute
     */
    public void setClassAttrID(String classAttrID) {
        this.classAttrID = classAttrID;
    }

    /**
     * @return the bizItfImpClassName that java.lang.String attribute to get
     */
    public String getBizItfImpClassName() {
        return bizItfImpClassName;
    }

    /**
     * @param bizItfImpClassName the bizItfImpClassName set to java.lang.String attribute
     */
    public void setBizItfImpClassName(String bizItfImpClassName) {
        this.bizItfImpClassName = bizItfImpClassName;
    }

    /**
     * @return the classAttrPath that java.lang.String attribute to get
     */
    public String getClassAttrPath() {
        return classAttrPath;
    }

    /**
     * @param classAttrPath the classAttrPath set to java.lang.String attribute
     */
    public void setClassAttrPath(String classAttrPath) {
        this.classAttrPath = classAttrPath;
    }

	public String[] getFieldNames() {
		// Fills a map that still has only the three inherited entries, so the returned names cover
		// all nine columns.
		if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.getFieldTypes();
		}
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	public Map<String, MDDBEnum> getFieldTypes() {
		// After the first fill the map holds nine entries: six of this class's own fields plus dr,
		// ts and tenantID, whose puts only overwrite the constructor's matching types.
		if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.fieldTypes.put("bizInterfaceID", MDDBEnum.STRING);
			this.fieldTypes.put("intAttrID", MDDBEnum.STRING);
			this.fieldTypes.put("classID", MDDBEnum.STRING);
			this.fieldTypes.put("classAttrID", MDDBEnum.STRING);
			this.fieldTypes.put("bizItfImpClassName", MDDBEnum.STRING);// 业务组件实现的接口类的名称
			this.fieldTypes.put("classAttrPath", MDDBEnum.STRING);// 属性路径
			this.fieldTypes.put("dr", MDDBEnum.INT);// 删除标记
			this.fieldTypes.put("ts", MDDBEnum.DATATIME);// 时间戳
			this.fieldTypes.put("tenantID", MDDBEnum.STRING);// 租户id
		}
		return this.fieldTypes;
	}

    @Override
    public String getPrimaryKey() {
        // Returns the business interface ID, so two mappings for the same interface report the
        // same primary key value.
        return this.bizInterfaceID;
    }

    @Override
    public ISuperVO createNewInstance() {
        // A new, empty BizItfMapVO whose type map holds only the three inherited entries.
        return new BizItfMapVO();
    }

}
