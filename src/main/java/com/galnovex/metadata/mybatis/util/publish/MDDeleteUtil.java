/*
 * Generates, without executing, the ordered SQL statements that remove a metadata component from
 * the md_* tables. getBatchDelteSQL opens one MDBaseDAO and picks the business-model path or the
 * ordinary model path from the component's isbizmodel flag. It then releases the DAO in finally.
 * The DAO is used only to query the tables owned by the component and, when physical tables are to
 * be dropped, to probe whether each one exists. Statements are scoped by component ID and narrowed
 * by the fragment from getVersiontypeSql, and callers must run them in the returned order.
 */
package com.galnovex.metadata.mybatis.util.publish;

import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.MDBaseDAO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MDDeleteUtil {
    public static String[] getBatchDelteSQL(IComponentVO vo, boolean deleteTable) throws MetaDataException {
	MDBaseDAO dao = new MDBaseDAO();
	try {
	    // A null isbizmodel counts as false and takes the ordinary model path.
	    if (vo.getIsbizmodel() != null && vo.getIsbizmodel().booleanValue()) {
		return getDelBusiModelBatchSql(vo, dao);
	    } else {
		return  getDeleteModelSQL(vo, deleteTable, dao);
	    }
	} finally {
	    // Runs in finally, so the DAO is released even when a query failure surfaces as
	    // MetaDataException.
	    dao.release();
	}
    }




    public static String[] getTableOfComponent(MDBaseDAO dao, IComponentVO vo) throws MetaDataException {
	List<String> tableids = new ArrayList<String>();
	// 版本身份
	final String versiontypeSql = getVersiontypeSql(vo);

	// The class subquery is not version-filtered; the version fragment narrows only the outer
	// defaulttablename query.
	final String allClassID = "select distinct id from md_class where componentID='" + DBUtil.escape(vo.getId()) + "'  ";
	final String tableOwnComponent = "select distinct defaulttablename from md_class where id in (" + allClassID
		+ ") and defaulttablename is not null " + versiontypeSql;
	List<String> defaultTable = null;
	try {
	    defaultTable = dao.querySingleColumn(tableOwnComponent, "defaulttablename");
	} catch (SQLException e) {
	    throw new MetaDataException(e);
	}
	// A null or empty query result produces an empty array rather than null.
	if (defaultTable != null && !defaultTable.isEmpty()) {
	    tableids.addAll(defaultTable);
	}

	return tableids.toArray(new String[0]);
    }

    private static String[] getDeleteModelSQL(final IComponentVO vo, final boolean deleteTable, MDBaseDAO dao) throws MetaDataException {
	// 待删除sql
	List<String> deleteSQL = new ArrayList<String>();

	// 版本身份
	final String versiontypeSql = getVersiontypeSql(vo);

	// 待删除的元素id_sql
	final String componentID = DBUtil.escape(vo.getId());

	// 本组件拥有的所有类型ID
	final String allClassID = "select distinct id from md_class where componentID='" + componentID + "'  ";

	// 本组件拥有的classtype为201的类
	final String entityClassID = "select DISTINCT ID from md_class where componentID='" + componentID + "' and classtype = '201' " + versiontypeSql;

	// 本组件拥有的属性
	final String propertyToDelSelSQL = "select distinct id from md_property where classID in (" + allClassID + ")  " + versiontypeSql;

	// 本组件拥有的表，用于删除ormap中部根据字段id来查找的对照关系
	final String[] tableids = getTableOfComponent(dao, vo);
	// Builds a quoted IN list of the component's table names. The trailing '@@@' keeps the list
	// non-empty, so with no tables it reads just '@@@' and every IN clause using it remains valid
	// SQL.
	StringBuffer ownTableInSql = new StringBuffer();
	if (tableids.length > 0) {
	    for (String tableID : tableids) {
		ownTableInSql.append("'" + DBUtil.escape(tableID) + "',");
	    }
	}
	ownTableInSql.append("'@@@'");

	// 删除与此组件的类或属性有关的业务接口对应关系
	final String deleteBizItfMap = "delete from md_bizitfmap where (classattrid is null and classid in (" + entityClassID + ") ) or classattrid in ("
		+ propertyToDelSelSQL + ")";
	deleteSQL.add(deleteBizItfMap);

	// 删除此组件拥有的关系
	final String deleteAssociation = "delete from md_association where componentID = '" + componentID + "'  " + versiontypeSql;
	deleteSQL.add(deleteAssociation);

	// 删除MD_AccessorPara
	final String deleteAccessorPara = "delete from md_accessorpara where id in (" + allClassID + ")" + versiontypeSql;
	deleteSQL.add(deleteAccessorPara);

	// delete enum
	final String deleleEnumValue = "delete from md_enumvalue where id in (" + allClassID + ") " + versiontypeSql;
	deleteSQL.add(deleleEnumValue);

	// 删除properties的数据关系.一律根据当前存在的表id、字段ID删除数据库关联或者物理表关联。
	final String deleteDBRelation = "delete from md_db_relation where startattrid in (" + propertyToDelSelSQL + " ) and starttableid in ("
		+ ownTableInSql.toString() + ")";
	deleteSQL.add(deleteDBRelation);

	// 释放表与类的关系, 只会删除在本组件中使用到的表的对应关系
	final String deleteORMap = "delete from md_ormap where ATTRIBUTEID in (" + propertyToDelSelSQL + " ) and tableid in (" + ownTableInSql.toString()
		+ ") ";
	// 如果本组件拥有的表的id为空的话，就删除所有properties与column的对照
	if ("'@@@'".equals(ownTableInSql.toString().trim())) {
	    // With no owned tables, the table condition would only match '@@@'. This statement drops
	    // that condition and removes every mapping of the component's properties.
	    final String deleteORMap2 = "delete from md_ormap where ATTRIBUTEID in (" + propertyToDelSelSQL + " )";
	    deleteSQL.add(deleteORMap2);
	} else {
	    // 有指定的表
	    deleteSQL.add(deleteORMap);
	}

	// 删除表，只会删除没有任何对照关系的表
	final String delTable = "delete from md_table where id not in (select distinct tableid from md_ormap )" + versiontypeSql;
	deleteSQL.add(delTable);

	// 删除本组件表中没有对照关系的字段
	final String deleteColumn1 = "delete from md_column where tableid in(" + ownTableInSql.toString()
		+ ") and id not in(select distinct columnid from md_ormap) and (isnull(groupid ,'~')='~' or groupid = id ) and name <> 'extend_bean_tag' ";

	// 删除字段组已不存在的字段
	String deleteColumn2 = "delete from md_column where tableid in (" + ownTableInSql.toString()
		+ ") and groupid is not null and groupid not in( select distinct t.id from (select * from md_column) t where tableid in ("
		+ ownTableInSql.toString() + ") ) ";

	// Order matters: the first delete depends on md_ormap having been cleared above, and the
	// second checks group IDs against the columns that survive the first.
	deleteSQL.add(deleteColumn1);
	deleteSQL.add(deleteColumn2);

	// 删除属性
	// 只删除非动态属性，动态属性不一定是本组件所有
	// isdynamic为Y，所有人可用，直接删除有可能影响其他
	String deleteProperty = "delete from md_property where classID in (" + allClassID + ")  " + "and dynamicattr = 'N'" + versiontypeSql;
	deleteSQL.add(deleteProperty);

	// 删除类 同属性一样，本组件拥有的所有的类，全部删除
	String deleteClass = "delete from md_class where componentID = '" + componentID + "'  " + versiontypeSql;
	deleteSQL.add(deleteClass);

	// delete component
	String deleteComponent = "delete from md_component where id = '" + componentID + "' " + versiontypeSql;
	deleteSQL.add(deleteComponent);

	// delete table
	if (deleteTable && tableids.length > 0) {
	    for (String tableName : tableids) {
		boolean ifExist = true;
		String selectSQL = "select count(1) from " + tableName;
		try {
		    dao.executeSQL(selectSQL);
		} catch (SQLException e) {
		    ifExist = false;
		}
		if (ifExist) {
		    deleteSQL.add("drop table " + tableName);
		}
	    }
	}

	return deleteSQL.toArray(new String[0]);
    }

    private static String[] getDelBusiModelBatchSql(IComponentVO vo, MDBaseDAO dao) throws MetaDataException {
	final List<String> resultDelSql = new ArrayList<String>();
	final String versiontypeSql = getVersiontypeSql(vo);

	// 基于操作接口，给定版本身份与组件ID 对应关系：op->opinterface
	final String allOPInterfaceIDSql = "select distinct id from md_opinterface where componentID='" + DBUtil.escape(vo.getId()) + "' " + versiontypeSql;
	List<String> allOPInterfaceIDList = null;
	try {
	    allOPInterfaceIDList = dao.querySingleColumn(allOPInterfaceIDSql, "id");
	} catch (SQLException e) {
	    throw new MetaDataException(e);
	}
	// Same sentinel approach: the list always ends with '@@', so with no interfaces it reads
	// ('@@') and each IN clause stays valid.
	final StringBuffer itfBF = new StringBuffer("(");
	if (allOPInterfaceIDList != null && allOPInterfaceIDList.size() > 0) {
	    for (String opItf : allOPInterfaceIDList) {
		itfBF.append("'" + DBUtil.escape(opItf) + "',");
	    }
	}
	itfBF.append("'@@')");
	final String opItf_in_sql = itfBF.toString();
	// 只要删除操作接口，操作实现需要根据opitfid删除
	final String allOperationID = "select distinct id from md_operation where ownerElementID in " + opItf_in_sql;

	// md_parameter 删除Parameter
	final String deleteParameter = "delete from md_parameter where operationID in (" + allOperationID + ")  ";
	resultDelSql.add(deleteParameter);

	// md_opitfimpl 根据接口id删除
	final String deleteOpItfImpl = "delete from md_opitfimpl where opitfid in " + opItf_in_sql;
	resultDelSql.add(deleteOpItfImpl);

	// md_operation 删除接口操作
	final String deleteOperation = "delete from md_operation where ownerElementID in " + opItf_in_sql;
	resultDelSql.add(deleteOperation);

	// md_opinterface 删除接口
	String deleteOpitf = "delete from md_opinterface where id in " + itfBF;
	resultDelSql.add(deleteOpitf);

	// 先删除参照操作，再删除业务操作
	String deleteRefOperation = "delete from  md_refoperation where busioperationid in(" + "select id from  md_busiop where componentID='"
		+ DBUtil.escape(vo.getId()) + "'  " + versiontypeSql + " )";

	// The pair differs in where the version fragment applies. The first narrows the md_busiop
	// subquery, while this one narrows the md_refoperation rows themselves.
	String deleteRefOperation1 = "delete from  md_refoperation where busioperationid in ( "
		+ "select id from  md_busiop  where componentID='" + DBUtil.escape(vo.getId()) + "' )" + versiontypeSql;

	resultDelSql.add(deleteRefOperation);
	resultDelSql.add(deleteRefOperation1);

	// 删除业务操作
	String deleteBusiOperation = "delete from md_busiop where componentID='" + DBUtil.escape(vo.getId()) + "'  " + versiontypeSql;
	resultDelSql.add(deleteBusiOperation);

	// 删除业务活动
	// 删除引用关系
	String deleteRefBusiOp = "delete from md_refbusiop where busiactivityid in ( "
		+ "select id from  md_busiactivity  where componentID='" + DBUtil.escape(vo.getId()) + "' " + versiontypeSql + ")  ";

	// As with the reference-operation pair, one version filter sits inside the activity subquery
	// and the other applies to the md_refbusiop rows.
	String deleteRefBusiOp1 = "delete from md_refbusiop where busiactivityid in ( "
		+ "select id from  md_busiactivity  where componentID='" + DBUtil.escape(vo.getId()) + "' )  " + versiontypeSql;

	resultDelSql.add(deleteRefBusiOp);
	resultDelSql.add(deleteRefBusiOp1);

	// Runs after both md_refbusiop deletes, because those locate their rows through this table.
	String deleteBusiActivity = "delete from md_busiactivity where componentID='" + DBUtil.escape(vo.getId()) + "'  " + versiontypeSql;
	resultDelSql.add(deleteBusiActivity);

	// 删除组件
	final String deleteComponent = "delete from md_component where id = '" + DBUtil.escape(vo.getId()) + "' " + versiontypeSql;
	resultDelSql.add(deleteComponent);
	return resultDelSql.toArray(new String[0]);
    }

    private static String getVersiontypeSql(IComponentVO vo) {
	//判断版本身份

	Integer versionType = vo.getVersionType();
	String industry = vo.getIndustry();
	// Stays empty for any other version type, such as 2 or 5, so no version condition is added.
	String versiontypesql = "";
	//-1,0	版本身份为空的旧数据也一并匹配
	//1,3	精确匹配版本身份，有行业时再按行业过滤
	if(versionType>-2 && versionType<1){
	    // The fragment starts with "and", so callers append it after an existing where condition.
	    // For example, type 0 gives "and ( versiontype = 0 or versiontype is null ) ".
	    versiontypesql = "and ( versiontype = "+versionType+" or versiontype is null ) ";
	}else if (1==versionType || versionType==3){
	    versiontypesql =  "and versiontype ="+versionType+" ";
	    if (industry!=null && industry.trim().length()!=0){
	        // The industry is escaped and quoted; a null or blank industry adds nothing.
	        versiontypesql += " and industry = '"+DBUtil.escape(industry)+"' ";
	    }
	}
	return versiontypesql;
    }

}
