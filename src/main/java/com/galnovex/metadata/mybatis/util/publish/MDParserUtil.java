/*
 * Parses each given file with the parser that MetaDataContext returns for it and splits the
 * resulting class VOs into two maps keyed by VO ID. The result is a two-element list: index 0
 * holds the non-enumeration classes and index 1 the enumerations (class type 203). A duplicate ID
 * overwrites the earlier entry, so the last file processed wins.
 */
package com.galnovex.metadata.mybatis.util.publish;

import com.galnovex.metadata.mybatis.util.MetaDataContext;
import com.galnovex.metadata.mybatis.util.MetaDataParser;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IClassVO;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MDParserUtil {
	
	public static List<Map<String,IClassVO>> collectAllToPublishedClassvos(List<String> toPublishedFileURLs) throws MetaDataException{
		//收集待解析的VO,按照VO分类，收集这些VO
		Map<String,IClassVO> allToBePublishedClassvos = new HashMap<String,IClassVO>(); //待发布的所有类
		Map<String,IClassVO> allToBePublishedEnumvos = new HashMap<String,IClassVO>(); //待发布的所有枚举

		for (String fileURL : toPublishedFileURLs) {
			
			MetaDataParser xmlparser = MetaDataContext.getInstance().getParser(fileURL);
			
			try {
				List<IClassVO> classvoList = xmlparser.getAllClassVO();
				
				//开始收集待发布的VO
				if (classvoList!=null&&classvoList.size()>0){
					for (IClassVO classvo : classvoList) {
						// 203为枚举类型
						if (classvo.getClassType().intValue()==203){
							allToBePublishedEnumvos.put(classvo.getId(), classvo);
						}else{
							allToBePublishedClassvos.put(classvo.getId(), classvo);
						}
					}
				}
			} catch (Exception e) {
				// Any failure while reading a file, including a null class type, is rethrown as a
				// MetaDataException carrying only the exception class and message. Files after the
				// failing one are not parsed.
				throw new MetaDataException(e.getClass()+":"+e.getLocalizedMessage());
			}
			
		}
		
		List<Map<String,IClassVO>> result = new ArrayList<Map<String,IClassVO>>();
		result.add(allToBePublishedClassvos);
		result.add(allToBePublishedEnumvos);
		return result;
	}
}
