/*
 * Holds one md_class record: an entity, enumeration or business interface of the metadata model,
 * keyed by id. The XML parser fills it by field name, so the field names follow the parser's
 * renaming maps (keyAttribute, defaultTableName, refModelName, isExtendBean, returnType).
 * isPrimary is kept as the text of a UFBoolean because its setter takes a String.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * fieldTypes is inherited from AbstractSuperVO. The code here expects it to arrive holding exactly
 * three entries, which getFieldTypes then extends with the md_class columns.
 */
public class ClassVO extends AbstractSuperVO implements IClassVO {
	/**
	 * Fixed value, so serialized copies stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -3826395482187365095L;

	/**
	 * This one field serves as both id and primary key: getId, getPrimaryKey and both setters read
	 * and write it.
	 */
	private String id;

	private String componentID;

	private String name;

	private String displayName;

	private String description;

	private String help;

	private String fullClassName;

	private String defaultTableName;

	private String keyAttribute;

	private String parentClassID;

	private String accessorClassName;

	private String bizItfImpClassName;

	private String modInfoClassName;

	private String userDefClassName;

	private String refModelName;

	private String returnType;

	/**
	 * Raw comma-separated text. It is stored as a column, while the list split from it is not.
	 */
	private String stereoType;

	/**
	 * Built from stereoType by setStereoType, or replaced whole by setStrreoTypeList.
	 */
	private List<String> stereoTypeList;

	private String resid;

	private String resmodule;

	private Integer precise;

	private Integer classType;

	/**
	 * SQLGeneratorFunc compares String.valueOf of this value with the requested version type as
	 * text, so a null version type matches only "null".
	 */
	private Integer versionType;

	/**
	 * industry, createIndustry and modifyIndustry start as "0", not null. SQLGeneratorFunc's
	 * industry.equals(clz.getIndustry()) therefore gets a value unless a setter stored null.
	 */
	private String industry = "0";

	private String createIndustry = "0";

	private String modifyIndustry = "0";

	/**
	 * Starts as null, unlike isSource, which starts as FALSE.
	 */
	private Boolean industryChanged;

	private Boolean isSource = Boolean.FALSE;

	/**
	 * Holds the string form of a UFBoolean built from the input, not the raw input itself.
	 */
	private String isPrimary;

	/**
	 * The UFBoolean flags below start as null, unlike getIsPrimary, which never returns null.
	 */
	private UFBoolean isActive;

	private UFBoolean isAuthen;

	private UFBoolean isCreateSQL;

	private UFBoolean isExtendBean;

	private Boolean fixedLength;

	/**
	 * Not persisted by this class; it is filled by whoever maps the record (field name
	 * customEntity), and null counts as false.
	 */
	private Boolean customEntity;

	private Integer height;

	private Integer width;

	private Integer x;

	private Integer y;

	private String creator;

	private UFDateTime createTime;

	private String modifier;

	private UFDateTime modifyTime;

	/**
	 * Leaves the defaults in place: the three industry fields "0", isSource FALSE, everything else
	 * null.
	 */
	public ClassVO() {
	}

	@Override
	public Boolean getIsSource() {
		return isSource;
	}

	@Override
	public void setIsSource(Boolean isSource) {
		// Accepts null, which replaces the FALSE default.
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
	public UFBoolean getIsCreateSQL() {
		return isCreateSQL;
	}

	@Override
	public void setIsCreateSQL(UFBoolean isCreateSQL) {
		this.isCreateSQL = isCreateSQL;
	}

	@Override
	public UFBoolean getIsExtendBean() {
		return isExtendBean;
	}

	@Override
	public void setIsExtendBean(UFBoolean isExtendBean) {
		this.isExtendBean = isExtendBean;
	}

	@Override
	public String getAccessorClassName() {
		return accessorClassName;
	}

	@Override
	public Integer getClassType() {
		return classType;
	}

	@Override
	public String getComponentID() {
		return componentID;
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
	public String getDescription() {
		return description;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getFullClassName() {
		return fullClassName;
	}

	@Override
	public String getHelp() {
		return help;
	}

	@Override
	public UFBoolean getIsActive() {
		return isActive;
	}

	@Override
	public String getKeyAttribute() {
		return keyAttribute;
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
	public String getParentClassID() {
		return parentClassID;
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
	public String getReturnType() {
		return returnType;
	}

	@Override
	public void setAccessorClassName(String newAccessorClassName) {
		this.accessorClassName = newAccessorClassName;
	}

	@Override
	public void setClassType(Integer newClassType) {
		this.classType = newClassType;
	}

	@Override
	public void setComponentID(String newComponentID) {
		this.componentID = newComponentID;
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
	public void setIsActive(UFBoolean newIsActive) {
		this.isActive = newIsActive;
	}

	@Override
	public void setKeyAttribute(String newKeyAttribute) {
		this.keyAttribute = newKeyAttribute;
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
	public void setParentClassID(String newParentClassID) {
		this.parentClassID = newParentClassID;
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
	public void setReturnType(String newReturnType) {
		this.returnType = newReturnType;
	}

	/**
	 * Returns null, so the record has no parent key field.
	 */
	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		// The key column is id, the field that getPrimaryKey reads.
		return "id";
	}

	@Override
	public String getTableName() {
		return "md_class";
	}

	@Override
	public String getPrimaryKey() {
		return id;
	}

	@Override
	public void setPrimaryKey(String newId) {
		this.id = newId;
	}

	@Override
	public String getEntityName() {
		return "Class";
	}

	@Override
	public Integer getVersionType() {
		return versionType;
	}

	@Override
	public void setVersionType(Integer newVersionType) {
		this.versionType = newVersionType;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Builds a new UFBoolean from the stored text on every call, so an unset value reads as N.
	 */
	@Override
	public UFBoolean getIsPrimary() {
		// Changing the returned object does not change this record; use setIsPrimary instead.
		return new UFBoolean(isPrimary);
	}

	@Override
	public void setIsPrimary(String isPrimary) {
		// Whatever form the input takes, what is stored is UFBoolean's own text for it.
		this.isPrimary = new UFBoolean(isPrimary).toString();
	}

	@Override
	public String getDefaultTableName() {
		return defaultTableName;
	}

	@Override
	public void setDefaultTableName(String defaultTableName) {
		this.defaultTableName = defaultTableName;
	}

	@Override
	public String getStereoType() {
		return stereoType;
	}

	/**
	 * Also rebuilds the list that getStereoTypeList returns from the comma-separated text.
	 */
	@Override
	public void setStereoType(String stereoType) {
		this.stereoType = stereoType;
		// getStereoTypeList creates the list if needed. The clear also empties a list that was
		// handed in through setStrreoTypeList, since that list is held by reference.
		this.getStereoTypeList().clear();
		if (!StringUtil.isEmptyWithTrim(stereoType)) {
			// Splits on commas with no trimming: "a, b" gives "a" and " b". String.split drops
			// trailing empty items, so "a,b," gives two items, but "a,,b" keeps an empty middle
			// item.
			stereoTypeList.addAll(Arrays.asList(stereoType.split(",")));
		}
	}

	@Override
	public UFBoolean getIsAuthen() {
		return isAuthen;
	}

	@Override
	public void setIsAuthen(UFBoolean isAuthen) {
		this.isAuthen = isAuthen;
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
	public String getBizItfImpClassName() {
		return bizItfImpClassName;
	}

	@Override
	public void setBizItfImpClassName(String bizItfImpClassName) {
		this.bizItfImpClassName = bizItfImpClassName;
	}

	@Override
	public String getModInfoClassName() {
		return modInfoClassName;
	}

	@Override
	public void setModInfoClassName(String modInfoClassName) {
		this.modInfoClassName = modInfoClassName;
	}

	@Override
	public boolean isCustomEntity() {
		// Boolean.TRUE.equals turns both null and FALSE into false.
		return Boolean.TRUE.equals(customEntity);
	}

	@Override
	public void setFullClassName(String fullClassName) {
		this.fullClassName = fullClassName;
	}

	@Override
	public List<String> getStereoTypeList() {
		// Created on first use, so callers never get null; the same list object is returned on
		// every call.
		if (stereoTypeList == null) {
			stereoTypeList = new ArrayList<String>();
		}
		return stereoTypeList;
	}

	@Override
	public void setStrreoTypeList(List<String> stereoTypelist) {
		// Stores the given list itself, not a copy, and leaves stereoType unchanged, so the text
		// and the list can disagree afterwards.
		this.stereoTypeList = stereoTypelist;
	}

	@Override
	public String getResmodule() {
		return resmodule;
	}

	@Override
	public void setResmodule(String resmodule) {
		this.resmodule = resmodule;
	}

	@Override
	public String getUserDefClassName() {
		return userDefClassName;
	}

	@Override
	public void setUserDefClassName(String userDefClassName) {
		this.userDefClassName = userDefClassName;
	}

	@Override
	public Integer getHeight() {
		return height;
	}

	@Override
	public void setHeight(Integer height) {
		this.height = height;
	}

	@Override
	public Integer getWidth() {
		return width;
	}

	@Override
	public void setWidth(Integer width) {
		this.width = width;
	}

	@Override
	public Integer getX() {
		return x;
	}

	@Override
	public void setX(Integer x) {
		this.x = x;
	}

	@Override
	public Integer getY() {
		return y;
	}

	@Override
	public void setY(Integer y) {
		this.y = y;
	}

	@Override
	public Boolean getFixedLength() {
		return fixedLength;
	}

	@Override
	public void setFixedLength(Boolean isfixedLength) {
		this.fixedLength = isfixedLength;
	}

	/**
	 * Fills the field type map first when it still holds only the three inherited entries.
	 */
	@Override
	public String[] getFieldNames() {
		// getFieldTypes is called only for its side effect of filling the map. The 34 distinct
		// keys it adds leave the map with more than three entries, so this branch runs at most
		// once.
		if (fieldTypes != null && fieldTypes.size() == 3) {
			this.getFieldTypes();
		}
		// Names come out in the map's own iteration order, which this class does not set.
		return fieldTypes.keySet().toArray(new String[fieldTypes.keySet().size()]);
	}

	/**
	 * Adds the md_class columns once, while the map holds only the three inherited entries.
	 * isSource, the industry-tracking flags, stereoTypeList, resmodule, fixedLength, the diagram
	 * position and size, and customEntity are not columns.
	 */
	@Override
	public Map<String, MDDBEnum> getFieldTypes() {
		// A null map, or one of any size but three, such as one already filled, is returned as it
		// is.
		if (fieldTypes == null || fieldTypes.size() != 3) {
			return fieldTypes;
		}
		fieldTypes.put("id", MDDBEnum.STRING);
		fieldTypes.put("componentID", MDDBEnum.STRING);
		fieldTypes.put("name", MDDBEnum.STRING);
		fieldTypes.put("displayName", MDDBEnum.STRING);
		fieldTypes.put("description", MDDBEnum.STRING);
		fieldTypes.put("help", MDDBEnum.STRING);
		fieldTypes.put("fullClassName", MDDBEnum.STRING);
		fieldTypes.put("defaultTableName", MDDBEnum.STRING);
		fieldTypes.put("keyAttribute", MDDBEnum.STRING);
		fieldTypes.put("parentClassID", MDDBEnum.STRING);
		fieldTypes.put("accessorClassName", MDDBEnum.STRING);
		fieldTypes.put("bizItfImpClassName", MDDBEnum.STRING);
		fieldTypes.put("modInfoClassName", MDDBEnum.STRING);
		fieldTypes.put("userDefClassName", MDDBEnum.STRING);
		fieldTypes.put("refModelName", MDDBEnum.STRING);
		fieldTypes.put("returnType", MDDBEnum.STRING);
		fieldTypes.put("stereoType", MDDBEnum.STRING);
		fieldTypes.put("resid", MDDBEnum.STRING);
		fieldTypes.put("precise", MDDBEnum.INT);
		fieldTypes.put("classType", MDDBEnum.INT);
		fieldTypes.put("versionType", MDDBEnum.INT);
		fieldTypes.put("industry", MDDBEnum.STRING);
		fieldTypes.put("isPrimary", MDDBEnum.BOOLEAN);
		fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
		fieldTypes.put("isAuthen", MDDBEnum.BOOLEAN);
		fieldTypes.put("isCreateSQL", MDDBEnum.BOOLEAN);
		fieldTypes.put("isExtendBean", MDDBEnum.BOOLEAN);
		fieldTypes.put("creator", MDDBEnum.STRING);
		fieldTypes.put("createTime", MDDBEnum.DATATIME);
		fieldTypes.put("modifier", MDDBEnum.STRING);
		fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
		// dr, ts and tenantID are listed as columns although this class declares no field for
		// them.
		fieldTypes.put("dr", MDDBEnum.INT);
		fieldTypes.put("ts", MDDBEnum.DATATIME);
		fieldTypes.put("tenantID", MDDBEnum.STRING);
		return fieldTypes;
	}

	@Override
	public ISuperVO createNewInstance() {
		// Returns a new, empty ClassVO with the constructor defaults, such as industry "0", not a
		// copy of this record.
		return new ClassVO();
	}
}
