/*
 * Declares read access to one parsed metadata source, identified by a file path and carrying a
 * modification time. The source yields a single component value object and lists of entity, class,
 * enumeration, table, column, reference, association, operation, interface, property, parameter
 * and business-interface-mapping value objects. Every component and list getter declares a checked
 * Exception, so callers must catch or rethrow it. Only the path and modify-time accessors are free
 * of checked exceptions.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.model.DependFileVO;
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

import java.util.List;

/**
 * Implementations supply every listed getter; the interface fixes no call order between them and
 * no caching of their results.
 */
public interface MetaDataParser {
	
	/**
	 * Names the file the metadata is read from; unlike the other getters it declares no exception.
	 */
	String getFilePath();
		
	IComponentVO getComponentVO() throws Exception ;
	
	List<IClassVO> getAllEntity() throws Exception ;

	List<IReferenceVO> getAllReference() throws Exception ;

	List<DependFileVO> getAllDenpendcies() throws Exception ;

	List<IEnumValueVO> getAllEnumValueVO() throws Exception ;

	List<IClassVO> getAllClassVO() throws Exception ;

	List<ITableVO> getAllTableVO() throws Exception ;

	List<IColumnVO> getAllColumnVO() throws Exception ;
	
	List<IClassVO> getAllEnumerate() throws Exception ;

	List<IClassVO> getAllBusinessItf() throws Exception ;

	List<IAssociationVO> getAllAssociationVO() throws Exception ;

	/**
	 * Takes an inclusion flag and a service-type string, like the business-operation and
	 * business-activity getters below, while getAllOpInterface takes no arguments.
	 */
	List<IOpInterfaceVO> getAllOpInterfaceVO(boolean includeOperation,String srvType) throws Exception ;
	
	List<IOpInterfaceVO> getAllOpInterface() throws Exception ;

	List<IOperationVO> getAllOperationVO() throws Exception ;

	List<IBusiOperationVO> getAllBusiOperationVO(boolean includeOperation,String srvType) throws Exception ;

	List<IRefOperationVO> getAllRefOperationVO() throws Exception ;

	List<IRefBusiOpVO> getAllRefBusiOperation() throws Exception ;

	List<IBusiActivityVO> getAllBusiActivityVO(boolean includeOperation,String srvType) throws Exception ;

	List<IPropertyVO> getAllPropertyVO() throws Exception ;

	List<IPropertyVO> getAllBizAttr() throws Exception ;

	List<IAccessorParameterVO> getAllAccessorParaVO() throws Exception ;

	List<IParameterVO> getAllParameter() throws Exception ;

	List<IOpItfImplVO> getAllOpItfImpl() throws Exception ;

	List<IAssociationVO> getAllBusiItfAssociationVO() throws Exception ;

	List<IBizItfMapVO> getAllBizItfMapVO() throws Exception ;
	
	List<IBizItfMapVO> getAllBizItfImplVO() throws Exception ;

	/**
	 * Modify time is held as a long that callers may both read and overwrite, so it need not come
	 * from the file itself.
	 */
	long getModifyTime();

	void setModifyTime(long modifyTime);

}
