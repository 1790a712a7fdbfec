/*
 * Holds one link record in the md_refbusiop table that pairs a business activity ID with a
 * business operation ID, keyed by id. versionType defaults to 0 and industry to the string 0,
 * while isSource starts null. getFieldTypes fills the inherited fieldTypes map when it finds
 * exactly three entries, and getFieldNames triggers that fill before reading the map's keys.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefBusiOpVO;

import java.util.Map;

public class RefBusiOpVO extends AbstractSuperVO implements IRefBusiOpVO {
	private static final long serialVersionUID = 3475966880456979024L;
	private String id;
	private String busiActivityID;
	private String busiOperationID;
	private Integer versionType = 0;
	private String industry = "0";
	private Boolean isSource;

	@Override
	public String getIndustry() {
		return industry;
	}

	@Override
	public void setIndustry(String industry) {
		this.industry = industry;
	}

	@Override
	public Boolean getIsSource() {
		return isSource;
	}

	@Override
	public void setIsSource(Boolean isSource) {
		this.isSource = isSource;
	}

	@Override
	public String getTableName() {
		return "md_refbusiop";
	}

	@Override
	public String getPrimaryKey() {
		return id;
	}

	@Override
	public String getPKFieldName() {
		return "id";
	}

	public RefBusiOpVO() {
		super();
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
	public String getBusiActivityID() {
		return this.busiActivityID;
	}

	@Override
	public void setBusiActivityID(String busiActivityID) {
		this.busiActivityID = busiActivityID;
	}

	@Override
	public String getBusiOperationID() {
		return this.busiOperationID;
	}

	@Override
	public void setBusiOperationID(String busiOperationID) {
		this.busiOperationID = busiOperationID;
	}

	@Override
	public Integer getVersionType() {
		return this.versionType;
	}

	@Override
	public void setVersionType(Integer versionType) {
		this.versionType = versionType;
	}

	/**
	 * 返回属性字段数组，用以做DAO的查询字段
	 */
	@Override
	public String[] getFieldNames() {
		// Calls getFieldTypes only for its side effect of filling the shared map; the key array is
		// then built from that same map.
		if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3)) {
			this.getFieldTypes();
		}
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	/**
	 * 返回属性字段及其类型，用以做DAO的查询字段
	 */
	@Override
	public Map<String, MDDBEnum> getFieldTypes() {
		// After the eight distinct puts the map holds at least eight entries, so later calls no
		// longer pass the size check and get the map unchanged.
		if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3)) {
			this.fieldTypes.put("id", MDDBEnum.STRING);
			this.fieldTypes.put("busiActivityID", MDDBEnum.STRING);
			this.fieldTypes.put("busiOperationID", MDDBEnum.STRING);
			this.fieldTypes.put("ts", MDDBEnum.DATATIME);
			this.fieldTypes.put("versionType", MDDBEnum.INT);
			this.fieldTypes.put("industry", MDDBEnum.STRING);
			this.fieldTypes.put("dr", MDDBEnum.INT);
			this.fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}

	/**
	 * Returns a fresh instance with default values; fields of this object are not copied.
	 */
	@Override
	public ISuperVO createNewInstance() {
		return new RefBusiOpVO();
	}
}
