/*
 * Value object for template rendering, with no setters, built in one of two shapes. An enumeration
 * item fills only value and name. An entity property fills every field except value. Fields the
 * chosen constructor leaves out stay null, so a template reading them gets null.
 */
package com.galnovex.metadata.mybatis.util;

/**
 * One attribute of a generated entity, read by the Velocity code templates through its getters.
 */
public class TemplateAttribuate {

	private String id;
	private String fieldName;
	private String simplePropertyType;
	private String name;
	private String propertyScope;
	private String propertySetter;
	private String propertyGetter;
	/**
	 * Set only by the two-argument constructor.
	 */
	private String value;

	/** An enumeration item: its value and its (display) name. */
	public TemplateAttribuate(String value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Arguments are stored as given and in this order. All of them are Strings, so swapping two
	 * still compiles but mixes up the generated code.
	 */
	public TemplateAttribuate(String id, String fieldName, String simplePropertyType, String name,
			String propertyScope, String propertySetter, String propertyGetter) {
		this.id = id;
		this.fieldName = fieldName;
		this.simplePropertyType = simplePropertyType;
		this.name = name;
		this.propertyScope = propertyScope;
		this.propertySetter = propertySetter;
		this.propertyGetter = propertyGetter;
	}

	public String getId() {
		return id;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getSimplePropertyType() {
		return simplePropertyType;
	}

	public String getName() {
		return name;
	}

	public String getPropertyScope() {
		return propertyScope;
	}

	public String getPropertySetter() {
		return propertySetter;
	}

	public String getPropertyGetter() {
		return propertyGetter;
	}

	public String getValue() {
		return value;
	}
}
