/*
 * Value object for a row of md_accessorpara, keyed by id. On top of the shared dr, ts and tenantID
 * columns it carries a parameter value, an association order (assosequence), versionType and
 * industry. On its first call, getFieldTypes grows the inherited three-entry map to eight column
 * names, and getFieldNames returns that map's keys, so both report the same set. validate gathers
 * every null required field into one exception message.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAccessorParameterVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accessor parameter
 */
public class AccessorParameterVO extends AbstractSuperVO implements IAccessorParameterVO {

    private static final long serialVersionUID = 1133526215380648160L;
    private String id;
    /**
     * 参数值
     */
    private String paraValue;
    /**
     * 关联组件的顺序
     */
    private Integer assosequence;
    private Integer versionType;
    private String industry;

    /**
     * @return the paraValue
     */
    public String getParaValue() {
        return paraValue;
    }

    /**
     * @param newParaValue the paraValue to set
     */
    public void setParaValue(String newParaValue) {
        this.paraValue = newParaValue;
    }

    /**
     * 获取关联组件的顺序
     * @return assosequence 关联组件的顺序
     */
    public Integer getAssosequence() {
        return assosequence;
    }

    /**
     * 设置关联组件的顺序
     * @param assosequence 关联组件的顺序
     */
    public void setAssosequence(Integer assosequence) {
        this.assosequence = assosequence;
    }

    public AccessorParameterVO() {
        super();
    }

    public AccessorParameterVO(String newId) {
        super();
        this.id = newId;
    }

    /**
	 * @see com.galnovex.metadata.mybatis.util.publish.model.AbstractSuperVO#getPrimaryKey()
	 */
    public String getPrimaryKey() {
        // getPrimaryKey, setPrimaryKey, getId and setId all read or write the same id field.
        return id;
    }

    public void setPrimaryKey(String newId) {
        this.id = newId;
    }

    public String getEntityName() {
        return "AccessorParameter";
    }

    /**
	 * 用于简化用户对属性进行验证的方法，该方法验证非空只是可选的验证规则。
	 *
	 * @throws Exception 必填字段为空时，列出这些字段
	 */
    public void validate()
            throws Exception {
        // Only id and assosequence are required; paraValue, versionType and industry may be null.
        // For example, with both required fields unset, the message ends in id,assosequence, which
        // is the order the checks run.
        List<String> errFields = new ArrayList<String>();
        // Check not null property principal(id) of this bean
        if (this.id == null)
            errFields.add(new String("id"));
        // Check not null property assosequence of this bean
        if (this.assosequence == null)
            errFields.add(new String("assosequence"));
        // The prefix is built even when nothing is missing, but the method throws only if at least
        // one field was collected; otherwise it returns normally.
        StringBuffer message = new StringBuffer();
        message.append(" 下列字段不能为空: ");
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
        return "md_accessorpara";
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
	public String[] getFieldNames() {
		// While the map still holds only the three inherited entries, getFieldTypes is called for
		// its side effect of adding the rest. Its return value is not needed, because it changes
		// this same map.
		if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.getFieldTypes();
		}
		// Key order follows HashMap iteration, so the names come back in no fixed order.
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

    @Override
	public Map<String, MDDBEnum> getFieldTypes() {
        // Size 3 marks a map holding only the constructor's entries. After the first call the size
        // is 8, so the block is skipped and later calls return the filled map unchanged. Putting
        // dr, ts and tenantID again replaces equal values and does not grow the map.
        if (null != this.fieldTypes && this.fieldTypes.size() == 3) {
			this.fieldTypes.put("id", MDDBEnum.STRING);
			this.fieldTypes.put("dr", MDDBEnum.INT);
			this.fieldTypes.put("paraValue", MDDBEnum.STRING);
			this.fieldTypes.put("assosequence", MDDBEnum.INT);
			this.fieldTypes.put("ts", MDDBEnum.DATATIME);
			this.fieldTypes.put("versionType", MDDBEnum.INT);
			this.fieldTypes.put("industry", MDDBEnum.STRING);
			this.fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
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
    public String getIndustry() {
        return industry;
    }

    @Override
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    @Override
    public ISuperVO createNewInstance() {
        return new AccessorParameterVO();
    }
}
