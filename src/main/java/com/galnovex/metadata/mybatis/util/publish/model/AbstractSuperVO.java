/*
 * Base for the metadata value objects, holding the dr, ts and tenantID columns shared by every
 * subclass and a map from field names to MDDBEnum types. The constructor seeds that map with those
 * three entries. Subclasses complete the map lazily in getFieldTypes and use the count of exactly
 * three entries to detect that it has not been filled yet. The table name, primary-key field name
 * and primary key default to empty strings until a subclass overrides them.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSuperVO implements ISuperVO {
    /**
     * An instance field, not a static one: each object builds its own map, so filling it in one
     * object never affects another.
     */
    protected Map<String, MDDBEnum> fieldTypes;

    /**
     * 注册公共字段 dr、ts、tenantID 的类型。
     */
    public AbstractSuperVO() {
        super();
        // The check always passes here, because the map has no initializer and Object's
        // constructor does not set it. The three puts fix the size that subclasses test for.
        if (null == fieldTypes) {
            fieldTypes = new HashMap<String, MDDBEnum>();
            fieldTypes.put("dr", MDDBEnum.INT);
            fieldTypes.put("ts", MDDBEnum.DATATIME);
            fieldTypes.put("tenantID", MDDBEnum.STRING);
        }
    }

    private Integer dr;
    private UFDateTime ts;
    private String tenantID;

    /*
     * (non-Javadoc)
     * @see com.galnovex.metadata.mybatis.util.publish.model.ISuperVO#getTableName()
     */
    @Override
    public String getTableName() {
        return "";
    }

    /*
     * (non-Javadoc)
     * @see com.galnovex.metadata.mybatis.util.publish.model.ISuperVO#getPKFieldName()
     */
    @Override
    public String getPKFieldName() {
        return "";
    }

    /*
     * (non-Javadoc)
     * @see com.galnovex.metadata.mybatis.util.publish.model.ISuperVO#getPrimaryKey()
     */
    @Override
    public String getPrimaryKey() {
        return "";
    }

    /**
     * @return java.lang.Object
     */
    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }

    public UFDateTime getTs() {
        if (null == ts) {
            // An unset timestamp yields a fresh UFDateTime on each call, and that object is not
            // stored, so ts itself stays null.
            return new UFDateTime();
        }
        return ts;
    }

    public void setTs(UFDateTime ts) {
        this.ts = ts;
    }

    /**
     * @return Integer, 未设置时为 0
     */
    public Integer getDr() {
        if (null == dr) {
            return 0;
        }
        return dr;
    }

    /**
     * @param dr Integer
     */
    public void setDr(Integer dr) {
        this.dr = dr;
    }

    /**
     * @return the tenantID
     */
    public String getTenantID() {
        return tenantID;
    }

    /**
     * @param tenantID the tenantID to set
     */
    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    /*
     * (non-Javadoc)
     * @see com.galnovex.metadata.mybatis.util.publish.model.ISuperVO#getFieldNames()
     */
    @Override
    public abstract String[] getFieldNames();

    /*
     * (non-Javadoc)
     * @see com.galnovex.metadata.mybatis.util.publish.model.ISuperVO#getFieldTypes()
     */
    @Override
    public abstract Map<String, MDDBEnum> getFieldTypes();
}
