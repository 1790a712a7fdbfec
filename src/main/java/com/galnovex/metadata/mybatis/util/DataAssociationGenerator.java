/*
 * Turns parsed metadata classes and properties into the table, column, object-relational mapping
 * and foreign-key relation records that get published. The constructor indexes classes by ID,
 * properties by data type, and association types by start property ID. dogenerate then takes the
 * tables and columns from the parser, removes duplicate tables, and gives each column its table ID
 * and column ID. It then walks every property to drop its column, record a mapping, build an
 * association, or validate a simple-typed column. dogenerate must run before the getters, because
 * they read the lists and map that it creates and edits in place.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.MDPublishUtil;
import com.galnovex.metadata.mybatis.util.publish.model.TableVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IDbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IPropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.ITableVO;
import com.galnovex.metadata.spi.AssociationKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 只负责生成数据库字段、表、数据关联
 * 
 */
public class DataAssociationGenerator {

	/**
	 * Data type IDs treated as simple; a property whose type is not in this set is handled as an
	 * association to another class.
	 */
	private Set<String> simpleTypeSet;

	private List<IPropertyVO> propertyList = null;

	private List<IClassVO> classList = null;

	/**
	 * Class ID to class VO for the classes of this run, filled by initHashMap; when a lookup
	 * misses, the association handlers fall back to allToBePublishedClassvos.
	 */
	private HashMap<String, IClassVO> classIDMap = new HashMap<String, IClassVO>();

	private MetaDataParser parser = null;

	private List<ITableVO> tableVOlist = null;

	private List<IColumnVO> columnVOList = null;

	/**
	 * Property ID to its object-relational mapping; a later put for the same property replaces the
	 * earlier one, which is how a one-to-many association swaps in its foreign-key mapping.
	 */
	private Map<String, IORMapVO> property_orMapVO_map = null;

	/**
	 * Association start element ID to association type code; a property with no entry is treated
	 * as AssociationKind.Relation in dogenerate.
	 */
	private Map<String, Integer> assStartAttrIDAsKeyMap = new HashMap<String, Integer>();

	/**
	 * Property data type ID to the properties of that type, used to find properties in another
	 * class whose type is a given class.
	 */
	private Map<String, List<IPropertyVO>> attrTypeIDAsKeyMap = new HashMap<String, List<IPropertyVO>>();

	private List<IDbRelationVO> dbRelationVOList = null;

	/**
	 * Classes outside this run, by ID, consulted only when classIDMap misses; in the one-to-many
	 * path any such hit is rejected as cross-component.
	 */
	private Map<String, IClassVO> allToBePublishedClassvos = null;

	/**
	 * 属性ID与字段VO的映射关系
	 */
	private Map<String, IColumnVO> propertyIDToColumnMap = new HashMap<String, IColumnVO>();

	boolean isIndustryIncreaseDev = false;// 是否是行业增量发布

	private MDBaseDAO dao = null;

	/**
	 * 构造方法
	 * 
	 * @param classList
	 * @param propertyList
	 * @param parser
	 * @param allToBePublishedClassvos 映射关系 id to class VO
	 * @param simpleTypeSet
	 * @param isIndustryIncreaseDev
	 * @param associationVOList
	 * @param dao
	 */
	public DataAssociationGenerator(List<IClassVO> classList, List<IPropertyVO> propertyList, MetaDataParser parser, Map<String, IClassVO> allToBePublishedClassvos, Set<String> simpleTypeSet,
			boolean isIndustryIncreaseDev, List<IAssociationVO> associationVOList, MDBaseDAO dao) {
		this.propertyList = propertyList;
		this.classList = classList;
		this.parser = parser;
		this.dao = dao;
		this.simpleTypeSet = simpleTypeSet;
		this.allToBePublishedClassvos = allToBePublishedClassvos;
		this.isIndustryIncreaseDev = isIndustryIncreaseDev;
		// Must run after propertyList and classList are assigned, since it reads both.
		initHashMap(); // 初始化相关map
		initAssociationVOMap(associationVOList);
	}

	@SuppressWarnings("rawtypes")
	private void initAssociationVOMap(List assvoList) {
		if (assvoList == null) {
			return;
		}

		for (Object obj : assvoList) {
			IAssociationVO curvo = (IAssociationVO) obj;
			if (curvo != null) {
				assStartAttrIDAsKeyMap.put(curvo.getStartElementID(), curvo.getType());
			}
		}
	}

	private void initHashMap() {
		// If either list is null, both indexes stay empty.
		if (propertyList == null || classList == null) {
			return;
		}
		for (IClassVO classVO : classList) {
			classIDMap.put(classVO.getId(), classVO);
		}
		for (IPropertyVO attr : propertyList) {
			String dataType = attr.getDataType();
			// Example: properties p1 and p2 both of type T give one entry T -> [p1, p2] in
			// encounter order.
			if (!attrTypeIDAsKeyMap.containsKey(dataType)) {
				// 每一个数据类型ID对应多个属性，所以放在List里面
				ArrayList<IPropertyVO> propertyVOList = new ArrayList<IPropertyVO>();
				attrTypeIDAsKeyMap.put(dataType, propertyVOList);
			}

			attrTypeIDAsKeyMap.get(dataType).add(attr);
		}
	}

	/**
	 * 生成
	 * 
	 * @throws Exception
	 */
	public void dogenerate() throws Exception {
		// These are the parser's own list objects; the filtering steps below clear and refill them
		// rather than replacing them.
		tableVOlist = parser.getAllTableVO();
		columnVOList = parser.getAllColumnVO();

		Map<String, String> classIDTotableIDMap = new HashMap<String, String>();
		Map<String, IColumnVO> tableIDToPKColumnMap = new HashMap<String, IColumnVO>();

		// checkTables must come first: it fills classIDTotableIDMap, which checkColumnsFirst uses
		// to turn each column's entity reference into a table ID.
		checkTables(classIDTotableIDMap); // 检查表信息
		checkColumnsFirst(classIDTotableIDMap, tableIDToPKColumnMap); // 检查column信息

		property_orMapVO_map = new HashMap<String, IORMapVO>();
		dbRelationVOList = new ArrayList<IDbRelationVO>();

		for (IPropertyVO propertyVO : propertyList) {

			// Only properties with a column indexed by checkColumnsFirst are processed; later
			// steps rely on this and read the column without a null check.
			if (this.propertyIDToColumnMap.get(propertyVO.getId()) == null) {
				continue;
			}

			// 行业增量发布时，跳过来源属性
			if (isIndustryIncreaseDev && propertyVO.getIsSource().booleanValue()) {
				continue;
			}

			// 针对属性是计算属性的情况 不单独形成字段
			if ((propertyVO.getCalculation() != null && propertyVO.getCalculation().booleanValue()) || (propertyVO.getNotSerialize() != null && propertyVO.getNotSerialize().booleanValue())) {
				// 直接把column从columnList里面去掉
				columnVOList.remove(this.propertyIDToColumnMap.get(propertyVO.getId()));

			} else {

				// The table ID was already resolved in checkColumnsFirst and may be a dynamic
				// extension table set by addDynamicInfo.
				String tableID = propertyIDToColumnMap.get(propertyVO.getId()).getTableID();
				IClassVO currentClass = classIDMap.get(propertyVO.getClassID());
				String dataType = propertyVO.getDataType();
				String propertyID = propertyVO.getId();
				Integer dataTypeStyle = propertyVO.getDataTypeStyle();

				// 记录ORmap
				IORMapVO orMapVO = MDPublishUtil.generateORMapVO(propertyVO.getClassID(), propertyID, tableID, propertyIDToColumnMap.get(propertyVO.getId()).getId());
				// Default mapping to the property's own column; dealOneToManyAssociation
				// overwrites it with the foreign-key mapping.
				property_orMapVO_map.put(propertyID, orMapVO);

				if (!simpleTypeSet.contains(dataType)) {
					// 复杂数据类型
					int ncardinality = MDPublishUtil.judgeAssType(dataTypeStyle);

					// When assType is null, getInstance is not called and the kind defaults to
					// Relation.
					Integer assType = this.assStartAttrIDAsKeyMap.get(propertyID); // 关联类型
					AssociationKind assKind = assType == null ? AssociationKind.Relation
							: AssociationKind.getInstance(assType);

					// One-to-one non-composite keeps the column on this class's table.
					// One-to-many, or any composite including one-to-one, moves the key to the
					// other class's table. Any other cardinality with a non-composite kind gets
					// only the mapping above.
					if (ncardinality == MDPublishUtil.AssociationType_OneToOne && assKind != AssociationKind.Composite) {
						// 1对1关联的就不要Composite

						dealOne2OneAssociation(propertyVO, currentClass, assType, tableID, propertyIDToColumnMap.get(propertyVO.getId()).getId());
					} else if (ncardinality == MDPublishUtil.AssociationType_OneToMany || assKind == AssociationKind.Composite) {
						// 1对1组合也放这里
						dealOneToManyAssociation(propertyVO, currentClass, assType, tableID, tableIDToPKColumnMap);
					}

				} else {
					// 如果是简单数据类型的属性，是数组则报错！

					int assType = MDPublishUtil.judgeAssType(propertyVO.getDataTypeStyle());
					if (assType == MDPublishUtil.AssociationType_OneToMany) {

						throw new Exception("暂时不支持属性设置为简单类型数组!");

					}

					// Validation runs on the declared type, before the override below. So a
					// declared char or varchar column still needs a positive length even if it is
					// then reset to 101.
					checkColumn(propertyVO, currentClass);

					if ("BS000010000100001056".equalsIgnoreCase(dataType) || "BS000010000100001059".equalsIgnoreCase(dataType)) {
						// 如果数据类型为Text或者String时，按照varchar(101)处理
						IColumnVO columnvo = propertyIDToColumnMap.get(propertyVO.getId());
						columnvo.setSQLDateType("varchar");
						columnvo.setColumnlength(101);
					}
				}
			}
		}

		// 针对扩展档案,增加额外的字段
		addExtendTagColumn();

		// 增加一个专门用来保证columns不重复的操作
		checkColumnsEnd();

	}

	/**
	 * 增加extendBeanTag
	 */
	private void addExtendTagColumn() {
		// Runs after the property loop, so checkColumnsEnd still sees these extra columns; the
		// column is placed by the class's default table name.
		for (IClassVO classVO : classList) {
			if (classVO.getIsExtendBean() != null && classVO.getIsExtendBean().booleanValue()) {
				// 需要添加这个字段

				IColumnVO columnVO = MDPublishUtil.generateColumn("extend_bean_tag", "extendBeanTag", classVO.getDefaultTableName(), false, false, null, "char", 36);
				columnVOList.add(columnVO);

			}
		}
	}

	/**
	 * 处理一对多关联
	 * 
	 * @param propertyVO
	 * @param currentClass
	 * @param assType
	 * @param orMaptableID
	 * @param tableIDToPKColumnMap
	 * @throws Exception
	 */
	private void dealOneToManyAssociation(IPropertyVO propertyVO, IClassVO currentClass, Integer assType, String orMaptableID, Map<String, IColumnVO> tableIDToPKColumnMap) throws Exception {

		IORMapVO orMapVO = null; // ORMap VO

		String dataType = propertyVO.getDataType();
		String propertyID = propertyVO.getId();

		// The property's own column; it is removed from the output at the end because the key is
		// stored on the target table instead.
		IColumnVO columnvo = propertyIDToColumnMap.get(propertyID);

		boolean bSelfRelate = false;
		// The property's type is its own class; this case is rejected below.
		if (currentClass.getId().equals(dataType)) {
			// 当前属性是自己本身
			bSelfRelate = true;
		}

		// 对于所有的一对多关联，1对1的组成，1对1的聚合，都只增加一个字段来建立外键关联

		IClassVO endClass = classIDMap.get(dataType);

		boolean crossCompRelation = false;
		// Found only in the wider map, the target is marked cross-component (rejected below);
		// found nowhere, an exception names the entity and property.
		if (endClass == null) {
			// 针对被引用的实体或者枚举在不同的组件下面的，直接从allToBePublishedClassvos里面去查询
			endClass = allToBePublishedClassvos.get(dataType);

			crossCompRelation = true;

			if (endClass == null) {

				throw new Exception(new StringBuffer("引用的实体/枚举不存在,当前实体:").append(currentClass.getDisplayName()).append("(").append(currentClass.getName()).append(")").append(",源属性:")
						.append(propertyVO.getDisplayName()).append("(").append(propertyVO.getName()).append("),引用的实体类型:").append(propertyVO.getTypeName()).toString());
			}
		}

		// Every path into this branch throws, so only a local, non-custom, non-self target class
		// reaches the else part.
		if (endClass == null || bSelfRelate || endClass.isCustomEntity() || crossCompRelation) {
			// 自定义实体或者1对多自包含或者跨组件的1对多关联
			if (bSelfRelate) {
				throw new Exception("V60版暂不支持在模型上建立1对多关联、1对多聚合或者1对1聚合的自包含关系!");
			}

			if (endClass.isCustomEntity()) {
				throw new Exception("V60版暂不支持在模型上建立针对自定义档案的1对多关联，1对多聚合或者1对1聚合关系!");
			}

			if (crossCompRelation) {
				throw new Exception("V55版暂不支持在模型上建立跨组件的1对多关联，1对多聚合或者1对1聚合关系!");
			}

		} else {

			// Many-to-many check: the pair is rejected if the target class has a one-to-many
			// property whose type name equals this class's name.
			List<IPropertyVO> childProplist = findEntityProperty(endClass.getId());
			IPropertyVO targetProperty = getManytoManyProperty(childProplist, currentClass.getName());

			String endTableName = endClass.getDefaultTableName();

			if (targetProperty != null) {

				throw new Exception("暂时不支持在模型上设置多对多的关系!");
			} else {
				// 一对多关联，一对多聚合，一对1聚合，这里都是只建立一个字段。
				// 首先是从对端的字段中看，对端有没有对应的字段在，如果有字段在，直接利用这个字段做外键。
				// 如果没有的话，就新建一个字段。

				String fkColumnID = null; // 外键字段ID
				// 遍历对端实体的属性，看看谁跟当前columnvo的名字相同
				List<IPropertyVO> peopertyVOList = attrTypeIDAsKeyMap.get(currentClass.getId());
				// Reuse: among properties whose type is the current class and that belong to the
				// target class, the first whose column name matches this property's column name
				// (ignoring case) supplies the foreign key.
				if (peopertyVOList != null) {

					for (IPropertyVO pvo : peopertyVOList) {
						if (pvo != null && pvo.getClassID().equals(endClass.getId())) {
							// 归属于同一个实体，进一步相同名字的字段
							IColumnVO colInChild = propertyIDToColumnMap.get(pvo.getId());
							if (colInChild != null && columnvo != null) {
								if (colInChild.getName().equalsIgnoreCase(columnvo.getName())) {
									fkColumnID = colInChild.getId();
									break;
								}
							}
						}
					}
				}

				// Builds a new key column on the target table. Example: current table
				// "bd_customer" cuts at the last underscore to "customer", giving "pk_customer"
				// when the property column has no name. Otherwise the name is the property
				// column's name in lower case. Length is 50 without a column, else that column's
				// length.
				if (fkColumnID == null) {
					// 说明没有对应的字段，需要新建字段

					int index = StringUtil.lastIndexOf(currentClass.getDefaultTableName(), '_');
					String currentTableName = index < 0 ? currentClass.getDefaultTableName() : currentClass.getDefaultTableName().substring(index + 1);
					String colName;
					if (columnvo == null || StringUtil.isEmpty(columnvo.getName())) {
						colName = "pk_" + currentTableName.toLowerCase();
					} else {
						colName = columnvo.getName().toLowerCase();
					}

					IColumnVO column = MDPublishUtil.generateColumn(colName, currentClass.getDisplayName() + "_主键", endClass.getDefaultTableName(), false, false, columnvo == null ? "" : columnvo.getHelp(),
							"char", columnvo == null ? 50 : columnvo.getColumnlength());
					// fkColumnID is only set when a column is produced, and the new column is
					// added to the output list here.
					if (null != column) {
						column.setResid("2UC000-000003");
						fkColumnID = column.getId();
						this.columnVOList.add(column);
					}
				}

				// 来自1对多的外键
				orMapVO = MDPublishUtil.generateORMapVO(currentClass.getId(), propertyID, endClass.getDefaultTableName(), fkColumnID);
				// Replaces the mapping stored in dogenerate so the property points at the
				// foreign-key column on the target table.
				property_orMapVO_map.put(propertyID, orMapVO);

				// 外键关联
				String dbrelationName = endTableName + "->" + currentClass.getDefaultTableName();
				// Links the target table's key column to the current class's primary key, looked
				// up by the current class's default table name. The name has the form
				// "child->parent", and the final flag is true, unlike the one-to-one relation.
				IDbRelationVO dbRelationVO = MDPublishUtil.generateDBRelation(endClass.getDefaultTableName(), orMaptableID, fkColumnID, tableIDToPKColumnMap.get(currentClass.getDefaultTableName()).getId(),
						dbrelationName, assType, propertyID, true);
				dbRelationVOList.add(dbRelationVO);

			}
		}

		// Reached by each call that does not throw.
		columnVOList.remove(columnvo);
	}

	/**
	 * 处理一对一关联
	 * 
	 * @param propertyVO
	 * @param currentClass
	 * @param assType
	 * @param startTableID 开始表ID
	 * @param startFieldID 开始字段ID
	 * @throws Exception
	 */
	private void dealOne2OneAssociation(IPropertyVO propertyVO, IClassVO currentClass, Integer assType, String startTableID, String startFieldID) throws Exception {

		String dataType = propertyVO.getDataType();
		String typeName = propertyVO.getTypeName();
		String propertyID = propertyVO.getId();

		String endField = null;

		// Same two-level lookup as the one-to-many case, but cross-component targets are accepted
		// here; if both miss, the default table name is read from md_class.
		IClassVO endClass = classIDMap.get(dataType);
		String endTableID = ""; // endTableID 记录的就是endTableName
		String endTableName = "";

		if (endClass == null) {
			// 针对被引用的实体或者枚举在不同的组件下面的，直接从allToBePublishedClassvos里面去查询
			endClass = allToBePublishedClassvos.get(dataType);
		}

		if (endClass == null) {

			// 对于这类情况，我们需要在数据库中查找这种表对应的默认表是啥子。

			String sql = "select defaultTableName from  md_class where id = '" + String.valueOf(dataType).replace("'", "''") + "'";
			List<String> defaultTableNames = this.dao.querySingleColumn(sql, "defaultTableName");
			// Exactly one row is accepted; several rows or none both throw.
			if (defaultTableNames.size() > 1) {
				throw new Exception("对于实体，只能有一个默认表！ 实体id为" + dataType);
			} else if (defaultTableNames.isEmpty()) {
				throw new Exception("找不到 ID 为：" + dataType + " 的实体。请确认后再发布！");
			} else {
				endTableName = defaultTableNames.get(0);
			}
		} else {
			endTableName = endClass.getDefaultTableName();
		}

		// A blank default table name, from either source, is treated as a missing entity.
		if (StringUtil.isEmptyWithTrim(endTableName)) {

			throw new Exception(new StringBuffer("*引用的实体不存在,当前实体:").append(currentClass.getDisplayName()).append("(").append(currentClass.getName()).append(")").append(",源属性:")
					.append(propertyVO.getDisplayName()).append("(").append(propertyVO.getName()).append("),引用的实体类型:").append(propertyVO.getTypeName()).toString());
		}

		// A relation record is made only when no primary-key column ID is returned for the target
		// table. The end table ID is then the table name itself. Example: class "Order" with type
		// name "Customer" gives relation "Order_Customer".
		endField = MDPublishUtil.getPKColumnID(endTableName);

		// 只有取不到对端主键字段时，一对一关联才生成MD_DBRelation数据
		if (StringUtil.isEmpty(endField)) {
			endTableID = endTableName;

			// 外键关联，bStrongLink字段为false
			String dbrelationName = currentClass.getName() + "_" + typeName;
			IDbRelationVO dbRelationVO = MDPublishUtil.generateDBRelation(startTableID, endTableID, startFieldID, endField, dbrelationName, assType, propertyID, false);
			dbRelationVOList.add(dbRelationVO);

		}

		// dogenerate only calls this after confirming the column exists. The nullable rule is
		// applied second, so a nullable column ends up varchar even when its type was preset or
		// just defaulted to char.
		IColumnVO columnVO = propertyIDToColumnMap.get(propertyVO.getId());

		// 如果字段类型没有设置，设置为char
		if (columnVO.getSQLDateType() == null) {
			columnVO.setSQLDateType("char");
		}

		// 字段如果可以为空，设置为varchar
		if (columnVO.getNullable() != null && columnVO.getNullable().booleanValue()) {
			columnVO.setSQLDateType("varchar");
		}

	}

	/**
	 * 找到实体的属性
	 * 
	 * @param classID
	 * @return
	 */
	private List<IPropertyVO> findEntityProperty(String classID) {

		// Linear scan over all properties, keeping their order; returns an empty list when the
		// class has none.
		List<IPropertyVO> result = new ArrayList<IPropertyVO>();

		for (IPropertyVO propertyVO : propertyList) {
			String parentclassID = propertyVO.getClassID();

			if (parentclassID.equals(classID)) {
				result.add(propertyVO);
			}

		}
		return result;
	}

	/**
	 * 寻找多对多的关联属性 属性类型和属性名称
	 * 
	 * 检测和属性类型一样的属性
	 * 
	 * @param propertyList
	 * @param className
	 * @return IPropertyVO :实体
	 */
	private IPropertyVO getManytoManyProperty(List<IPropertyVO> propertyList, String className) {

		// Matches on the property's type name against the class name, not on IDs, and returns the
		// first one-to-many match.
		for (IPropertyVO propertyVO : propertyList) {

			if (!simpleTypeSet.contains(propertyVO.getDataType())) {

				int assType = MDPublishUtil.judgeAssType(propertyVO.getDataTypeStyle());

				String typeName = propertyVO.getTypeName();

				if ((assType == MDPublishUtil.AssociationType_OneToMany) && typeName.equals(className)) {
					return propertyVO;
				}
			}
		}
		return null;
	}

	/**
	 * 去除重复的表，并记录实体ID与表ID的映射
	 */
	private void checkTables(Map<String, String> classIDTotableIDMap) {
		// Removes duplicates by table ID, keeping the first. The entity-to-table mapping is still
		// written for every table, so a later table for the same entity wins. In incremental mode
		// source tables are dropped from the output but still mapped, so their columns can resolve
		// a table ID.
		HashSet<String> tableNameSet = new HashSet<String>();
		List<ITableVO> tableTempList = new ArrayList<ITableVO>();
		for (ITableVO table : tableVOlist) {
			classIDTotableIDMap.put(table.getEntityID(), table.getId());
			if (!tableNameSet.contains(table.getId())) {
				if (!isIndustryIncreaseDev || !table.getIsSource()) {
					tableTempList.add(table);
				}
				table.setFromSourceBmf(true);
				tableNameSet.add(table.getId());
			}
		}

		// Clearing and refilling keeps the same list object the parser returned.
		tableVOlist.clear();
		tableVOlist.addAll(tableTempList);
	}

	private void checkColumnsFirst(Map<String, String> classIDTotableIDMap, Map<String, IColumnVO> tableIDToPKColumnMap) {
		// Each column's tableID holds an entity ID on entry and is replaced by that entity's table
		// ID (null if the entity has no table). Example: table "bd_cust" and column "code" give
		// "bd_cust@@@code"; a primary key becomes "bd_cust@@PK@@". A later column with the same
		// property ID replaces the earlier one in the index.
		for (IColumnVO col : columnVOList) {
			// 记录属性ID与字段的对应关系 这样在处理组合类型的时候 1对多 比较方便
			propertyIDToColumnMap.put(col.getPropertyID(), col);

			col.setTableID(classIDTotableIDMap.get(col.getTableID()));
			if (col.getPkey() != null && col.getPkey().booleanValue()) {
				col.setId(col.getTableID() + "@@PK@@"); // 一个表一个主键
			} else {
				col.setId(col.getTableID() + "@@@" + col.getName());
			}

			if (col.getPkey() != null && col.getPkey().booleanValue())
				tableIDToPKColumnMap.put(col.getTableID(), col);

		}

		// Industry and version type are copied first because addDynamicInfo reads them when it
		// creates extension tables.
		if (isIndustryIncreaseDev) {
			for (IPropertyVO pVO : propertyList) {
				IColumnVO cVO = propertyIDToColumnMap.get(pVO.getId());
				// 这里设置完毕，后面好使用
				if (cVO != null) {
					cVO.setAttr_Industry(pVO.getIndustry());
					cVO.setVersionType(pVO.getVersionType());
				}
			}
		}

		// Source columns leave the output list but stay in propertyIDToColumnMap.
		if (isIndustryIncreaseDev) {
			List<IColumnVO> tempColumnVOList = new ArrayList<IColumnVO>();
			for (IColumnVO col : columnVOList) {
				if (!col.getIsSource()) {
					tempColumnVOList.add(col);
				}
			}

			columnVOList.clear();
			columnVOList.addAll(tempColumnVOList);
		}

		// Runs after IDs are assigned and source columns are removed.
		addDynamicInfo(classIDTotableIDMap, tableIDToPKColumnMap);
	}

	private void addDynamicInfo(Map<String, String> classIDTotableIDMap,
			Map<String, IColumnVO> tableIDToPKColumnMap) {

		// A column whose dynamic table differs from its table moves to that table. The first such
		// column per dynamic table also creates a TableVO and a primary key named "ext_" plus the
		// owning table's primary-key name, with that column's length. Example: owner key "pk_cust"
		// gives "ext_pk_cust".
		HashSet<String> tableNameSet = new HashSet<String>();
		List<IColumnVO> extendColumnVOList = new ArrayList<IColumnVO>();
		for (IColumnVO columnVO : columnVOList) {
			// 针对动态拆表扩展属性的处理
			if (!StringUtil.isEmptyWithTrim(columnVO.getDynamicTable()) && !columnVO.getTableID().equalsIgnoreCase(columnVO.getDynamicTable())) {
				// 能进入此if的肯定是新增的添加在扩展表上的字段
				String dynamicTableName = columnVO.getDynamicTable();
				if (!tableNameSet.contains(dynamicTableName)) {
					// 这里就是关键，模拟生成一张扩展表
					ITableVO table = new TableVO();
					table.setName(columnVO.getDynamicTable());
					table.setDisplayName(columnVO.getDynamicTable() + "_扩展表");
					table.setId(dynamicTableName);
					table.setVersionType(columnVO.getVersionType());
					table.setIsExtendTable(true + "");
					table.setIndustry(columnVO.getAttr_Industry());
					tableVOlist.add(table);

					tableNameSet.add(dynamicTableName);

					IColumnVO pkColumnVO = MDPublishUtil.generateColumn("ext_" + tableIDToPKColumnMap.get(columnVO.getTableID()).getName(), "扩展表主键", dynamicTableName, true, false, null, "char",
							columnVO.getColumnlength());

					extendColumnVOList.add(pkColumnVO);
				}

				// The primary-key lookup above uses the owning table ID, so it must happen before
				// the table ID is overwritten here.
				columnVO.setTableID(dynamicTableName); // 关键！！！
				columnVO.setId(dynamicTableName + "@@@" + columnVO.getName());
			}
		}

		// New key columns are appended only after the loop, since adding to columnVOList while
		// iterating it would throw ConcurrentModificationException.
		if (extendColumnVOList.size() > 0) {
			columnVOList.addAll(extendColumnVOList);
		}
	}

	/**
	 * Does nothing when the property has no column.
	 */
	private void checkColumn(IPropertyVO propertyVO, IClassVO currentClass) throws Exception {

		IColumnVO columnvo = propertyIDToColumnMap.get(propertyVO.getId());

		if (columnvo != null) {
			// 简单类型的属性一定要填写字段长度和数据类型
			if (StringUtil.isEmpty(columnvo.getSQLDateType())) {

				throw new Exception("属性的字段类型不能为空，否则无法生成数据模型!请检查属性的数据类型设置，或者枚举类型没有设置返回类型!属性:" + propertyVO.getName() + ",所属实体:" + currentClass.getName());

			}

			// The type check is case-sensitive, and the length must be positive.
			if ("char".equals(columnvo.getSQLDateType()) || "varchar".equals(columnvo.getSQLDateType())) {
				if (columnvo.getColumnlength() == null || columnvo.getColumnlength() <= 0) {

					throw new Exception("char类型或者varchar类型的字段长度不能为空!属性:" + propertyVO.getName() + ",所属实体:" + currentClass.getName());

				}
			}

			String typeID = propertyVO.getDataType();
			// 如果字段属于组合型，要另外加字段
			if ("BS000010000100001058".equalsIgnoreCase(typeID)) {
				columnvo.setGroupID(columnvo.getId()); // 把组合字段的id作为组合id
				columnvo.setColumnSequence(0); // 组合的id一定是0

				// 生成组合字段的其余各列
				IColumnVO[] newColumns = MDPublishUtil.getMultiColumns(columnvo);

				// This runs inside dogenerate's property loop, not a loop over columnVOList, so
				// appending here is allowed.
				for (IColumnVO multiColumn : newColumns) {
					columnVOList.add(multiColumn);
				}
			}
		}

	}

	/**
	 * 去除重复的字段
	 */
	private void checkColumnsEnd() {
		// Keeps the first column for each ID in list order; for example, two columns with ID
		// "bd_cust@@@code" leave only the first.
		HashSet<String> columnIDSet = new HashSet<String>();
		List<IColumnVO> columnTempList = new ArrayList<IColumnVO>();
		for (IColumnVO col : columnVOList) {
			if (!columnIDSet.contains(col.getId())) {
				columnIDSet.add(col.getId());
				columnTempList.add(col);
			}
		}
		columnVOList.clear();
		columnVOList.addAll(columnTempList);
	}

	/**
	 * Returns the internal list itself, which is null before dogenerate.
	 */
	public List<ITableVO> getTableVOlist() {
		return tableVOlist;
	}

	public List<IColumnVO> getColumnVOList() {
		return columnVOList;
	}

	/**
	 * Returns a new list with one mapping per property, in HashMap order. It needs dogenerate
	 * first, because the map is created there.
	 */
	public List<IORMapVO> getOrMapVOList() {

		List<IORMapVO> resultList = new ArrayList<IORMapVO>();

		resultList.addAll(property_orMapVO_map.values());

		return resultList;
	}

	public List<IDbRelationVO> getDBRelationVOList() {
		return dbRelationVOList;
	}
}
