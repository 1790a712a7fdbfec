/*
 * Holds one row of the md_ormap table as four string ids, with attributeID as the primary key.
 * validate collects every null id and reports them all in a single exception. getFieldTypes fills
 * the inherited fieldTypes map with column names and types once, and getFieldNames reads that
 * map's keys after making sure the fill has run. createNewInstance returns an empty ORMapVO built
 * by the no-argument constructor.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IORMapVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ORMapVO extends AbstractSuperVO implements IORMapVO  {
	private static final long serialVersionUID = 7316575730830256496L;

	



	/**
	 * Primary key: getPrimaryKey, setPrimaryKey, getAttributeID and setAttributeID all read or
	 * write this one field.
	 */
	private  String attributeID;
	
	private  String classID;
	
	private  String columnID;
	
	private  String tableID;
	

	@Override
	public String getClassID() {
		return classID;
	}

	@Override
	public String getColumnID() {
		return columnID;
	}

	@Override
	public String getTableID() {
		return tableID;
	}

	@Override
	public void setClassID(String newClassID) {
		this.classID=newClassID;
	}

	@Override
	public void setColumnID(String newColumnID) {
		this.columnID=newColumnID;
	}

	@Override
	public void setTableID(String newTableID) {
		this.tableID=newTableID;
		
	}


	/**
	 * 校验非空字段。
	 * 
	 * @exception Exception
	 *                如果校验失败抛出异常
	 */
	@Override
	public void validate() throws Exception{
		// Null required fields are gathered in a fixed order, so the message lists them in that
		// order; with classID and tableID null, the exception text is the prefix followed by
		// classID,tableID.
		List<String> errFields = new ArrayList<String> ();	//错误信息
		//非空字段
		if (this.attributeID == null)
		{
			 errFields.add(new String("attributeID"));
		}
		if (this.classID == null)
		{
			 errFields.add(new String("classID"));
		}
		if (this.columnID == null)
		{
			 errFields.add(new String("columnID"));
		}
		if (this.tableID == null)
		{
			 errFields.add(new String("tableID"));
		}
		StringBuffer message = new StringBuffer();
		message.append(" 下列字段不能为空: ");
		// When nothing was collected the method returns normally and the prefix built above is
		// discarded.
		if (errFields.size() > 0)	//如果有错误信息，则构造异常对象的错误消息
		{
			String[] temp = errFields.toArray(new String[0]);
			message.append(temp[0]);
			// Starting at index 1 puts a comma before every name except the first, so no leading
			// or trailing comma appears.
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
		return null;
	}
	
	@Override
	public String getPKFieldName() {
		// Lower-case column name of the key, as opposed to the attributeID key registered in the
		// field map.
		return "attributeid";
	}
	
	@Override
	public String getTableName() {
		return "md_ormap";
	}
	public ORMapVO () {
		super();	
	}
	public ORMapVO(String newAttributeID) {

		super();
		attributeID = newAttributeID;
	}
	/**
	 * 返回主主键值
	 */
	@Override
	public String getPrimaryKey() {
		return attributeID;
	}

	/**
	 * 设置主主键值
	 */
	@Override
	public void setPrimaryKey(String newAttributeID){
		this.attributeID = newAttributeID;
	}





	@Override
	public String getEntityName() {
		return "ORMap";
	}
	
	@Override
	public String getAttributeID() {
		return attributeID;
	}
	
    @Override
    public void setAttributeID(String attributeID) {
        this.attributeID = attributeID;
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
	public Map<String,MDDBEnum> getFieldTypes() {
		//只构造一次
		if (this.fieldTypes != null && this.fieldTypes.size() == 3)
		{
			this.fieldTypes.put("attributeID",MDDBEnum.STRING);
			this.fieldTypes.put("classID",MDDBEnum.STRING);
			this.fieldTypes.put("columnID",MDDBEnum.STRING);
			this.fieldTypes.put("dr",MDDBEnum.INT);
			this.fieldTypes.put("tableID",MDDBEnum.STRING);
			this.fieldTypes.put("ts",MDDBEnum.DATATIME);
			this.fieldTypes.put("tenantID",MDDBEnum.STRING);
		}
		return this.fieldTypes;
	}
	
	@Override
	public ISuperVO createNewInstance() {
		return new ORMapVO();
	}
}
