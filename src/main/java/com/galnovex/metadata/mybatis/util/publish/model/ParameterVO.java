/*
 * Carries the data of one parameter entity as a mutable bean of private fields with plain getters
 * and setters, and names its own storage: table "md_parameter", key column "id" and entity
 * "Parameter". The id field is the single key value, shared by getId/setId,
 * getPrimaryKey/setPrimaryKey and the one-argument constructor. getFieldTypes fills the inherited
 * fieldTypes map with each stored field name and its MDDBEnum type, and getFieldNames returns that
 * map's keys, filling it first when needed. validate throws when any of six required fields is
 * null; operationID and parasequence hold the operation id string and the parameter's sequence
 * number.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IParameterVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParameterVO extends AbstractSuperVO implements IParameterVO {

	
	 	private static final long serialVersionUID = 5958471699298218507L;
	 	
	    /**
	     * Primary key value; getId, getPrimaryKey and the one-argument constructor all read or
	     * write this one field.
	     */
	    private String id;
	 
	    private UFDateTime createTime;
	 
	    private String creator;
	 
	    private String dataType;
	 
	    private Integer dataTypeStyle;
	 
	    private String description;
	 
	    private String displayName;
	 
	    private String help;
	 
	    private String modifier;
	 
	    private UFDateTime modifyTime;
	 
	    private String name;
	 
	    private String operationID;
	 
	    private Boolean isAggVO;
	 
	    /**
	     * Required by validate and typed INT in getFieldTypes.
	     */
	    private Integer parasequence;
	 
	    private Integer versionType;
	 
	    private String resid;
	    /**
	     * 参数类型
	     */
	    private String paramDefClassName;
	    /**
	     * 记录日志所用
	     */
	    private String paramTypeForLog;
	    

	    public String getParamTypeForLog() {
			return paramTypeForLog;
		}

		public void setParamTypeForLog(String paramTypeForLog) {
			this.paramTypeForLog = paramTypeForLog;
		}

		@Override
		public String getParamDefClassName() {
			return paramDefClassName;
		}

		@Override
		public Boolean getIsAggVO() {
			return isAggVO;
		}

		@Override
		public void setIsAggVO(Boolean isAggVO) {
			this.isAggVO = isAggVO;
		}

		@Override
		public void setParamDefClassName(String paramDefClassName) {
			this.paramDefClassName = paramDefClassName;
		}

	public UFDateTime getCreateTime() {
		return createTime;
    }
 
    public String getCreator() {
		return creator;
    }
     
    public String getDataType() {
		return dataType;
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
     
    public String getOperationID() {
		return operationID;
    }
     
    public void setCreateTime(UFDateTime newCreateTime) {
        	
		this.createTime = newCreateTime;
    }
     
    public void setCreator(String newCreator) {
        	
		this.creator = newCreator;
    }
     
    public void setDataType(String newDataType) {
        	
		this.dataType = newDataType;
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
     
    public void setHelp(String newHelp) {
        	
		this.help = newHelp;
    }
     
    public void setModifier(String newModifier) {
        	
		this.modifier = newModifier;
    }
     
    public void setName(String newName) {
        	
		this.name = newName;
    }
     
    public void setOperationID(String newOperationID) {
        	
		this.operationID = newOperationID;
    }

    public Integer getParasequence() {
		return parasequence;
	}

	public void setParasequence(Integer parasequence) {
		this.parasequence = parasequence;
	}

	/**
	 * Checks six required fields in a fixed order, collects the name of each null one, and throws
	 * a single Exception listing them; only null fails, so empty strings pass and operationID is
	 * not checked. With dataType and parasequence unset the message ends "dataType,parasequence".
	 * Returns normally when all six are set.
	 */
	public void validate() throws java.lang.Exception{
                List<String> errFields = new ArrayList<String>();
        	if(this.dataType==null){
        		errFields.add(new String("dataType"));
        	}
        	if(this.dataTypeStyle==null){
        		errFields.add(new String("dataTypeStyle"));
        	}
        	if(this.id==null){
        		errFields.add(new String("id"));
        	}
        	if(this.name==null){
        		errFields.add(new String("name"));
        	}
        	if(this.parasequence==null){
        		errFields.add(new String("parasequence"));
        	}
        	if(this.versionType==null){
        		errFields.add(new String("versionType"));
        	}
        	// The prefix is appended in every case but the message is only used when some field is
        	// missing.
        	StringBuffer message = new StringBuffer();
		message.append(" 下列字段不能为空: ");
		if(errFields.size()>0)
		{
			// The first name goes in bare and each later one after a comma, giving a list with no
			// stray separator.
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
		// Matches the "id" key put in getFieldTypes and the field that getPrimaryKey returns.
		return "id";
    }
     
	/**
	 * 表名
	 */
    public java.lang.String getTableName() {
		return "md_parameter";
    }
    /**
     * 按照默认方式创建构造子.
     */
    public ParameterVO() {
		super();	
    }    
    /**
     * 按照默认方式创建构造子.
     *
     * @param newId java.lang.String
     */
     public ParameterVO(String newId) {
        //为主键字段赋值:
		this.id = newId;
	 } 
    /**
     * 属性id的Getter方法.
     *
     * @return java.lang.String
     */
    public java.lang.String getPrimaryKey() {
        // Reads the same field as getId.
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
        return "Parameter";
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

	@Override
	public String[] getFieldNames() {
		 // Fills the type map first when it still holds exactly three entries, so the names cover
		 // every field listed in getFieldTypes, in the map's own key order.
		 if(this.fieldTypes != null && this.fieldTypes.size() == 3) {
		    	this.getFieldTypes();
		 }
	        return this.fieldTypes.keySet().toArray(new String[this.fieldTypes.keySet().size()]);
	}

    @Override
    public Map<String, MDDBEnum> getFieldTypes() {
        // The puts run only while the map holds exactly three entries; afterwards it holds at
        // least these 21 keys, so later calls skip the block and return the same map. A null map,
        // or one of any other size, is returned untouched. The keys dr, ts and tenantID are listed
        // though not declared in this class.
        if(this.fieldTypes != null && this.fieldTypes.size() == 3) {
        	fieldTypes.put("id", MDDBEnum.STRING);
       		fieldTypes.put("createTime", MDDBEnum.DATATIME);
       		fieldTypes.put("creator", MDDBEnum.STRING);
       		fieldTypes.put("dataType", MDDBEnum.STRING);
       		fieldTypes.put("dataTypeStyle", MDDBEnum.INT);
       		fieldTypes.put("description", MDDBEnum.STRING);
       		fieldTypes.put("displayName", MDDBEnum.STRING);
       		fieldTypes.put("dr", MDDBEnum.INT);
       		fieldTypes.put("help", MDDBEnum.STRING);
       		fieldTypes.put("modifier", MDDBEnum.STRING);
       		fieldTypes.put("modifyTime", MDDBEnum.DATATIME);
       		fieldTypes.put("name", MDDBEnum.STRING);
       		fieldTypes.put("operationID", MDDBEnum.STRING);
       		fieldTypes.put("isAggVO", MDDBEnum.BOOLEAN);
       		fieldTypes.put("parasequence", MDDBEnum.INT);
       		fieldTypes.put("ts", MDDBEnum.DATATIME);
       		fieldTypes.put("versionType", MDDBEnum.INT);
       		fieldTypes.put("resid", MDDBEnum.STRING);
       		fieldTypes.put("paramDefClassName", MDDBEnum.STRING);
       		fieldTypes.put("paramTypeForLog", MDDBEnum.STRING);
       		fieldTypes.put("tenantID", MDDBEnum.STRING);
    	}
        return this.fieldTypes;
    }

	@Override
	public ISuperVO createNewInstance() {
		// Gives a fresh object with no id and every field of this class null.
		return new ParameterVO(); 
	}
}
