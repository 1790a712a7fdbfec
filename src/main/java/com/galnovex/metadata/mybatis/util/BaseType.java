/*
 * Holds the description of one built-in data type. Callers fill it through the setters and read it
 * through the IType getters. displayName and help can be set, but this class has no getter for
 * them.
 */
package com.galnovex.metadata.mybatis.util;

/**
 * 内置基本数据类型 (BaseTypeVO), filled by BaseTypeFactory.
 */
public class BaseType implements IType {

	/**
	 * Exposed as getID and setID, with a capital ID, not getId.
	 */
	private String id;
	private String classType;
	private String displayName;
	private String fullClassName;
	private String help;
	private String name;
	private String dbtype;
	/**
	 * length and precise are kept as text, unparsed; a caller that needs numbers must convert them
	 * itself.
	 */
	private String length;
	private String precise;

	public BaseType() {
	}

	@Override
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	@Override
	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String getFullClassName() {
		return fullClassName;
	}

	public void setFullClassName(String fullClassName) {
		this.fullClassName = fullClassName;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDbtype() {
		return dbtype;
	}

	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}

	@Override
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	@Override
	public String getPrecise() {
		return precise;
	}

	public void setPrecise(String precise) {
		this.precise = precise;
	}
}
