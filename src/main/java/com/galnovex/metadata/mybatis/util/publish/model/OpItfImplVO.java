/*
 * Holds one row of the md_opitfimpl table, keyed by the string id and pointing at an operation
 * interface through opItfID. Plain getters and setters carry the name, class, audit, tag, type and
 * version values. getFieldTypes fills the inherited fieldTypes map with column names and types
 * once, and getFieldNames reads its keys after making sure that fill has happened. The class
 * declares no constructor, so createNewInstance and any caller use the implicit no-argument one,
 * which leaves every field null.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpItfImplVO;

import java.util.Map;

public class OpItfImplVO extends AbstractSuperVO implements IOpItfImplVO{

	private static final long serialVersionUID = -3267386672564225655L;

	@Override
	public String getTableName() {
		return "md_opitfimpl";
	}

	/**
	 * Key value: getPrimaryKey and getId both return it, and only setId changes it, because this
	 * class declares no setPrimaryKey.
	 */
	private String id;
    private String name;
    private String displayName;
    private String fullClassName;
    /**
     * Id of the operation interface this row belongs to; it is registered as a string column in
     * the field map.
     */
    private String opItfID;
    private UFDateTime createTime;
    private String creator;
    private String description;
    private String tag;
    private String type;
    /**
     * Readable and writable through its accessors, but absent from the names getFieldTypes
     * registers.
     */
    private Boolean singleton; 
    private Integer versionType;

	@Override
	public String getParentPKFieldName() {
		// Returns the same column name as getPKFieldName, so the parent key and the primary key
		// use one column.
		return "id";
	}

	@Override
	public String getPrimaryKey() {
		return this.id;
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
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}


    @Override
    public String getDisplayName() {
        return displayName;
    }
    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    @Override
    public String getFullClassName() {
        return fullClassName;
    }
    @Override
    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

	@Override
	public UFDateTime getCreateTime() {
		return createTime;
	}

	@Override
	public void setCreateTime(UFDateTime createTime) {
		this.createTime = createTime;
	}

	@Override
	public String getCreator() {
		return creator;
	}

	@Override
	public void setCreator(String creator) {
		this.creator = creator;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public Boolean getSingleton() {
		return singleton;
	}

	@Override
	public void setSingleton(Boolean singleton) {
		this.singleton = singleton;
	}

	@Override
	public String getOpItfID() {
		return opItfID;
	}

	@Override
	public void setOpItfID(String opItfID) {
		this.opItfID = opItfID;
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
	public String[] getFieldNames() {
		//保证字段属性至少被初始化一次
		if (this.fieldTypes != null && this.fieldTypes.size() == 3)
		{
			this.getFieldTypes();
		}
		return  this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

	@Override
	public Map<String, MDDBEnum> getFieldTypes() {
		//只构造一次
		if (this.fieldTypes != null && this.fieldTypes.size() == 3)
		{
			this.fieldTypes.put("id",MDDBEnum.STRING);
			this.fieldTypes.put("name",MDDBEnum.STRING);
			this.fieldTypes.put("displayName",MDDBEnum.STRING);
			this.fieldTypes.put("fullClassName",MDDBEnum.STRING);
			this.fieldTypes.put("opItfID",MDDBEnum.STRING);
			this.fieldTypes.put("createTime",MDDBEnum.DATATIME);
			this.fieldTypes.put("creator",MDDBEnum.STRING);
			this.fieldTypes.put("description",MDDBEnum.STRING);
			this.fieldTypes.put("tag",MDDBEnum.STRING);
			this.fieldTypes.put("type",MDDBEnum.STRING);
			this.fieldTypes.put("dr",MDDBEnum.INT);
			this.fieldTypes.put("ts",MDDBEnum.DATATIME);
			this.fieldTypes.put("versionType",MDDBEnum.INT);
			this.fieldTypes.put("tenantID",MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}
	
	@Override
	public String getPKFieldName() {
		return "id";
	}
	
	@Override
	public ISuperVO createNewInstance() {
		return new OpItfImplVO();
	}

}
