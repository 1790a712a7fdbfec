/*
 * Loads one metadata XML document per instance and maps its elements onto value objects by
 * reflection. Each public getter picks an element tag and a map from field names to attribute
 * names, then passes them to doparseVO. It adjusts the resulting VOs and caches the list in its
 * own field, so each tag is parsed only on the first call. doparseVO matches each declared field
 * of the VO class to an XML attribute and converts the text. It uses an ITypeConverter registered
 * under the attribute name, or else processTypeConvert by field type. Getters return new lists:
 * some deep-copy the cached VOs, others hand out the cached objects, so edits to those show up in
 * later calls.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.CollectionsUtil;
import com.galnovex.metadata.mybatis.util.publish.converter.DataTypeStyleConverter;
import com.galnovex.metadata.mybatis.util.publish.converter.ITypeConverter;
import com.galnovex.metadata.mybatis.util.publish.converter.TransactionKindConverter;
import com.galnovex.metadata.mybatis.util.publish.converter.VisibilityConverter;
import com.galnovex.metadata.mybatis.util.publish.model.AccessorParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.AssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.BizItfMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.ComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.DependFileVO;
import com.galnovex.metadata.mybatis.util.publish.model.EnumValueVO;
import com.galnovex.metadata.mybatis.util.publish.model.OpInterfaceVO;
import com.galnovex.metadata.mybatis.util.publish.model.OpItfImplVO;
import com.galnovex.metadata.mybatis.util.publish.model.OperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.PropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ReferenceVO;
import com.galnovex.metadata.mybatis.util.publish.model.TableVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFDateTime;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAccessorParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBizItfMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IEnumValueVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpInterfaceVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOpItfImplVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IPropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IRefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IReferenceVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.ITableVO;
import com.galnovex.metadata.spi.AssociationKind;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 直接转化为元数据VO
 */
public class MetaDataXMLParser implements MetaDataParser{

	/**
	 * Parsed DOM tree, set once by a constructor and searched by tag name on each getter's first
	 * call.
	 */
	private Document doc = null;
	/**
	 * Converters keyed by XML attribute name, not Java field name; getConverterMap creates it on
	 * demand and initConvertMap adds three entries.
	 */
	private HashMap<String, ITypeConverter> converterMap = null;
	/**
	 * Last-modified time in milliseconds, set by the File constructor; the InputStream constructor
	 * leaves it at 0 unless setModifyTime is called.
	 */
	private long modifyTime;

	/**
	 * The stream is parsed at once; modifyTime stays 0 here because no file is known.
	 */
	public MetaDataXMLParser(InputStream in) {

		initDoc(in);
		initConvertMap();

	}

	/**
	 * Throws a RuntimeException if the file is missing or cannot be parsed, before any converter
	 * is registered.
	 */
	public MetaDataXMLParser(File file) {

		initDoc(file);
		initConvertMap();
		this.modifyTime = file.lastModified();
	}

	/**
	 * Any exception from XMLUtil is replaced by a RuntimeException with a fixed message, so
	 * construction declares no checked exception.
	 */
	private void initDoc(InputStream in) {
		try {
			this.doc = XMLUtil.getDocument(in);
		} catch (Exception e) {
			throw new RuntimeException("无法解析文件! ");
		}
	}

	private void initDoc(File file) {

		// The existence check gives its own message with the absolute path, separate from the
		// parse-failure message below.
		if (!file.exists()) {
			throw new RuntimeException("文件不存在,文件路径: " + file.getAbsolutePath());
		}

		try {
			this.doc = XMLUtil.getDocument(file);
		} catch (Exception e) {
			throw new RuntimeException("无法解析文件,文件路径: " + file.getAbsolutePath());
		}
	}
	@Override
	public String getFilePath(){
		return this.doc.getDocumentURI();
	}

	private Document getDoc() {
		return doc;
	}
	
    /**
     * 获取基本构件信息
     * @return
     * @throws Exception
     */

	private List<ComponentVO> componentList; 
    /**
     * Field resmodule reads attribute resModuleName and isbmf reads isbizmodel. Every component
     * element is parsed, but only a clone of the first is returned, or null when there is none.
     * The clone lets callers edit the result without changing the cached VO.
     */
    public IComponentVO getComponentVO() throws Exception{
    	if(this.componentList==null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("resmodule", "resModuleName");
			map.put("isbmf", "isbizmodel");
			this.componentList = this.doparseVO(ComponentVO.class, "component", map);
    	}
    	return (IComponentVO)(this.componentList==null||this.componentList.isEmpty()?null:this.componentList.get(0).clone());
    }
    
    /**
     * 获取实体信息
     * @return
     * @throws Exception
     */
    private List<ClassVO> entityList;
    /**
     * Entity elements become ClassVO, with field keyAttribute read from attribute keyAttributeId,
     * defaultTableName from tableName, refModelName from czlist and isExtendBean from isExtend.
     */
    public List<IClassVO> getAllEntity() throws Exception{
    	if(this.entityList==null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("keyAttribute", "keyAttributeId");
			map.put("defaultTableName", "tableName");
			map.put("refModelName", "czlist");
			map.put("isExtendBean", "isExtend");
			List<ClassVO> list = doparseVO(ClassVO.class, "entity", map);
			Iterator<ClassVO> iterator = list.iterator();
			while(iterator.hasNext()){
				ClassVO classVO = iterator.next();
				// classType 201 marks these ClassVOs; getAllEnumerate and getAllBusinessItf set
				// 203 and 206, so entries in the merged list of getAllClassVO keep the kind they
				// came from.
				classVO.setClassType(201);
			}
			this.entityList = list;
    	}
    	// A fresh deep copy is made on each call, so callers may change the returned entities
    	// without touching the cache.
    	List<ClassVO> cloneList = CollectionsUtil.deepCopy(this.entityList);
    	List<IClassVO> result = new ArrayList<IClassVO>();
    	result.addAll(cloneList);
        return result;
    }


    
    /**
     * 参照
     * @return
     * @throws Exception
     */
    private Collection<? extends IReferenceVO> referenceList;
    /**
     * Reference elements are read with no renaming, so each declared field of ReferenceVO reads
     * the attribute of the same name; the list is new but its VOs are the cached ones.
     */
    public List<IReferenceVO> getAllReference() throws Exception{
    	if(this.referenceList==null){
    		this.referenceList = doparseVO(ReferenceVO.class, "Reference", null);
    	}
    	List<IReferenceVO> vos = new ArrayList<IReferenceVO>();
    	vos.addAll(this.referenceList);
        return vos;
    }
    
    private List<DependFileVO> dependlist;
    /**
     * DependFileVO list from dependfile elements; the returned copy is shallow, as in
     * getAllReference.
     */
    public List<DependFileVO> getAllDenpendcies() throws Exception{
    	if(this.dependlist==null){
			this.dependlist = doparseVO(DependFileVO.class,
					"dependfile", null);
    	}
        return new ArrayList<DependFileVO>(this.dependlist);
    }
    
    /**
     * 获取所有的枚举值定义
     * @return
     * @throws Exception
     */
    private List<EnumValueVO> enumvalueList;
    /**
     * Field value reads attribute enumValue, name reads enumDisplay, id reads enumID and
     * enumsequence reads sequence; items of all enumerations come back in one list, in document
     * order.
     */
    public List<IEnumValueVO> getAllEnumValueVO() throws Exception{
    	if(this.enumvalueList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("value", "enumValue");
			nameMapper.put("name", "enumDisplay");
			nameMapper.put("id", "enumID");
			nameMapper.put("enumsequence", "sequence");
			this.enumvalueList = doparseVO(EnumValueVO.class,
					"enumitem", nameMapper);
    	}
        return new ArrayList<>(this.enumvalueList);
    }
    
    /**
     * Concatenates entities, enumerations and business interfaces in that order; each part is
     * already a deep copy, so edits to the merged list leave the caches unchanged.
     */
    public List<IClassVO> getAllClassVO() throws Exception{
    	List<IClassVO> result = new ArrayList<IClassVO>();
    	result.addAll(getAllEntity());
    	result.addAll(getAllEnumerate());
    	result.addAll(getAllBusinessItf());
    	return result;
    }

    /**
     * 获取所有的数据库表
     * @return
     * @throws Exception
     */
    private List<TableVO> tableList;
    /**
     * Builds one TableVO per entity and per valueobject element, with field name read from
     * attribute tableName and entityID from id; the entity elements that getAllEntity reads as
     * ClassVO are read again here as tables.
     */
    public List<ITableVO> getAllTableVO() throws Exception{
    	if(this.tableList==null){
    		HashMap<String,String> map = new HashMap<String,String>();
	    	map.put("name", "tableName");
	    	map.put("entityID", "id");
	        
	    	this.tableList=doparseVO(TableVO.class, "entity", map);
	    	
            List<TableVO> voList = doparseVO(TableVO.class, "valueobject", map);
            // Value-object tables are appended after the entity tables, so entity tables come
            // first.
            this.tableList.addAll(voList);
            for(TableVO vo:this.tableList){
            	vo.setIndustry(vo.getCreateIndustry());
            	// The id is overwritten by the table name, and industry takes createIndustry. For
            	// example, an element with tableName orders gets id orders, while entityID keeps
            	// its id attribute.
            	vo.setId(vo.getName());
            }
    	}
        return new ArrayList<>(this.tableList);
    }
    
    private List<ColumnVO> fieldList;
    /**
     * Columns come from the same attribute elements as getAllPropertyVO but map onto ColumnVO.
     * tableID reads classID, name fieldName, SQLDateType fieldType, pkey isKey, nullable
     * isNullable, propertyID id, columnSequence sequence, columnlength length and columnTypeName
     * columnType.
     */
    public List<IColumnVO> getAllColumnVO() throws Exception{
    	if(this.fieldList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("tableID", "classID");
			nameMapper.put("name", "fieldName");
			nameMapper.put("SQLDateType", "fieldType");
			nameMapper.put("pkey", "isKey");
			nameMapper.put("nullable", "isNullable");
			nameMapper.put("propertyID", "id");
			nameMapper.put("columnSequence", "sequence");
			nameMapper.put("columnlength", "length");
			nameMapper.put("columnTypeName", "columnType");
			this.fieldList = doparseVO(ColumnVO.class, "attribute",nameMapper);
			Iterator<ColumnVO> iterator = this.fieldList.iterator();
			while(iterator.hasNext()){
				ColumnVO colVO = iterator.next();
				// A default of ~ in any letter case is stored as *~ for columns, whereas
				// getAllPropertyVO turns the same marker into null.
				if("~".equalsIgnoreCase(colVO.getDefaultValue())){
					colVO.setDefaultValue("*~");
				}
			}
    	}
        // Deep-copied on each call, so the caller owns the returned columns.
        return new ArrayList<>(CollectionsUtil.deepCopy(this.fieldList));
    }

    /**
     * 获取枚举信息
     * @return
     * @throws Exception
     */
    private List<ClassVO> enumrateList;
    /**
     * Enumerate elements become ClassVO, with returnType read from attribute dataType, classType
     * 203 and isPrimary set to the string form of a false UFBoolean.
     */
    public List<IClassVO> getAllEnumerate() throws Exception{
    	if(this.enumrateList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("returnType", "dataType");
			this.enumrateList = doparseVO(ClassVO.class, "Enumerate",nameMapper);
			Iterator<ClassVO> iterator = this.enumrateList.iterator();
			while(iterator.hasNext()){
				ClassVO classVO = iterator.next();
				classVO.setClassType(203);
				classVO.setIsPrimary(new UFBoolean(false).toString());
			}
    	}
        return new ArrayList<IClassVO>(CollectionsUtil.deepCopy(this.enumrateList));
    }
    
    private List<ClassVO> busiInterfaceList;
    /**
     * Only elements tagged exactly busiIterface are read, with no renaming; each becomes a ClassVO
     * with classType 206 and isPrimary false.
     */
    public List<IClassVO> getAllBusinessItf() throws Exception{
    	if(this.busiInterfaceList==null){
			this.busiInterfaceList=doparseVO(ClassVO.class, "busiIterface",null);
			Iterator<ClassVO> iterator = this.busiInterfaceList.iterator();
			while(iterator.hasNext()){
				ClassVO classVO = iterator.next();
				classVO.setClassType(206);
				classVO.setIsPrimary(new UFBoolean(false).toString());
			}
    	}
        return new ArrayList<IClassVO>(CollectionsUtil.deepCopy(this.busiInterfaceList));
    }
    
    private List<AssociationVO> associationList;
    /**
     * Merges four connection kinds into one cached list. The shared mapper reads both
     * startElementID and startBeanID from realsource, endElementID from realtarget, and the
     * cardinalities from sourceConstraint and targetConstraint.
     */
    public List<IAssociationVO> getAllAssociationVO() throws Exception{
    	if(this.associationList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("startElementID", "realsource");
			nameMapper.put("endElementID", "realtarget");
			nameMapper.put("startCardinality", "sourceConstraint");
			nameMapper.put("endCardinality", "targetConstraint");
			nameMapper.put("startBeanID", "realsource");
			
			// 读取extend元素<ExtendConnection>
			List<AssociationVO> extendList = doparseVO(AssociationVO.class,
					"ExtendConnection", nameMapper);
			for(AssociationVO association:extendList){
				// type stores the enum ordinal, so reordering the AssociationKind constants
				// changes the number stored in each association.
				association.setType(AssociationKind.Realized.ordinal());
			}
            
            //<dependConnection>
            List<AssociationVO> dependList = doparseVO(AssociationVO.class,
                    "dependConnection", nameMapper);
            for(AssociationVO association:dependList){
                association.setType(AssociationKind.Dependency.ordinal());
            }
            
            // 读取aggregation <AggregationRelation>
            List<AssociationVO> aggregationList = doparseVO(AssociationVO.class, "AggregationRelation", nameMapper);
            for (AssociationVO association : aggregationList) {
                association.setType(AssociationKind.Composite.ordinal());
                // When srcAttributeid is present it replaces the realsource value in
                // startElementID, while startBeanID keeps realsource.
                if (association.getSrcAttributeid() != null) {
                    association.setStartElementID(association.getSrcAttributeid());
                }
            }
            
            // 读取relation <relation>
            List<AssociationVO> relationList = doparseVO(AssociationVO.class, "relation", nameMapper);
            for (AssociationVO association : relationList) {
                association.setType(AssociationKind.Relation.ordinal());
                if (association.getSrcAttributeid() != null) {
                    association.setStartElementID(association.getSrcAttributeid());
                }
            }
            
            // Result order is extend, depend, aggregation, relation, each group in document order.
            extendList.addAll(dependList);
            extendList.addAll(aggregationList);
            extendList.addAll(relationList);
            this.associationList = extendList;
    	}
        // Shallow copy: the returned associations are the cached objects.
        return new ArrayList<IAssociationVO>(this.associationList);
    }
    
    /**
     * 获取所有操作接口信息，封装元数据中获取存在接口分类的情况
     */
    public List<IOpInterfaceVO> getAllOpInterfaceVO(boolean isIndustryCrease,String industry) throws Exception {
        // getAllOpInterface returns a shallow copy, so the industry and versionType set here land
        // on the cached VOs and persist; the latest call's arguments win. With a blank industry,
        // industry is left as parsed. Otherwise, source interfaces get the given industry when
        // isIndustryCrease is true, and all others take createIndustry.
        List<IOpInterfaceVO> result = new ArrayList<IOpInterfaceVO>();
        result.addAll(getAllOpInterface());
        for (IOpInterfaceVO vo:result) {
            if(!StringUtil.isEmptyWithTrim(industry)){
                if(isIndustryCrease&&vo.getIsSource()!=null&&vo.getIsSource()){
                    vo.setIndustry(industry);
                }else{
                    vo.setIndustry(vo.getCreateIndustry());
                }
            }
            // versionType is 0 only when industry equals 0 ignoring case; null or any other value
            // gives 1. Example: industry argument 0 and isIndustryCrease true on a source
            // interface gives industry 0 and versionType 0.
            if("0".equalsIgnoreCase(vo.getIndustry())){
                vo.setVersionType(0);
            }else{
                vo.setVersionType(1);
            }
        }
        return result;
    }

    /**
     * 获取所有操作接口信息
     */
    private List<OpInterfaceVO> opInterfaceList;
    /**
     * Field authorizable reads isAuthorization, ownerType reads dataType and defaultImplClassname
     * reads implClsName; isService is forced to FALSE whatever the XML holds.
     */
    public List<IOpInterfaceVO> getAllOpInterface() throws Exception {
        if(this.opInterfaceList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("ownerType", "dataType");
			nameMapper.put("defaultImplClassname", "implClsName");
			this.opInterfaceList = doparseVO(OpInterfaceVO.class,
					"opinterface", nameMapper);
			Iterator<OpInterfaceVO> iterator = this.opInterfaceList.iterator();
			while(iterator.hasNext()){
				OpInterfaceVO opInterfaceVO = iterator.next();
				opInterfaceVO.setIsService(Boolean.FALSE);
			}
    	}
        return new ArrayList<>(this.opInterfaceList);
    }

    /**
     * 获取所有操作方法
     */
    private List<OperationVO> operationList;
	/**
	 * Field tansactionType reads attribute transKind, so its text goes through the
	 * TransactionKindConverter registered under that attribute name instead of processTypeConvert.
	 */
	public List<IOperationVO> getAllOperationVO() throws Exception {
        if(this.operationList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("returnType", "dataType");
			nameMapper.put("tansactionType", "transKind");
			nameMapper.put("isBusiOperation", "isBusiActivity");
			nameMapper.put("defClassName", "defclassname");
			this.operationList = doparseVO(OperationVO.class, "operation",
					nameMapper);
    	}
        return new ArrayList<>(this.operationList);
    }

    /**
     * 获取所有业务操作
     *
     */
    private List<BusiOperationVO> busiOperationList;
    /**
     * Industry and versionType are set inside the parse-once block, so only the first call's
     * arguments matter. Later calls return the cached, already adjusted VOs whatever isIncDev or
     * industry hold. The rule itself matches getAllOpInterfaceVO.
     */
    public List<IBusiOperationVO> getAllBusiOperationVO(boolean isIncDev,String industry) throws Exception {
        if(this.busiOperationList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("ownerType", "dataType");
			this.busiOperationList = doparseVO(BusiOperationVO.class,
					"busioperation", nameMapper);
            for (BusiOperationVO vo:this.busiOperationList) {
                if(!StringUtil.isEmptyWithTrim(industry)){
                    if(isIncDev&&vo.getIsSource()!=null&&vo.getIsSource()){
                        vo.setIndustry(industry);
                    }else{
                        vo.setIndustry(vo.getCreateIndustry());
                    }
                }
                if("0".equalsIgnoreCase(vo.getIndustry())){
                    vo.setVersionType(0);
                }else{
                    vo.setVersionType(1);
                }
            }
    	}
        return new ArrayList<>(this.busiOperationList);
    }

    /**
     * 获取所有业务操作与接口关联
     *
     */
    private List<RefOperationVO> refOperationList;
    /**
     * operationID reads the element's id attribute and busiOperationID reads ownerElementID.
     */
    public List<IRefOperationVO> getAllRefOperationVO() throws Exception {
        if(this.refOperationList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("operationID", "id");
			nameMapper.put("busiOperationID", "ownerElementID");
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("versionType", "versiontype");
			this.refOperationList = doparseVO(RefOperationVO.class,
					"refoperation", nameMapper);
			for(RefOperationVO refOperationVO:this.refOperationList){
				// Any id read into the VO is cleared, so the element's id survives only in
				// operationID.
				refOperationVO.setId(null);
			}
    	}
        return new ArrayList<>(this.refOperationList);
    }

    /**
     * 获取所有业务活动与业务操作关联
     *
     */
    private List<RefBusiOpVO> refBusiOpList;
    /**
     * busiActivityID reads ownerElementID and busiOperationID reads realBusiOpid; ids are cleared
     * afterwards, as in getAllRefOperationVO.
     */
    public List<IRefBusiOpVO> getAllRefBusiOperation() throws Exception {
        if(this.refBusiOpList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("busiActivityID", "ownerElementID");
			nameMapper.put("busiOperationID", "realBusiOpid");
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("versionType", "versiontype");
			this.refBusiOpList = doparseVO(RefBusiOpVO.class,
					"refbusioperation", nameMapper);
			for(RefBusiOpVO refbusiOpVO:this.refBusiOpList){
				refbusiOpVO.setId(null);
			}
    	}
        return new ArrayList<>(this.refBusiOpList);
    }

    /**
     * 获取所有业务活动
     *
     */
    private List<BusiActivityVO> busiActivityList;
    /**
     * Same first-call-only industry and versionType rule as getAllBusiOperationVO, applied to
     * busiActivity elements.
     */
    public List<IBusiActivityVO> getAllBusiActivityVO(boolean isIncDev,String industry) throws Exception {
        if(this.busiActivityList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("authorizable", "isAuthorization");
			nameMapper.put("ownerType", "dataType");
			this.busiActivityList = doparseVO(BusiActivityVO.class,
					"busiActivity", nameMapper);
			for(BusiActivityVO busiActivityVO:this.busiActivityList){
				
                if(!StringUtil.isEmptyWithTrim(industry)){
                    if(isIncDev&&busiActivityVO.getIsSource()!=null&&busiActivityVO.getIsSource()){
                        busiActivityVO.setIndustry(industry);
                    }else{
                        busiActivityVO.setIndustry(busiActivityVO.getCreateIndustry());
                    }
                }
                if("0".equalsIgnoreCase(busiActivityVO.getIndustry())){
                    busiActivityVO.setVersionType(0);
                }else{
                    busiActivityVO.setVersionType(1);
                }
			}
    	}
        return new ArrayList<>(this.busiActivityList);
    }

    /**
     * 获取所有属性
     *
     */
    private List<PropertyVO> propertyList;
    /**
     * Properties come from attribute elements plus the busiItAttr elements of getAllBizAttr.
     * getAllBizAttr hands back its cached objects, so the changes below also alter the VOs it
     * returns later.
     */
    public List<IPropertyVO> getAllPropertyVO() throws Exception {
        if(this.propertyList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("hided", "isHide");
			nameMapper.put("nullable", "isNullable");
			nameMapper.put("readOnly", "isReadOnly");
			nameMapper.put("accessorClassName", "accessStrategy");
			nameMapper.put("attrMaxValue", "maxValue");
			nameMapper.put("attrMinValue", "minValue");
			nameMapper.put("attrLength", "length");
			nameMapper.put("attrsequence", "sequence");
			nameMapper.put("dynamicattr", "dynamic");
			this.propertyList = doparseVO(PropertyVO.class, "attribute",
					nameMapper);
			List<IPropertyVO> bizAttrs = getAllBizAttr();
			if (bizAttrs != null && !bizAttrs.isEmpty()) {
				for (IPropertyVO vo : bizAttrs) {
					// The cast holds because getAllBizAttr builds PropertyVO instances.
					this.propertyList.add((PropertyVO) vo);
				}
			}
			for(PropertyVO propertyVO:this.propertyList){
				if(propertyVO.getDataTypeStyle()==null){
					// A missing dataTypeStyle defaults to 300 for both attribute and busiItAttr
					// properties.
					propertyVO.setDataTypeStyle(300);
				}
                // Names are lower-cased unguarded, so each parsed property must carry a name or
                // this line throws NullPointerException.
                propertyVO.setName(propertyVO.getName().toLowerCase());                
                // Properties whose dataType equals this exact id get customattr set to the string
                // true.
                if("BS000010000100001056".equals(propertyVO.getDataType())){
                    propertyVO.setCustomattr(Boolean.TRUE+"");
                }
                //增加缺省值~表示空处理
                if("~".equalsIgnoreCase(propertyVO.getDefaultValue())){
                	// Properties turn the marker into null, unlike columns, which store it as *~.
                	propertyVO.setDefaultValue(null);
                }
			}
    	}
        return new ArrayList<>(this.propertyList);
    }
    /**
     * 获取部分业务属性信息
     */
    private List<PropertyVO> bizAttrList;
    /**
     * busiItAttr elements are read with no renaming and given versionType 0; getAllPropertyVO adds
     * them to its own list.
     */
    public List<IPropertyVO> getAllBizAttr() throws Exception {
        if(this.bizAttrList==null){
			this.bizAttrList = doparseVO(PropertyVO.class, "busiItAttr",
					null);
			Iterator<PropertyVO> iterator = this.bizAttrList.iterator();
			while(iterator.hasNext()){
				PropertyVO propertyVO = iterator.next();
				propertyVO.setVersionType(0);
			}
    	}
        return new ArrayList<>(this.bizAttrList);
    }
    

    /**
     * 获取访问赋值方法的参数类信息
     */
    private List<AccessorParameterVO> accessorParaList;
    /**
     * property elements become AccessorParameterVO, with id read from attribute classid, paraValue
     * from value and assosequence from sequence.
     */
    public List<IAccessorParameterVO> getAllAccessorParaVO() throws Exception {
        if(this.accessorParaList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("id", "classid");
			nameMapper.put("paraValue", "value");
			nameMapper.put("assosequence", "sequence");
			this.accessorParaList = doparseVO(AccessorParameterVO.class,
					"property", nameMapper);
    	}
        return new ArrayList<>(this.accessorParaList);
    }

    /**
     * 获取所有数据库操作参数
     */
    private List<ParameterVO> parameterList;
    /**
     * parasequence reads sequence and paramDefClassName reads paramdefclassname; other ParameterVO
     * fields read attributes of the same name.
     */
    public List<IParameterVO> getAllParameter() throws Exception {
        if(this.parameterList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("parasequence", "sequence");
			nameMapper.put("paramDefClassName", "paramdefclassname");
			this.parameterList = doparseVO(ParameterVO.class, "parameter",
					nameMapper);
    	}
        return new ArrayList<>(this.parameterList);
    }

    /**
     * 获取所有类与操作接口的实现关系
     */
    private List<OpItfImplVO> opItfImplList;
    /**
     * opItfID reads the ownerElementID attribute of each opItfImpl element.
     */
    public List<IOpItfImplVO> getAllOpItfImpl() throws Exception {
        if(this.opItfImplList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("opItfID", "ownerElementID");
			this.opItfImplList = doparseVO(OpItfImplVO.class, "opItfImpl",
					nameMapper);
    	}
        return new ArrayList<>(this.opItfImplList);
    }

    /**
     * 获取所有的业务接口之间的关系
     */
    private List<AssociationVO> busiItfConnList;
    /**
     * busiitfconnection elements are read with the same endpoint mapping as getAllAssociationVO,
     * but no type is set; getAllBizItfImplVO reads the same elements again as BizItfMapVO.
     */
    public List<IAssociationVO> getAllBusiItfAssociationVO() throws Exception {
        if(this.busiItfConnList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("startElementID", "realsource");
			nameMapper.put("endElementID", "realtarget");
			nameMapper.put("startCardinality", "sourceConstraint");
			nameMapper.put("endCardinality", "targetConstraint");
			nameMapper.put("startBeanID", "realsource");
			this.busiItfConnList = doparseVO(AssociationVO.class,
					"busiitfconnection", nameMapper);
    	}
        return new ArrayList<>(this.busiItfConnList);
    }

    /**
     * 获取所有的类型与业务接口的关系
     */
    private List<BizItfMapVO> bizItfMapList;
    /**
     * busimap elements map bizInterfaceID from busiitfid, intAttrID from busiitfattrid, classID
     * from cellid, classAttrID from attrid and classAttrPath from attrpath.
     */
    public List<IBizItfMapVO> getAllBizItfMapVO() throws Exception {
        if(this.bizItfMapList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("bizInterfaceID", "busiitfid");
			nameMapper.put("intAttrID", "busiitfattrid");
			nameMapper.put("classID", "cellid");
			nameMapper.put("classAttrID", "attrid");
			nameMapper.put("classAttrPath", "attrpath");
			this.bizItfMapList = doparseVO(BizItfMapVO.class, "busimap",
					nameMapper);
    	}
        return new ArrayList<>(this.bizItfMapList);
    }
    
    /**
     * 获取所有类型与业务接口的实现关系
     */
    private List<BizItfMapVO> bizItfImplList;
    /**
     * Reads the busiitfconnection elements as implementations: bizInterfaceID from realtarget,
     * classID from realsource; the bizItfImpClassName entry maps the name to itself.
     */
    public List<IBizItfMapVO> getAllBizItfImplVO() throws Exception {
        if(this.bizItfImplList==null){
			HashMap<String, String> nameMapper = new HashMap<String, String>();
			nameMapper.put("bizInterfaceID", "realtarget");
			nameMapper.put("classID", "realsource");
			nameMapper.put("bizItfImpClassName", "bizItfImpClassName");
			this.bizItfImplList = doparseVO(BizItfMapVO.class,
					"busiitfconnection", nameMapper);
    	}
        return new ArrayList<>(this.bizItfImplList);
    }

    /**
     * Shared by every getter. It collects all elements with the tag anywhere in the document, in
     * document order, and builds one VO per element with the no-argument constructor. An absent
     * tag gives an empty list.
     */
    private <E> List<E> doparseVO(Class<E> clazz, String elementName,
                                  HashMap<String, String> nameMapper) throws Exception {
        ArrayList<E> voList = new ArrayList<E>();

        NodeList nodelist = getDoc().getElementsByTagName(elementName);

        for (int i = 0; i < nodelist.getLength(); i++) {

            Node node = nodelist.item(i);

            E vo = clazz.newInstance();

            // getDeclaredFields covers only fields declared by clazz itself, so inherited fields
            // are never filled.
            Field[] fieldArray = clazz.getDeclaredFields();
            for (int j = 0; j < fieldArray.length; j++) {
                String fieldName = fieldArray[j].getName();

                // 名称对应
                if (nameMapper != null && nameMapper.containsKey(fieldName)) {
                    // From here on the name is the XML attribute name, and the converter lookup
                    // uses it; field tansactionType becomes transKind and picks up the transaction
                    // kind converter.
                    fieldName = nameMapper.get(fieldName);
                }

                Node attribute = node.getAttributes().getNamedItem(fieldName);
                // An absent attribute leaves the field at whatever the constructor set.
                if (attribute != null) {
                    // Text is trimmed before conversion, so an attribute holding ' 12 ' becomes 12
                    // in an Integer field.
                    String attValue = attribute.getNodeValue().trim();//去除空格
                    Object value = null;
                    if (getConverterMap().containsKey(fieldName)) {
                        ITypeConverter converter = getConverterMap().get(
                                fieldName);
                        value = converter.getConvertResult(attValue);
                    } else {
                        value = processTypeConvert(fieldArray[j], attValue);
                    }

					// Opens access so fields of any visibility can be set by reflection.
					fieldArray[j].setAccessible(true);
					
                    fieldArray[j].set(vo, value);
                }
            }

            voList.add(vo);
        }

        return voList;
    }

    /**
     * Blank text yields null for any type. String, Long, Integer, Boolean, UFDateTime and
     * UFBoolean are converted, and any other field type also gets null. Non-numeric text for a
     * Long or Integer field throws NumberFormatException out of the calling getter.
     */
    private Object processTypeConvert(Field f, String value) {
        Class<?> type = f.getType();
        Object obj = null;
        if (StringUtil.isEmptyWithTrim(value)) {
            obj = null;
        } else if (type.equals(String.class)) {
            obj = value;
        } else if (type.equals(Long.class)) {
            obj = new Long(value);
        } else if (type.equals(Integer.class)) {
            obj = new Integer(value);
        } else if (type.equals(Boolean.class)) {
            // Boolean.valueOf is true only for true in any letter case, so yes or 1 become false.
            obj = Boolean.valueOf(value);
        } else if (type.equals(UFDateTime.class)) {
            obj = new UFDateTime(value);
        } else if (type.equals(UFBoolean.class)) {
            obj = new UFBoolean(value);
        }
        return obj;
    }

    private HashMap<String, ITypeConverter> getConverterMap() {
        // Created on demand, so registerConverter works without the map being set up first.
        if (this.converterMap == null) {
            this.converterMap = new HashMap<String, ITypeConverter>();
        }
        return this.converterMap;
    }

    /**
     * Keys are attribute names after mapping, so a field uses these converters only if its mapped
     * or own name is visibility, dataTypeStyle or transKind.
     */
    private void initConvertMap() {
        registerConverter("visibility", new VisibilityConverter());
        registerConverter("dataTypeStyle", new DataTypeStyleConverter());
        registerConverter("transKind", new TransactionKindConverter());
    }

    private void registerConverter(String attributeName,
                                   ITypeConverter converter) {
        getConverterMap().put(attributeName, converter);
    }

	@Override
	public long getModifyTime() {
		// Set only by the File constructor or setModifyTime; 0 for a parser built from a stream
		// until set.
		return modifyTime;
	}

	@Override
	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;		
	}

}
