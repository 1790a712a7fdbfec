/*
 * Prepares component metadata for publishing and removal. It filters element lists in place by
 * their source and industry flags, and builds association, mapping, column, table, relation and
 * property value objects with generated or derived ids. It also assembles ordered batches of
 * delete statements for a component and checks the component's names against the database before
 * publish. SQL text is concatenated from Messages fragments, and queries run through the MDBaseDAO
 * each caller passes in. The class keeps no state beyond its logger and constants.
 * getBatchDelteSQL returns statements in the order they were added, and each duplicate check
 * throws MetaDataException at the first clash it finds.
 */
package com.galnovex.metadata.mybatis.util.publish;

import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.MDBaseDAO;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.mybatis.util.publish.model.AssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.PropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.TableVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IDbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IEnumValueVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpInterfaceVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpItfImplVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IPropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.ITableVO;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so callers use the helpers directly without creating or sharing an
 * instance.
 */
public class MDPublishUtil {

	/**
	 * judgeAssType returns this value for data type styles 300 and 305.
	 */
	public static final int AssociationType_OneToOne = 0;

	/**
	 * judgeAssType returns this value for data type styles 301 through 304.
	 */
	public static final int AssociationType_OneToMany = 1;

	public static final String MD_INDUSTRY_TAG = Messages.MDPublishUtil_0;

	private static Logger logger = LoggerFactory.getLogger(MDPublishUtil.class);

	/**
	 * Narrows the four lists to the elements an industry increment adds, and stamps each kept
	 * element with the component's industry and version type. Each list is rewritten in place, so
	 * the caller's own list objects carry the result, and kept elements stay in their input order.
	 * The association step must run after the property step, because it reads the id set that the
	 * property step fills.
	 */
	public static void filterIncDevElement(IComponentVO componentVO, List<IClassVO> classVOlist, List<IPropertyVO> propertyVOlist,
			List<IEnumValueVO> enumValueVOList, List<IAssociationVO> associationVOList) {

		String curIndustry = componentVO.getIndustry();
		Integer curVersiontype = componentVO.getVersionType();
		// 过滤类，只保留非来源的类
		List<IClassVO> indClassList = new ArrayList<IClassVO>();
		for (IClassVO classVO : classVOlist) {
			// getIsSource is unboxed without a null check, so every class must carry the flag;
			// source classes are dropped.
			if (!classVO.getIsSource()) {
				classVO.setIndustry(curIndustry);
				classVO.setVersionType(curVersiontype);
				indClassList.add(classVO);
			}
		}
		// The same list is cleared and refilled, not replaced, because the caller only sees the
		// change through the object it passed in.
		classVOlist.clear();
		classVOlist.addAll(indClassList);
		// 过滤属性，保留非来源或行业变更的属性
		List<IPropertyVO> indPropertyList = new ArrayList<IPropertyVO>();
		// Holds only ids of non-source properties; industry-changed source properties are kept
		// below but never recorded here.
		Set<String> propIDSet = new HashSet<String>();
		for (IPropertyVO propertyVO : propertyVOlist) {
			if (!propertyVO.getIsSource().booleanValue()) {
				propertyVO.setIndustry(curIndustry);
				propertyVO.setVersionType(curVersiontype);
				indPropertyList.add(propertyVO);
				propIDSet.add(propertyVO.getId());
			} else if (propertyVO.getIndustryChanged().booleanValue()) {
				propertyVO.setIndustry(curIndustry);
				propertyVO.setVersionType(curVersiontype);
				indPropertyList.add(propertyVO);
			}
		}
		propertyVOlist.clear();
		propertyVOlist.addAll(indPropertyList);
		// 过滤枚举值
		List<IEnumValueVO> indEnumValueList = new ArrayList<IEnumValueVO>();
		for (IEnumValueVO enumvalueVO : enumValueVOList) {
			if (!enumvalueVO.getIsSource()) {
				enumvalueVO.setVersionType(curVersiontype);
				enumvalueVO.setIndustry(curIndustry);
				indEnumValueList.add(enumvalueVO);
			}
		}
		enumValueVOList.clear();
		enumValueVOList.addAll(indEnumValueList);
		// 过滤关联关系
		List<IAssociationVO> indAssociationVOList = new ArrayList<IAssociationVO>();
		for (IAssociationVO associationVO : associationVOList) {
			// Example: p1 is non-source and p2 is a source property with an industry change. An
			// association starting at p1 is kept, and one starting at p2 is dropped, because p2 is
			// not in propIDSet.
			if (propIDSet.contains(associationVO.getStartElementID())) {
				associationVO.setIndustry(curIndustry);
				associationVO.setVersionType(curVersiontype);
				indAssociationVOList.add(associationVO);
			}
		}
		associationVOList.clear();
		associationVOList.addAll(indAssociationVOList);
	}

	/**
	 * @desc 创建实体关联关系VO
	 * @param propertyVO
	 * @param currentClass
	 * @param endClassID
	 * @param startCard
	 * @param endCard
	 * @param type
	 * @return
	 */
	public static IAssociationVO createAssociation(IPropertyVO propertyVO, IClassVO currentClass, String endClassID, String startCard, String endCard, int type) {
		// The id is a fresh random UUID, so two calls for the same property give two distinct
		// associations.
		IAssociationVO assvo = new AssociationVO();
		assvo.setId(UUID.randomUUID().toString());
		assvo.setComponentID(currentClass.getComponentID());
		assvo.setStartElementID(propertyVO.getId());
		assvo.setStartBeanID(currentClass.getId());
		assvo.setEndElementID(endClassID);
		// The active flag is stored as the text "true", not as a boolean.
		assvo.setIsActive(Boolean.TRUE + "");
		// Version type and component id come from the owning class; industry is left unset here.
		assvo.setVersionType(currentClass.getVersionType());
		assvo.setStartCardinality(startCard);
		assvo.setEndCardinality(endCard);
		// The name joins the class name and the property name with a Messages separator between
		// them.
		assvo.setName(currentClass.getName() + Messages.MDPublishUtil_1 + propertyVO.getName());
		assvo.setType(type);
		return assvo;
	}

	/**
	 * @desc 创建实体映射关系VO
	 * @param classID
	 * @param attributeID
	 * @param tableID
	 * @param colID
	 * @return
	 */
	public static IORMapVO generateORMapVO(String classID, String attributeID, String tableID, String colID) {
		IORMapVO orMapVO = new ORMapVO();
		orMapVO.setAttributeID(attributeID);
		orMapVO.setClassID(classID);
		orMapVO.setTableID(tableID);
		orMapVO.setColumnID(colID);
		return orMapVO;
	}
	
	// 根据数据类型样式判断关联类型，无法判断时返回-1
	public static int judgeAssType(Integer dataTypeStyle){
		// The result stays -1 for null or any style outside 300–305. Examples: 302 gives 1
		// (one-to-many), 305 gives 0 (one-to-one), and 306 gives -1.
		int result = -1;
		if(dataTypeStyle!=null){
			switch(dataTypeStyle){
			case 300:
			case 305:
				result = MDPublishUtil.AssociationType_OneToOne;
				break;
			case 301:
			case 302:
			case 303:
			case 304:
				// This is the last case group, so leaving out break here does not fall into any
				// other assignment.
				result = MDPublishUtil.AssociationType_OneToMany;
			}
		}
		return result;
	}

	/**
	 * @desc 生成字段信息
	 * @param columnName
	 * @param displayName
	 * @param tableID
	 * @param isPK
	 * @param isNullable
	 * @param help
	 * @param datatype
	 * @param length
	 * @return
	 */
	public static IColumnVO generateColumn(String columnName, String displayName, String tableID, boolean isPK, boolean isNullable, String help, String datatype, int length) {
		IColumnVO columnVO = new ColumnVO();
		// A primary-key column gets the same id that getPKColumnID builds, whatever its name.
		// Example: table "T1" gives the PK id "T1@@PK@@", and a non-PK column "name" gives
		// "T1@@@name".
		if (isPK) {
			columnVO.setId(tableID + "@@PK@@");
		} else {
			columnVO.setId(tableID + "@@@" + columnName);
		}
		columnVO.setName(columnName);
		columnVO.setDisplayName(displayName);
		// Flags are wrapped in UFBoolean; every column built here is active and has version type
		// 0.
		columnVO.setNullable(new UFBoolean(isNullable));
		columnVO.setSQLDateType(datatype);
		columnVO.setColumnlength(length);
		columnVO.setTableID(tableID);
		columnVO.setIsActive(new UFBoolean(true));
		columnVO.setPkey(new UFBoolean(isPK));
		columnVO.setVersionType(0);
		columnVO.setHelp(help);
		return columnVO;
	}

	/**
	 * @desc 生成表关联关系
	 * @param startTableID
	 * @param endTableID
	 * @param startField
	 * @param endField
	 * @return
	 */
	public static IDbRelationVO generateDBRelation(String startTableID, String endTableID, String startField, String endField, String name, Integer assType, String startAttrID, boolean isForeignKey) {
		IDbRelationVO dbRelationVO = new DbRelationVO();

		dbRelationVO.setName(name);
		// Each relation gets a random UUID id, and the display name simply copies name.
		dbRelationVO.setId(UUID.randomUUID().toString());
		dbRelationVO.setStartTableID(startTableID);
		dbRelationVO.setEndTableID(endTableID);
		dbRelationVO.setStartFieldID(startField);
		dbRelationVO.setEndFieldID(endField);
		dbRelationVO.setVersionType(0);
		dbRelationVO.setDisplayName(name);
		dbRelationVO.setAssType(assType);
		dbRelationVO.setStartAttrID(startAttrID);
		// The foreign-key flag is wrapped in UFBoolean; version type is always 0 here.
		dbRelationVO.setIsForeignKey(new UFBoolean(isForeignKey));
		return dbRelationVO;
	}

	/**
	 * Copies an Attribute into a new PropertyVO field by field. Boolean flags are stored as their
	 * text form ("true" or "false").
	 */
	public static IPropertyVO generatePropertyVO(Attribute attribute) {
		PropertyVO propertyVO = new PropertyVO();
		// 将attribute中的信息提取到propertyVO中，目前通过set方法
		propertyVO.setAccesspower(attribute.isAccesspower() + "");
		propertyVO.setAccesspowergroup(attribute.getAccessPowerGroup());
		// Length, sequence, create industry, modify industry and precision are only set when
		// present; the numeric ones go through Integer.valueOf.
		if (attribute.getLength() != null) {
			propertyVO.setAttrLength(Integer.valueOf(attribute.getLength()));
		}
		propertyVO.setAttrMaxValue(attribute.getMaxValue());
		if (attribute.getSequence() != null) {
			// The sequence is turned into text and parsed back, so its text must be a valid
			// integer.
			propertyVO.setAttrsequence(Integer.valueOf(attribute.getSequence().toString()));
		}
		propertyVO.setCalculation(attribute.isCalculation() + "");
		propertyVO.setClassID(attribute.getClassID());
		if (attribute.getCreateIndustry() != null) {
			propertyVO.setCreateIndustry(attribute.getCreateIndustry().toString());
		}
		propertyVO.setDataType(attribute.getDataType());
		// Unlike length and sequence, the data type style has no null guard, so an attribute
		// without one makes this conversion fail.
		propertyVO.setDataTypeStyle(Integer.valueOf(attribute.getDataTypeStyle()));
		propertyVO.setDefaultValue(attribute.getDefaultValue());
		propertyVO.setDescription(attribute.getDescription());
		propertyVO.setDisplayName(attribute.getDisplayName());
		propertyVO.setDynamicattr(attribute.isDynamic() + "");
		propertyVO.setDynamicTable(attribute.getDynamicTable());
		propertyVO.setFixedLength(attribute.isFixedLength() + "");
		propertyVO.setHelp(attribute.getHelp());
		propertyVO.setHided(attribute.isHide() + "");
		propertyVO.setId(attribute.getId());
		propertyVO.setIndustryChanged(attribute.isIndustryChanged() + "");
		propertyVO.setIsActive(attribute.isActive() + "");
		propertyVO.setIsAuthen                     (attribute.isAuthorization() + ""                 );
		propertyVO.setIsSource                     (attribute.isSource() + ""         );
		if(attribute.getModifyIndustry() != null){
		propertyVO.setModifyIndustry               (attribute.getModifyIndustry().toString()         );
		}
		propertyVO.setName                         (attribute.getName()                              );
		propertyVO.setNotSerialize                 (attribute.isNotSerialize() + ""                  );
		propertyVO.setNullable                     (attribute.isNullable() + ""                      );
		if(attribute.getPrecise() != null){
		    propertyVO.setPrecise                      (Integer.valueOf(attribute.getPrecise())                      );					
		}
		propertyVO.setReadOnly                     (attribute.isReadOnly() + ""                      );
		propertyVO.setRefModelName                 (attribute.getRefModelName()                      );
		propertyVO.setResid                        (attribute.getResid()                             );
		// Tenant id is always cleared on the new property.
		propertyVO.setTenantID                     (null                                           );
		propertyVO.setTypeName                     (attribute.getTypeName()                          );
		// intValue is called directly, so the attribute's version type must be non-null.
		propertyVO.setVersionType                  (attribute.getVersionType().intValue()                         );

		return propertyVO;
	}

	/**
	 * @desc 生成表VO
	 * @param tableID
	 * @param displayName
	 * @param tableName
	 * @param isextedtable
	 * @param resmodule
	 * @return
	 */
	public static ITableVO generateTable(String tableID, String displayName, String tableName, boolean isextedtable, String resmodule) {
		// Tables built here always have version type 0, industry text "0", and the extend flag
		// stored as text.
		ITableVO tableVo = new TableVO();

		tableVo.setId(tableID);
		tableVo.setName(tableName);
		tableVo.setDisplayName(displayName);
		tableVo.setIsExtendTable(isextedtable + "");
		tableVo.setResmodule(resmodule);
		tableVo.setVersionType(0);
		tableVo.setIndustry("0");
		return tableVo;
	}

	/**
	 * Produces the same id that generateColumn gives a primary-key column, so callers can find the
	 * PK column without building it.
	 */
	public static String getPKColumnID(String tableid) {
		return tableid + "@@PK@@";
	}
	
	public static IColumnVO[] getMultiColumns(IColumnVO column) throws MetaDataException {
		IColumnVO[] vos = new IColumnVO[5];
		for (int i = 0; i < 5; i++) {
			IColumnVO newColumn = null;
			try {
				newColumn = (IColumnVO) ((ColumnVO) column).clone();
			} catch (CloneNotSupportedException e) {
				logger.error(e.getMessage(), e);
				throw new MetaDataException(e);
			}
			if (null != newColumn) {
				newColumn.setDisplayName(genMultiName(column.getDisplayName(), i + 2));
				newColumn.setName(genMultiName(column.getName(), i + 2));
				// The id is rebuilt from the new name in the non-PK pattern, so copies never share
				// the source column's id, even if the source is the PK.
				newColumn.setId(newColumn.getTableID() + "@@@" + newColumn.getName());
				// Every copy is nullable and has its default value cleared, whatever the source
				// column had.
				newColumn.setNullable(new UFBoolean(true));
				newColumn.setDefaultValue(null);
				vos[i] = newColumn;
			}
		}
		return vos;
	}
	
	/**
	 * Plain concatenation: ("memo", 3) gives "memo3".
	 */
	public static String genMultiName(String name, int i) {
		return name + i;
	}
	/**
	 * 根据工业化挂载标志位组件确定删除语句及删除顺序
	 * @param vo
	 * @param industry
	 * @param dao
	 * @return
	 * @throws MetaDataException 
	 */
	public static String[] getBatchDelteSQL(IComponentVO vo, String industry, MDBaseDAO dao) throws MetaDataException {
		// The version filter text is computed once and embedded in the statements of whichever
		// path runs. getVersionType is unboxed into an int parameter, so it must be non-null.
		String versiontypeSql = getVersiontypeSql(vo.getVersionType(), industry);
		List<String> resultDelSql = new ArrayList<String>();  
		// A null business-model flag is treated as false, which selects the data-plus-entity path.
		boolean isBizModel = vo.getIsbizmodel() == null?false:vo.getIsbizmodel().booleanValue();
		if (isBizModel) {
			getdelBusiModelBatchSql(vo.getId(),versiontypeSql, resultDelSql, dao);
		}else{
			getdelDataModelBatchSql(vo.getId(),versiontypeSql,resultDelSql, dao);
			// Data-model statements come first and entity-model statements after them. Only an
			// IndustryIncrease value of TRUE counts as an increment; null counts as false.
			getdelEntityModelBatchSql(vo.getId(),versiontypeSql, resultDelSql,Boolean.TRUE.equals(vo.getIndustryIncrease()));			
		}
		
		// The array keeps the order in which statements were added.
		return resultDelSql.toArray(new String[0]);
	}

   /**
    * 处理删除表和映射关系，数据库关系的版本类型
    * @param versiontype
    * @param industry
    * @return
    */
	private static String getVersiontypeSql(int versiontype,String industry) {
		String versiontypesql = Messages.MDPublishUtil_2;
		// Version type below -1, or a blank industry, gives the _3/_4 form; 0 gives that same
		// form. 1 gives the _5/_6 form plus the escaped industry, and every other value gives _9
		// followed by the number. Examples: (1,"A") gives the _5/_6 form with "A"; (2,"A") gives
		// _9 then "2"; (2,"") gives _3, "2", _4.
		if (versiontype<-1||StringUtil.isEmptyWithTrim(industry)) {
			versiontypesql = Messages.MDPublishUtil_3+versiontype+Messages.MDPublishUtil_4;
		}else if (0==versiontype) {
			versiontypesql = Messages.MDPublishUtil_3+versiontype+Messages.MDPublishUtil_4;
		}else if (1==versiontype){
			versiontypesql = Messages.MDPublishUtil_5+versiontype+Messages.MDPublishUtil_6;
			if (!StringUtil.isEmptyWithTrim(industry)) {
				// The industry goes through DBUtil.escape before it is embedded in the SQL text.
				versiontypesql += Messages.MDPublishUtil_7+DBUtil.escape(industry)+Messages.MDPublishUtil_8;				
			}
		}else{
			versiontypesql = Messages.MDPublishUtil_9+versiontype;
		}
		return versiontypesql;
	}

	/**
	 * 业务实体模型删除方法删除顺序
	 * @param componentID
	 * @param resultDelSql 
	 * @throws MetaDataException 
	 */
	private static void getdelBusiModelBatchSql(String componentID, String versiontypeSql, List<String> resultDelSql,MDBaseDAO dao) throws MetaDataException {
		// Fetches the ids of the component's operation interfaces under the version filter. Those
		// ids are inlined into one list that four later statements reuse.
		String allOPInterfaceIDSql = Messages.MDPublishUtil_10+componentID+Messages.MDPublishUtil_11+versiontypeSql;
		List<String> allOPInterfaceIDList = null;
		try {
			allOPInterfaceIDList = dao.querySingleColumn(allOPInterfaceIDSql, Messages.MDPublishUtil_12);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			// A query failure is logged and then wrapped with the _14 message.
			throw new MetaDataException(Messages.MDPublishUtil_14,e);
		}
		
		// The list is _15, then each id between _16 and _17, then _18. With no ids, only _15 and
		// _18 remain.
		StringBuffer itfBF = new StringBuffer(Messages.MDPublishUtil_15);
		if (allOPInterfaceIDList!=null&&allOPInterfaceIDList.size()>0) {
			for (String opItf : allOPInterfaceIDList) {
				itfBF.append(Messages.MDPublishUtil_16+opItf+Messages.MDPublishUtil_17);
			}
		}
		itfBF.append(Messages.MDPublishUtil_18);
		String opItf_in_sql = itfBF.toString();
		
		
		// Parameters are reached through a subquery over operations of the listed interfaces.
		// Their delete therefore has to go before the operation and interface deletes, while those
		// rows still exist.
		String allOperationID = Messages.MDPublishUtil_19+ opItf_in_sql;
		String deleteParameter = Messages.MDPublishUtil_20+allOperationID+Messages.MDPublishUtil_21;
		// Statements are added in this order: parameters, implementations, operations, interfaces,
		// two ref-operation statements, business operations, two ref-business-op statements,
		// business activities, and finally the component.
		resultDelSql.add(deleteParameter);
		
		String deleteOpItfImpl = Messages.MDPublishUtil_22+opItf_in_sql;
		resultDelSql.add(deleteOpItfImpl);
		
		String deleteOperation = Messages.MDPublishUtil_23+opItf_in_sql;
		resultDelSql.add(deleteOperation);
		
		// itfBF holds the same text as opItf_in_sql, because nothing is appended to it after
		// toString.
		String deleteOpitf = Messages.MDPublishUtil_24+itfBF;
		resultDelSql.add(deleteOpitf);
		
		// Each reference kind gets two statements: the first embeds the version filter inside, and
		// the second ends with it.
		String deleteRefOperation = Messages.MDPublishUtil_25+componentID+Messages.MDPublishUtil_26+versiontypeSql+Messages.MDPublishUtil_27;
		String deleteRefOperation1 =Messages.MDPublishUtil_28+componentID+Messages.MDPublishUtil_29+versiontypeSql;
		resultDelSql.add(deleteRefOperation);
		resultDelSql.add(deleteRefOperation1);
		
		String deleteBusiOperation = Messages.MDPublishUtil_30+componentID+Messages.MDPublishUtil_31+versiontypeSql;
		resultDelSql.add(deleteBusiOperation);
		
		
		String deleteRefBusiOp = Messages.MDPublishUtil_32+componentID+Messages.MDPublishUtil_33+versiontypeSql+Messages.MDPublishUtil_34;
		String deleteRefBusiOp1 = Messages.MDPublishUtil_35+componentID+Messages.MDPublishUtil_36+versiontypeSql;
		resultDelSql.add(deleteRefBusiOp);
		resultDelSql.add(deleteRefBusiOp1);
		
		String deleteBusiActivity = Messages.MDPublishUtil_37+componentID+Messages.MDPublishUtil_38+versiontypeSql;
		resultDelSql.add(deleteBusiActivity);
		
		String deleteComponent = Messages.MDPublishUtil_39+componentID+Messages.MDPublishUtil_40+versiontypeSql;
		resultDelSql.add(deleteComponent);
	}

	/**
	 * 数据模型删除方法在代码中执行
	 * @param componentID
	 * @param versionTypeSql
	 * @param resultSql 
	 * @param dao 
	 * @throws MetaDataException 
	 */
	private static List<String> getdelDataModelBatchSql(String componentID,String versionTypeSql, List<String> resultSql, MDBaseDAO dao) throws MetaDataException {
		
		// 构件下的类id
		List<String> ownClassidList = null;
		// The component's class ids are read without any version filter.
		String allClassIDSql = Messages.MDPublishUtil_41+componentID+Messages.MDPublishUtil_42;
		try {
			ownClassidList = dao.querySingleColumn(allClassIDSql, Messages.MDPublishUtil_43);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new MetaDataException(e);
		}
		// Turns the class ids into an inlined list that ends with _46; with no classes, only _46
		// remains.
		StringBuffer classInSql = new StringBuffer();
		if (ownClassidList!=null&&ownClassidList.size()>0) {
			for (String classid : ownClassidList) {
				 classInSql.append(Messages.MDPublishUtil_44+classid+Messages.MDPublishUtil_45);
			}
		}
		classInSql.append(Messages.MDPublishUtil_46);
		//构件下类映射的表id
		List<String> ownTableidList = null;
		// The table ids come from the class list, so this query depends on the one above.
		String ownTableidSql = Messages.MDPublishUtil_47+classInSql.toString()+Messages.MDPublishUtil_48;
		try {
			ownTableidList = dao.querySingleColumn(ownTableidSql, Messages.MDPublishUtil_49);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new MetaDataException(e);
		}
		StringBuffer ownTableInSql = new StringBuffer();
		if (ownTableidList!=null&&ownTableidList.size()>0) {
			for (String tableidTemp : ownTableidList) {
				ownTableInSql.append (Messages.MDPublishUtil_50+tableidTemp+Messages.MDPublishUtil_51);
			}	
		}		
		ownTableInSql.append(Messages.MDPublishUtil_52);
		//1-删除数据库关系
		String deleteDBRelation =  Messages.MDPublishUtil_53+classInSql.toString()+Messages.MDPublishUtil_54+versionTypeSql+Messages.MDPublishUtil_55+ownTableInSql.toString()+Messages.MDPublishUtil_56;
		//2-删除映射关系
		String deleteORMap =  Messages.MDPublishUtil_57+classInSql.toString()+Messages.MDPublishUtil_58+versionTypeSql+Messages.MDPublishUtil_59+ownTableInSql.toString()+Messages.MDPublishUtil_60;
		// Relations and mappings are removed using both the class and table lists, before the
		// table delete and the column deletes added below.
		resultSql.add(deleteDBRelation);
		resultSql.add(deleteORMap);
		
		//3-删除构件下的表信息
		String delTable = Messages.MDPublishUtil_61+versionTypeSql;
		// The table delete uses only the version filter text, with no component or table list.
		resultSql.add(delTable);
		
		
		//4-删除构件对表的字段映射
		StringBuffer delColumn2 = new StringBuffer();
		delColumn2.append(Messages.MDPublishUtil_62);
		delColumn2.append(Messages.MDPublishUtil_63+ownTableInSql.toString()+Messages.MDPublishUtil_64);
		delColumn2.append(Messages.MDPublishUtil_65);
		delColumn2.append(Messages.MDPublishUtil_66);
		delColumn2.append(Messages.MDPublishUtil_67+ "extend_bean_tag" + Messages.MDPublishUtil_68);
		StringBuffer delColumn3 = new StringBuffer();
		delColumn3.append(Messages.MDPublishUtil_69);
		delColumn3.append(Messages.MDPublishUtil_70+ownTableInSql.toString()+Messages.MDPublishUtil_71);
		delColumn3.append(Messages.MDPublishUtil_72);
		delColumn3.append(Messages.MDPublishUtil_73+ownTableInSql.toString()+Messages.MDPublishUtil_74);
		// delColumn2 embeds the table list once plus the literal extend_bean_tag; delColumn3
		// embeds the table list twice.
		resultSql.add(delColumn2.toString());
		resultSql.add(delColumn3.toString());
		//5-删除构件对表的字段，表，不考虑分工
		String delOther = Messages.MDPublishUtil_75;
		// The last statement of this path is fixed text with nothing spliced in.
		resultSql.add(delOther);
		// Returns the same list it was given, after appending to it.
		return resultSql;
	}
	/**
	 * 实体模型删除方法删除顺序
	 * @param componentID
	 * @param resultDelSql 
	 * @param isIncDev 
	 */
	private static void getdelEntityModelBatchSql(String componentID, String versiontypeSql, List<String> resultDelSql, boolean isIncDev) {
		// allClassID is subquery text over the component's classes, not a query run here. It is
		// embedded in the property, interface-map, accessor-parameter and enum-value deletes.
		String allClassID = Messages.MDPublishUtil_76+componentID+Messages.MDPublishUtil_77;
		String deleteAssociation = Messages.MDPublishUtil_80+componentID+Messages.MDPublishUtil_81+versiontypeSql;
		// Associations are added first, then properties, ahead of the class and component deletes.
		resultDelSql.add(deleteAssociation);
		String deleteProperty = Messages.MDPublishUtil_78+allClassID+Messages.MDPublishUtil_79+versiontypeSql;
		resultDelSql.add(deleteProperty);
		
		//删除接口映射关系(引入构件的不删)
		String deleteBizItfMap = Messages.MDPublishUtil_82+allClassID + Messages.MDPublishUtil_83;
		// For an industry increment, the two interface-map statements and the accessor-parameter
		// statement are built but not added. That path yields five statements (association,
		// property, enum value, class, component); otherwise it yields eight.
		if(!isIncDev)
		resultDelSql.add(deleteBizItfMap);
		String deleteBizItfMap2 = Messages.MDPublishUtil_84+componentID+Messages.MDPublishUtil_85+versiontypeSql+Messages.MDPublishUtil_86;
		if(!isIncDev){
			resultDelSql.add(deleteBizItfMap2);
		}
		//删除助手类参数关系(引入构件的不删)
		String deleteAccessorPara = Messages.MDPublishUtil_87+allClassID + Messages.MDPublishUtil_88;
		if(!isIncDev){
			resultDelSql.add(deleteAccessorPara);
		}

		String deleleEnumValue = Messages.MDPublishUtil_89+allClassID+Messages.MDPublishUtil_90+versiontypeSql;
		resultDelSql.add(deleleEnumValue);
		String deleteClass = Messages.MDPublishUtil_91+componentID+Messages.MDPublishUtil_92+versiontypeSql;				
		resultDelSql.add(deleteClass);
		String deleteComponent = Messages.MDPublishUtil_93+componentID+Messages.MDPublishUtil_94+versiontypeSql;		
		// The component delete is added last on this path.
		resultDelSql.add(deleteComponent);		
	}
	/**
	 * 检查构件及实体模型列表是否与db中有重复
	 * @param componentVO 在存数据库中查询对象
	 * @param classVOlist
	 * @param dao 
	 * @throws MetaDataException db访问出错或重名时抛出
	 */
	public static void checkDuplicatedComponentName(IComponentVO componentVO, List<IClassVO> classVOlist, MDBaseDAO dao) throws MetaDataException {
		//1、校验构件重名
		//2、校验实体名重名
		//3、校验实体全类名重名
		checkDuplicatedComponentVO(componentVO, dao);
		// Runs the component, class-name and full-class-name checks in that order; the first clash
		// throws, so later checks do not run.
		checkDuplicatedClassVO(componentVO, classVOlist, dao);
		checkDuplicatedFullClassNameVO(componentVO, classVOlist, dao);
	}


	/** One ? for each name of an in (...) list. */
	private static String placeholders(int count) {
		// Examples: 3 gives "?,?,?," and 0 gives "". The result always ends with a comma, and the
		// fragment spliced after it follows that comma. Every caller shown passes a non-empty
		// count.
		return String.join("", Collections.nCopies(count, "?,"));
	}
	
	private static void checkDuplicatedComponentVO(IComponentVO componentVO, MDBaseDAO dao)
			throws MetaDataException {
		String sql = Messages.MDPublishUtil_95+"?"+Messages.MDPublishUtil_96;
		List<List<String>> ind_comp_list = null;
		try {
			// The only bound value is the component name. Each returned row has two columns: index
			// 0 is compared with the industry, and index 1 with the version type as text.
			ind_comp_list = dao.queryMultiColumn(sql, new String[]{Messages.MDPublishUtil_97,Messages.MDPublishUtil_98}, Arrays.asList(componentVO.getName()));
		} catch (Exception e) {
			// A query failure is only wrapped here, not logged.
			throw new MetaDataException(e);
		}
		
			// In increment mode, a row clashes only when it matches both the industry (ignoring
			// case) and the version type. Example: industry "A" with version 1 throws on row
			// ("a","1") but passes on ("a","0"). Otherwise any returned row throws. Increment mode
			// needs a non-null industry.
			if(Boolean.TRUE.equals(componentVO.getIndustryIncrease())){
				if(ind_comp_list!= null && ind_comp_list.size() > 0){
					for(List<String> indus_comp : ind_comp_list){
						if(componentVO.getIndustry().equalsIgnoreCase(indus_comp.get(0))&&String.valueOf(componentVO.getVersionType()).equals(indus_comp.get(1)))
						    throw new MetaDataException(Messages.MDPublishUtil_100+componentVO.getName()+Messages.MDPublishUtil_101);
					}
				}
			}else if(ind_comp_list!= null && ind_comp_list.size()>0){
				//非工业化增量发布时，重名就报错
			    throw new MetaDataException(Messages.MDPublishUtil_102+componentVO.getName()+Messages.MDPublishUtil_103);
			}
			
	}
	
	private static void checkDuplicatedClassVO(IComponentVO componentVO, List<IClassVO> classVOlist, MDBaseDAO dao)
			throws MetaDataException {
		// A null or empty class list skips the query entirely.
		if (classVOlist != null && classVOlist.size() > 0) {
			String nameSpace = componentVO.getNamespace();
			StringBuffer classNames = new StringBuffer();
			List<String> values = new ArrayList<String>();
			// Bound values are the class names first, filling the placeholders, then the namespace
			// for the final "?"; this order must match the SQL. classNames only feeds the error
			// text.
			for (IClassVO classVO : classVOlist) {
				classNames.append(Messages.MDPublishUtil_104+classVO.getName()+Messages.MDPublishUtil_105);
				values.add(classVO.getName());
			}
			classNames.append(Messages.MDPublishUtil_106);
			values.add(nameSpace);
			// The literal 201 and the name placeholders are spliced between Messages fragments.
			String classNameSql = Messages.MDPublishUtil_107
					+ Messages.MDPublishUtil_108 + 201 + Messages.MDPublishUtil_109
					+ placeholders(classVOlist.size()) + Messages.MDPublishUtil_106 + Messages.MDPublishUtil_110 + "?" + Messages.MDPublishUtil_111;
			List<List<String>> result = null;
			try {
				result = dao.queryMultiColumn(classNameSql, new String[] { Messages.MDPublishUtil_112, Messages.MDPublishUtil_113}, values);
			} catch (Exception e) {
				throw new MetaDataException(e);
			}
			// In increment mode, the first row whose column 1 equals the industry (ignoring case)
			// throws and reports its column 0. Otherwise the first row's column 0 is reported.
			if (Boolean.TRUE.equals(componentVO.getIndustryIncrease())) {
				if (result != null && result.size() > 0) {
					for (List<String> entityColumn : result) {
						// 找我的实体名有没有工业化重的
						if (componentVO.getIndustry().equalsIgnoreCase(entityColumn.get(1)))
							throw new MetaDataException(Messages.MDPublishUtil_115 + nameSpace + Messages.MDPublishUtil_116 + componentVO.getDisplayName()
									+ Messages.MDPublishUtil_117 + classNames.toString() + Messages.MDPublishUtil_118 + entityColumn.get(0));
					}
				}
			} else if (result != null && result.size() > 0) {
				throw new MetaDataException(Messages.MDPublishUtil_119 + nameSpace + Messages.MDPublishUtil_120 + componentVO.getDisplayName()
						+ Messages.MDPublishUtil_121 + classNames.toString() + Messages.MDPublishUtil_122 + result.get(0).get(0));
			}
		}

	}
	
	private static void checkDuplicatedFullClassNameVO(IComponentVO componentVO,
			List<IClassVO> classVOlist, MDBaseDAO dao)
			throws MetaDataException {
		if (classVOlist != null && classVOlist.size() > 0) {
			
			StringBuffer classNames = new StringBuffer();
			StringBuffer entity_classNames = new StringBuffer();
			List<String> values = new ArrayList<String>();
			// Full class names are bound as values. entity_classNames wraps "name--fullClassName"
			// pairs in _150/_151, so an error can show which local classes clash.
			for (IClassVO classVO : classVOlist) {
				classNames.append(Messages.MDPublishUtil_150+classVO.getFullClassName()+Messages.MDPublishUtil_151);
				entity_classNames.append(Messages.MDPublishUtil_150+classVO.getName()+"--"+classVO.getFullClassName()+Messages.MDPublishUtil_151);
				values.add(classVO.getFullClassName());
			}
			classNames.append(Messages.MDPublishUtil_152);
			
			String classNameSql = Messages.MDPublishUtil_153
					+ Messages.MDPublishUtil_154 + 201 + Messages.MDPublishUtil_155
					+ placeholders(classVOlist.size()) + Messages.MDPublishUtil_152 + Messages.MDPublishUtil_156;
			List<List<String>> result = null;
			try {
				// Each row has three columns: column 1 is matched against the pairs, and column 2
				// against the industry.
				result = dao.queryMultiColumn(classNameSql, new String[] { Messages.MDPublishUtil_158, Messages.MDPublishUtil_159, Messages.MDPublishUtil_160}, values);
			} catch (Exception e) {
				// Unlike the other checks, this one logs the component name with the failure
				// before wrapping it.
				logger.error(Messages.MDPublishUtil_161+componentVO.getName(),e);
				throw new MetaDataException(e);
			}
			StringBuffer entity_classNamecopy = new StringBuffer();
			// In increment mode, only rows in the same industry count. The first such row resets
			// the buffer, gathers its matching pairs and throws at once. If no row matches the
			// industry, the check passes.
			if (Boolean.TRUE.equals(componentVO.getIndustryIncrease())) {
				if (result != null && result.size() > 0) {
					for (List<String> entityColumn : result) {
						// 找我的实体名有没有工业化重的
						if (componentVO.getIndustry().equalsIgnoreCase(entityColumn.get(2))){
							// Pieces come from splitting on commas. A piece matches when it
							// contains column 1 anywhere as a substring. Example: "a.b.Order"
							// matches both "Order--a.b.Order" and "OrderItem--a.b.OrderItem".
							String[] entity_classNamesArray = entity_classNames.toString().split(",");
							entity_classNamecopy = new StringBuffer();
							for(int i=0;i<entity_classNamesArray.length;i++){
								if(entity_classNamesArray[i].indexOf(entityColumn.get(1))!=-1){
									entity_classNamecopy.append(entity_classNamesArray[i]);
								}
							}
							throw new MetaDataException(Messages.MDPublishUtil_162 + componentVO.getDisplayName()
									+ Messages.MDPublishUtil_163 + entity_classNamecopy.toString() + Messages.MDPublishUtil_164);
							
						}
					}
				}
			} else if (result != null && result.size() > 0) {
				// In non-increment mode, matches from every row collect into one buffer, so a pair
				// can repeat. A single exception is thrown after the loop.
				for (List<String> entityColumn : result){
					String[] entity_classNamesArray = entity_classNames.toString().split(",");
					for(int i=0;i<entity_classNamesArray.length;i++){
						if(entity_classNamesArray[i].indexOf(entityColumn.get(1))!=-1){
							entity_classNamecopy.append(entity_classNamesArray[i]);
						}
					}

				}
				throw new MetaDataException(Messages.MDPublishUtil_165 + componentVO.getDisplayName()
						+ Messages.MDPublishUtil_166 + entity_classNamecopy.toString() + Messages.MDPublishUtil_167);
			}
		}
	}
	
	/**
	 * 检查操作集合列表是否与db中有重复
	 * @param componentVO 中间表
	 * @param tableName 
	 * @param classNames 操作接口名列表
	 * @param dao 
	 * @throws MetaDataException db访问出错或重名时抛出
	 */
	private static void checkDuplicatedOPItfVO(IComponentVO componentVO,String tableName,String classNames, List<String> values, MDBaseDAO dao)
			throws MetaDataException {
		String nameSpace = componentVO.getNamespace();
		// The placeholder count is taken before the namespace is appended. That way the names fill
		// the list and the namespace fills the last "?"; swapping the next two lines would add one
		// placeholder too many. The caller's values list is modified. The table name is spliced
		// directly into the SQL text.
		String classNameSql = Messages.MDPublishUtil_123
				+ tableName + Messages.MDPublishUtil_124 + Messages.MDPublishUtil_125
				+ placeholders(values.size()) + Messages.MDPublishUtil_141 + Messages.MDPublishUtil_126
				+ "?" + Messages.MDPublishUtil_127;
		values.add(nameSpace);
		List<List<String>> result = null;
		try {
			result = dao.queryMultiColumn(classNameSql, new String[] {Messages.MDPublishUtil_128,Messages.MDPublishUtil_129}, values);
		} catch (Exception e) {
			throw new MetaDataException(e);
		}
		// Same rule as the class check: column 1 is compared with the industry, and column 0 is
		// reported.
		if (Boolean.TRUE.equals(componentVO.getIndustryIncrease())) {
			if (result != null && result.size() > 0) {
				for (List<String> entityColumn : result) {
					// 找我的实体名有没有工业化重的
					if (componentVO.getIndustry().equalsIgnoreCase(entityColumn.get(1)))
						throw new MetaDataException(Messages.MDPublishUtil_131+nameSpace+Messages.MDPublishUtil_132
								+componentVO.getDisplayName()+Messages.MDPublishUtil_133
								+ classNames + Messages.MDPublishUtil_134
								+  entityColumn.get(0));
				}
			}
		} else if (result != null && result.size() > 0) {
			throw new MetaDataException(Messages.MDPublishUtil_135+nameSpace + Messages.MDPublishUtil_136
					+componentVO.getDisplayName() + Messages.MDPublishUtil_137
					+ classNames +Messages.MDPublishUtil_138
					+ result.get(0).get(0));
		}
	}
	
	/**
	 * 业务模型构件的校验
	 * @param componentVO
	 * @param classVOlist
	 * @param opitfVOList
	 * @param dao
	 * @throws MetaDataException
	 */
	public static void checkBusiDuplicatedComponentName(IComponentVO componentVO,
			List<IClassVO> classVOlist, List<IOpInterfaceVO> opitfVOList,
			List<IBusiOperationVO> busiOperationVOlist,
			List<IBusiActivityVO> busiActivityVOlist, MDBaseDAO dao) throws MetaDataException {
		// Checks the component name, then class names, then operation interfaces when any are
		// given.
		checkDuplicatedComponentVO(componentVO, dao);
		checkDuplicatedClassVO(componentVO, classVOlist, dao);
		if(opitfVOList != null && opitfVOList.size()>0){
			StringBuffer classNames = new StringBuffer();
			List<String> values = new ArrayList<String>();
			for (IOpInterfaceVO opItfVO : opitfVOList) {
				// Names go both into the error text and into the bound values.
				classNames.append(Messages.MDPublishUtil_139+opItfVO.getName()+Messages.MDPublishUtil_140);
				values.add(opItfVO.getName());
			}
			classNames.append(Messages.MDPublishUtil_141);
			// The table name of the first interface is used for the whole list.
			checkDuplicatedOPItfVO(componentVO,opitfVOList.get(0).getTableName(),classNames.toString(),values,dao);
		}
	}
    
    /**
     * 按行业分工过滤业务模型元素
     * @param componentVO 包含行业分工信息
     * @param opInterfaceVOlist
     * @param operationVOlist
     * @param parameterVOlist
     * @param opItfImplVOlist
     * @param busiOperationVOlist
     * @param refOperationVOlist
     * @param busiActivityVOlist
     * @param refBusiOpVOlist
     */
    public static void dealIndustryFilter(IComponentVO componentVO,
            List<IOpInterfaceVO> opInterfaceVOlist, List<IOperationVO> operationVOlist,
            List<IParameterVO> parameterVOlist, List<IOpItfImplVO> opItfImplVOlist, List<IBusiOperationVO> busiOperationVOlist,
            List<IRefOperationVO> refOperationVOlist, List<IBusiActivityVO> busiActivityVOlist,
            List<IRefBusiOpVO> refBusiOpVOlist){
        // Only the version type is stamped; unlike filterIncDevElement, industry is left
        // untouched.
        Integer curVersiontype = componentVO.getVersionType();
        //分工处理
        Map<String,IOpInterfaceVO> opItfVOMap = new HashMap<>();
        // A null source flag counts as non-source, so such elements are kept.
        for(IOpInterfaceVO opItfVO : opInterfaceVOlist){
            //总部的不处理，避免行业双分工
            if(opItfVO.getIsSource()!=null && opItfVO.getIsSource())
                continue;
            // Entries are keyed by id, so duplicate ids collapse to the last one. The refilled
            // list follows HashMap iteration order, not input order.
            opItfVOMap.put(opItfVO.getId(), opItfVO);
            opItfVO.setVersionType(curVersiontype);
        }
        opInterfaceVOlist.clear();
        opInterfaceVOlist.addAll(opItfVOMap.values());
        //操作保留
        Map<String,IOperationVO> opVOMap = new HashMap<>();
        for(IOperationVO vo :operationVOlist){
            // An operation is kept only when its owner interface was kept. Kept operations are not
            // restamped.
            if(opItfVOMap.containsKey(vo.getOwnerElementID()))
                opVOMap.put(vo.getId(), vo);
        }   
        operationVOlist.clear();
        operationVOlist.addAll(opVOMap.values());
        //参数保留
        List<IParameterVO> saveParamList = new ArrayList<>();
        for(IParameterVO vo :parameterVOlist){
            // Parameters follow the kept operations, completing the interface → operation →
            // parameter chain.
            if(opVOMap.containsKey( vo.getOperationID()))
                saveParamList.add(vo);
        }
        parameterVOlist.clear();
        parameterVOlist.addAll(saveParamList);
        //实现类
        List<IOpItfImplVO> saveImplList = new ArrayList<>();
        for(IOpItfImplVO vo : opItfImplVOlist){
            // Implementation rows follow the kept interfaces.
            if(opItfVOMap.containsKey(vo.getOpItfID()))
                saveImplList.add(vo);
        }
        opItfImplVOlist.clear();
        opItfImplVOlist.addAll(saveImplList);
        List<IBusiOperationVO> saveBusiOPlList = new ArrayList<>();
        // The remaining four lists are filtered independently: source elements are dropped, and
        // the rest are stamped and keep their order.
        for(IBusiOperationVO vo :busiOperationVOlist){
          //总部的不处理，避免行业双分工
            if(vo.getIsSource()!=null && vo.getIsSource())
                continue;
            vo.setVersionType(curVersiontype);
            saveBusiOPlList.add(vo);
        }
        busiOperationVOlist.clear();
        busiOperationVOlist.addAll(saveBusiOPlList);
        List<IRefOperationVO> saveRefOperationVOlist = new ArrayList<>();
        for(IRefOperationVO refOP: refOperationVOlist){
            //总部的不处理，避免行业双分工
            if(refOP.getIsSource()!=null && refOP.getIsSource())
                continue;
            refOP.setVersionType(curVersiontype);
            saveRefOperationVOlist.add(refOP);
        }
        refOperationVOlist.clear();
        refOperationVOlist.addAll(saveRefOperationVOlist);
        List<IBusiActivityVO> saveBusiActlList = new ArrayList<>();
        for(IBusiActivityVO vo :busiActivityVOlist){
          //总部的不处理，避免行业双分工
            if(vo.getIsSource()!=null && vo.getIsSource())
                continue;
            vo.setVersionType(curVersiontype);
            saveBusiActlList.add(vo);
        }
        busiActivityVOlist.clear();
        busiActivityVOlist.addAll(saveBusiActlList);
        List<IRefBusiOpVO> saveRefBsuiOPlist = new ArrayList<>();
        for(IRefBusiOpVO refBusiOP : refBusiOpVOlist){
          //总部的不处理，避免行业双分工
            if(refBusiOP.getIsSource()!=null && refBusiOP.getIsSource())
                continue;
            refBusiOP.setVersionType(curVersiontype);
            saveRefBsuiOPlist.add(refBusiOP);
        }
        refBusiOpVOlist.clear();
        refBusiOpVOlist.addAll(saveRefBsuiOPlist);
    }
}
