/*
 * Holds one table's metadata record, keyed by id, and gives the persistence layer its table name,
 * key field and a map from column names to column types. Most setters store what they are given.
 * Two of them keep derived state: setIsExtendTable normalises its text through UFBoolean, and
 * setStereoType rebuilds the comma-split list that getStereoTypeList returns. No setter enforces
 * the required fields, so callers must call validate for that check. getFieldNames relies on
 * getFieldTypes to fill the inherited fieldTypes map before it reads the keys.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.ITableVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TableVO extends AbstractSuperVO implements
		ITableVO {
	private static final long serialVersionUID = 706382967582087576L;

	private String id;

	private UFDateTime createTime;

	private java.lang.String creator;

	private java.lang.String databaseID;

	private java.lang.String description;

	private java.lang.String displayName;

	private java.lang.String help;

	private Boolean isActive;
	
	private Boolean fromSourceBmf;
	
	private java.lang.String modifier;

	private UFDateTime modifyTime;

	private java.lang.String name;

	private Integer versionType;
	private String stereoType;
	/**
	 * Built from stereoType by setStereoType, or replaced whole by setStrreoTypeList. It is
	 * created lazily in getStereoTypeList, so it can be null before first use.
	 */
	private List<String> StereoTypeList;
	private String resmodule;
	private String resid;
	private String parentTable;

	/**
	 * Holds the string form of a UFBoolean built from the input, not the raw input itself.
	 */
	private String isExtendTable;

	private String entityID;
	private String industry;

	/**
	 * createIndustry starts as "0" and isSource as false; the other Boolean fields stay null until
	 * they are set.
	 */
	private String createIndustry = "0";

	private Boolean isSource = false;

	public Boolean getIsSource() {
		return isSource;
	}

	public void setIsSource(Boolean isSource) {
		this.isSource = isSource;
	}

	public String getCreateIndustry() {
		return createIndustry;
	}

	public void setCreateIndustry(String createIndustry) {
		this.createIndustry = createIndustry;
	}


	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	/**
	 * Builds a new UFBoolean from the stored text on every call; nothing is cached.
	 */
	public UFBoolean getIsExtendTable(){
		return new UFBoolean(isExtendTable);
	}
	public void setIsExtendTable(String isExtendTable){
		this.isExtendTable = new UFBoolean(isExtendTable).toString();
	}

	public String getParentTable(){
		return parentTable;
	}
	public void setParentTable(String parentTable){
		this.parentTable = parentTable;
	}

	@Override
	public UFDateTime getCreateTime() {
		return this.createTime;
	}

	@Override
	public java.lang.String getCreator() {
		return this.creator;
	}

	@Override
	public java.lang.String getDatabaseID() {
		return this.databaseID;
	}

	@Override
	public java.lang.String getDescription() {
		return this.description;
	}

	@Override
	public java.lang.String getDisplayName() {
		return this.displayName;
	}

	@Override
	public java.lang.String getHelp() {
		return this.help;
	}

	@Override
	public Boolean getIsActive() {
		return this.isActive;
	}

	@Override
	public java.lang.String getModifier() {
		return this.modifier;
	}

	@Override
	public UFDateTime getModifyTime() {
		return this.modifyTime;
	}

	@Override
	public java.lang.String getName() {
		return this.name;
	}
	
	
	@Override
	public void setCreateTime(UFDateTime newCreateTime) {
		this.createTime = newCreateTime;
	}

	@Override
	public void setCreator(java.lang.String newCreator) {
		this.creator = newCreator;
	}

	@Override
	public void setDatabaseID(java.lang.String newDatebaseID) {
		this.databaseID = newDatebaseID;
	}

	@Override
	public void setDescription(java.lang.String newDescription) {
		this.description = newDescription;
	}

	@Override
	public void setDisplayName(java.lang.String newDisplayName) {
		this.displayName = newDisplayName;
	}

	@Override
	public void setHelp(java.lang.String newHelp) {
		this.help = newHelp;
	}

	@Override
	public void setIsActive(Boolean newIsActive) {
		this.isActive = newIsActive;
	}
	
	@Override
	public void setModifier(java.lang.String newModifier) {
		this.modifier = newModifier;
	}

	@Override
	public Boolean getFromSourceBmf() {
		return fromSourceBmf;
	}

	@Override
	public void setFromSourceBmf(Boolean fromSourceBmf) {
		this.fromSourceBmf = fromSourceBmf;
	}

	@Override
	public void setModifyTime(UFDateTime newModifyTime) {
		this.modifyTime = newModifyTime;
	}

	@Override
	public void setName(java.lang.String newName) {
		this.name = newName;
	}
	
    /**
     * Checks the five fields a record needs, collects every one that is null and throws a single
     * Exception naming all of them rather than stopping at the first. Example: with id and name
     * null and the others set, the message is the fixed prefix followed by "id,name". Only null
     * counts as missing, so empty strings pass.
     */
    public void validate() throws Exception {

        java.util.List<String> errFields = new ArrayList<String>();
        if (this.databaseID == null) {
            // The entry recorded here is the literal "datebaseID", so anything matching on the
            // message text must use that spelling.
            errFields.add(new String("datebaseID"));
        }
        if (this.id == null) {
            errFields.add(new String("id"));
        }
        if (this.isActive == null) {
            errFields.add(new String("isActive"));
        }
        if (this.name == null) {
            errFields.add(new String("name"));
        }
        if (this.versionType == null) {
            errFields.add(new String("versionType"));
        }
        StringBuffer message = new StringBuffer();
        // Fixed prefix that goes before the comma-joined list of missing field names.
        message.append(" \u4e0b\u5217\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a: ");
        if (errFields.size() > 0) {
            String[] temp = errFields.toArray(new String[0]);
            message.append(temp[0]);

            // Joins with commas and no spaces, in the order the checks above run.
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
		return "md_table";
	}
	public TableVO() {
	}
	public TableVO(String newId) {
		super();
		this.id = newId;
	}

	@Override
	public String getPrimaryKey() {
		return id;
	}

	@Override
	public void setPrimaryKey(String newId) {
		this.id = newId;
	}
	
	public String getEntityName() {
		return "Table";
	}
	

	@Override
	public Integer getVersionType() {
		return this.versionType;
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

	@Override
	public String getStereoType() {
		return stereoType;
	}
	@Override
	public void setStereoType(String stereoType) {
		this.stereoType = stereoType;
		// getStereoTypeList creates the list if it is null. Clearing it also empties any list a
		// caller passed to setStrreoTypeList, because this object holds that same list.
		this.getStereoTypeList().clear();
		// If StringUtil.isEmptyWithTrim judges the value empty, the list stays empty while
		// stereoType keeps the raw text.
		if(!StringUtil.isEmptyWithTrim(stereoType)) {
			// Pieces are not trimmed, so "a, b" gives "a" and " b". String.split drops trailing
			// empty pieces, so "a,b," gives just two.
			StereoTypeList.addAll(Arrays.asList(stereoType.split(",")));
		}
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
	public List<String> getStereoTypeList() {
		if (StereoTypeList == null) {
			StereoTypeList = new ArrayList<String>();
		}
		return StereoTypeList;
	}

	@Override
	public void setStrreoTypeList(List<String> StereoTypeList) {
		this.StereoTypeList = StereoTypeList;
	}

	@Override
	public String getEntityID() {
		return entityID;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
	
	@Override
	public String getResmodule() {
		return resmodule;
	}

	@Override
	public void setResmodule(String resmodule) {
		this.resmodule = resmodule;
	}
	
	/**
	 * Calls getFieldTypes only when the inherited map holds exactly three entries, the only state
	 * in which getFieldTypes adds this class's columns. It then returns the map's keys as an
	 * array.
	 */
	public String[] getFieldNames(){
		if (fieldTypes != null && fieldTypes.size() == 3) {
			// fills the field type map on first use
			this.getFieldTypes();
		}
		return fieldTypes.keySet().toArray(new String[fieldTypes.keySet().size()]);
	}

	public Map<String, MDDBEnum> getFieldTypes() {
		// A null map, or one whose size is not exactly three, is returned unchanged. Filling a
		// three-entry map takes it well past three, so later calls return at once without writing
		// again.
		if (fieldTypes == null || fieldTypes.size() != 3) {
			return fieldTypes;
		}
		fieldTypes.put("id", MDDBEnum.STRING);
		fieldTypes.put("createTime", MDDBEnum.STRING);
		fieldTypes.put("creator", MDDBEnum.STRING);
		fieldTypes.put("databaseID", MDDBEnum.STRING);
		fieldTypes.put("description", MDDBEnum.STRING);
		fieldTypes.put("displayName", MDDBEnum.STRING);
		// dr, ts and tenantID have no field in this class but are listed anyway. entityID,
		// stereoType, createIndustry and isSource are not listed, so getFieldNames never reports
		// them.
		fieldTypes.put("dr", MDDBEnum.INT);
		fieldTypes.put("help", MDDBEnum.STRING);
		fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
		fieldTypes.put("fromSourceBmf", MDDBEnum.BOOLEAN);
		fieldTypes.put("modifier", MDDBEnum.STRING);
		fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
		fieldTypes.put("name", MDDBEnum.STRING);
		fieldTypes.put("ts", MDDBEnum.DATATIME);
		fieldTypes.put("versionType", MDDBEnum.INT);
		fieldTypes.put("resmodule", MDDBEnum.STRING);
		fieldTypes.put("resid", MDDBEnum.STRING);
		fieldTypes.put("parentTable", MDDBEnum.STRING);
		fieldTypes.put("isExtendTable", MDDBEnum.BOOLEAN);
		fieldTypes.put("industry", MDDBEnum.STRING);
		fieldTypes.put("tenantID", MDDBEnum.STRING);
		return fieldTypes;
	}
	
	/**
	 * Returns an empty TableVO with no id and no values set.
	 */
	public ISuperVO createNewInstance() {
        return new TableVO();
	}

}
