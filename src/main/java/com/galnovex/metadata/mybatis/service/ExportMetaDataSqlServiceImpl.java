/*
 * Generates SQL scripts that re-publish metadata components: for every metadata file and every
 * target database code, it builds a script of delete statements followed by insert statements and
 * writes it to a per-dialect directory under the destination. The map entry point unpacks its
 * arguments and delegates to the list entry point. That method opens a transaction on the
 * inherited dao, gathers the class and enum definitions from all files, then hands each file's
 * parser to exportMetaDataSqlsImp once per database code. exportMetaDataSqlsImp validates the
 * component and routes it to either the business-activity path or the entity path. Both paths
 * write to destDir/dialect/fileName.sql, so the output of all files for one dialect lands in one
 * script.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.util.BizModelAssociationGenarator;
import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.DataAssociationGenerator;
import com.galnovex.metadata.mybatis.util.FileUtil;
import com.galnovex.metadata.mybatis.util.MetaDataContext;
import com.galnovex.metadata.mybatis.util.MetaDataParser;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.mybatis.util.publish.MDParserUtil;
import com.galnovex.metadata.mybatis.util.publish.MDPublishUtil;
import com.galnovex.metadata.mybatis.util.publish.model.ModuleVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAccessorParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IAssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IBizItfMapVO;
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
import com.galnovex.metadata.spi.service.ExportMetaDataSqlService;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
class ExportMetaDataSqlServiceImpl extends AbstractPublishService implements ExportMetaDataSqlService {
	private static final String GBK = "GBK";
	
	@SuppressWarnings("unchecked")
	public void exportMetaDataSqls(Map<String,Object> data) throws MetaDataException {
		// Only a Boolean TRUE under this key enables low-version publishing; a missing key, a null
		// or the string "true" all leave it false.
		boolean allowLowVersionPublish=Boolean.TRUE.equals(data.get("ALLOW_LOWEVERSION_PUB"));
		String destdir = (String)data.get("DEST_DIR");
		String fileName = (String)data.get("FILE_NAME");
		// The cast is unchecked; the first entry of this list also decides which export overwrites
		// rather than appends, see the loop below.
		List<String> filesToPub=(List<String>)data.get("METADATA_FILES");
		// The target databases are fixed here to the three codes that the directory switch in the
		// export methods maps to ORACLE, MYSQL and POSTGRE, in that order; callers of this entry
		// point cannot choose others.
		List<Integer> dbTypes = new ArrayList<Integer>();
		dbTypes.add(1);
		dbTypes.add(9);
		dbTypes.add(7);
		exportMetaDataSqls(filesToPub,destdir,allowLowVersionPublish,fileName,dbTypes);
	}
	private static Logger logger = LoggerFactory.getLogger(ExportMetaDataSqlServiceImpl.class);
	public void exportMetaDataSqls(List<String> toPublishedFileURLs, String destDir,boolean allowLowVersionPublish,
			String fileName, List<Integer> dbType) throws MetaDataException {
		try {
			// All dao work done while building the scripts runs in this one transaction, committed
			// only after every file and database code has been exported and rolled back on the
			// first failure.
			dao.beginTransaction();
			// Index 0 of the result holds class definitions and index 1 enum definitions, each
			// gathered across all files; the class map is passed to every per-file export.
			List<Map<String, IClassVO>> voList = MDParserUtil.collectAllToPublishedClassvos(toPublishedFileURLs);
			Map<String, IClassVO> allToBePublishedClassvos = voList.get(0);
			Map<String, IClassVO> allToBePublishedEnumvos = voList.get(1);
			Set<String> simpleTypeSet = getPrimitiveTypeSet(allToBePublishedEnumvos);
			logger.info(Messages.ExportMetaDataSqlServiceImpl_3 + toPublishedFileURLs);
			// 循环元数据文件列表，导出sql
			for(String fileURL:toPublishedFileURLs){
				logger.info(Messages.ExportMetaDataSqlServiceImpl_4 + fileURL);
				MetaDataParser xmlparser = MetaDataContext.getInstance().getParser(fileURL);
				// append is false only for the first URL in the list, so its export cleans each
				// dialect directory and starts a new script, while every later file appends to the
				// same script; a later entry equal to the first URL also gets false and wipes the
				// directory again.
				for (int i = 0; i < dbType.size(); i++) {
					exportMetaDataSqlsImp(xmlparser,allToBePublishedClassvos,simpleTypeSet,allowLowVersionPublish,destDir,fileName,dbType.get(i),
							!fileURL.equals(toPublishedFileURLs.get(0)));
				}
			}
			dao.commitTransaction();
		} catch (Exception e) {
			// A rollback failure is only logged, so the exception rethrown below still carries the
			// original cause.
			try {
				dao.rollbackTransaction();
			} catch (SQLException e1) {				
				logger.error("error:" + e1.getMessage(), e1);
			}
			throw new MetaDataException(e.getMessage(), e);
		} finally {
			// closeTransaction runs on success and failure; if it throws, its MetaDataException
			// replaces any exception from the try block, and release still runs in the inner
			// finally.
			try {
				dao.closeTransaction();
			} catch (SQLException e) {
				logger.error("error:" + e.getMessage(), e);
				throw new MetaDataException(e);
			} finally {
				dao.release();
			}
		}		
	}
	/**
	 * Runs once per file and database code. A component with a blank owning module is rejected,
	 * and one that fails the inherited version check is skipped without writing anything; if that
	 * skipped file is the first one, the dialect directory is not cleaned either.
	 */
	private void exportMetaDataSqlsImp(MetaDataParser xmlparser, Map<String, IClassVO> allToBePublishedClassvos,
			Set<String> simpleTypeSet, boolean allowLowVersionPublish, String destDir, String fileName,int dbType, boolean append) throws MetaDataException {
		IComponentVO componentVO = null;
		try {
			componentVO = xmlparser.getComponentVO();	
			if(StringUtil.isEmptyWithTrim(componentVO.getOwnModule())){
				throw new MetaDataException(Messages.ExportMetaDataSqlServiceImpl_5+componentVO.getName()+Messages.ExportMetaDataSqlServiceImpl_6+xmlparser.getFilePath());
			}
				
			if (!checkVersion(componentVO, allowLowVersionPublish)) {
				return;
			}
		} catch (Exception e) {
			// Every failure here, including the blank-module exception thrown above, is logged and
			// wrapped again in a new MetaDataException.
			logger.error("error:" + e.getMessage(), e);
			throw new MetaDataException(e);
		}		
		if (null != componentVO) {
			// A null isbizmodel flag counts as false and takes the entity path.
			if (componentVO.getIsbizmodel() != null && componentVO.getIsbizmodel().booleanValue()) {
			    exportActivityModelSql(componentVO,xmlparser,destDir,fileName,dbType,append);
			}else {
				//非业务模型部件
				exportEntityModelSqls(componentVO,xmlparser,allToBePublishedClassvos,simpleTypeSet,destDir,fileName,dbType,append);
			}
		}
	}
	
	/**
	 * Builds the entity script in a fixed order: header text, component delete statements, table
	 * and column deletes, then inserts for the module, component, classes, enums, properties,
	 * accessor parameters, interface mappings, associations, tables, columns, O/R maps and DB
	 * relations, and finally writes it to the dialect file.
	 */
	private void exportEntityModelSqls(IComponentVO componentVO, MetaDataParser xmlparser, Map<String, IClassVO> allToBePublishedClassvos, Set<String> simpleTypeSet,String destDir,String fileName,int dbType,boolean append) throws MetaDataException {
		List<IClassVO> classVOlist = null;
		List<IEnumValueVO> enumValueVOList = null;
		List<IPropertyVO> propertyVOlist = null;
		List<IBizItfMapVO> bizItfMapVOlist = null;
		List<IBizItfMapVO> bizItfImplMapVoList = null;
		List<IAccessorParameterVO> accessorParaVOList = null;
		List<IAssociationVO> associationVOList = null;
		List<ITableVO> tableVOList = null;
		List<IColumnVO> columnVOList = null;
		List<IORMapVO> orMapVOList = null;
		List<IDbRelationVO> dbRelationList = null;
		String createTableFilePath = null;	
		// A null flag counts as false; the flag drives element filtering, which industry the
		// delete batch is built for, and whether interface mappings are emitted at all.
		boolean isIndustryIncreaseDev = Boolean.TRUE.equals(componentVO.getIndustryIncrease());
		try {
			classVOlist = xmlparser.getAllClassVO();
			enumValueVOList = xmlparser.getAllEnumValueVO();
			propertyVOlist = xmlparser.getAllPropertyVO();
			bizItfMapVOlist = xmlparser.getAllBizItfMapVO();
			bizItfImplMapVoList  = xmlparser.getAllBizItfImplVO();
			accessorParaVOList = xmlparser.getAllAccessorParaVO();
			associationVOList = xmlparser.getAllAssociationVO();	
			dealExtendRelationForClass(classVOlist,associationVOList);
			dealEntityRelation(propertyVOlist, associationVOList,	simpleTypeSet,classVOlist);
			List<IClassVO> unfilteredClassVOList = new ArrayList<IClassVO>();//记录所有的业务实体，不删除无效的
			// The copy is taken before incremental filtering, so the generator below still sees
			// every class while only the filtered classVOlist receives insert statements.
			unfilteredClassVOList.addAll(classVOlist);	
			if (isIndustryIncreaseDev) {// 如果部件是行业增量开发，需要对classvolist、enumvolist、propertyvolist、association中不需要发行的元素进行过滤
				MDPublishUtil.filterIncDevElement(componentVO, classVOlist,	propertyVOlist,enumValueVOList, associationVOList);
			}
			/**
			 * allToBePublishedClassvos :最初的所有元数据定义的业务实体
			 */
			DataAssociationGenerator daGenerator = new DataAssociationGenerator(unfilteredClassVOList, propertyVOlist,
					xmlparser, allToBePublishedClassvos, simpleTypeSet,isIndustryIncreaseDev, associationVOList,dao);
			/**
			 * 根据元数据xml定义的信息处理出与数据库表有关的信息，存放到Table，Column，ORMap中
			 */
			daGenerator.dogenerate();	
			tableVOList = daGenerator.getTableVOlist();	
			for(ITableVO vo : tableVOList){
			    // For example, a table with isSource false and versionType 0 takes the component's
			    // versionType; one with isSource null, or with versionType 1, keeps its own.
			    if((vo.getIsSource()!= null && !vo.getIsSource()) && (vo.getVersionType()!= null && vo.getVersionType() == 0) ){  //TableVO的versionType为0则取component的versionType【且只有IsSource是fasle时才为0，如果为其他值或null都认为是用户填写的，则按用户填写的转义】
			        vo.setVersionType(componentVO.getVersionType());
			    }
			}
			//设置表和所属的组件信息
			for(ITableVO tableVO : tableVOList){
				tableVO.setResmodule(componentVO.getResmodule());
			}
			columnVOList = daGenerator.getColumnVOList();
			orMapVOList  = daGenerator.getOrMapVOList();
			dbRelationList = daGenerator.getDBRelationVOList();	
		} catch (Exception e) {
			logger.error("error:" + e.getMessage(), e);
			throw new MetaDataException(e);
		}	
		StringBuilder sb=new StringBuilder();
		// The returned builder is ignored because sb is non-null and is filled in place.
		disclaimer(sb);
		String[] deleteComponentSqls = null;
		try {
		    // A non-incremental component passes an empty industry to the delete batch; an
		    // incremental one passes its own industry.
		    String toDelIndustry = isIndustryIncreaseDev ? componentVO.getIndustry() : "";
		        deleteComponentSqls = deleteComponentWithoutClearCacheSqls(componentVO,toDelIndustry,dbType);
		   
			//删除数据表
			for (String sql : deleteComponentSqls) {
				sb.append(sql);
			}
			if (tableVOList != null && tableVOList.size() > 0) {
				for (ITableVO tableVO : tableVOList) {
						String tmpsql = DBUtil.generateDeleteSQL2(tableVO,dbType);
						sb.append(tmpsql);
				}
			}
			if (columnVOList != null && columnVOList.size() > 0) {
				for (IColumnVO columnVO : columnVOList) {
						String tmpsql = DBUtil.generateDeleteSQL2(columnVO,dbType);
						sb.append(tmpsql);
				}
			}
			// Three blank lines separate the delete section from the insert section.
			sb.append("\r\n\r\n\r\n");
			String moduleId = componentVO.getOwnModule();
			// When the inherited check reports the owning module absent, a module row is emitted
			// ahead of the component row, with id, name and display name all set to the module id
			// and the component's version type.
			if(!checkModuleIsExit(moduleId)){
				ModuleVO vo=new ModuleVO(moduleId);
				vo.setName(moduleId);
				vo.setDisplayName(moduleId);
				vo.setVersionType(componentVO.getVersionType());
				String tmpsql = DBUtil.generateInsertSQL2(vo,dbType);
				sb.append(tmpsql);
			}
			//发行component		
			String insertCommonSqlForComponent = DBUtil.generateInsertSQL2(componentVO,dbType);
			sb.append(insertCommonSqlForComponent);
			//发行业务实体
			if (classVOlist != null && classVOlist.size() > 0) {
				for (IClassVO clasVO : classVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(clasVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行枚举
			if (enumValueVOList != null && enumValueVOList.size() > 0) {
				for (IEnumValueVO enumValueVO : enumValueVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(enumValueVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行业务属性
			if (propertyVOlist != null && propertyVOlist.size() > 0) {
				for (IPropertyVO propertyVO : propertyVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(propertyVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行关联属性
			if (accessorParaVOList != null && accessorParaVOList.size() > 0) {
				for (IAccessorParameterVO accessorParaVO : accessorParaVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(accessorParaVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行接口
			if(!isIndustryIncreaseDev){
			    // For each mapping, any implementation entry with the same interface id and class
			    // id donates its implementation class name and is marked by setting its intAttrID
			    // to OK; e.g. mapping (I1,C1) and implementation (I1,C1,Impl) yield one mapping
			    // row carrying Impl, and that implementation is not emitted on its own.
			    if (bizItfMapVOlist != null && bizItfMapVOlist.size() >= 0) {
				//由于bizItfImplMapVoList也含有这部分数据，所以要剔除，这样才符合预期
				for(int i = 0 ; i < bizItfMapVOlist.size(); i++){
				    IBizItfMapVO bizitfMap = bizItfMapVOlist.get(i );
				    if(null != bizItfImplMapVoList && !bizItfImplMapVoList.isEmpty()){
					for(int j = 0 ; j < bizItfImplMapVoList.size() ; j++){
					    IBizItfMapVO bizimpl = bizItfImplMapVoList.get(j);
					    if(bizitfMap.getBizInterfaceID().equals(bizimpl.getBizInterfaceID())  
						    && bizitfMap.getClassID().equals(bizimpl.getClassID())){
						bizitfMap.setBizItfImpClassName(bizimpl.getBizItfImpClassName());
						bizimpl.setIntAttrID("OK");
					    }
					}
				    }
				}
				if (bizItfMapVOlist != null && bizItfMapVOlist.size() > 0) {
				    for (IBizItfMapVO bizItfMapVO : bizItfMapVOlist) {
					String tmpsql = DBUtil.generateInsertSQL2(bizItfMapVO,dbType);
						sb.append(tmpsql);
				    }
				}	
			    }	
			    // Implementation entries that matched no mapping are emitted as rows of their own,
			    // each with intAttrID set to its interface id.
			    if (null != bizItfImplMapVoList && !bizItfImplMapVoList.isEmpty()) {
				for (int i = 0; i < bizItfImplMapVoList.size(); i++) {
				    IBizItfMapVO bizimpl = bizItfImplMapVoList .get(i);
				    if(bizimpl.getIntAttrID() == null || !bizimpl.getIntAttrID().equals("OK")){
					bizimpl.setIntAttrID(bizimpl.getBizInterfaceID());
					String tmpsql = DBUtil.generateInsertSQL2(bizimpl,dbType);
					sb.append(tmpsql);
				    }
				    	
				}
			    }
			}
	
			//发行关联关系
			if (associationVOList != null && associationVOList.size() > 0) {
				for (IAssociationVO associationVO : associationVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(associationVO,dbType);
						sb.append(tmpsql);
				}
			}	
			//发行表
			if (tableVOList != null && tableVOList.size() > 0) {
				for (ITableVO tableVO : tableVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(tableVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行字段
			if (columnVOList != null && columnVOList.size() > 0) {
				for (IColumnVO columnVO : columnVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(columnVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行O/R映射关系
			if (orMapVOList != null && orMapVOList.size() > 0) {
				for (IORMapVO orMapVO : orMapVOList) {
						String tmpsql = DBUtil.generateInsertSQL2(orMapVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行DB关系
			if (dbRelationList != null && dbRelationList.size() > 0) {
				for (IDbRelationVO dbRelationVO : dbRelationList) {
						String tmpsql = DBUtil.generateInsertSQL2(dbRelationVO,dbType);
						sb.append(tmpsql);						
				}
			}
			try {
				// Unrecognised codes fall back to SQLSERVER, so every code gets a directory; codes
				// 1, 0, 9, 2 and 7 select ORACLE, DB2, MYSQL, SQLSERVER and POSTGRE.
				String scriptDirName = "SQLSERVER";
				if (dbType == 1) {
					scriptDirName = "ORACLE";
				} else if (dbType == 0) {
					scriptDirName = "DB2";
				} else if (dbType == 9) {
					scriptDirName = "MYSQL";
				} else if (dbType == 2) {
					scriptDirName = "SQLSERVER";
				} else if (dbType == 7) {
					scriptDirName = "POSTGRE";
				}
				
				String createTableDir = destDir + File.separator + scriptDirName;
				File tableDirF = new File(createTableDir);
				// Cleaning happens only on a non-appending call, and it empties the whole dialect
				// directory, not only the previous script, before the first file's section is
				// written.
				if (tableDirF.exists() && !append) {
					FileUtil.cleanDirectory(tableDirF);
				}
				createTableFilePath = createTableDir + File.separator + fileName+".sql";
				// The same fileName.sql receives the section of every file for this dialect; the
				// append flag decides whether it is replaced or extended.
				FileUtil.writeFile(createTableFilePath, sb.toString(), append);
			} catch (IOException e) {
				throw new MetaDataException(e);
			} 	
		} catch (Exception e) {
			// The IOException wrapped above is caught here as well, so it is logged and wrapped a
			// second time.
			logger.error("error:" + e.getMessage(), e);
			throw new MetaDataException(e);
		}
	}

	/**
	 * Builds the script for a business-activity component: operation interfaces, operations,
	 * business operations, referenced operations, business-operation references, activities,
	 * parameters and interface implementations are read from the parser, linked by
	 * BizModelAssociationGenarator, then written after the component's delete statements and its
	 * own insert row. Unlike the entity path, no header text or module row is written.
	 */
	private void exportActivityModelSql(IComponentVO componentVO, MetaDataParser xmlparser,String destDir,String fileName,int dbType,boolean append) throws MetaDataException{
		String industry = componentVO.getIndustry();
		// 判断组件是否为增量开发，如果是--true,否则false
		boolean isIncDev = componentVO.getIndustryIncrease() == null ? false : componentVO.getIndustryIncrease();
		// 领域实体相关vo
		List<IParameterVO> parameterVOlist = null;
		List<IOpItfImplVO> opItfImplVOlist = null;
		List<IOpInterfaceVO> opInterfaceVOlist = null;
		List<IOperationVO> operationVOlist = null;
		List<IBusiOperationVO> busiOperationVOlist = null;
		List<IRefOperationVO> refOperationVOlist = null;
		List<IBusiActivityVO> busiActivityVOlist = null;
		List<IRefBusiOpVO> refBusiOpVOlist = null;
		String createTableFilePath = null;	
		List<IAssociationVO> busiItfExtendVOList = null;
		try {
			opInterfaceVOlist = xmlparser.getAllOpInterfaceVO(isIncDev,industry);
			operationVOlist = xmlparser.getAllOperationVO();
			busiOperationVOlist = xmlparser.getAllBusiOperationVO(isIncDev,industry);
			refOperationVOlist  = xmlparser.getAllRefOperationVO();
			refBusiOpVOlist = xmlparser.getAllRefBusiOperation();	
			busiActivityVOlist = xmlparser.getAllBusiActivityVO(isIncDev,industry);
			parameterVOlist = xmlparser.getAllParameter();
			opItfImplVOlist = xmlparser.getAllOpItfImpl();
			busiItfExtendVOList = xmlparser.getAllBusiItfAssociationVO();
			// 处理领域模型关联关系
			new BizModelAssociationGenarator( opInterfaceVOlist, operationVOlist,
					busiOperationVOlist, refOperationVOlist,refBusiOpVOlist, busiActivityVOlist,busiItfExtendVOList,componentVO.getId()).dealBusiModel();
		}catch (Exception e) {
			// Only the exception class and localized message are kept in the new exception; the
			// original cause is not chained and nothing is logged on this path.
			throw new MetaDataException(e.getClass() + ":" + e.getLocalizedMessage());
		} 
		StringBuffer sb = new StringBuffer();
		String[] deleteComponentSqls = null;
		try {
			// The component's own industry is passed whether or not it is incremental, unlike the
			// entity path, which passes an empty industry for non-incremental components.
			deleteComponentSqls = deleteComponentWithoutClearCacheSqls(componentVO,componentVO.getIndustry(),dbType);
			//删除画布模型
			if(deleteComponentSqls != null && deleteComponentSqls.length > 0){
				for(String sql : deleteComponentSqls){
				sb.append(sql);
				}
			}
			sb.append("\r\n\r\n\r\n");
			// 如果部件是行业增量开发，需要对領域模型的各个元素进行增量开发过滤，过滤掉本组件不需要的元素
			if (componentVO.getIndustryIncrease() != null && componentVO.getIndustryIncrease()) {
				// Filtering runs after the delete statements are built and before the lists that
				// feed the inserts below are read.
				MDPublishUtil.dealIndustryFilter(componentVO, opInterfaceVOlist, operationVOlist, parameterVOlist,opItfImplVOlist,busiOperationVOlist,refOperationVOlist, busiActivityVOlist,refBusiOpVOlist);
			}
			//发行component		
			String insertCommonSqlForComponent = DBUtil.generateInsertSQL2(componentVO,dbType);
			sb.append(insertCommonSqlForComponent);
			//发行领域模型
			//发行操作接口
			if (opInterfaceVOlist != null && opInterfaceVOlist.size() > 0) {
				for (IOpInterfaceVO opInterfaceVO : opInterfaceVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(opInterfaceVO,dbType);
						sb.append(tmpsql);						
				}
			}
			//发行操作
			if (operationVOlist != null && operationVOlist.size() > 0) {
				for (IOperationVO operationVO : operationVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(operationVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行业务操作
			if (busiOperationVOlist != null && busiOperationVOlist.size() > 0) {
				for (IBusiOperationVO busiOperationVO : busiOperationVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(busiOperationVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行引用操作
			if (refOperationVOlist != null && refOperationVOlist.size() > 0) {
				for (IRefOperationVO refOperationVO : refOperationVOlist) {
					String tmpsql = DBUtil.generateInsertSQL2(refOperationVO,dbType);
					sb.append(tmpsql);
			}
			}
			//发行业务操作引用
			if (refBusiOpVOlist != null && refBusiOpVOlist.size() > 0) {
				for (IRefBusiOpVO refBusiOpVO : refBusiOpVOlist) {
					String tmpsql = DBUtil.generateInsertSQL2(refBusiOpVO,dbType);
					sb.append(tmpsql);
				}
			}
			//发行业务活动
			if (busiActivityVOlist != null && busiActivityVOlist.size() > 0) {
				for (IBusiActivityVO busiActivityVO : busiActivityVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(busiActivityVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行参数
			if (parameterVOlist != null && parameterVOlist.size() > 0) {
				for (IParameterVO parameterVO : parameterVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(parameterVO,dbType);
						sb.append(tmpsql);
				}
			}
			//发行接口实现关系
			if (opItfImplVOlist != null && opItfImplVOlist.size() > 0) {
				for (IOpItfImplVO opItfImplVO : opItfImplVOlist) {
						String tmpsql = DBUtil.generateInsertSQL2(opItfImplVO,dbType);
						sb.append(tmpsql);
				}
			}
			// Same dialect directory choice and clean-then-write rule as the entity path: the
			// first file's call empties the directory, and later files append.
			try {
				String scriptDirName = "SQLSERVER";
				if (dbType == 1) {
					scriptDirName = "ORACLE";
				} else if (dbType == 0) {
					scriptDirName = "DB2";
				} else if (dbType == 9) {
					scriptDirName = "MYSQL";
				} else if (dbType == 2) {
					scriptDirName = "SQLSERVER";
				} else if (dbType == 7) {
					scriptDirName = "POSTGRE";
				}
				String createTableDir = destDir + File.separator + scriptDirName;
				File tableDirF = new File(createTableDir);
				if (tableDirF.exists() && !append) {
					FileUtil.cleanDirectory(tableDirF);
				}
				createTableFilePath = createTableDir + File.separator + fileName+".sql";
				FileUtil.writeFile(createTableFilePath, sb.toString(), append);
			} catch (IOException e) {
				throw new MetaDataException(e);
			} 
			} catch (Exception e) {
				// Every failure in this block, including the wrapped IOException, is rewrapped
				// with class and message only.
				throw new MetaDataException(e.getClass() + ":" + e.getLocalizedMessage());
			} 
	}

	/**
	 * Appends the two header messages and a blank line in place and returns the same builder; a
	 * null argument gets a fresh builder, which only the return value carries.
	 */
	private StringBuilder disclaimer(StringBuilder sb) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.append(Messages.ExportMetaDataSqlServiceImpl_47);
		sb.append(Messages.ExportMetaDataSqlServiceImpl_48);
		sb.append("\r\n");
		sb.append("\r\n");
		return sb;
	}

	
	/**
	 * Fetches the component's batch delete statements through the inherited dao, translates each
	 * one in place into the given dialect, and returns the same array; an empty batch comes back
	 * empty.
	 */
	private String[] deleteComponentWithoutClearCacheSqls(IComponentVO vo,String industry,int dbtype) throws MetaDataException, SQLException {
		String[] batchSQL = MDPublishUtil.getBatchDelteSQL(vo,industry,dao);
		// 转换sql
		for (int i = 0; i < batchSQL.length; i++) {
			batchSQL[i] = DBUtil.translateSql(batchSQL[i],dbtype);
		}
		return batchSQL;
	}
	
}
