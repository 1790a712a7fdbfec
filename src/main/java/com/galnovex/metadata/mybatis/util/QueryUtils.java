/*
 * Validates a caller-supplied metadata Attribute for a class and builds a normalized copy of it.
 * getAttributeVo first calls CheckAttribute, which gathers every problem into one message and
 * throws MetaDataException if there are any. It then copies the fields and derives length,
 * precision and database type, either from a base type in BaseTypeFactory or, when the data type
 * is not found there, from the ClassVO that the metadata service returns for it. Finally it fills
 * in fixed defaults. isUUID decides whether the incoming id is kept or replaced by a random UUID.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.service.AbstractMetadataService;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;

import java.math.BigInteger;
import java.util.UUID;

import org.springframework.beans.BeansException;

public class QueryUtils {

	/**
	 * @param classid
	 * @param classtableName 实体表名
	 * @param attribute
	 * @param entity
	 * @param isDynamic
	 * @param ams
	 */
	public static Attribute getAttributeVo(String classid,String classtableName,Attribute attribute,Entity entity,boolean isDynamic,AbstractMetadataService ams ) throws MetaDataException, BeansException, MetadataServiceNotFoundException {

		// Validation runs first, so an invalid attribute throws before the service lookup further
		// down is ever made.
		QueryUtils.CheckAttribute(classid, attribute, ams);

		Attribute attr = new Attribute();

		// Only base types named Double, BigDecimal or Money get the type's default precision when
		// the attribute gives none; for other types a null precise stays null.
		boolean flgPrecise = false;
		IType type = BaseTypeFactory.getInstance().getBaseType(attribute.getDataType());

		if(type!=null){
			if(type.getName().equals("Double")||type.getName().equals("BigDecimal")||type.getName().equals("Money")){
				flgPrecise = true;
			}
		}

		/**
		 * 填入attribute属性
		 */
		attr.setClassID(classid);
		attr.setName(attribute.getName());
		attr.setDisplayName(attribute.getDisplayName());
		attr.setDataType(attribute.getDataType());

		attr.setFieldName(attribute.getFieldName());
		attr.setDataTypeStyle(attribute.getDataTypeStyle());

		if(type!=null){
			// Values from the caller win, and the base type's defaults only fill a null length or
			// precision. For example, a null precise with type Double takes the type's precise,
			// but a null precise with type String stays null.
			attr.setLength(attribute.getLength() == null ? type.getLength() : attribute.getLength());
			attr.setPrecise((attribute.getPrecise() == null && flgPrecise)?type.getPrecise() : attribute.getPrecise());
			attr.setFieldType(type.getDbtype());
			attr.setTypeDisplayName(type.getName());
			attr.setTypeName(type.getName());
			attr.setDbtype(type.getDbtype());
		}else{

			// A data type that BaseTypeFactory does not know is treated as a class id and resolved
			// through ams.
			ClassVO refClassVo = ams.getClassVO(attribute.getDataType(),null);
			if(refClassVo.getClassType().toString().equals(ITypeEnum.ENUM.type)){

				// Enums with an integer return type map to int with a default length of "6", and
				// other enums map to varchar with "50".
				if(refClassVo.getReturnType().equals(ITypeEnum.TYPE_Integer.id)){
					attr.setLength(attribute.getLength() == null ? "6" : attribute.getLength());
					attr.setFieldType("int");
					attr.setDbtype("int");
					attr.setTypeDisplayName(attribute.getTypeDisplayName());
					attr.setTypeName(attribute.getTypeName());
				}else{
					attr.setLength(attribute.getLength() == null ? "50" : attribute.getLength());
					attr.setFieldType("varchar");
					attr.setDbtype("varchar");
					attr.setTypeDisplayName(attribute.getTypeDisplayName());
					attr.setTypeName(attribute.getTypeName());
				}
			}else{
				// Any non-enum class maps to varchar with a default length of "36", the same
				// length that isUUID and the LIST/REF check require of ids.
				attr.setLength(attribute.getLength() == null ? "36" : attribute.getLength());
				attr.setFieldType("varchar");
				attr.setDbtype("varchar");
				attr.setTypeDisplayName(attribute.getTypeDisplayName());
				attr.setTypeName(attribute.getTypeName());
			}
		}

		attr.setKey(attribute.isKey());
		attr.setDescription(attribute.getDescription());
		attr.setHide(attribute.isHide());
		attr.setNullable(attribute.isNullable());
		attr.setReadOnly(attribute.isReadOnly());
		attr.setDefaultValue(attribute.getDefaultValue());
		attr.setMaxValue(attribute.getMaxValue());
		attr.setMinValue(attribute.getMinValue());
		attr.setResid(attribute.getResid());
		attr.setFixedLength(attribute.isFixedLength());
		attr.setNotSerialize(attribute.isNotSerialize());
		attr.setActive(attribute.isActive());
		attr.setForLocale(attribute.isForLocale());

		// The incoming id is kept only if it passes isUUID, so a null, empty or badly shaped id is
		// replaced by a fresh random UUID.
		boolean isUUID = isUUID(attribute.getId());
		if(attribute.getId()!=null&&isUUID){
			attr.setId(attribute.getId());
		}else{
			attr.setId(UUID.randomUUID().toString());
		}

		// When isDynamic is false, the copy is marked dynamic, given help "ext" and bound to
		// classtableName.
		if(!isDynamic){
			attr.setDynamic(true);
			attr.setHelp("ext");
			attr.setDynamicTable(classtableName);
		}

		/**
		 * 填入默认属性
		 */
		attr.setVisibility("public");
		// These fixed defaults ignore the input, for example industry values of 0 and a sequence
		// of 1000.
		attr.setCreateIndustry(new BigInteger("0"));
		attr.setIndustryChanged(false);
		attr.setModifyIndustry(new BigInteger("0"));
		attr.setVersionType(new BigInteger("0"));
		attr.setRefModelName("");
		attr.setSequence(new BigInteger("1000"));
		attr.setAccessStrategy("");
		attr.setAccesspower(false);
		attr.setAccessPowerGroup("");
		attr.setCalculation(false);
		attr.setAuthorization(true);
		attr.setDefaultDimensionAttribute(false);
		attr.setDefaultMeasureAttribute(false);
		attr.setFeature(false);
		attr.setGlobalization(false);
		attr.setShare(false);
		attr.setSource(true);
		return attr;
	}


	/**
	 * @param classid
	 * @param attribute
	 * @param ams
	 * @throws MetaDataException
	 */
	public static void  CheckAttribute(String classid,Attribute attribute,AbstractMetadataService ams) throws MetaDataException{

		// Each failed check appends its message followed by CRLF, and one exception at the end
		// reports every problem together.
		StringBuilder sb = new StringBuilder();

		if(classid==null || classid.equals("")){
			sb.append("实体classid 不能为空.");
			sb.append("\r\n");
		}

		if (attribute.getName() == null || attribute.getName().equals("") ) {
			sb.append("属性名称name 不能为空.");
			sb.append("\r\n");
		}

		if (attribute.getDisplayName() == null || attribute.getDisplayName().equals("")) {
			sb.append("属性显示名称 displayname 不能为空.");
			sb.append("\r\n");
		}

		if (attribute.getDataType() == null || attribute.getDataType().equals("")) {
			sb.append("属性类型dataType 不能为空.");
			sb.append("\r\n");
		} else if (attribute.getDataType().length() <= 2) {
			sb.append("属性类型dataType"+"格式不正确 .");
			sb.append("\r\n");
		}

		if (attribute.getDataTypeStyle() == null || attribute.getDataTypeStyle().equals("")) {
			sb.append("属性类型样式dataTypeStyle 不能为空.");
			sb.append("\r\n");
		}else{
			// For SINGLE style, a dataType starting with "BS" is accepted without a lookup. Any
			// other dataType is fetched through ams and must have a class type of 203.
			if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_SINGLE.type)){

				 // 300  SINGLE
				if(null!=attribute.getDataType()  && attribute.getDataType().startsWith("BS") ){

				}else{
					ClassVO classvo = ams.getClassVO(attribute.getDataType(),null);
					if(classvo.getClassType().intValue() != 203){
						 sb.append("SINGLE类型样式对应类型不正确！请输入基本类型：如ITypeEnum.TYPE_String.id。");
						 sb.append("\r\n");
					}
				}
			}else if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type) || attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_REF.type)){

				 // 302  LIST ... 305  REF
				 if(attribute.getDataType().length()!=36){
					 // Reached when a LIST or REF style has a dataType that is not exactly 36
					 // characters long.
					 sb.append("组合类型、引用类型 类型样式对应类型不正确");
					 sb.append("\r\n");
				 }
			}else if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_SINGLE.type) || attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type) || attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_REF.type)){

			}else{
				// Any style other than the SINGLE, LIST or REF values ends up here.
				sb.append("类型样式格式不正确，请输入300、302、305-->SINGLE、LIST、REF!");
				sb.append("\r\n");
			}

		}

		if (attribute.getFieldName() == null || attribute.getFieldName().equals("")) {
			sb.append("属性字段名称 fieldName 不能为空.");
			sb.append("\r\n");
		}

		// The database and Java name validators run only on a non-empty name, so an empty name
		// reports just the emptiness message. Each validator returns null when the name passes and
		// an error text otherwise.
		if (attribute.getName() != null && !attribute.getName().equals("")) {
			String dataerror1 = DataBaseLegalValidate.getInstance()
					.validateName(attribute.getName());
			if (dataerror1 != null) {
				sb.append(dataerror1);
				sb.append("\r\n");
			}
			String javaerror1 = JavaLegalValidate.getInstance().validateName(
					attribute.getName());
			if (javaerror1 != null) {
				sb.append(javaerror1);
				sb.append("\r\n");
			}
		}

		if (attribute.getFieldName() != null && !attribute.getFieldName().equals("")) {
			String dataerror = DataBaseLegalValidate.getInstance()
					.validateName(attribute.getFieldName());
			if (dataerror != null) {
				sb.append(dataerror);
				sb.append("\r\n");
			}
			String javaerror = JavaLegalValidate.getInstance().validateName(
					attribute.getFieldName());
			if (javaerror != null) {
				sb.append(javaerror);
				sb.append("\r\n");
			}
		}

		// The exception is raised only if at least one message was collected.
		if (sb.length() != 0)
           throw new MetaDataException(sb.toString());

	}


	public static boolean isUUID(String uuid){

	     boolean isUUID = true;
	     // Null or empty input is never a UUID.
	     if(null ==uuid  || uuid.isEmpty()){
	    	 isUUID = false;
	    	 return isUUID;
	     }

		String[] uuidstr = uuid.split("-");
		// Only the overall length and the length of each dash-separated segment are checked, not
		// the characters themselves. For example, "550e8400-e29b-41d4-a716-446655440000" splits
		// into 8-4-4-4-12 and passes. A 36-character string without dashes gives a single segment
		// of length 36, which fails the first check.
		if(uuid.length()==36){
			for(int i=0;i<uuidstr.length;i++){
				if(i==0){
					if(uuidstr[i].length()!=8){
						isUUID = false;
						break;
					}
				}else if(i==1){
					if(uuidstr[i].length()!=4){
						isUUID = false;
						break;
					}
				}else if(i==2){
					if(uuidstr[i].length()!=4){
						isUUID = false;
						break;
					}
				}else if(i==3){
					if(uuidstr[i].length()!=4){
						isUUID = false;
						break;
					}
				}else if(i==4){
					if(uuidstr[i].length()!=12){
						isUUID = false;
						break;
					}
				}
			}
		}else{
			isUUID = false;
		}

		return isUUID;

	}

}
