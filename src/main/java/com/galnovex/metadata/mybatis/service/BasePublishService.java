/*
 * Publishes metadata components parsed from XML files into the metadata store through the
 * inherited `dao`, and adds dynamic attributes and sub-entities to entities that are already
 * published. The list-based `publishMetaData` clears the cache, fires an INSERT event and opens
 * one transaction for all files. It then sends each file's component to `publishActivityModel` or
 * `publishEntityModel`, and each of those deletes the component's earlier rows before inserting
 * freshly parsed value objects. The dynamic paths look entities up through the
 * `AbstractMetadataService` returned by `ServiceFinder`, run ALTER or CREATE DDL, and insert
 * property, column, table, mapping and relation rows inside a transaction. After committing they
 * clear the cache and notify the static listener list. Each transactional path closes the
 * transaction and releases the dao in a finally block.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.iuap.persistence.vo.BaseEntity;
import com.galnovex.metadata.mybatis.listener.ListenerFactory;
import com.galnovex.metadata.mybatis.util.BaseDeleteMDStrategy;
import com.galnovex.metadata.mybatis.util.BizModelAssociationGenarator;
import com.galnovex.metadata.mybatis.util.CacheUtils;
import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.DataAssociationGenerator;
import com.galnovex.metadata.mybatis.util.DomTreeToXML;
import com.galnovex.metadata.mybatis.util.MetaDataContext;
import com.galnovex.metadata.mybatis.util.MetaDataParser;
import com.galnovex.metadata.mybatis.util.MetaDataXMLParser;
import com.galnovex.metadata.mybatis.util.QueryUtils;
import com.galnovex.metadata.mybatis.util.SQLGeneratorFunc;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.mybatis.util.publish.MDParserUtil;
import com.galnovex.metadata.mybatis.util.publish.MDPublishUtil;
import com.galnovex.metadata.mybatis.util.publish.model.AccessorParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.AssociationVO;
import com.galnovex.metadata.mybatis.util.publish.model.BizItfMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiActivityVO;
import com.galnovex.metadata.mybatis.util.publish.model.BusiOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.ComponentVO;
import com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.EnumValueVO;
import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.mybatis.util.publish.model.ModuleVO;
import com.galnovex.metadata.mybatis.util.publish.model.ORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.OpInterfaceVO;
import com.galnovex.metadata.mybatis.util.publish.model.OpItfImplVO;
import com.galnovex.metadata.mybatis.util.publish.model.OperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ParameterVO;
import com.galnovex.metadata.mybatis.util.publish.model.PropertyVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefBusiOpVO;
import com.galnovex.metadata.mybatis.util.publish.model.RefOperationVO;
import com.galnovex.metadata.mybatis.util.publish.model.TableVO;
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
import com.galnovex.metadata.spi.AssociationKind;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.ITypeEnum;
import com.galnovex.metadata.spi.event.MetadataChangeEvent;
import com.galnovex.metadata.spi.event.MetadataChangeListener;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * metadata基础发布策略
 */
@Service
class BasePublishService
extends AbstractPublishService
implements MetadataPublishService{

	private static Logger logger = LoggerFactory.getLogger(BasePublishService.class);

	/**
	 * Filled by ListenerFactory when the class loads and shared by every instance, because it is
	 * static. addMetadataChangeListener appends to it and fireMetadataChanged walks it, so a
	 * listener registered through any instance hears the events of all instances.
	 */
	private static List<MetadataChangeListener> listeners = ListenerFactory.getListener(BasePublishService.class);

	protected List<MetadataChangeListener> metadataChangeListeners=new ArrayList<MetadataChangeListener>();

	@Override
	@SuppressWarnings({ "resource", "unused" })
    public void publishMetaData(List<String> toPublishedFileURLs, boolean allowLowVersionPublish) 
    		throws MetaDataException {
		//删除缓存
		CacheUtils.clearCache();
		try
        {
		    // The event goes out before the transaction begins, so listeners hear of a publish
		    // even if it later rolls back. Its source is the file list's toString joined with the
		    // flag, for example "[a.xml]false".
		    fireMetadataChanged(toPublishedFileURLs.toString()+allowLowVersionPublish, MetadataChangeEvent.EventType.INSERT);
            // One transaction covers every file in the list, so a failure in any component rolls
            // back the whole batch, including components that were processed earlier.
            dao.beginTransaction();

            // 收集所有待发布的类与枚举
            List<Map<String, IClassVO>> voList = MDParserUtil.collectAllToPublishedClassvos(toPublishedFileURLs);
            // MDParserUtil returns two maps over all files. Index 0 holds the classes and index 1
            // the enums, and both are passed on so each component can resolve types defined in the
            // other files of the same batch.
            Map<String, IClassVO> allToBePublishedClassvos = voList.get(0);
            Map<String, IClassVO> allToBePublishedEnumvos = voList.get(1);

            // 本次待发布元数据中包含的基础类型, 简单类型, 如String, int
            Set<String> simpleTypeSet = getPrimitiveTypeSet(allToBePublishedEnumvos);

            logger.info(Messages.BasePublishStrategy_0+toPublishedFileURLs);

            // Files are published in list order. Each one uses the parser that MetaDataContext
            // holds for its URL, so the files must already be known to that context, which
            // collectAllToPublishedClassvos is given first.
            for(String fileURL : toPublishedFileURLs)
            {
                logger.info(Messages.BasePublishStrategy_1+fileURL);
                MetaDataParser xmlparser = MetaDataContext.getInstance().getParser(fileURL);

                // 发布一个元数据组件
                publishMetaDataImp(xmlparser, allToBePublishedClassvos, simpleTypeSet, allowLowVersionPublish);
            }
            dao.commitTransaction();
        }catch (Exception e) 
        {
            try
            {
                // If the rollback itself fails, both exceptions are only logged. The original
                // exception is still the one wrapped and thrown below.
                dao.rollbackTransaction();

            } catch (SQLException e1)
            {
                logger.error("BasePublishService Error!", e);
                logger.error("BasePublishService Error!", e1);
            }
            throw new MetaDataException(e);
        }finally
        {
            try {
                // Runs on success and on failure. A failure to close is logged rather than thrown,
                // so it never hides the publish result, and release always follows.
                dao.closeTransaction();
            } catch (SQLException e)
            {
                logger.error("BasePublishService Error!", e);
            }
            dao.release();
        }
    }


    /**
	 * 发布一个元数据组件
	 * @throws MetaDataException 
	 */
	private void publishMetaDataImp(MetaDataParser xmlparser, Map<String, IClassVO> allToBePublishedClassvos, 
			Set<String> simpleTypeSet, boolean allowLowVersionPublish) throws MetaDataException
	{
	    // Stays null only if getComponentVO throws, and that case leaves this method through the
	    // catch below. The null check further down therefore only guards the branch choice.
	    IComponentVO componentVO = null;
	    try
	    {
	        componentVO = xmlparser.getComponentVO();

	        // A component with no owning module (null, empty or only blanks) is rejected. The
	        // message names the component and the file, and the whole batch then rolls back.
	        if (StringUtil.isEmptyWithTrim(componentVO.getOwnModule()))
	        {
	          throw new MetaDataException(Messages.BasePublishStrategy_2+componentVO.getName()+Messages.BasePublishStrategy_3+xmlparser.getFilePath());
	        }

	        // When the version check fails, this one file is skipped without error and the
	        // remaining files in the batch still publish.
	        if(!checkVersion(componentVO, allowLowVersionPublish))
	        {
	            return;
	        }

	    }catch (Exception e)
	    {
	        // Every failure here, including the MetaDataException thrown above, is logged and
	        // rethrown as a new MetaDataException with the same message and cause.
	        logger.error("error:"+e.getMessage(),e);
	        throw new MetaDataException(e.getMessage(), e);
	    }

	    if(null != componentVO){
	    	// Only an explicit TRUE business-model flag takes the activity path. A null or false
	    	// flag publishes the component as an entity model.
	    	if(componentVO.getIsbizmodel()!=null && componentVO.getIsbizmodel().booleanValue()){//发布业务模型
	    		publishActivityModel(componentVO, xmlparser);
	    	}else{
	    		publishEntityModel(componentVO, xmlparser, allToBePublishedClassvos,simpleTypeSet);
	    	}

    	}

	}


	/**
	 * Works in two phases. The first try parses and derives every value object and changes nothing
	 * in the database. The second try deletes the component's old rows, then inserts module,
	 * component, classes, enums, properties, accessor parameters, interface maps, associations,
	 * tables, columns, OR maps and DB relations in that order. A failure in either phase is
	 * wrapped in MetaDataException, and the caller's transaction then rolls back.
	 */
	private void publishEntityModel(IComponentVO componentVO, MetaDataParser xmlparser,
			Map<String, IClassVO> allToBePublishedClassvos, Set<String> simpleTypeSet) throws MetaDataException {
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

        // Boolean.TRUE.equals treats a null flag as false.
        boolean isIndustryIncreaseDev = Boolean.TRUE.equals(componentVO.getIndustryIncrease());
        try
        {
            classVOlist = xmlparser.getAllClassVO();
            enumValueVOList = xmlparser.getAllEnumValueVO();
            propertyVOlist = xmlparser.getAllPropertyVO();
            bizItfMapVOlist = xmlparser.getAllBizItfMapVO();
            bizItfImplMapVoList = xmlparser.getAllBizItfImplVO();
            accessorParaVOList = xmlparser.getAllAccessorParaVO();
            associationVOList = xmlparser.getAllAssociationVO();
            // Extension and entity relations are resolved before the copy below is taken, so the
            // unfiltered copy already carries them.
            dealExtendRelationForClass(classVOlist, associationVOList);
            dealEntityRelation(propertyVOlist, associationVOList, simpleTypeSet, classVOlist);

            // The copy is taken before the industry filter runs on classVOlist.
            // DataAssociationGenerator therefore sees the classes as parsed, while only the
            // filtered list is inserted later.
            List<IClassVO> unfilteredClassVOList = new ArrayList<IClassVO>();
            unfilteredClassVOList.addAll(classVOlist);

            if(Boolean.TRUE.equals(componentVO.getIndustryIncrease()))
            {
                MDPublishUtil.filterIncDevElement(componentVO, classVOlist, propertyVOlist, enumValueVOList,associationVOList);
            }

            // 生成数据库表 字段等信息 再进行发布
            DataAssociationGenerator daGenerator = new DataAssociationGenerator(unfilteredClassVOList, propertyVOlist,
                                                                    xmlparser, allToBePublishedClassvos, simpleTypeSet, 
                                                                    isIndustryIncreaseDev, associationVOList, dao);

            // dogenerate must run before the getters below, which return what it produced.
            daGenerator.dogenerate();
            tableVOList      = daGenerator.getTableVOlist();
            // A generated table that is not a source table and still has version type 0 takes the
            // component's version type. For example, isSource false with versionType 0 and a
            // component version type of 1 gives 1. A null isSource or a null version type leaves
            // the table unchanged.
            for(ITableVO vo : tableVOList){
                if(vo.getIsSource()!=null && !vo.getIsSource()
                        && vo.getVersionType()!=null&&vo.getVersionType().intValue()==0){
                    vo.setVersionType(componentVO.getVersionType());
                }
            }
            for ( ITableVO tableVO : tableVOList ) {
        		// Every generated table is stamped with the component's resource module, whatever
        		// its source flag is.
        		tableVO.setResmodule(componentVO.getResmodule());
        	}
            columnVOList     = daGenerator.getColumnVOList();
            orMapVOList      = daGenerator.getOrMapVOList();
            dbRelationList   = daGenerator.getDBRelationVOList();
        }catch(Exception e)
        {
            throw new MetaDataException(e);
        }
        try{
	        // An empty string is passed as the industry unless this is industry-incremental
	        // development, in which case the component's industry scopes the delete.
	        String toDelIndustry = "";
            if(Boolean.TRUE.equals(componentVO.getIndustryIncrease())){
                toDelIndustry = componentVO.getIndustry();
            }
            // The earlier rows of this component are removed before inserting, so publishing the
            // same component again replaces it instead of duplicating it. This runs inside the
            // caller's transaction and is undone on rollback.
            deleteComponentWithoutClearCache(componentVO, toDelIndustry);
			//数据库DDL主键相同删除
    	    deleteAllDataModelByPK(tableVOList,columnVOList);

            //检查name是否重复
	        MDPublishUtil.checkDuplicatedComponentName(componentVO, classVOlist, dao);

	        //发布模块
	        String moduleId=componentVO.getOwnModule();
	        // A module row is created only when it is missing. The owner module id is used as its
	        // id, name and display name.
	        if(!checkModuleIsExit(moduleId))
	        {
	            ModuleVO vo = new ModuleVO(moduleId);
	            vo.setName(moduleId);
	            vo.setDisplayName(moduleId);
	            vo.setVersionType(componentVO.getVersionType());
	            dao.insertVO(vo);
	        }

			//发布组件
			dao.insertVO(componentVO);
			// The typed arrays require every list element to be of that concrete class. A list
			// element of another implementation would make toArray throw ArrayStoreException, and
			// the publish would abort.
			dao.insertVO(classVOlist.toArray(new IClassVO[classVOlist.size()]));
			dao.insertVO(enumValueVOList.toArray(new EnumValueVO[enumValueVOList.size()]));
			dao.insertVO(propertyVOlist.toArray(new PropertyVO[propertyVOlist.size()]));
			// 行业增量开发时不插入访问器参数
			if(accessorParaVOList.size()>0 && !isIndustryIncreaseDev)
	        {
				dao.insertVO(accessorParaVOList.toArray(new AccessorParameterVO[accessorParaVOList.size()]));
			}

			//业务接口与业务接口实现的映射
		    if(!isIndustryIncreaseDev)
		    {
		        // Interface-to-implementation maps are resolved and inserted only outside
		        // industry-incremental development.
		        resovleBizIntfMapVo(bizItfMapVOlist, bizItfImplMapVoList);
			}

			// Each of the remaining lists is inserted only when it is non-empty, so a component
			// without associations or generated tables still publishes.
			if(associationVOList.size()>0) {
				dao.insertVO(associationVOList.toArray(new AssociationVO[associationVOList.size()]));
			}
			//数据模型新增
			if(tableVOList.size()>0) {
				dao.insertVO(tableVOList.toArray(new TableVO[tableVOList.size()]));
			}
			if(columnVOList.size()>0) {
				dao.insertVO(columnVOList.toArray(new ColumnVO[columnVOList.size()]));
			}
			if(orMapVOList.size()>0) {
				dao.insertVO(orMapVOList.toArray(new ORMapVO[orMapVOList.size()]));
			}
			if(dbRelationList.size()>0) {
				dao.insertVO(dbRelationList.toArray(new DbRelationVO[dbRelationList.size()]));
			}
        }catch(Exception e) {
            throw new MetaDataException(e);
        }
	}

	private void deleteComponentWithoutClearCache(IComponentVO vo , String industry) throws MetaDataException, SQLException{
		// Builds the batch of delete statements for this component and industry and runs it as one
		// call. The cache is left alone here because the public entry points clear it first.
		String[] batchSQL = MDPublishUtil.getBatchDelteSQL(vo, industry,dao);
        dao.executeSQL(batchSQL);
	}

	private void deleteAllDataModelByPK(List<ITableVO> tableVOList,List<IColumnVO> columnVOList) throws MetaDataException{
		try{
			// Deletes the generated tables and then their columns by primary key, so rows left
			// over from an earlier publish with the same keys do not collide with the inserts. Any
			// failure is wrapped in MetaDataException.
			dao.deleteVO(tableVOList.toArray(new TableVO[0]));
			dao.deleteVO(columnVOList.toArray(new ColumnVO[0]));
		}catch(Exception e){
			throw new MetaDataException(e);
		}
	}

	/**
	 * 业务接口与业务接口实现的映射
	 *
	 * @param bizItfMapVOlist
	 * @param bizItfImplMapVoList
	 * @throws MetaDataException
	 * @throws SQLException
	 */
	private void resovleBizIntfMapVo(List<IBizItfMapVO> bizItfMapVOlist, List<IBizItfMapVO> bizItfImplMapVoList)
			throws MetaDataException, SQLException {
		// Each interface map is compared with every implementation entry by both
		// business-interface id and class id. On a match, the implementation class name is copied
		// onto the map and the implementation entry is marked "OK" in its intAttrID. If several
		// implementations match one map, the last one wins. For example, a map (I1, C1) and
		// implementations (I1, C1, ImplA) and (I2, C1, ImplB) give the map ImplA and mark only the
		// first entry.
		if(bizItfMapVOlist != null && bizItfMapVOlist.size() >= 0){
		    for(int i=0; i < bizItfMapVOlist.size(); i++){
		        IBizItfMapVO bizitfMap = bizItfMapVOlist.get(i);
		        for(int j=0; j < bizItfImplMapVoList.size(); j++){
		            IBizItfMapVO bizimpl = bizItfImplMapVoList.get(j);
		            if(bizitfMap.getBizInterfaceID().equals(bizimpl.getBizInterfaceID())
		            		&& bizitfMap.getClassID().equals(bizimpl.getClassID())){
		                bizitfMap.setBizItfImpClassName(bizimpl.getBizItfImpClassName());
		                //有实现的，标记为已匹配
		                bizimpl.setIntAttrID("OK");
		            }
		        }
		    }
		    // All interface maps are inserted together after matching, whether or not they found
		    // an implementation.
		    dao.insertVO(bizItfMapVOlist.toArray(new BizItfMapVO[bizItfMapVOlist.size()]));
		}

		//未匹配到接口映射的实现，单独插入一条记录
		for(int i=0; i < bizItfImplMapVoList.size();i++){
		    IBizItfMapVO bizimpl = bizItfImplMapVoList.get(i);
		    // An implementation that matched no interface map is stored as a row of its own, with
		    // its intAttrID overwritten by its business-interface id. In the example above, (I2,
		    // C1, ImplB) is inserted with intAttrID I2.
		    if(bizimpl.getIntAttrID() == null ||!bizimpl.getIntAttrID().equals("OK") ){

		        bizimpl.setIntAttrID(bizimpl.getBizInterfaceID());
		        //insert
		        dao.insertVO(bizimpl);
		    }
		}
	}


	/**
	 * 发布业务模型
	 * @throws MetaDataException
	 */
	private void publishActivityModel(IComponentVO componentVO, MetaDataParser xmlparser) throws MetaDataException{

			// Industry and the incremental flag are read once and passed to the parser getters
			// that take them. A null flag counts as false.
			String industry = componentVO.getIndustry();
			boolean isIncDev = componentVO.getIndustryIncrease()==null?false:componentVO.getIndustryIncrease().booleanValue();

			List<IParameterVO> parameterVOlist = null;
		    List<IOpItfImplVO> opItfImplVOlist = null;
		    List<IOpInterfaceVO> opInterfaceVOlist = null;
		    List<IOperationVO> operationVOlist = null;
		    List<IBusiOperationVO> busiOperationVOlist = null;
		    List<IRefOperationVO> refOperationVOlist = null;
		    List<IBusiActivityVO> busiActivityVOlist = null;
		    List<IRefBusiOpVO> refBusiOpVOlist = null;
		    List<IAssociationVO> busiItfExtendVOList=null;

		    try{
		    	//XML元数据文件
		    	opInterfaceVOlist = xmlparser.getAllOpInterfaceVO(isIncDev, industry);
		    	operationVOlist = xmlparser.getAllOperationVO();
		    	busiOperationVOlist =xmlparser.getAllBusiOperationVO(isIncDev, industry);
		    	refOperationVOlist = xmlparser.getAllRefOperationVO();
		    	refBusiOpVOlist = xmlparser.getAllRefBusiOperation();
		    	busiActivityVOlist = xmlparser.getAllBusiActivityVO(isIncDev, industry);
		    	parameterVOlist = xmlparser.getAllParameter();
		    	opItfImplVOlist = xmlparser.getAllOpItfImpl();
		    	busiItfExtendVOList = xmlparser.getAllBusiItfAssociationVO();
		    	// The generator is given all parsed lists and the component id before anything is
		    	// written. Its instance is not kept, so its only effect is on the lists it
		    	// received.
		    	new BizModelAssociationGenarator(opInterfaceVOlist, operationVOlist, busiOperationVOlist, refOperationVOlist, refBusiOpVOlist, busiActivityVOlist,busiItfExtendVOList,componentVO.getId()).dealBusiModel();
		    }catch(Exception e){
		    	throw new MetaDataException(e);
		    }

		    //发布业务模型
		    try{
		    	// Unlike the entity path, the component's industry is always passed to the delete,
		    	// whether or not this is incremental development.
		    	deleteComponentWithoutClearCache(componentVO,componentVO.getIndustry());
		    	// 检查是否重名
		    	MDPublishUtil.checkBusiDuplicatedComponentName(componentVO, null,opInterfaceVOlist,busiOperationVOlist,busiActivityVOlist, dao);
		    	//行业增量开发，发布时过滤元素
		    	if(componentVO.getIndustryIncrease() != null && componentVO.getIndustryIncrease()){
		    		// Industry filtering happens after the duplicate-name check and before any
		    		// insert, so the check sees the unfiltered lists and only filtered elements
		    		// are stored.
		    		MDPublishUtil.dealIndustryFilter(componentVO, opInterfaceVOlist, operationVOlist, parameterVOlist, opItfImplVOlist, busiOperationVOlist, refOperationVOlist, busiActivityVOlist, refBusiOpVOlist);
		    	}

				// The component row is always inserted. Each child list is inserted only when it
				// is non-empty.
				dao.insertVO(componentVO);
		    	if(opInterfaceVOlist.size()>0){
		    		dao.insertVO(opInterfaceVOlist.toArray(new OpInterfaceVO[opInterfaceVOlist.size()]));
				}
		    	if(operationVOlist.size()>0){
		    		dao.insertVO(operationVOlist.toArray(new OperationVO[operationVOlist.size()]));
				}
			    if(busiOperationVOlist.size()>0){
			    	dao.insertVO(busiOperationVOlist.toArray(new BusiOperationVO[0]));
				}
			    if(refOperationVOlist.size()>0){
			    	dao.insertVO(refOperationVOlist.toArray(new RefOperationVO[0]));
				}
			    if(refBusiOpVOlist.size()>0){
			    	dao.insertVO(refBusiOpVOlist.toArray(new RefBusiOpVO[0]));
				}
		    	if(busiActivityVOlist.size()>0){
		    		dao.insertVO(busiActivityVOlist.toArray(new BusiActivityVO[0]));
				}
		    	if(parameterVOlist.size()>0){
		    		dao.insertVO(parameterVOlist.toArray(new ParameterVO[parameterVOlist.size()]));
				}

		    	if(opItfImplVOlist.size()>0){
		    		dao.insertVO(opItfImplVOlist.toArray(new OpItfImplVO[opItfImplVOlist.size()]));
				}
		    }catch(Exception e){
		    	throw new MetaDataException(e);
		    }
	}


	/**
	 * Map-based entry point. The file list is read from the "METADATA_FILES" key and must be a
	 * non-empty list of file URLs, or IllegalArgumentException is thrown. Low-version publishing
	 * is allowed only when the flag entry is exactly Boolean.TRUE; a string value such as "true"
	 * counts as false. The cache is cleared here and again by the list-based overload.
	 */
	@Override
	public void publishMetaData(Map<String, Object> data) throws MetaDataException {
		//删除缓存
		CacheUtils.clearCache();
		// 如果属性中不存在元数据XML文件列表、则抛出异常
		if (data == null)
        {
            throw new IllegalArgumentException(Messages.BasePublishStrategy_18);
        }

		@SuppressWarnings("unchecked")
        List<String> filesToPub = (List<String>) data.get("METADATA_FILES");
		if(filesToPub == null || filesToPub.isEmpty())
		{
			throw new IllegalArgumentException(Messages.BasePublishStrategy_20);
		}
		boolean allowLowVersionPublish = Boolean.TRUE.equals(data.get(Messages.BasePublishStrategy_21));
		publishMetaData(filesToPub, allowLowVersionPublish);
	}


	/**
	 * Builds the delete statements from the map before opening a transaction, so a failure while
	 * building them leaves no transaction behind. The batch then runs in one transaction. Only an
	 * SQLException triggers rollback, and if the rollback fails, that failure is thrown instead of
	 * the original one.
	 */
	public void deleteMetaData(Map<String, Object> data) throws MetaDataException{

		//删除缓存
		CacheUtils.clearCache();

		String[] batchSQL = BaseDeleteMDStrategy.deleteMetaData(data);
		try
        {
            dao.beginTransaction();
        }catch (SQLException e1)
        {
            throw new MetaDataException(e1);
        }
		try{
			dao.executeSQL(batchSQL);
			dao.commitTransaction();
		}catch(SQLException e){
			try
            {
                dao.rollbackTransaction();

            } catch (SQLException e1)
            {
                throw new MetaDataException(e1);
            }
			throw new MetaDataException(e);
		}finally{
			try
            {
                dao.closeTransaction();
            } catch (SQLException e)
            {
                logger.error(e.getMessage(),e);
            }
			dao.release();
		}
	}

    /**
     * Deletes metadata rows and then drops the listed physical tables named under
     * "TABLE_NAME_LIST". Each table is first probed with a count query, and a table whose probe
     * fails is treated as absent and skipped. A failed drop is swallowed, so one bad table does
     * not stop the rest. Only a failure of the metadata batch rolls everything back. This path
     * does not clear the cache.
     */
    @SuppressWarnings("unchecked")
    public void deletMetaDataAndTable(Map<String, Object> data) throws MetaDataException {
	    List<String> tableNameList=(List<String>)data.get("TABLE_NAME_LIST");
        String[] batchSQL = BaseDeleteMDStrategy.deletMetaDataAndTable(data);
        try
        {
            dao.beginTransaction();
        }catch (SQLException e)
        {
        }
        try{
            dao.executeSQL(batchSQL);
            //删除没用表
            if(tableNameList!=null&&tableNameList.size()>0){
                for(String tableName : tableNameList){
                    boolean isHas = true;
                    String selectSql = "select count(1) from " +tableName;
                    try
                    {
                       dao.executeSQL(selectSql);
                    }catch( SQLException e )
                    {
                      isHas = false;
                    }

                    if ( isHas ) {
                        String deleteSql = " drop table "+tableName;
                        try
                        {
                            dao.executeSQL(deleteSql);
                        }catch( SQLException e )
                        {
                        }
                    }
                }
            }
            dao.commitTransaction();
        }catch(SQLException e){
            try
            {
                dao.rollbackTransaction();

            } catch (SQLException e1)
            {
            }
            throw new MetaDataException(e);
        }finally{
            try
            {
                dao.closeTransaction();
            } catch (SQLException e)
            {
            }
            dao.release();
        }
	}




    /**
     * Public form of attribute addition. It delegates with isDynamic false, so the column lands in
     * the entity's extension table named with the "ext_" prefix. A missing metadata service and
     * runtime errors are logged and rethrown as MetaDataException.
     */
    @Override
    public void addDynamicsAttribute(String namespace, String entityname, Attribute attribute, String tenantID)
            throws MetaDataException {

        //删除缓存
        CacheUtils.clearCache();
        try {
            addDynamicsAttribute(namespace, entityname, attribute,tenantID,false);
        }catch (MetadataServiceNotFoundException | RuntimeException e) {
            logger.error(e.getMessage(), e);
            throw new MetaDataException(e.getMessage(), e);
        }
    }

    /**
     * Adds one attribute to a published entity. It validates the attribute, builds every value
     * object it needs, opens a transaction, runs ALTER TABLE when the column is missing, and
     * inserts the metadata rows. It commits, clears the cache and fires DYNAMIC_ADD. An attribute
     * whose id already has a property row is skipped without error.
     */
    private void addDynamicsAttribute(String namespace, String entityname, Attribute attribute, String tenantID, boolean isDynamic)
            throws MetaDataException, RuntimeException, MetadataServiceNotFoundException {
        AbstractMetadataService ams = (AbstractMetadataService)ServiceFinder.findMetadataService();
        if(ams.getPropertyVO(attribute.getId(),tenantID) != null)
        {
            return;
        }
        Entity entity = ams.getEntityByName(namespace, entityname, tenantID);

        if(entity != null){
            try
            {
                String classid =entity.getId();
                String classtableName=null;
                // Chooses the physical table. Dynamic mode writes to the entity's own table, and
                // otherwise the "ext_" extension table is used, so an entity table "pu_order"
                // gives "ext_pu_order".
                if(isDynamic){
                    classtableName = entity.getTableName();
                }else{
                    classtableName ="ext_"+entity.getTableName();
                }
                String sql = "";
                boolean SINGLE_flag = false;
                boolean LIST_flag = false;
                boolean table_flag = false;
                ClassVO childentity=null;

                IPropertyVO propertyVO =null;
                IColumnVO columnVO = null;
                IColumnVO columnVOId = null;
                IColumnVO dynamiccolumnVO = null;
                ITableVO tableVO = null;
                IAssociationVO associationVO = null;
                IDbRelationVO dbRelationVO = null;

                // 范例生成： 动态属性 和 对应扩展表 字段赋值
                attribute = QueryUtils.getAttributeVo( classid , classtableName , attribute, entity, isDynamic, ams);

                // 查询组件以验证其存在性
                ComponentVO componentVO = ams.getComponentVO(entity.getComponentID(),null);

                if(componentVO == null)
                {
                    throw new MetaDataException("组件信息获取异常！");
                }

                //查出字段表记录 看看是否重复
                dynamiccolumnVO = ams.getColumnVO(classtableName+"@@@"+attribute.getFieldName(), null);
                if(dynamiccolumnVO!=null){
                throw new MetaDataException("此动态属性已经添加过，无法重新添加，fieldName字段重复！");
                }

                //验证name是否重复
                if(entity.getAttributeList().getAttributes().size()!=0){
                    for(Attribute attr:entity.getAttributeList().getAttributes()){
                        if(attribute.getName().equals(attr.getName())){
                        throw new MetaDataException("此动态属性已经添加过，无法重新添加，name字段重复！");
                        }
                    }
                }


                 // Reference and list attributes need their target class already published. A list
                 // target must also belong to this component, and the column then moves to the
                 // child's default table, with the "ext_" prefix unless dynamic. Both styles set
                 // SINGLE_flag so that an association row is written.
                 if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_REF.type) || attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type)){
                    //查看引用类型是否存在
                    childentity = ams.getClassVO(attribute.getDataType(), tenantID);

                    if(childentity == null)
                    {
                        throw new MetaDataException("引用元数据未发布 ，无法动态添加属性");
                    }else if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type) && !componentVO.getId().equals(childentity.getComponentID())){
                            //拿到引用类型的实体id 判断是否引用类型都在于当前组件，若是不存在于当前组件，不允许添加
                        throw new MetaDataException("使用类型样式list 关联实体不在当前组件内，不允许添加动态属性！");
                     }
                     else if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type)){
                        if(isDynamic){
                            classtableName = childentity.getDefaultTableName();
                        }else{
                            classtableName = "ext_"+childentity.getDefaultTableName();
                        }

                    }
                  //生成单关联关系
                 SINGLE_flag= true;
                 }
                 // An attribute whose id equals the entity's key attribute id is marked as the key
                 // before its column is generated.
                 if(attribute.getId().equals(entity.getKeyAttributeId()))
                 {
                     attribute.setKey(true);
                 }
                //生成字段表
                columnVO = MDPublishUtil.generateColumn(attribute.getFieldName(), attribute.getDisplayName(), classtableName, //主表
                        attribute.isKey(), attribute.isNullable(), attribute.getHelp(), attribute.getDbtype(), Integer.parseInt(attribute.getLength() == null?"50":attribute.getLength()));
                        columnVO.setVersionType(1);
                        if(SINGLE_flag){
                        columnVO.setSQLDateType("char");
                        }
                // The extension table's key column is looked up under the table name followed by
                // "@@PK@@". When it is missing outside dynamic mode, a 36-character char key is
                // generated whose name is "ext_" plus the entity key's field name, for example
                // "ext_id".
                ColumnVO columnVOforId = ams.getColumnVO(classtableName+"@@PK@@", null);
                if(!isDynamic && columnVOforId == null)
                {
                    //生成主表扩展表主键
                    columnVOId = MDPublishUtil.generateColumn("ext_"+(((Attribute)entity.getProperty("QUERY_ABSTRACTELEMENT_PROPERTY_KEY_PKEY")).getFieldName()), "扩展表主键", classtableName, //主表
                            true, false, null, "char", 36);
                    columnVOId.setVersionType(1);
                }

                //生成属性表
                propertyVO = MDPublishUtil.generatePropertyVO(attribute);
                propertyVO.setVersionType(1);

                // An existing table row is reused. Only a newly generated one is inserted later,
                // and table_flag records which case applied.
                tableVO = ams.getTableVO(classtableName, null);
                if(tableVO==null){
                    tableVO = MDPublishUtil.generateTable(classtableName,   //主表
                        classtableName, classtableName, true, componentVO.getResmodule());
                    tableVO.setVersionType(1);

                    //判断表是否为新建 若不是 不需要填入
                    table_flag=true;
                }


                // The association source is a minimal ClassVO that carries only the entity's id,
                // component, name and version type 0.
                if(SINGLE_flag){
                    ClassVO classVO = new ClassVO();
                    classVO.setComponentID(entity.getComponentID());
                    classVO.setId(entity.getId());
                    classVO.setVersionType(0);
                    classVO.setName(entity.getName());

                    // A reference gives a one-to-one Relation association. A list gives a
                    // one-to-"1..n" Composite association named "Aggregation Relation" and marked
                    // inactive.
                    if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_REF.type)){
                    	//生成单引用关联关系
                    	associationVO = MDPublishUtil
	                            .createAssociation(propertyVO, classVO, attribute.getDataType(), "1", "1", AssociationKind.Relation.ordinal());
                    }else{
                    	//生成子表单关联关系
                    	associationVO = MDPublishUtil
                                .createAssociation(propertyVO, classVO, attribute.getDataType(), "1", "1..n", AssociationKind.Composite.ordinal());

                    	//关联名
                    	associationVO.setName("Aggregation Relation");
                    	associationVO.setIsActive("false");
                    }
                    associationVO.setVersionType(1);

                }
                // The mapping ties this attribute to the id of the column just generated in the
                // chosen table.
                IORMapVO mapVO = MDPublishUtil.generateORMapVO(attribute.getClassID(), attribute.getId(),
                    classtableName, columnVO.getId());

                // A list attribute also records a Composite database relation from the chosen
                // table to the entity's table, using the field's column key and the entity table's
                // "@@PK@@" key.
                if(attribute.getDataTypeStyle().equals(ITypeEnum.STYLE_LIST.type)){
                    dbRelationVO = MDPublishUtil.generateDBRelation(classtableName, entity.getTableName(), classtableName+"@@@"+attribute.getFieldName(), entity.getTableName()+"@@PK@@", classtableName+"->"+entity.getTableName(), AssociationKind.Composite.ordinal(),
                            propertyVO.getId(), true);
                    dbRelationVO.setVersionType(1);
                    LIST_flag = true;
                }


                try
                {
                    // The transaction starts only after every check and value object above, so
                    // validation failures throw before anything is written.
                    dao.beginTransaction();
                }catch (SQLException e)
                {
                }

                boolean isexistColumn = isExistColumn(classtableName, attribute);

                // ALTER runs only when the column is missing. In dynamic mode it is also skipped
                // when the attribute is the referenced child's primary key, because that column
                // already comes with the child table.
                if(!isexistColumn){
                    if(isDynamic){
                       if(childentity == null || !attribute.getId().equals(childentity.getPrimaryKey()))
                       	{
                           sql = alterDynamicTable(classtableName, attribute, dao.getDBType());
						}
                    }else{
                        sql = alterDynamicTable(classtableName, attribute, dao.getDBType());
                    }

                }

                if(!sql.equals("") && sql !=null)
                {
                    // The statement is translated for the dialect of the current database before
                    // it runs.
                    dao.executeSQL(DBUtil.translateSql(sql, dao.getDBType()));
                }



                // Rows are inserted as association, property, extension key column, column, new
                // table, mapping and database relation, each only when it was produced above.
                if(SINGLE_flag){
                    dao.insertVO(associationVO);
                }
                dao.insertVO(propertyVO);
                if(columnVOId!=null){
                	dao.insertVO(columnVOId);
                }
                dao.insertVO(columnVO);
                if(table_flag)
                {
                    dao.insertVO(tableVO);
                }
                dao.insertVO(mapVO);

                if(LIST_flag)
                {
                    dao.insertVO(dbRelationVO);
                }
                dao.commitTransaction();
                // The cache is cleared again after commit so that later reads see the new
                // attribute. Listeners are notified only after a successful commit, with the
                // attribute as the event source.
                CacheUtils.clearCache();
                fireMetadataChanged(attribute,MetadataChangeEvent.EventType.DYNAMIC_ADD);

            }catch(SQLException e){
                try
                {
                    dao.rollbackTransaction();
                } catch (SQLException e1)
                {

                }
                throw new MetaDataException(e);
            }catch( Exception e){
                logger.error(e.getMessage(), e);
                throw new MetaDataException(e.getClass() + ":" + e.getLocalizedMessage());
            }
            finally{
                try
                {
                    dao.closeTransaction();
                } catch (SQLException e)
                {
                }
                dao.release();
            }
    }else{
      // Reached when no entity matches the namespace and name for this tenant.
      throw new MetaDataException("未找到对应实体");
    }


}

    @Override
    public void addDynamicSubEntity(Entity ent, String parentEntityID,String tenantID)
            throws Exception {
        // Defaults the relation style to list.
        addDynamicSubEntity( ent, parentEntityID, ITypeEnum.STYLE_LIST,tenantID);
    }


    @SuppressWarnings("unused")
    private void rollbackByhand(ISuperVO[] iSuperVOs, List<String> sqls) {
        try {
                if (null != iSuperVOs) {
                    for (ISuperVO iSuperVO : iSuperVOs) {
                        if (null != iSuperVO)
                        {
                            dao.deleteVO(iSuperVO);
                        }
                    }
                }

                for (String sql : sqls)
                {
                    dao.executeSQL(DBUtil.translateSql(sql, dao.getDBType()));
                }

        } catch (SQLException | MetaDataException e) {
            logger.error(e.getMessage(), e);
        }

        return;
    }


    /**
     * 设置xml元素属性信息，用于生成临时实体文件
     *
     * @param ele
     * @param ent
     * @param cmpID
     * @throws MetaDataException
     * @throws RuntimeException
     * @throws MetadataServiceNotFoundException
     */
    private void setElementAttribute(Element ele,  Entity ent,
            String cmpID) throws MetaDataException, RuntimeException,
            MetadataServiceNotFoundException {
        // Fills the entity element that MetaDataXMLParser later reads back. Nulls in numeric and
        // industry fields become "0", and versionType is always "1".
        AbstractMetadataService ams = (AbstractMetadataService) ServiceFinder.findMetadataService();
        ele.setAttribute("componentID", cmpID);
        ele.setAttribute("accessorClassName", ent.getAccessorClassName());
        ele.setAttribute("isPrimary", "false");

        // An entity without an id gets a random UUID, so the parsed class and the metadata rows
        // carry an id even when the caller supplied none.
        ele.setAttribute("id", (ent.getId() == null ? UUID.randomUUID().toString() : ent.getId()));
        ele.setAttribute("name", ent.getName());
        ele.setAttribute("displayName", ent.getDisplayName());
        ele.setAttribute("description", ent.getDescription());
        ele.setAttribute("creator", ent.getCreator());
        ele.setAttribute("createTime", ent.getCreateTime());
        ele.setAttribute("modifier", ent.getModifier());
        ele.setAttribute("modifyTime", ent.getModifyTime());
        ele.setAttribute("versionType", "1");
        ele.setAttribute("createIndustry",
                (ent.getCreateIndustry() == null ? "0" : ent.getCreateIndustry().toString()));
        ele.setAttribute("modifyIndustry",
                (ent.getModifyIndustry() == null ? "0" : ent.getModifyIndustry().toString()));
        ele.setAttribute("industryChanged", ent.isIndustryChanged() ? "true" : "false");
        ele.setAttribute("isSource", ent.isSource() ? "true" : "false");
        //特殊处理ext help关键字
        String help = ent.getHelp();
        // Ensures the help keyword list mentions "ext". A null or blank help becomes "ext", and
        // "audit" becomes "audit,ext". Any text that already contains "ext", even inside a word
        // such as "text", is kept as it is.
        if (help == null || help.trim().isEmpty()) {
            help = "ext";
        } else if (!help.contains("ext")) {
            help = help + ",ext";
        }
        ele.setAttribute("help", help);
        ele.setAttribute("fullClassName",
                (ent.getFullClassName() == null ? BaseEntity.class.getName() : ent.getFullClassName()));
        ele.setAttribute("visibility", ent.getVisibility());
        ele.setAttribute("x", (ent.getX() == null ? "0" : ent.getX().toString()));
        ele.setAttribute("y", (ent.getY() == null ? "0" : ent.getY().toString()));
        ele.setAttribute("width", (ent.getWidth() == null ? "0" : ent.getWidth().toString()));
        ele.setAttribute("height", (ent.getHeight() == null ? "0" : ent.getHeight().toString()));
        ele.setAttribute("resid", ent.getResid());
        ele.setAttribute("stereoType", ent.getStereoType());
        String tablename = ent.getTableName();
        // A missing table name is derived from the component's namespace and the entity name, so
        // namespace "pu" and name "order" give "pu_order".
        if (null == tablename || tablename.trim().isEmpty()) {
            tablename = ams.getNameSpaceByCompID(ent.getComponentID(),null) + "_" + ent.getName();
        }
        ele.setAttribute("tableName", tablename);
        ele.setAttribute("isAuthen", ent.isAuthen() ? "true" : "false");
        ele.setAttribute("isCreateSQL", ent.isCreateSQL() ? "true" : "false");
        ele.setAttribute("isExtend", ent.isExtendBean() ? "true" : "false");
        ele.setAttribute("czlist", ent.getCzlist());
        ele.setAttribute("bizItfImpClassName", ent.getBizItfImpClassName());
        ele.setAttribute("userDefClassName", ent.getUserDefClassName());
        ele.setAttribute("keyAttributeId", ent.getKeyAttributeId() == null ? "" : ent.getKeyAttributeId());
        ele.setAttribute("modInfoClassName", ent.getModInfoClassName());

        return;
    }


    /**
     * 校验元数据实体是否可以被添加，不能则报错，能则正常返回
     *
     * @param ent
     * @return
     * @throws Exception
     */
    private boolean validEntity(Entity ent) throws Exception {
        // Returns true or throws and never returns false. The id is optional, but when present it
        // must not belong to a published class. The component id and the name must not be blank,
        // and the name must be unique in the namespace of the entity's component.
        AbstractMetadataService ams = (AbstractMetadataService)ServiceFinder.findMetadataService();
        String id = ent.getId(), compID = ent.getComponentID(), name = ent.getName();
        if (id != null) {
            ClassVO clz = ams.getClassVO(id, null);
            if (null != clz) {
                throw new MetaDataException("id为：" + id + " 的实体已经添加过！");
            }
        } // 允许id为空自动生成

        if (compID == null || compID.trim().isEmpty()) {
            throw new MetaDataException("实体的组件ID为空！");
        }

        if (null == name || name.trim().isEmpty()) {
            throw new MetaDataException("实体name为空！");
        }

        Entity sameNameEntity = ams.getEntity(ams.getNameSpaceByCompID(compID,null), name, null);
        if (sameNameEntity != null) {
            throw new MetaDataException("名称为：" + name + " 的实体已经添加过！");
        }
        return true;
    }

   /**
    * Returns true or throws. The parent id must not be blank and must name a published class.
    */
   private boolean validParentEntityID(String parentEntityID) throws Exception {
       AbstractMetadataService ams = (AbstractMetadataService)ServiceFinder.findMetadataService();
        if (parentEntityID == null || parentEntityID.trim().isEmpty()) {
            throw new MetaDataException("参数设置错误：parentEntityID为空！");
        } else {
            ClassVO clz = ams.getClassVO(parentEntityID, null);
            if (null == clz) {
                throw new MetaDataException("参数设置错误：id为：" + parentEntityID + " 的（父）实体不存在！");
            }
        }
        return true;
    }

   /**
    * 生成 增加字段的 sql语句
    *
    * @param classtableName
    * @param attribute
    * @return
    */
    private String alterDynamicTable(String classtableName, Attribute attribute, int dbtype) {

        // Builds "alter table T ADD field type[(length[,precise])] [default v] NULL|NOT NULL". For
        // example, a nullable varchar field "remark" of length 20 with no default gives "alter
        // table ext_pu_order ADD remark varchar(20) NULL".
        StringBuffer alterTableSQL = new StringBuffer();
        alterTableSQL.append("alter table ").append(classtableName.trim()).append(" ADD ");

        // 字段名
        alterTableSQL.append(attribute.getFieldName() + " ");

        // 字段类型与长度
        String SQLDataType = attribute.getDbtype();

        // image类型按数据库类型替换
        if("image".equalsIgnoreCase(SQLDataType)) {
            // Only the image type is rewritten by database type code: codes 0 and 1 give blob,
            // code 7 gives BYTEA, and any other code keeps image.
            if(dbtype == 0 || dbtype == 1){
                SQLDataType = "blob";
            }else if(dbtype == 7){
                SQLDataType ="BYTEA";
            }
        }

        alterTableSQL.append(SQLDataType);

        // A null length stays 0, which leaves out the parenthesised size entirely.
        Integer length = 0;
        if (attribute.getLength() != null) {
            length = Integer.parseInt(attribute.getLength());
        }
        if (length != null && length > 0 && SQLGeneratorFunc.getInstance().needsetLength(attribute.getDbtype())) {
            //国际化length加倍
            if (attribute.isForLocale() && SQLGeneratorFunc.getInstance().needEXLength(attribute)) {
                // Localised columns grow by half their length, rounded up: 20 becomes 20 + 10 =
                // 30, and 21 becomes 21 + 11 = 32.
                length = length + ((length + 1) / 2);
            }
            alterTableSQL.append("(").append(length);
            if (SQLGeneratorFunc.getInstance().needsetPrecise(attribute.getDbtype())) {

                    // Precision is appended only for types that take it and only when the
                    // attribute has one, so decimal with length 10 and precise 2 gives "(10,2)".
                    Integer precise = attribute.getPrecise() == null ? null : Integer.parseInt(attribute.getPrecise());
                    if (precise != null) {
                    alterTableSQL.append(",").append(precise);
                }

                alterTableSQL.append(")");
            } else {

                alterTableSQL.append(")");
            }

        }

        // 默认值不为空
        if (!StringUtil.isEmpty(attribute.getDefaultValue())) {
            alterTableSQL.append(" default ");
            String dataType = attribute.getDbtype();
            // Numeric defaults are written bare for decimal and any type ending in "int", such as
            // bigint or smallint, and all others are quoted by DBUtil. The check uses the
            // attribute's declared type, not the image replacement above.
            if (dataType.equals("decimal") || dataType.endsWith("int")) {
                alterTableSQL.append(attribute.getDefaultValue());
            } else {
                alterTableSQL.append(DBUtil.quote(attribute.getDefaultValue()));
            }
        }

        if (attribute.isNullable()) {
            alterTableSQL.append(" NULL");
        } else {
            alterTableSQL.append(" NOT NULL");
        }

        return alterTableSQL.toString();
    }


    /**
     * 生成动态子表及其扩展表的建表sql语句
     *
     * @param clz
     * @param parentEntity
     * @param atts
     * @param fkAtt
     * @return
     * @throws MetaDataException
     * @throws SQLException
     */
    private List<String> createSQLByDynamicTableAndAlterFkId(IClassVO clz, Entity parentEntity, List<Attribute> atts,
            Attribute fkAtt) throws MetaDataException, SQLException {
        // Only the attribute whose id equals the class's key attribute yields statements: a CREATE
        // for the class's default table with that key field, whose length defaults to "36", and a
        // CREATE for its "ext_" table keyed by "ext_" plus the field name. When no attribute
        // matches, the list is empty.
        List<String> listsqls = new ArrayList<String>();

        for (Attribute att : atts) {
            if (att.getId() != null && att.getId().equals(clz.getKeyAttribute())) {
                // 生成主表主键
                StringBuffer createTable = SQLGeneratorFunc.getInstance().generateCreateSQLByDynamicTable(clz.getDefaultTableName(), "", att.getFieldName(),
                        (att.getLength() == null ? "36" : att.getLength()));
                listsqls.add(createTable.toString());

                // 生成扩展表主键
                StringBuffer createDynamicTable = SQLGeneratorFunc.getInstance().generateCreateSQLByDynamicTable(clz.getDefaultTableName(), "ext_",
                        "ext_" + att.getFieldName(), null);
                listsqls.add(createDynamicTable.toString());

            }
        }
        return listsqls;
    }

    private List<String> DeleteSQLByDynamicTableAndAlterFkId(IClassVO clz, Entity parentEntity, Attribute fkAtt)
            throws MetaDataException, SQLException {
        // Prepares drop statements for the class's table and its "ext_" table without running
        // them, for use as compensation. Database type 1 drops only tables whose existence probe
        // succeeds, and other types rely on "drop table if exists".
        List<String> listsqls = new ArrayList<String>();
        String deleteTable = null;
        String deleteDynamicTable = null;
        int dbType = dao.getDBType();
        if ( dbType == 1 ){
            String existTable = "select * from " + clz.getDefaultTableName() + ";";
            boolean isexistTable = dao.isExistTable(existTable);
            if(isexistTable){
                deleteTable = "drop table " + clz.getDefaultTableName() + ";";
            }
            String existDynamicTable = "select * from ext_" + clz.getDefaultTableName() + ";";
            boolean isexistDynamicTable = dao.isExistTable(existDynamicTable);
            if(isexistDynamicTable){
                deleteDynamicTable = "drop table ext_" + clz.getDefaultTableName() + ";";
            }

        } else {
            deleteTable = "drop table if exists " + clz.getDefaultTableName() + ";";
            deleteDynamicTable = "drop table if exists ext_" + clz.getDefaultTableName() + ";";
        }
        if (deleteTable != null) {
            listsqls.add(deleteTable);
        }
        if (deleteDynamicTable != null) {
            listsqls.add(deleteDynamicTable);
        }
        return listsqls;
    }

    /**
     * 判断是否存在该字段列值
     *
     * @param classtableName
     * @param attribute
     * @return
     * @throws SQLException
     * @throws MetaDataException
     */
    private boolean isExistColumn(String classtableName, Attribute attribute) throws SQLException, MetaDataException {
        // Asks the dao whether the column for this attribute already exists in the given table.
        return  dao.isExistColumn(classtableName, attribute);
    }




    @Override
    public void addMetadataChangeListener(MetadataChangeListener l) {
    	// Appends to the static list, so the listener is notified by every instance of this
    	// service.
    	listeners.add(l);
    }

    /**
     * 处理元数据变更事件
     * @param source
     * @param type
     */
    private void fireMetadataChanged(Object source,MetadataChangeEvent.EventType type){
        // Each listener gets its own event object. An exception from a listener propagates to the
        // caller and skips the listeners after it.
        if(null!=listeners &&!listeners.isEmpty()){
            for (MetadataChangeListener metadataChangeListener : listeners) {
                metadataChangeListener.metadataChange(new MetadataChangeEvent(source, type));
            }
        }
    }
    /**
     * 处理元数据变更事件
     * @param type
     */
    private void fireMetadataChanged(MetadataChangeEvent.EventType type){
        this.fireMetadataChanged(this, type);
    }
    @Override
    public void addDynamicSubEntity(Entity ent, String parentEntityID, ITypeEnum relationType,String tenantID)throws Exception{
        // A null foreign-key attribute makes the sub-entity method generate the key's name,
        // display name and field name.
        this.addDynamicSubEntity( ent, parentEntityID,  relationType, null,tenantID);
    }
	/**
	 * Creates a child entity under a parent in three stages. The entity is written as a
	 * one-element XML document to a temp file and parsed back into a class and a table. Its tables
	 * are created and those two rows are inserted and committed. Then each of its attributes,
	 * followed by a foreign-key attribute on the parent, is added through the dynamic attribute
	 * path.
	 */
	@Override
	public void addDynamicSubEntity(Entity ent, String parentEntityID, ITypeEnum relationType, Attribute fk_attribute,String tenantID)
			throws Exception {
	    //删除缓存
        CacheUtils.clearCache();
        AbstractMetadataService ams = (AbstractMetadataService)ServiceFinder.findMetadataService();
        // 临时文件
        File tmpFile = File.createTempFile("tmp", ".xml");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        try {
            // 创建文件
            tmpFile.createNewFile(); // 创建新文件
        } catch (IOException e1) {
            logger.error(e1.getMessage(), e1);
        }

        if (validEntity(ent) && validParentEntityID(parentEntityID)) {
            Entity parentEntity = ams.getEntityByID(parentEntityID,tenantID);

            try {
                try {
                    // Going through the XML round trip lets the entity be parsed the same way as a
                    // published metadata file, producing a class and a table value object.
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

                    Document doc = builder.newDocument();
                    Element root = doc.createElement("entity");
                    setElementAttribute(root,ent, parentEntity.getComponentID());

                    // 添加子节点
                    doc.appendChild(root);

                    DomTreeToXML.domTreeToXML(doc, tmpFile);
                    MetaDataXMLParser mdp = new MetaDataXMLParser(tmpFile);
                    // 解析XML文件
                    List<IClassVO> clzs = mdp.getAllEntity();
                    List<ITableVO> tbs = mdp.getAllTableVO();
                    // A null relation type becomes list.
                    if(null == relationType){
                        relationType = ITypeEnum.STYLE_LIST;
                    }

                    // Exactly one class and one table must come back, and only reference or list
                    // relations are accepted.
                    if (clzs == null || clzs.size() != 1 || tbs == null || tbs.size() != 1 || clzs.get(0) == null
                            || tbs.get(0) == null || (!relationType.equals(ITypeEnum.STYLE_REF) && !relationType.equals(ITypeEnum.STYLE_LIST))) {
                        throw new IllegalArgumentException();
                    }

                    IClassVO clz = clzs.get(0);

                    ITableVO tb = tbs.get(0);

                    List<Attribute> atts = null;
                    // The generated key defaults to the name "id_" plus the entity name and the
                    // field "fk_id_" plus the entity name, as varchar(36) typed to the new class,
                    // so entity "line" yields "id_line" and "fk_id_line". Non-empty values in
                    // fk_attribute override these names.
                    Attribute fkAtt = new Attribute();
                    fkAtt.setName(null!=fk_attribute && null!=fk_attribute.getName() && !fk_attribute.getName().equals("") ?fk_attribute.getName():"id_" + ent.getName());
                    fkAtt.setDisplayName(null!=fk_attribute && null!=fk_attribute.getDisplayName()&& !fk_attribute.getDisplayName().equals("")?fk_attribute.getDisplayName():"id_" + ent.getName());
                    fkAtt.setDataType(clz.getId());
                    fkAtt.setDataTypeStyle(relationType.type);
                    fkAtt.setFieldName(null!=fk_attribute && null!=fk_attribute.getFieldName() && !fk_attribute.getFieldName().equals("")?fk_attribute.getFieldName():"fk_id_" + ent.getName());
                    fkAtt.setLength("36");
                    fkAtt.setDbtype("varchar");
                    // A missing attribute list surfaces as a NullPointerException and is turned
                    // into MetaDataException.
                    try {
                        atts = ent.getAttributeList().getAttributes();
                    } catch (NullPointerException e) {
                        throw new MetaDataException("动态添加实体出错！实体中属性为空！", e);
                    }

                    try
                    {
                        dao.beginTransaction();
                    }catch (SQLException e)
                    {
                    }
                    List<String> deletesqls = null;
                    try {
                        // The CREATE statements run for real, while the drop statements are only
                        // prepared so that rollbackByhand can undo the tables if a later stage
                        // fails.
                        List<String> createsqls = createSQLByDynamicTableAndAlterFkId(clz, parentEntity, atts, fkAtt);
                        for (String sql : createsqls) {
                            dao.executeSQL(DBUtil.translateSql(sql, dao.getDBType()));
                        }
                        deletesqls = DeleteSQLByDynamicTableAndAlterFkId(clz, parentEntity, fkAtt);

                        dao.insertVO(clz);
                        dao.insertVO(tb);
                        dao.commitTransaction();
                        fireMetadataChanged(ent,MetadataChangeEvent.EventType.DYNAMIC_ADD);
                    }catch (SQLException e) {
                        try
                        {
                            dao.rollbackTransaction();
                        } catch (SQLException e1)
                        {
                        }
                        throw new MetaDataException(e);
                    }catch( Exception e){
                        logger.error(e.getMessage(), e);
                        throw new MetaDataException(e.getClass() + ":" + e.getLocalizedMessage());
                    }finally {
                        // The temp file is removed whether or not the insert succeeded.
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }

                        try
                        {
                            dao.closeTransaction();
                        } catch (SQLException e)
                        {
                        }
                        dao.release();
                    }
                    // Runs after the commit above. Each call opens its own transaction in dynamic
                    // mode, so the child's attributes go into its own table. With list style, the
                    // parent's foreign-key column is moved into the child's default table. A
                    // MetaDataException at this stage removes the class and table rows and drops
                    // the tables by hand before rethrowing.
                    try {
                        for (Attribute att : atts) {
                            addDynamicsAttribute((String) parentEntity.getProperty("QUERY_ENTITY_NAMESPACE"),
                                    ent.getName(), att,tenantID,true);
                        }
                        addDynamicsAttribute((String) parentEntity.getProperty("QUERY_ENTITY_NAMESPACE"), parentEntity.getName(),
                                fkAtt,tenantID,true);
                    } catch (MetaDataException e) {
                        rollbackByhand(new ISuperVO[] { clz, tb }, deletesqls);
                        logger.error(e.getMessage(), e);
                        throw e;
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    throw e;
                }
            } catch (Throwable e) {
                throw e;
            }
        } else {
        	throw new IllegalArgumentException("参数非法！");
        }
	}

}
