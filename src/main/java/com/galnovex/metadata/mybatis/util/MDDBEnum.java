/*
 * Six data type constants, each holding its own name string, which value() returns.
 */
package com.galnovex.metadata.mybatis.util;

/**
 * 数据类型枚举类
 * 
 * 
 */
public enum MDDBEnum {

	LONG("LONG"),
	STRING("STRING"),
	INT("INT"),
	DOUBLE("DOUBLE"),
	BOOLEAN("BOOLEAN"),
	DATATIME("DATATIME");
	
	private String name;
	MDDBEnum(String name){
		this.name = name;
	}
	public String value(){
		return name;
	}
}
