/*
 * Collects the facts a metadata publish step needs before writing model rows, reading the
 * md_class, md_component and md_module tables through one shared MDBaseDAO. getPrimitiveTypeSet
 * builds the set of type ids that count as simple. dealEntityRelation uses that set to decide
 * which properties still need a relation association. dealExtendRelationForClass turns Realized
 * associations into parent-class links, and checkVersion guards against overwriting a newer stored
 * component. getBaseTypes loads the classes of the fixed component "UAP-BASE-COMPONENT-ID", and
 * getPrimitiveTypeSet calls it when the context holds no base types.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.MDBaseDAO;
import com.galnovex.metadata.mybatis.util.MetaDataContext;
import com.galnovex.metadata.mybatis.util.publish.MDPublishUtil;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IPropertyVO;
import com.galnovex.metadata.spi.AssociationKind;
import com.galnovex.metadata.spi.service.DBException;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractPublishService {
	/**
	 * Shared by every query method below, so subclasses reuse one DAO instance per service object.
	 */
	protected MDBaseDAO dao = new MDBaseDAO();

	
	/**
	 * 获取所有的类型，包含基本类型，JAVA基本类型以及枚举通常为常量类型
	 * 
	 * @param allToBePublishedEnumvos
	 * @return
	 * @throws DBException
	 * @throws SQLException
	 * @throws MetaDataException 
	 */
	protected Set<String> getPrimitiveTypeSet(Map<String,IClassVO> allToBePublishedEnumvos) throws DBException, SQLException, MetaDataException {
		/**
		 * 简单类型集合
		 */
		Set<String> simpleTypeSet = new HashSet<String>();
		
		// 基本类型（和Java基本类型一致）
		Set<String> baseTypes = MetaDataContext.getInstance().getBaseTypes();
		
		// 如果个数为空 则重新加载一遍
		if(baseTypes.isEmpty()) {
			// The loaded ids are added into the very set the context returned, so this reload only
			// happens while that set stays empty.
			List<IClassVO> types = getBaseTypes();
			for (IClassVO vo : types) {
				baseTypes.add(vo.getId());
			}
		}
		
		simpleTypeSet.addAll(baseTypes);
		
		// Classes being published in this batch also count as simple, even though they are not
		// stored yet.
		for (IClassVO classvo:allToBePublishedEnumvos.values()) {
			simpleTypeSet.add(classvo.getId());
		}
		// 每次都实时查询常量类型
		List<String> enumIDList = null;
		// Re-queried on every call rather than cached, so classes with classtype 203 added since
		// the last call are included.
		String queryEnumTypes = "select id from md_class where classtype= 203";
		enumIDList = dao.querySingleColumn(queryEnumTypes, "id");
 
		if(enumIDList != null && enumIDList.size()>0) {
			for (String enumid:enumIDList) {
				simpleTypeSet.add(enumid);
			}
		}
		return simpleTypeSet;
	}
	
	/**
	 * 检查版本的合法性
	 * 
	 * @param componentVO
	 * @param allowLowVersionPublish
	 * @return
	 * @throws MetaDataException 
	 */
	protected boolean checkVersion(IComponentVO componentVO, boolean allowLowVersionPublish) throws MetaDataException {
		String componentID = componentVO.getId();
		// Matches on id, industry and versiontype together; the same id under another industry or
		// version type is treated as absent.
		String sql = "select version from md_component where id = '" + DBUtil.escape(componentID) + "' and industry = '"+DBUtil.escape(componentVO.getIndustry())+"' and versiontype = '"+DBUtil.escape(componentVO.getVersionType())+"'";
		List<String> databaseVersions = null;
		try {
			databaseVersions = dao.querySingleColumn(sql, "version");
		} catch (SQLException e) {
			String error = Messages.AbstractPublishService_8 + componentVO.getName() + Messages.AbstractPublishService_9 + e.getMessage();
			throw new MetaDataException(error, e);
		}
		// No stored row means a first publish, which is always allowed.
		if (databaseVersions == null || databaseVersions.size() == 0)
			return true;

		// Only the first returned row is compared, as integers, so a non-numeric version on either
		// side throws NumberFormatException. E.g. stored 5 and new 3 throws unless
		// allowLowVersionPublish; stored 3 and new 5, or equal versions, returns true.
		if (Integer.valueOf(databaseVersions.get(0)) > Integer.valueOf(componentVO.getVersion())) {
			if(allowLowVersionPublish) {
				return true;
			}else {
				throw new MetaDataException(Messages.AbstractPublishService_13);
			}
		} else
			return true;
	}
	

	/**
	 * 本方法实现 将extend关联关系 处理为实体的parentClassID属性
	 * 
	 * 
	 * @param classVOlist
	 * @param associationVOList
	 * @throws MetaDataException
	 */
	protected void dealExtendRelationForClass(List<IClassVO> classVOlist, List<IAssociationVO> associationVOList) throws MetaDataException {
		// Nothing to link, so classVOlist is not even indexed.
		if(associationVOList == null || associationVOList.size()<=0) {
			return ;
		}
		// classVOid 字段 == classVO
		Map<String,IClassVO> classMap = new HashMap<String, IClassVO>();
		for (IClassVO classVO : classVOlist) {
			classMap.put(classVO.getId(), classVO);
		}
		for (IAssociationVO assVO : associationVOList) {
			// Only Realized associations set a parent; all other kinds are skipped here.
			if(assVO.getType() == AssociationKind.Realized.ordinal()) {
				if(classMap.get(assVO.getStartElementID()) != null) {
					// If several Realized associations start at the same class, the last one in
					// the list decides the parent id.
					classMap.get(assVO.getStartElementID()).setParentClassID(assVO.getEndElementID());
				}else {
					throw new MetaDataException(Messages.AbstractPublishService_14+assVO.getStartElementID());
				}
			}
		}
	}

	/**
	 * 处理实体关联关系，处理原则为将实体的外部类型作为关联 关系import实体
	 *  
	 * @param propertyVOlist
	 * @param associationVOList
	 * @param simpleTypeSet
	 * @param classVOlist
	 */
	protected void dealEntityRelation(List<IPropertyVO> propertyVOlist, List<IAssociationVO> associationVOList, Set<String> simpleTypeSet,
			List<IClassVO> classVOlist) {
		// map start attr id -> association vo
		Map<String, IAssociationVO> assStartAttrIDAsKeyMap = new HashMap<String, IAssociationVO>();
		/*
		 * classVO ID 为KEY MAP
		 */
		HashMap<String, IClassVO> classIDMap = new HashMap<String, IClassVO>();
		
		// Association keys are start element ids, which for attribute associations are property
		// ids, so the lookup below asks whether this property already owns an association.
		initMap(assStartAttrIDAsKeyMap, associationVOList, classIDMap, classVOlist);
		for (IPropertyVO propertyVO : propertyVOlist) {
			String dataType = propertyVO.getDataType();
			// 如果不是简单类型，且关联关系列表中不包括次attr
			if (!simpleTypeSet.contains(dataType) && assStartAttrIDAsKeyMap.get(propertyVO.getId()) == null) {
				// A property with a non-simple data type and no association of its own gets a new
				// Relation association from it to that type, with both "1" arguments fixed. It is
				// appended to the caller's list, which this method therefore changes.
				IAssociationVO newAssVO = MDPublishUtil.createAssociation(propertyVO, classIDMap.get(propertyVO.getClassID()), dataType, "1", "1", AssociationKind.Relation.ordinal());
				associationVOList.add(newAssVO);
			}
		}
	}

	
	/**
	 * Fills both caller-supplied maps in place; with duplicate start ids or class ids the later
	 * entry overwrites the earlier one.
	 */
	private void initMap( Map<String, IAssociationVO> assStartAttrIDAsKeyMap, List<IAssociationVO> associationVOList,
			HashMap<String, IClassVO> classIDMap, List<IClassVO> classVOlist) {
		if (associationVOList != null) {
			for (IAssociationVO curvo : associationVOList) {
				if (curvo != null) {
					// Null entries in the association list are skipped rather than failing.
					assStartAttrIDAsKeyMap.put(curvo.getStartElementID(), curvo);
				}
			}
		}		
		for (Iterator<IClassVO> iterator = classVOlist.iterator(); iterator.hasNext();) {
			IClassVO classVO = iterator.next();
			classIDMap.put(classVO.getId(), classVO);
		}
	}

	
	/**
	 * 检查模块是否已经存在了
	 * 
	 * @param moduleId
	 * @return
	 * @throws MetaDataException 
	 */
	protected boolean checkModuleIsExit(String moduleId) throws MetaDataException {
		// Any failure, checked or not, is wrapped in MetaDataException, so callers cannot tell a
		// database error from other errors by type.
		String sql = "select id from md_module where id = '" + DBUtil.escape(moduleId) + "'";
		List<String> result = null;
		try {
			result = dao.querySingleColumn(sql, "id");
		} catch (Exception e) {
			throw new MetaDataException(e);
		}
		if (result == null || result.isEmpty())
			return false;
		return true;
	}
	
	
	/**
	 * 根据组件初始化的所有的类
	 * 
	 * @param componentid
	 * @return
	 * @throws DBException
	 * @throws SQLException
	 * @throws MetaDataException 
	 */
	private List<IClassVO> getClasses(String componentid) throws DBException, SQLException, MetaDataException {
		List<IClassVO> result = new ArrayList<IClassVO>();
		// Two steps: first collect the ids of the component's classes, then load the full rows by
		// those ids.
		String sql = "select id from md_class where componentid = '" + DBUtil.escape(componentid)+"'";
		List<String> classids = dao.querySingleColumn(sql, "id");
		if (classids == null || classids.isEmpty()){
			return result;
		}
		// Skipped by the early return above when there are no ids, so selectVO is never called
		// with an empty array.
		List<ISuperVO> vos = dao.selectVO(new ClassVO(), classids.toArray(new String[0]));
		for (ISuperVO vo : vos) {
			result.add((IClassVO) vo);
		}
		return result;
	}
	
	
	public List<IClassVO> getBaseTypes() throws DBException, SQLException, MetaDataException{
		return this.getClasses("UAP-BASE-COMPONENT-ID");
	}

	
}
