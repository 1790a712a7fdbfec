/*
 * Holds one module row for the md_module table: name, display text, help, an active flag, a parent
 * module id, resource ids and audit data. Callers set the fields and then call validate, which
 * throws an Exception naming any of id, name or versionType that is still null. getFieldTypes
 * fills the map inherited from AbstractSuperVO with 17 column types, and getFieldNames reads its
 * keys, so both work on one shared map.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IModuleVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModuleVO extends AbstractSuperVO implements IModuleVO {

	private static final long serialVersionUID = 620038037980235109L;
	private String id;
	private UFDateTime createTime;
	private String creator;
	private String description;
	private String displayName;
	private String help;
	private Boolean isActive;
	private String modifier;
	private UFDateTime modifyTime;
	private String name;
	private String parentModuleID;
	private java.lang.Integer versionType;
	private String resid;
	private String resmodule;

	@Override
   public String getResmodule() {
		return resmodule;
	}

	@Override
   public void setResmodule(String resmodule) {
		this.resmodule = resmodule;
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
   public String getHelp() {
		return help;
	}

	@Override
   public Boolean getIsActive() {
		return isActive;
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
   public String getParentModuleID() {
		return parentModuleID;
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
   public void setHelp(String newHelp) {
		help = newHelp;
	}

	@Override
   public void setIsActive(Boolean newIsActive) {
		isActive = newIsActive;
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
   public void setParentModuleID(String newParentModuleID) {
		parentModuleID = newParentModuleID;
	}

	/**
	 * Checks id, name and versionType in that order and only for null. For example, with only
	 * versionType missing, the message is the prefix plus "versionType". This prefix has no space
	 * after the colon, unlike the one in DbRelationVO.
	 */
	@Override
   public void validate() throws Exception {
		// 如果空,则返回错误信息
		List<String> errFields = new ArrayList<>();
		// id 不能为空
		if (id == null) {
			errFields.add(new String("id"));
		}
		// name 不能为空
		if (name == null) {
			errFields.add(new String("name"));
		}
		// versionType 不能为空
		if (versionType == null) {
			errFields.add(new String("versionType"));
		}
		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空:");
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
	 * Returns null, so no parent key column is declared, even though parentModuleID is stored as
	 * an ordinary column.
	 */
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
		return "md_module";
	}

	public ModuleVO() {
		super();
	}

	public ModuleVO(String newId) {
		id = newId;
	}

	@Override
   public String getPrimaryKey() {
		return id;
	}

	@Override
   public void setPrimaryKey(String newId) {
		id = newId;
	}

	@Override
   public String getEntityName() {
		return "Module";
	}

	@Override
   public java.lang.Integer getVersionType() {
		return versionType;
	}

	@Override
   public void setVersionType(java.lang.Integer versionType) {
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

	/**
	 * Triggers the fill only at exactly three entries, while getFieldTypes itself fills at three
	 * or fewer. A map with fewer than three entries is therefore read unfilled here, unless
	 * getFieldTypes was called first.
	 */
	@Override
   public String[] getFieldNames() {
		if (fieldTypes != null && fieldTypes.size() == 3) {
			getFieldTypes();
		}
		return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	@Override
public Map<String, MDDBEnum> getFieldTypes() {
		// As written, the condition groups as (fieldTypes != null && size == 3) || size <= 3, so
		// the columns are added whenever the map holds three or fewer entries. After the 17 puts
		// it holds at least 17, so repeat calls return it unchanged.
		if (fieldTypes != null && (fieldTypes.size() == 3) || (fieldTypes.size() <= 3)) {
			fieldTypes.put("createTime", MDDBEnum.DATATIME);
			fieldTypes.put("creator", MDDBEnum.STRING);
			fieldTypes.put("description", MDDBEnum.STRING);
			fieldTypes.put("dr", MDDBEnum.INT);
			fieldTypes.put("help", MDDBEnum.STRING);
			fieldTypes.put("id", MDDBEnum.STRING);
			fieldTypes.put("isActive", MDDBEnum.BOOLEAN);
			fieldTypes.put("modifier", MDDBEnum.STRING);
			fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
			fieldTypes.put("displayName", MDDBEnum.STRING);
			fieldTypes.put("name", MDDBEnum.STRING);
			fieldTypes.put("parentModuleID", MDDBEnum.STRING);
			fieldTypes.put("resid", MDDBEnum.STRING);
			fieldTypes.put("resmodule", MDDBEnum.STRING);
			fieldTypes.put("ts", MDDBEnum.DATATIME);
			fieldTypes.put("versionType", MDDBEnum.INT);
			fieldTypes.put("tenantID", MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}

	/**
	 * Returns a fresh, empty ModuleVO with none of this object's values copied.
	 */
	@Override
   public ISuperVO createNewInstance() {
		return new ModuleVO();
	}
}
