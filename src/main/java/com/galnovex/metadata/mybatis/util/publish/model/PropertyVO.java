/*
 * Holds one metadata property record mapped to the md_property table, with its primary key in id
 * and an entity name of Property. Flag-like attributes are kept as strings and returned as
 * UFBoolean objects that each getter builds anew. Most of those setters pass their input through
 * UFBoolean and store its string form. getFieldTypes fills the inherited fieldTypes map with
 * column names and MDDBEnum types on a call that finds exactly three entries, and getFieldNames
 * relies on that fill to list the columns. validate checks the three required fields and throws if
 * any is null.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IPropertyVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyVO extends AbstractSuperVO implements IPropertyVO {
	private static final long serialVersionUID = 4209441460472043071L;
	private String id;
	private String accessorClassName;
	private String classID;
	private UFDateTime createTime;
	private String creator;
	private String dataType;
	private Integer dataTypeStyle;
	private String defaultValue;
	private String description;
	private String displayName;
	private String help;
	/**
	 * isActive has no default, unlike most other flag fields, so on a new object getIsActive
	 * builds its UFBoolean from a null field until setIsActive is called.
	 */
	private String isActive;
	/**
	 * These defaults are string forms produced by UFBoolean, so a freshly constructed object
	 * already reports hided false, nullable true and readOnly false through the getters without
	 * any setter being called.
	 */
	private String hided = new UFBoolean(false).toString();
	private String nullable = new UFBoolean(true).toString();
	private String readOnly = new UFBoolean(false).toString();
	private Integer attrLength;
	private String attrMaxValue;
	private String attrMinValue;
	private String modifier;
	private UFDateTime modifyTime;
	private String name;
	private Integer precise = 0;
	private String refModelName;
	private Integer attrsequence;
	private Integer visibility = 0;
	private Integer versionType;
	private String typeName;
	private String fixedLength;
	private String calculation = new UFBoolean(false).toString();
	private String isAuthen = new UFBoolean(true).toString();
	private String resid;
	private String customattr = new UFBoolean(false).toString();
	private String notSerialize = new UFBoolean(true).toString();
	private String dynamicattr = new UFBoolean(false).toString();
	private String dynamicTable;
	private String accesspower;
	private String accesspowergroup;
	/**
	 * industry, createIndustry and modifyIndustry default to the string 0 and are stored exactly
	 * as given by their setters, with no UFBoolean conversion.
	 */
	private String industry = "0";
	private String industryChanged = new UFBoolean(false).toString();
	private String createIndustry = "0";
	private String modifyIndustry = "0";
	private String isSource = new UFBoolean(false).toString();

	@Override
	public UFBoolean getIsSource() {
		// A new UFBoolean is built from the stored string on each call, so changing the returned
		// object cannot change this record.
		return new UFBoolean(isSource);
	}

	/**
	 * Unlike most flag setters, this stores the argument unchanged, so the raw text is kept and is
	 * only parsed when getIsSource builds its UFBoolean.
	 */
	@Override
	public void setIsSource(String isSource) {
		this.isSource = isSource;
	}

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
	public UFBoolean getIndustryChanged() {
		return new UFBoolean(industryChanged);
	}

	/**
	 * Stores the argument raw, like setIsSource, rather than normalizing it through UFBoolean.
	 */
	@Override
	public void setIndustryChanged(String industryChanged) {
		this.industryChanged = industryChanged;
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
	public String getAccessorClassName() {
		return accessorClassName;
	}

	@Override
	public String getClassID() {
		return classID;
	}

	@Override
	public UFBoolean getCustomattr() {
		return new UFBoolean(customattr);
	}

	@Override
	public void setCustomattr(String customattr) {
		// Round-trips the input through UFBoolean so the field holds UFBoolean's string form, the
		// same form the field defaults use, rather than the caller's raw text.
		this.customattr = new UFBoolean(customattr).toString();
	}

	@Override
	public UFDateTime getCreateTime() {
		return createTime;
	}

	@Override
	public String getCreator() {
		return creator;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	@Override
	public Integer getDataTypeStyle() {
		return dataTypeStyle;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getHelp() {
		return help;
	}

	@Override
	public UFBoolean getIsActive() {
		return new UFBoolean(this.isActive);
	}

	@Override
	public UFBoolean getHided() {
		return new UFBoolean(this.hided);
	}

	@Override
	public UFBoolean getNullable() {
		return new UFBoolean(this.nullable);
	}

	@Override
	public UFBoolean getReadOnly() {
		return new UFBoolean(this.readOnly);
	}

	@Override
	public String getModifier() {
		return modifier;
	}

	@Override
	public UFDateTime getModifyTime() {
		return modifyTime;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Integer getPrecise() {
		return precise;
	}

	@Override
	public String getRefModelName() {
		return refModelName;
	}

	@Override
	public Integer getVisibility() {
		return visibility;
	}

	@Override
	public void setAccessorClassName(String newAccessorClassName) {
		this.accessorClassName = newAccessorClassName;
	}

	@Override
	public void setClassID(String newClassID) {
		this.classID = newClassID;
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
	public void setDataType(String newDataType) {
		this.dataType = newDataType;
	}

	@Override
	public void setDataTypeStyle(Integer newDataTypeStyle) {
		this.dataTypeStyle = newDataTypeStyle;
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
	public void setIsActive(String newIsActive) {
		this.isActive = new UFBoolean(newIsActive).toString();
	}

	@Override
	public void setHided(String newIsHided) {
		this.hided = new UFBoolean(newIsHided).toString();
	}

	@Override
	public UFBoolean getAccesspower() {
		return new UFBoolean(accesspower);
	}

	@Override
	public void setAccesspower(String accesspower) {
		this.accesspower = new UFBoolean(accesspower).toString();
	}

	@Override
	public String getAccesspowergroup() {
		return accesspowergroup;
	}

	@Override
	public void setAccesspowergroup(String accesspowergroup) {
		this.accesspowergroup = accesspowergroup;
	}

	@Override
	public void setNullable(String newIsNullable) {
		this.nullable = new UFBoolean(newIsNullable).toString();
	}

	@Override
	public void setReadOnly(String newIsReadOnly) {
		this.readOnly = new UFBoolean(newIsReadOnly).toString();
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
	public Integer getAttrLength() {
		return attrLength;
	}

	@Override
	public void setAttrLength(Integer attrLength) {
		this.attrLength = attrLength;
	}

	@Override
	public String getAttrMaxValue() {
		return attrMaxValue;
	}

	@Override
	public void setAttrMaxValue(String attrMaxValue) {
		this.attrMaxValue = attrMaxValue;
	}

	@Override
	public String getAttrMinValue() {
		return attrMinValue;
	}

	@Override
	public void setAttrMinValue(String attrMinValue) {
		this.attrMinValue = attrMinValue;
	}

	@Override
	public void setPrecise(Integer newPrecise) {
		this.precise = newPrecise;
	}

	@Override
	public void setRefModelName(String newRefModelName) {
		this.refModelName = newRefModelName;
	}

	@Override
	public void setVisibility(Integer newVisibility) {
		this.visibility = newVisibility;
	}

	/**
	 * Checks id, name and versionType in that order and throws one Exception naming every missing
	 * field; the other properties, including the flags and the industry codes, are not checked.
	 */
	@Override
	public void validate() throws Exception {
		List<String> errFields = new ArrayList<String>();
		// id: not null
		if (this.id == null) {
			errFields.add(new String("id"));
		}
		// name: not null
		if (this.name == null) {
			errFields.add(new String("name"));
		}
		// versionType: not null
		if (this.versionType == null) {
			errFields.add(new String("versionType"));
		}
		// Example: with id set but name and versionType null, the message is the fixed prefix
		// followed by name,versionType. When nothing is missing, the buffer is built but discarded
		// and the method returns normally.
		StringBuffer message = new StringBuffer();
		message.append(" 下列字段不能为空: ");
		if (errFields.size() > 0) {
			// The first name is appended before the loop so commas fall only between names, never
			// before the first or after the last.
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
		// Returns null because this record names no parent key column.
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "id";
	}

	@Override
	public String getTableName() {
		return "md_property";
	}

	public PropertyVO() {
		super();
	}

	/**
	 * Sets only the primary key; all other fields keep their declared defaults.
	 */
	public PropertyVO(String newId) {
		super();
		this.id = newId;
	}

	/**
	 * getPrimaryKey, setPrimaryKey, getId and setId all read or write the same id field, so either
	 * pair can be used interchangeably.
	 */
	@Override
	public String getPrimaryKey() {
		return this.id;
	}

	@Override
	public void setPrimaryKey(String newId) {
		this.id = newId;
	}

	@Override
	public String getEntityName() {
		return "Property";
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
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public UFBoolean getFixedLength() {
		return new UFBoolean(fixedLength);
	}

	@Override
	public void setFixedLength(String fixedLength) {
		this.fixedLength = new UFBoolean(fixedLength).toString();
	}

	@Override
	public UFBoolean getCalculation() {
		return new UFBoolean(calculation);
	}

	@Override
	public void setCalculation(String calculation) {
		this.calculation = new UFBoolean(calculation).toString();
	}

	@Override
	public UFBoolean getNotSerialize() {
		return new UFBoolean(notSerialize);
	}

	@Override
	public void setNotSerialize(String notSerialize) {
		this.notSerialize = new UFBoolean(notSerialize).toString();
	}

	@Override
	public UFBoolean getDynamicattr() {
		return new UFBoolean(dynamicattr);
	}

	@Override
	public void setDynamicattr(String dynamicattr) {
		this.dynamicattr = new UFBoolean(dynamicattr).toString();
	}

	@Override
	public UFBoolean getIsAuthen() {
		return new UFBoolean(isAuthen);
	}

	@Override
	public void setIsAuthen(String isAuthen) {
		this.isAuthen = new UFBoolean(isAuthen).toString();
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
	public String getDynamicTable() {
		return this.dynamicTable;
	}

	@Override
	public void setDynamicTable(String dynamicTable) {
		this.dynamicTable = dynamicTable;
	}

	@Override
	public Integer getAttrsequence() {
		return this.attrsequence;
	}

	@Override
	public void setAttrsequence(Integer attrsequence) {
		this.attrsequence = attrsequence;
	}

	/**
	 * 返回属性字段数组，用以做DAO的查询字段
	 */
	@Override
	public String[] getFieldNames() {

		// When the inherited map still holds exactly three entries, getFieldTypes is called for
		// its side effect of filling it; its return value is not needed because the keys are read
		// from the same map below.
		if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3)) {
			this.getFieldTypes();
		}
		// The array is sized to the key count, so toArray fills it in place and returns it.
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	/**
	 * 返回属性字段及其类型，用以做DAO的查询字段
	 */
	@Override
	public Map<String, MDDBEnum> getFieldTypes() {

		// The map is filled only while it has exactly three entries. The forty distinct keys put
		// below leave it with at least forty, so later calls skip the block and return the map as
		// it is.
		if ((this.fieldTypes != null) && (this.fieldTypes.size() == 3)) {
			this.fieldTypes.put("id", MDDBEnum.STRING);
			this.fieldTypes.put("accessorClassName", MDDBEnum.STRING);
			this.fieldTypes.put("classID", MDDBEnum.STRING);
			// Both time columns use MDDBEnum.DATATIME, matching the UFDateTime fields createTime
			// and modifyTime.
			this.fieldTypes.put("createTime", MDDBEnum.DATATIME);
			this.fieldTypes.put("creator", MDDBEnum.STRING);
			this.fieldTypes.put("dataType", MDDBEnum.STRING);
			this.fieldTypes.put("dataTypeStyle", MDDBEnum.INT);
			this.fieldTypes.put("defaultValue", MDDBEnum.STRING);
			this.fieldTypes.put("description", MDDBEnum.STRING);
			this.fieldTypes.put("displayName", MDDBEnum.STRING);
			// dr, ts and tenantID are listed as columns although this class declares no field of
			// its own by those names.
			this.fieldTypes.put("dr", MDDBEnum.INT);
			this.fieldTypes.put("help", MDDBEnum.STRING);
			// isSource, industryChanged, createIndustry, modifyIndustry and typeName have fields
			// in this class but no entry in this map, so they are not among the names returned by
			// getFieldNames.
			this.fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("hided", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("nullable", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("readOnly", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("attrLength", MDDBEnum.INT);
			this.fieldTypes.put("attrMaxValue", MDDBEnum.STRING);
			this.fieldTypes.put("attrMinValue", MDDBEnum.STRING);
			this.fieldTypes.put("modifier", MDDBEnum.STRING);
			this.fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
			this.fieldTypes.put("name", MDDBEnum.STRING);
			this.fieldTypes.put("precise", MDDBEnum.INT);
			this.fieldTypes.put("refModelName", MDDBEnum.STRING);
			this.fieldTypes.put("attrsequence", MDDBEnum.INT);
			this.fieldTypes.put("ts", MDDBEnum.DATATIME);
			this.fieldTypes.put("visibility", MDDBEnum.INT);
			this.fieldTypes.put("versionType", MDDBEnum.INT);
			this.fieldTypes.put("fixedLength", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("calculation", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("isAuthen", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("resid", MDDBEnum.STRING);
			this.fieldTypes.put("customattr", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("notSerialize", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("dynamicattr", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("dynamicTable", MDDBEnum.STRING);
			this.fieldTypes.put("accesspower", MDDBEnum.BOOLEAN);
			this.fieldTypes.put("accesspowergroup", MDDBEnum.STRING);
			this.fieldTypes.put("industry", MDDBEnum.STRING);
			this.fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}

	@Override
	public ISuperVO createNewInstance() {
		return new PropertyVO();
	}

	@Override
	public String toString() {

		// Renders the display name, so an object with no display name set yields null here.
		return this.getDisplayName();
	}
}
