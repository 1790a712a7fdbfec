/*
 * Carries the data of one operation entity as a mutable bean of private fields with plain getters
 * and setters, and names its own storage: table "md_operation", key column "id" and entity
 * "Operation". The id field is the single key value, reached alike through getId/setId,
 * getPrimaryKey/setPrimaryKey and the one-argument constructor. getFieldTypes fills the inherited
 * fieldTypes map with each stored field name and its MDDBEnum type, and getFieldNames returns that
 * map's keys, filling it first when needed. validate rejects an instance whose required fields are
 * null, and createNewInstance supplies an empty object of the same class.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOperationVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationVO extends AbstractSuperVO implements IOperationVO {

	
	 	private static final long serialVersionUID = -4544350122468375287L;
	 	
	    /**
	     * Primary key value; getId, getPrimaryKey and the one-argument constructor all read or
	     * write this one field, so a value set through any of them is seen by the others.
	     */
	    private String id;
	 
	    private UFDateTime createTime;
	 
	    private String creator;
	 
	    private Integer dataTypeStyle;
	 
	    private String description;
	 
	    private String displayName;
	    /**
	     * AGGVO 返回类型
	     */
	    private Boolean isAggVOReturn;

	    private Boolean forBusinessEntity;
	 
	    private Boolean isBusiOperation;

	    private String help;
	 
	    private String modifier;
	 
	    private UFDateTime modifyTime;
	 
	    private String name;
	 
	    private String ownerElementID;
	 
	    private String returnType;
	 
	    private Integer tansactionType;
	 
	    private Integer visibility;
	 
	    /**
	     * One of the eight fields validate requires to be non-null, though nothing but
	     * setVersionType assigns it.
	     */
	    private Integer versionType;
	 
	    private String resid;
	    /**
	     * 方法参数类型
	     */
	    private String defClassName;
	    /**
	     * 方法定义的异常类
	     */
	    private String methodException = "nc.vo.pub.BusinessException";
	    
	    
	    
		public String getMethodException() {
			return methodException;
		}

		public void setMethodException(String methodException) {
			this.methodException = methodException;
		}

		@Override
		public Boolean getIsAggVOReturn() {
			return this.isAggVOReturn;
		}

		@Override
		public void setIsAggVOReturn(Boolean isAggVOReturn) {
			this.isAggVOReturn = isAggVOReturn;
		}

		@Override
		public String getDefClassName() {
			return defClassName;
		}

		@Override
		public void setDefClassName(String defClassName) {
			this.defClassName = defClassName;
		}

	public UFDateTime getCreateTime() {
		return createTime;
    }
 
    public String getCreator() {
		return creator;
    }
     
    public Integer getDataTypeStyle() {
		return dataTypeStyle;
    }
     
    public String getDescription() {
		return description;
    }
     
    public String getDisplayName() {
		return displayName;
    }
     
    public Boolean getForBusinessEntity() {
		return forBusinessEntity;
    }
   
    public String getHelp() {
		return help;
    }
     
    public String getModifier() {
		return modifier;
    }
     
    public UFDateTime getModifyTime() {
		return modifyTime;
    }
     
    public String getName() {
		return name;
    }
     
    public String getOwnerElementID() {
		return ownerElementID;
    }
     
    public String getReturnType() {
		return returnType;
    }
     
    public Integer getTansactionType() {
		return tansactionType;
    }
     
    public Integer getVisibility() {
		return visibility;
    }
     
    public void setCreateTime(UFDateTime newCreateTime) {
        	
		this.createTime = newCreateTime;
    }
     
    public void setCreator(String newCreator) {
        	
		this.creator = newCreator;
    }
     
    public void setDataTypeStyle(Integer newDataTypeStyle) {
        	
		this.dataTypeStyle = newDataTypeStyle;
    }
     
    public void setDescription(String newDescription) {
        	
		this.description = newDescription;
    }
     
    public void setDisplayName(String newDisplayName) {
        	
		this.displayName = newDisplayName;
    }
     
    public void setForBusinessEntity(Boolean newForBusinessEntity) {
        	
		this.forBusinessEntity = newForBusinessEntity;
    }
     
    public void setHelp(String newHelp) {
        	
		this.help = newHelp;
    }
     
    public void setModifier(String newModifier) {
        	
		this.modifier = newModifier;
    }
     
    public void setModifyTime(UFDateTime newModifyTime) {
        	
		this.modifyTime = newModifyTime;
    }
     
    public void setName(String newName) {
        	
		this.name = newName;
    }
     
    public void setOwnerElementID(String newOwnerElementID) {
        	
		this.ownerElementID = newOwnerElementID;
    }
     
    public void setReturnType(String newReturnType) {
        	
		this.returnType = newReturnType;
    }
     
    public void setTansactionType(Integer newTansactionType) {
        	
		this.tansactionType = newTansactionType;
    }
     
    public void setVisibility(Integer newVisibility) {
        	
		this.visibility = newVisibility;
    }

    /**
     * Checks the eight required fields in a fixed order, collects the name of each one that is
     * null, and throws one Exception naming them all; only null fails, so an empty string passes.
     * With id and name unset, errFields becomes [id, name] and the message ends "id,name". Returns
     * normally when all eight are set.
     */
    public void validate() throws java.lang.Exception{
                List<String> errFields = new ArrayList<String>();
        	if(this.dataTypeStyle==null){
        		errFields.add(new String("dataTypeStyle"));
        	}
        	if(this.forBusinessEntity==null){
        		errFields.add(new String("forBusinessEntity"));
        	}
        	if(this.id==null){
        		errFields.add(new String("id"));
        	}
        	if(this.name==null){
        		errFields.add(new String("name"));
        	}
        	if(this.ownerElementID==null){
        		errFields.add(new String("ownerElementID"));
        	}
        	if(this.returnType==null){
        		errFields.add(new String("returnType"));
        	}
        	if(this.tansactionType==null){
        		errFields.add(new String("tansactionType"));
        	}
        	if(this.versionType==null){
        		errFields.add(new String("versionType"));
        	}
        	// The prefix is appended even when no field is missing, but the message is only used
        	// when errFields is non-empty.
        	StringBuffer message = new StringBuffer();
		message.append(" 下列字段不能为空: ");
		if(errFields.size()>0)
		{
			// The first name goes in bare and each later one is preceded by a comma, so the list
			// has no leading or trailing separator.
			String[] temp = errFields.toArray(new String[0]);
			message.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				message.append(",");
				message.append(temp[i]);
			}
			throw new java.lang.Exception(message.toString());
		}
    }
     
    /**
	 * 父主键字段名称
	 */
    public java.lang.String getParentPKFieldName() {
		// Null means this entity reports no parent key column.
		return null;
    }
     
	/**
	 * 主键字段
	 */
    public java.lang.String getPKFieldName() {
		// Matches the "id" key put in getFieldTypes and the id field that getPrimaryKey returns.
		return "id";
    }
     
	/**
	 * 表名
	 */
    public java.lang.String getTableName() {
		return "md_operation";
    }
    /**
     * 按照默认方式创建构造子.
     */
    public OperationVO() {
		super();	
    }    
    /**
     * 按照默认方式创建构造子.
     *
     * @param newId java.lang.String
     */
     public OperationVO(String newId) {
        //为主键字段赋值:
		this.id = newId;
	 } 
    /**
     * 属性id的Getter方法.
     *
     * @return java.lang.String
     */
    public java.lang.String getPrimaryKey() {
        // Reads the same field as getId, so the two always return the same value.
        return this.id;
    }
    /**
     * 属性id的Setter方法.
     *
     * @param newId java.lang.String
     */
    public void setPrimaryKey(java.lang.String newId) {
		this.id = newId;
    }
   
    /**
     * 方法: getEntityName
     *
     * @return java.lang.String
     */
    public java.lang.String getEntityName() {
        // Differs from getTableName, which returns the table name rather than this entity name.
        return "Operation";
    }
      
    /**
     * @return the versionType
     */
    public java.lang.Integer getVersionType() {
        return versionType;
    }
      
    /**
     * @param versionType the versionType to set
     */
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

	public Boolean getIsBusiOperation() {
		return isBusiOperation;
	}

	public void setIsBusiOperation(Boolean isBusiOperation) {
		this.isBusiOperation = isBusiOperation;
	}

	@Override
	public String[] getFieldNames() {
		 // Fills the type map first when it still holds exactly three entries, so the returned
		 // names cover every field listed in getFieldTypes; the array follows the map's own key
		 // order.
		 if(this.fieldTypes != null && this.fieldTypes.size() == 3) {
		    	this.getFieldTypes();
		 }
	        return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

    @Override
    public Map<String, MDDBEnum> getFieldTypes() {
        // The puts run only while the map holds exactly three entries; afterwards it holds at
        // least the 23 keys below, so later calls skip this block and return the same map
        // unchanged. A null map, or one of any other size, is returned as it stands. Besides this
        // class's fields the map also lists dr, ts and tenantID, which are not declared in this
        // class.
        if(this.fieldTypes != null && this.fieldTypes.size() == 3) {
        	fieldTypes.put("id", MDDBEnum.STRING);
       		fieldTypes.put("createTime", MDDBEnum.DATATIME);
       		fieldTypes.put("creator", MDDBEnum.STRING);
       		fieldTypes.put("dataTypeStyle", MDDBEnum.INT);
       		fieldTypes.put("description", MDDBEnum.STRING);
       		fieldTypes.put("displayName", MDDBEnum.STRING);
       		fieldTypes.put("dr", MDDBEnum.INT);
       		fieldTypes.put("isAggVOReturn", MDDBEnum.BOOLEAN);
       		fieldTypes.put("forBusinessEntity", MDDBEnum.BOOLEAN);
       		fieldTypes.put("help", MDDBEnum.STRING);
       		fieldTypes.put("modifier", MDDBEnum.STRING);
       		fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
       		fieldTypes.put("name", MDDBEnum.STRING);
       		fieldTypes.put("ownerElementID", MDDBEnum.STRING);
       		fieldTypes.put("returnType", MDDBEnum.STRING);
       		fieldTypes.put("tansactionType", MDDBEnum.INT);
       		fieldTypes.put("ts", MDDBEnum.DATATIME);
       		fieldTypes.put("visibility", MDDBEnum.INT);
       		fieldTypes.put("versionType", MDDBEnum.INT);
       		fieldTypes.put("resid", MDDBEnum.STRING);
       		fieldTypes.put("defClassName", MDDBEnum.STRING);
       		fieldTypes.put("methodException", MDDBEnum.STRING);
       		fieldTypes.put("tenantID", MDDBEnum.STRING);
    	}
        return this.fieldTypes;
    }

	@Override
	public ISuperVO createNewInstance() {
		// Gives a fresh object with no id, every field null except the default methodException.
		return new OperationVO(); 
	}
}
