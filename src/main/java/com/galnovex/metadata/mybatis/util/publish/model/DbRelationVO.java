/*
 * Holds one row of the md_db_relation table: a link from a start table and field to an end table
 * and field, with a cardinality string for each end, plus audit data, versionType, assType and
 * startAttrID. Callers fill it through setters and then call validate, which throws an Exception
 * naming every required field that is still null. getFieldTypes fills the map inherited from
 * AbstractSuperVO with 23 column names and their MDDBEnum types. getFieldNames reads the keys of
 * that same map, so both methods work on one shared, per-object map.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IDbRelationVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DbRelationVO extends AbstractSuperVO implements IDbRelationVO {
	private static final long serialVersionUID = -2625522156150111339L;
	private String id;
	private UFDateTime createTime;
	private String creator;
	private String description;
	private String displayName;
	private String endCardinality;
	private String endFieldID;
	private String endTableID;
	private String help;
	private String modifier;
	private UFDateTime modifyTime;
	private String name;
	private String startCardinality;
	private String startFieldID;
	private String startTableID;
	private Integer versionType;
	private String resid;
	private java.lang.Integer assType = null;
	private String startAttrID = null;
	/**
	 * Package-private, unlike the other fields, and it starts as UFBoolean(false) rather than
	 * null, so a relation reads as not a foreign key until it is set; validate does not check it.
	 */
	UFBoolean isForeignKey = new UFBoolean(false);
	@Override
	public UFBoolean getIsForeignKey() {
		return isForeignKey;
	}

	@Override
	public void setIsForeignKey(UFBoolean isForeignKey) {
		this.isForeignKey=isForeignKey;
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
	public String getEndCardinality() {
		return endCardinality;
	}

	@Override
	public String getEndFieldID() {
		return endFieldID;
	}

	@Override
	public String getEndTableID() {
		return endTableID;
	}

	@Override
	public String getHelp() {
		return help;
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
	public String getStartCardinality() {
		return startCardinality;
	}

	@Override
	public String getStartFieldID() {
		return startFieldID;
	}

	@Override
	public String getStartTableID() {
		return startTableID;
	}

	@Override
	public void setCreateTime(UFDateTime newCreateTime) {
		createTime = newCreateTime;
	}

	@Override
	public void setCreator(String newCreator) {
		creator = newCreator;
	}

	@Override
	public void setDescription(String newDescription) {
		description = newDescription;
	}

	@Override
	public void setDisplayName(String newDisplayName) {
		displayName = newDisplayName;
	}

	@Override
	public void setEndCardinality(String newEndCardinality) {
		endCardinality = newEndCardinality;
	}

	@Override
	public void setEndFieldID(String newEndFieldID) {
		endFieldID = newEndFieldID;
	}

	@Override
	public void setEndTableID(String newEndTableID) {
		endTableID = newEndTableID;
	}

	@Override
	public void setHelp(String newHelp) {
		help = newHelp;
	}

	@Override
	public void setModifier(String newModifier) {
		modifier = newModifier;
	}

	@Override
	public void setModifyTime(UFDateTime newModifyTime) {
		modifyTime = newModifyTime;
	}

	@Override
	public void setName(String newName) {
		name = newName;
	}

	@Override
	public void setStartCardinality(String newStartCardinity) {
		startCardinality = newStartCardinity;
	}

	@Override
	public void setStartFieldID(String newStartFieldID) {
		startFieldID = newStartFieldID;
	}

	@Override
	public void setStartTableID(String newStartTableID) {
		startTableID = newStartTableID;
	}

	/**
	 * Checks seven required fields for null in a fixed order and collects the name of each one
	 * that is missing. Empty strings pass, since only null is tested. For example, with id and
	 * name null and the rest set, the message is the prefix followed by "id,name"; with all seven
	 * set, nothing is thrown.
	 */
	@Override
	public void validate() throws Exception {
		// 如果空,则返回错误信息
		List<String> errFields = new ArrayList<>();
		// endFieldID 不能为空
		if (this.endFieldID == null) {
			errFields.add(new String("endFieldID"));
		}
		// endTableID 不能为空
		if (this.endTableID == null) {
			errFields.add(new String("endTableID"));
		}
		// id 主键不能为空
		if (this.id == null) {
			errFields.add(new String("id"));
		}
		// name 不能为空
		if (this.name == null) {
			errFields.add(new String("name"));
		}
		// startFieldID 不能为空
		if (this.startFieldID == null) {
			errFields.add(new String("startFieldID"));
		}
		// startTableID 不能为空
		if (this.startTableID == null) {
			errFields.add(new String("startTableID"));
		}
		// versionType 不能为空
		if (this.versionType == null) {
			errFields.add(new String("versionType"));
		}
		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空: ");
		// Throws only when at least one name was collected, which also keeps temp[0] within
		// bounds; the loop from index 1 puts a comma before each later name.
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

	/**
	 * Returns null, so this entity declares no parent key column.
	 */
	@Override
	public String getParentPKFieldName() {
		return null;
	}

	/**
	 * The key column is id, which matches getPrimaryKey and setPrimaryKey; these read and write
	 * the same field as getId and setId.
	 */
	@Override
	public String getPKFieldName() {
		return "id";
	}

	@Override
	public String getTableName() {
		return "md_db_relation";
	}

	/**
	 * This is the default constructor of DbRelationVO.
	 */
	public DbRelationVO() {
		super();
	}

	/**
	 * This is the constructor of DbRelationVO.
	 * 
	 * @param newId
	 *            The specified id.
	 */
	public DbRelationVO(String newId) {
		this.id = newId;
	}

	/**
	 * This method returns the value of the id property.
	 * 
	 * @return The value of the id property.
	 */
	@Override
	public String getPrimaryKey() {
		return id;
	}

	/**
	 * This method sets the new value of the id property.
	 * 
	 * @param newId
	 *            The new value of the id property.
	 */
	@Override
	public void setPrimaryKey(String newId) {
		id = newId;
	}

	@Override
	public String getEntityName() {
		return "DbRelation";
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
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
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
	public java.lang.Integer getAssType() {
		return assType;
	}

	@Override
	public void setAssType(java.lang.Integer assType) {
		this.assType = assType;
	}

	@Override
	public String getStartAttrID() {
		return startAttrID;
	}

	@Override
	public void setStartAttrID(String startAttrID) {
		this.startAttrID = startAttrID;
	}

	/**
	 * Runs getFieldTypes first under the same size check, so the names come from the filled map;
	 * the array holds the map keys in the map's own iteration order.
	 */
	@Override
	public String[] getFieldNames() {
		if (fieldTypes != null && fieldTypes.size() == 3) {
			getFieldTypes();
		}
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	/**
	 * Fills the inherited map only when it holds exactly three entries. Afterwards it holds more
	 * than three, so a later call returns it unchanged. A map of any other size comes back without
	 * these columns added.
	 */
	@Override
	public Map<String, MDDBEnum> getFieldTypes() {
		if (fieldTypes != null && fieldTypes.size() == 3) {
			fieldTypes.put("id", MDDBEnum.STRING);
			fieldTypes.put("createTime", MDDBEnum.DATATIME);
			fieldTypes.put("creator", MDDBEnum.STRING);
			fieldTypes.put("description", MDDBEnum.STRING);
			fieldTypes.put("displayName", MDDBEnum.STRING);
			// dr, ts and tenantID are column names with no field declared in this class; assType,
			// startAttrID and isForeignKey are listed as well, though validate requires none of
			// them.
			fieldTypes.put("dr", MDDBEnum.INT);
			fieldTypes.put("endCardinality", MDDBEnum.STRING);
			fieldTypes.put("endFieldID", MDDBEnum.STRING);
			fieldTypes.put("endTableID", MDDBEnum.STRING);
			fieldTypes.put("help", MDDBEnum.STRING);
			fieldTypes.put("modifier", MDDBEnum.STRING);
			fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
			fieldTypes.put("name", MDDBEnum.STRING);
			fieldTypes.put("startCardinality", MDDBEnum.STRING);
			fieldTypes.put("startFieldID", MDDBEnum.STRING);
			fieldTypes.put("startTableID", MDDBEnum.STRING);
			fieldTypes.put("ts", MDDBEnum.DATATIME);
			fieldTypes.put("versionType", MDDBEnum.INT);
			fieldTypes.put("resid", MDDBEnum.STRING);
			fieldTypes.put("assType", MDDBEnum.INT);
			fieldTypes.put("startAttrID", MDDBEnum.STRING);
			fieldTypes.put("isForeignKey", MDDBEnum.BOOLEAN);
			fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}

	/**
	 * Returns a fresh, empty DbRelationVO; no field of this object is copied into it.
	 */
	@Override
	public ISuperVO createNewInstance() {
		return new DbRelationVO();
	}

}
