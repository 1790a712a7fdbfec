/*
 * Keeps one lazily created instance holding a fixed, ordered list of built-in data types, built
 * once in the constructor. Each entry records an ID, name, Java class, numeric type code, database
 * column type and optional length and precision. The lookups by ID, by name and by type code scan
 * that list in order, return the first match and return null when nothing matches. The static
 * createBaseTypes helper builds each entry and is also public for callers that need their own
 * BaseType values.
 */
package com.galnovex.metadata.mybatis.util;

import static com.galnovex.metadata.spi.ITypeEnum.*;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置基本数据类型的工厂（单例）
 */
public final class BaseTypeFactory {

	/**
	 * Stays null until the first getInstance call; after that it is the same object for the life
	 * of the class loader.
	 */
	private static BaseTypeFactory instance;

	/**
	 * Insertion order decides which entry a lookup finds first; for example, Date, DateTime and
	 * Time all map to "datetime" and java.util.Date and differ only by ID, name and type code.
	 */
	private List<IType> baseTypes;

	/*
	 * 只能够创建一次实例
	 */
	public synchronized static BaseTypeFactory getInstance() {
		// The method is synchronized, so two threads calling it at once cannot both see null and
		// build two lists.
		if (instance == null)
			instance = new BaseTypeFactory();
		return instance;
	}
	/*
	 * 构造方法中构建内置的基本数据类型
	 */
	private BaseTypeFactory() {
		init();
	}
	private void init() {
		baseTypes = new ArrayList<IType>();
		// Type codes come from the enum as strings and are parsed to int here; a non-numeric code
		// throws NumberFormatException and the factory is never created.
		BaseType IntType = createBaseTypes(TYPE_Integer.id, "Integer", "整数", "java.lang.Integer", Integer.parseInt(TYPE_Integer.type),"Integer", "int", null, null);
		baseTypes.add(IntType);
		BaseType BigIntegerType = createBaseTypes(TYPE_BigInteger.id, "BigInteger", "长整数", "java.math.BigInteger", Integer.parseInt(TYPE_BigInteger.type),"BigInteger", "bigint", null, null);
		baseTypes.add(BigIntegerType);

		// Length and precision are passed as strings, and null means none is set; e.g. String
		// becomes varchar with length "50", and ID becomes varchar with length "36".
		BaseType stringType = createBaseTypes(TYPE_String.id, "String", "字符串", "java.lang.String", Integer.parseInt(TYPE_String.type),"String", "varchar", "50", null);
		baseTypes.add(stringType);

		BaseType memoType = createBaseTypes(TYPE_MEMO.id, "MEMO", "备注", "java.lang.String", Integer.parseInt(TYPE_MEMO.type),"MEMO", "text", "200", null);
		baseTypes.add(memoType);
		

		// Double, BigDecimal and Money share decimal with length "28" and precision "8".
		BaseType DoubleType = createBaseTypes(TYPE_MDDouble.id, "Double", "数值", "java.lang.Double", Integer.parseInt(TYPE_MDDouble.type),"Double", "decimal", "28", "8");
		baseTypes.add(DoubleType);

		BaseType BooleanType = createBaseTypes(TYPE_MDBoolean.id, "Boolean", "布尔类型", "java.lang.Boolean", Integer.parseInt(TYPE_MDBoolean.type), "Boolean", "tinyint", "1", null);
		baseTypes.add(BooleanType);

		BaseType DateType = createBaseTypes(TYPE_MDDate.id, "Date", "日期", "java.util.Date", Integer.parseInt(TYPE_MDDate.type),"Date", "datetime", null, null);
		baseTypes.add(DateType);

		BaseType DateTimeType = createBaseTypes(TYPE_MDDateTime.id, "DateTime", "日期时间", "java.util.Date", Integer.parseInt(TYPE_MDDateTime.type),"DateTime", "datetime", null, null);
		baseTypes.add(DateTimeType);

		BaseType TimeType = createBaseTypes(TYPE_MDTime.id, "Time", "时间", "java.util.Date", Integer.parseInt(TYPE_MDTime.type),"Time", "datetime", null, null);
		baseTypes.add(TimeType);
		BaseType BigDecimalType = createBaseTypes(TYPE_BIGDECIMAL.id, "BigDecimal", "BigDecimal", "java.math.BigDecimal", Integer.parseInt(TYPE_BIGDECIMAL.type),"BigDecimal", "decimal", "28", "8");
		baseTypes.add(BigDecimalType);
		BaseType IDType = createBaseTypes(TYPE_MDID.id, "ID", "主键", "java.lang.String",  Integer.parseInt(TYPE_MDID.type), "ID", "varchar", "36", null);
		baseTypes.add(IDType);
		BaseType MoneyType = createBaseTypes(TYPE_MDMoney.id, "Money", "金额", "java.math.BigDecimal", Integer.parseInt(TYPE_MDMoney.type),"Money", "decimal", "28", "8");
		baseTypes.add(MoneyType);
		BaseType BLOBType = createBaseTypes(TYPE_BLOB.id, "BLOB", "BLOB", "java.lang.Object",Integer.parseInt(TYPE_BLOB.type), "BLOB", "Blob", null, null);
		baseTypes.add(BLOBType);
		BaseType CLOBType = createBaseTypes(TYPE_CLOB.id, "CLOB", "CLOB", "java.lang.String",Integer.parseInt(TYPE_CLOB.type), "CLOB", "text", null, null);
		baseTypes.add(CLOBType);

		BaseType IMAGEType = createBaseTypes(TYPE_IMAGE.id, "IMAGE", "图片类型", "java.lang.Object", Integer.parseInt(TYPE_IMAGE.type),"IMAGE", "Blob", null, null);
		baseTypes.add(IMAGEType);
		BaseType CUSTOMType = createBaseTypes(TYPE_CUSTOM.id, "CUSTOM", "自定义项", "java.lang.String", Integer.parseInt(TYPE_CUSTOM.type),"CUSTOM", "varchar", "101", null);
		baseTypes.add(CUSTOMType);
		BaseType MULTILANGTEXTType = createBaseTypes(MULTILANGUAGE.id,
				"MULTILANGTEXT", "多语文本", "java.lang.String", Integer.parseInt(MULTILANGUAGE.type),
				"varchar", "varchar", "200", null);
		baseTypes.add(MULTILANGTEXTType);
		BaseType FREEDOMType = createBaseTypes(TYPE_FREE.id, "FREEDOM",
				"自由项", "java.lang.String", Integer.parseInt(TYPE_FREE.type),
				"FREEDOM", "varchar", "101", null);
		baseTypes.add(FREEDOMType);
		BaseType ConversionRateType = createBaseTypes(TYPE_CONVERSIONRATE.id,
				"ConversionRate", "换算率", "java.lang.String", Integer.parseInt(TYPE_CONVERSIONRATE.type),
				"ConversionRate", "varchar", "200", null);
		baseTypes.add(ConversionRateType);
	}
	/**
	 * 外部可以调用此方法为封装基本类型的VO对象提供数据支持
	 * @param id  
	 * 			string类型的ID
	 * @param name
	 * 			类型名称
	 * @param displyName 
	 * 			显示名称
	 * @param fullClassName 
	 * 			类全名
	 * @param classType 
	 * 			类型
	 * @param help
	 * 			类型描述
	 * @param dbtype 
	 * 			数据库类型
	 * @param length 
	 * 			数据类型长度
	 * @param precise 
	 *			精度
	 * @return BaseTypeVO对象
	 */
	public static BaseType createBaseTypes(String id,String name,String displyName,String fullClassName,int classType,String help,String dbtype,String length,String precise){
		BaseType type = new BaseType();
		type.setID(id);
		// The int code is stored back as its decimal string, e.g. 3 becomes "3", which is the form
		// getBaseTypeByType compares against.
		type.setClassType(classType+"");
		type.setDisplayName(displyName);
		type.setFullClassName(fullClassName);
		type.setHelp(help);
		type.setName(name);
		type.setDbtype(dbtype);
		type.setLength(length);
		type.setPrecise(precise);
		return type;
	}
	/*
	 * 返回基本数据类型集合
	 */
	public List<IType> createBaseTypes() {
		// Returns the factory's own list rather than a copy, so any change a caller makes is seen
		// by every later lookup.
		return baseTypes;
	}

	/*
	 * 按照id获取基础类型
	 */
	public IType getBaseType(String ID) {
		for (IType type : baseTypes) {
			// A null ID never matches, so the loop runs through and null is returned.
			if (ID != null && ID.equals(type.getID())) {
				return type;
			}
		}
		return null;
	}

	/*
	 * 按照名称获取基础类型，名称的"UF"前缀会被去掉
	 */
	public IType getBaseTypeByName(String name) {
		// Only the leading "UF" is removed, e.g. "UFDate" becomes "Date" and matches the Date
		// entry; names are compared case-sensitively.
		if(name != null && name.startsWith("UF")){
			name = name.replaceFirst("UF", "");
		}
		for (IType type : baseTypes) {
			if (name != null && name.equals(type.getName())) {
				return type;
			}
		}
		return null;
	}

	/**
	 * 依据类型编码（classType）获取基础类型
	 */
	public IType getBaseTypeByType(String classType) {
		for (IType type : baseTypes) {
			// Only the argument is trimmed, so " 3 " matches a stored "3"; stored codes have no
			// spaces since they come from int conversion.
			if (classType != null && classType.trim().equals(type.getClassType())) {
				return type;
			}
		}
		return null;
	}
	/**
	 * 获取基础类型中的整型数据类型
	 * @return
	 */
	public IType createIntegerType() {
		// Returns null only if the Integer entry was missing from the list built in init.
		return getBaseType(TYPE_Integer.id);
	}

	/**
	 * 获取基础类型中字符串数据类型
	 * 
	 * @return
	 */
	public IType createStringType() {
		return getBaseType(TYPE_String.id);
	}

	/**
	 * 获取基础类型中日期时间类型
	 */
	public IType createUFDATATimeType() {
		return getBaseType(TYPE_MDDateTime.id);
	}

}
