/*
 * Turns a metadata XML file into SQL statements for deleting a component. The file is passed in
 * the parameter map under "METADATA_FILES" as a File or a path String. All three public methods
 * parse it the same way, through getComponentToDelete and then getParser, before handing the
 * component to MDDeleteUtil. The two batch methods differ only in the boolean passed to
 * getBatchDelteSQL. deleteTable instead looks up the component's tables through a new MDBaseDAO.
 * Input that is missing or of another type raises MetaDataException before any SQL is built.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.MDDeleteUtil;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IComponentVO;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.io.File;
import java.util.Map;

public class BaseDeleteMDStrategy {
	/**
	 * 删除元数据只删除元数据的数据
	 * @param param
	 * 			需要删除的信息集合
	 * @return
	 * @throws MetaDataException
	 */
	public static String[] deleteMetaData(Map<String, Object> param) throws MetaDataException {
		IComponentVO component = getComponentToDelete(param);
		return MDDeleteUtil.getBatchDelteSQL(component, false);
	}

	/**
	 * 查询要删除的业务实体所对应的表
	 * @param param
	 * 			需要删除的信息集合
	 * @return
	 * @throws MetaDataException
	 */
	public static String[] deleteTable(Map<String, Object> param) throws MetaDataException {
		MDBaseDAO dao = new MDBaseDAO();
		IComponentVO component = getComponentToDelete(param);
		return MDDeleteUtil.getTableOfComponent(dao, component);
	}
	/**
	 * 1.	删除指定的元数据
	 * 2.	删除指定元数据绑定的业务实体对应的表以及所有数据

	 * @param param
	 * 			需要删除的信息集合
	 * @return
	 * @throws MetaDataException
	 */
	public static String[] deletMetaDataAndTable(Map<String, Object> param) throws MetaDataException {
		IComponentVO component = getComponentToDelete(param);
		return MDDeleteUtil.getBatchDelteSQL(component, true);
	}
	/*
	 * 从元数据xml文件中解析出要删除的组件
	 */
	private static IComponentVO getComponentToDelete(Map<String, Object> param) throws MetaDataException {
		MetaDataXMLParser pm = getParser(param);
		IComponentVO component = null;
		try {
			component = pm.getComponentVO();
		} catch (Exception e) {
			// Any parser failure, checked or not, is wrapped, so callers only ever see
			// MetaDataException.
			throw new MetaDataException(e);
		}
		return component;
	}
	/*
	 * 获取MetaDataXMLParser的对象，传入的内容可以是File或文件路径
	 */
	private static MetaDataXMLParser getParser(Map<String, Object> param) throws MetaDataException {
		Object obj = param.get("METADATA_FILES");
		if (obj == null) {
			throw new MetaDataException("传入的待删除的内容为空！");
		}
		else if (obj instanceof File || obj instanceof String) {
			File xmlFile = null;
			if (obj instanceof File) {
				xmlFile = (File) obj;
			} 
			else {
				// A String is taken as a file path as is; whether the file exists is not checked
				// here, so a bad path only shows up during parsing.
				xmlFile = new File((String) obj);
			}
			return new MetaDataXMLParser(xmlFile);
		} 
		else {
			throw new MetaDataException("无法识别出入的元数据类型！");
		}
	}
}
