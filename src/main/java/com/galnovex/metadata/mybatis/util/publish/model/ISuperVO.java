/*
 * Contract for a record stored as a table row: table name, column names and types, key column and
 * value, and a factory for blank instances; it extends Cloneable and Serializable.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;

import java.io.Serializable;
import java.util.Map;

public interface ISuperVO extends Cloneable, Serializable {

	// 得到表名
	public String getTableName();

	public String[] getFieldNames();

	public Map<String, MDDBEnum> getFieldTypes();

	// 得到主键字段名称
	public String getPKFieldName();

	// 得到主键值
	public String getPrimaryKey();

	public ISuperVO createNewInstance();
}
