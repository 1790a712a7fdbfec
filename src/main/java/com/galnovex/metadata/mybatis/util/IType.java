package com.galnovex.metadata.mybatis.util;

/**
 * 描述java中的类型
 * 
 * 
 */
public interface IType {

	/**
	 * 返回该类型的java类名称，全称 例 java.lang.String
	 */
	public String getFullClassName();

	/**
	 * 返回该类型定义时分配的ID，内部使用用
	 */
	public String getID();

	/**
	 * 返回该类型的java引用类型 Reference 表示 REF CEnum 表示enum CBasic 表示基本类型
	 */
	public String getClassType();

	/**
	 * 返回该类型在编辑时用到的名称
	 */
	public String getName();

	/**
	 * 返回数据库类型
	 */
	public String getDbtype();

	/**
	 * 返回数据库字段长度
	 */
	public String getLength();

	/**
	 * 返回数据库字段精度
	 */
	public String getPrecise();

}
