/*
 * Holds one row of the md_opinterface table, reported under the entity name BusiOperation and
 * keyed by the string id. The class carries the descriptive, audit and flag values of an operation
 * interface, each behind a plain getter and setter. validate requires only componentID, id, name
 * and versionType and throws one exception listing all that are null. getFieldTypes registers
 * column names and types in the inherited fieldTypes map on its first effective call, and
 * getFieldNames depends on that registration. createNewInstance supplies an empty copy through the
 * no-argument constructor.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpInterfaceVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpInterfaceVO extends AbstractSuperVO implements IOpInterfaceVO  {
	private static final long serialVersionUID = 1383737909336103310L;

	


	/**
	 * Primary key: getId, setId, getPrimaryKey and setPrimaryKey all work on this field, and the
	 * one-argument constructor sets it.
	 */
	private String id;
	/**
	 * Has getters and setters but is not checked by validate and is not registered in the field
	 * map.
	 */
	private  String classID;
	
	private  String componentID;
	
	private  UFDateTime createTime;
	
	private  String creator;
	
	private  String description;
	
	private  String displayName;
	
	private  String fullClassName;
	
	
	private  String help;
	
	private  String implStrategy;
	
	private  Boolean isService;
	
	private  String modifier;
	
	private  UFDateTime modifyTime;
	
	private  String name;

	private  String parentID;
	
	private  Boolean singleton;
	
	private  Boolean remote;
	
	private  Boolean authorizable;
	
	private  Boolean isBusiActivity;
	
	private  Boolean isBusiOperation;
	
	private  String transprop;
	
	private  Integer visibility;
	
	/**
	 * Required: validate lists it when null, so it must be set before validation even though
	 * nothing here gives it a default.
	 */
	private Integer versionType;
	
	private String resid;
	
	private String ownerType;
	
	private String defaultImplClassname;
	
	/**
	 * Held and exposed by its getter and setter, but not put into the field map by getFieldTypes.
	 */
	private Boolean isSource;
	
	/**
	 * Starts as "0" rather than null, so an object whose setter is never called still carries a
	 * value.
	 */
	private String industry="0";
	
	/**
	 * Defaults to "0" like industry; neither value is checked by validate.
	 */
	private String createIndustry="0";

	@Override
	public String getCreateIndustry() {
		return createIndustry;
	}

	@Override
	public void setCreateIndustry(String createIndustry) {
		this.createIndustry = createIndustry;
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
	public Boolean getIsSource() {
		return isSource;
	}

	@Override
	public void setIsSource(Boolean isSource) {
		this.isSource = isSource;
	}


	@Override
	public String getClassID() {
		return classID;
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
	public String getImplStrategy() {
		return implStrategy;
	}

	
	@Override
	public Boolean getIsService() {
		return isService;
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
	public String getParentID() {
		return parentID;
	}
	
	@Override
	public Boolean getRemote() {
		return remote;
	}
	
	@Override
	public Boolean getSingleton() {
		return singleton;
	}
	
	@Override
	public Integer getVisibility() {
		return visibility;
	}

	@Override
	public void setClassID(String newClassID) {
		this.classID=newClassID;
	}
	
	@Override
	public void setComponentID(String newComponentID) {
		this.componentID=newComponentID;
	}
	
	@Override
	public void setCreateTime(UFDateTime newCreateTime) {
		this.createTime=newCreateTime;
	}
	
	@Override
	public void setCreator(String newCreator) {
		this.creator=newCreator;
	}
	
	@Override
	public void setDescription(String newDescription) {
		this.description=newDescription;
	}
	
	@Override
	public void setDisplayName(String newDisplayName) {
		this.displayName=newDisplayName;
	}
	
	@Override
	public void setFullClassName(String newFullClassName) {
		this.fullClassName=newFullClassName;
	}
	
	@Override
	public void setHelp(String newHelp) {
		this.help=newHelp;
	}
	
	@Override
	public void setImplStrategy(String newImplStrategy) {
		this.implStrategy=newImplStrategy;
	}
	
	@Override
	public void setIsService(Boolean newIsService) {
		this.isService=newIsService;
	}
	
	@Override
	public void setModifier(String newModifier) {
		this.modifier=newModifier;
	}
	
	@Override
	public void setModifyTime(UFDateTime newModifyTime) {
		this.modifyTime=newModifyTime;
	}
	
	@Override
	public void setName(String newName) {
		this.name=newName;
	}

	@Override
	public void setParentID(String newParentID) {
		this.parentID=newParentID;
	}
	
	@Override
	public void setRemote(Boolean newRemote) {
		this.remote=newRemote;
	}
	
	@Override
	public void setSingleton(Boolean newSingleton) {
		this.singleton=newSingleton;
	}
	
	@Override
	public void setVisibility(Integer newVisibility) {
		this.visibility=newVisibility;
	}


	@Override
	public void validate() throws Exception{
		// The checks run in the order componentID, id, name, versionType, and that order fixes the
		// order of names in the message; with only id and versionType null, the text is the prefix
		// followed by id,versionType.
		List<String> errFields = new ArrayList<String> ();	//错误信息
		//非空字段
		if (this.componentID == null)
		{
			 errFields.add(new String("componentID"));
		}
		if (this.id == null)
		{
			 errFields.add(new String("id"));
		}
		
		if (this.name == null)
		{
			 errFields.add(new String("name"));
		}
		
		if (this.versionType == null)
		{
			 errFields.add(new String("versionType"));
		}
		
		StringBuffer message = new StringBuffer();
		message.append(" 下列字段不能为空: ");
		// An empty list means every required field is set, so the method returns without throwing.
		if (errFields.size() > 0)	//如果有错误信息，则构造异常对象的错误消息
		{
			String[] temp = errFields.toArray(new String[0]);
			message.append(temp[0]);
			// Each name after the first gets a comma in front, so three nulls give a,b,c with no
			// trailing separator.
			for (int i = 1; i < temp.length; i++)
			{
				message.append(",");
				message.append(temp[i]);
			}
			//抛出异常
			throw new Exception(message.toString());
		}
		
	}
	
	@Override
	public String getParentPKFieldName() {
		// No parent key column, so callers get null rather than a column name.
		return null;
	}
	
	/**
	 * 返回实体表的主键字段名称
	 */
	@Override
	public String getPKFieldName() {
		return "id";
	}
	
	/**
	 * 返回实体表的表名
	 */
	@Override
	public String getTableName() {
		return "md_opinterface";
	}
	public OpInterfaceVO() {
		super();	
	}
	public OpInterfaceVO(String newId) {

		super();
		id = newId;
	}
	/**
	 * 返回主主键值
	 */
	@Override
	public String getPrimaryKey() {
		return this.id;
	}

	/**
	 * 设置主主键值
	 */
	@Override
	public void setPrimaryKey(String newId){
		this.id = newId;
	}





	@Override
	public  String getEntityName() {
		// The entity name differs from the class and table names; code that looks up this entity
		// must use BusiOperation.
		return "BusiOperation";
	}
	


	@Override
	public Integer getVersionType() {
		return versionType;
	}


	@Override
	public void setVersionType(Integer versionType) {
		this.versionType=versionType;
	}
	
	@Override
	public String getId() {
		return this.id;
	}

	
	/**
	 * 
	 * @param id {@link OpInterfaceVO#id}
	 */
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
		this.resid=resid;
	}


	@Override
	public Boolean getAuthorizable() {
		return authorizable;
	}


	@Override
	public void setAuthorizable(Boolean authorizable) {
		this.authorizable=authorizable;
	}


	@Override
	public String getOwnerType() {
		return ownerType;
	}


	@Override
	public void setOwnerType(String ownerType) {
		this.ownerType=ownerType;
	}


	@Override
	public String getDefaultImplClassname() {
		return defaultImplClassname;
	}


	@Override
	public void setDefaultImplClassname(String defaultImplClassname) {
		this.defaultImplClassname=defaultImplClassname;
	}


	@Override
	public Boolean getIsBusiActivity() {
		return isBusiActivity;
	}


	@Override
	public void setIsBusiActivity(Boolean isBusiActivity) {
		this.isBusiActivity=isBusiActivity;
	}


	@Override
	public Boolean getIsBusiOperation() {
		return isBusiOperation;
	}

	@Override
	public void setIsBusiOperation(Boolean isBusiOperation) {
		this.isBusiOperation=isBusiOperation;
	}


	@Override
	public String getTransprop() {
		return transprop;
	}


	@Override
	public void setTransprop(String transprop) {
		this.transprop=transprop;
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
			// Besides this class's own fields, the map registers dr, ts and tenantID, which this
			// class does not declare.
			this.fieldTypes.put("id",MDDBEnum.STRING);
			this.fieldTypes.put("componentID",MDDBEnum.STRING);
			this.fieldTypes.put("createTime",MDDBEnum.DATATIME);
			this.fieldTypes.put("creator",MDDBEnum.STRING);
			this.fieldTypes.put("description",MDDBEnum.STRING);
			this.fieldTypes.put("displayName",MDDBEnum.STRING);
			this.fieldTypes.put("dr",MDDBEnum.INT);
			this.fieldTypes.put("fullClassName",MDDBEnum.STRING);
			this.fieldTypes.put("help",MDDBEnum.STRING);
			this.fieldTypes.put("implStrategy",MDDBEnum.STRING);
			this.fieldTypes.put("isService",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("modifier",MDDBEnum.STRING);
			this.fieldTypes.put("modifyTime",MDDBEnum.DATATIME);
			this.fieldTypes.put("name",MDDBEnum.STRING);
			this.fieldTypes.put("parentID",MDDBEnum.STRING);
			this.fieldTypes.put("singleton",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("remote",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("authorizable",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("isBusiActivity",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("isBusiOperation",MDDBEnum.BOOLEAN);
			this.fieldTypes.put("transprop",MDDBEnum.STRING);
			this.fieldTypes.put("ts",MDDBEnum.DATATIME);
			this.fieldTypes.put("visibility",MDDBEnum.INT);
			this.fieldTypes.put("versionType",MDDBEnum.INT);
			this.fieldTypes.put("resid",MDDBEnum.STRING);
			this.fieldTypes.put("ownerType",MDDBEnum.STRING);
			this.fieldTypes.put("defaultImplClassname",MDDBEnum.STRING);
			this.fieldTypes.put("industry",MDDBEnum.STRING);
			this.fieldTypes.put("tenantID",MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}
	
	@Override
	public ISuperVO createNewInstance() {
		// Returns an empty instance whose industry and createIndustry are back at their "0"
		// defaults and whose id is null.
		return new OpInterfaceVO();
	}

}
