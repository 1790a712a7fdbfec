/*
 * Records a reference from a component, named by componentID, to another item by refId, with
 * module name and metadata file path; table and key field names are read-only.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

public interface IReferenceVO extends ISuperVO {
	
	public String getParentPKFieldName();
	
	public String getPKFieldName();
	
	public String getTableName();

	public String getComponentID();
	public void setComponentID(String componentID);
	public String getId();
	public void setId(String id);
	public String getModuleName();
	public void setModuleName(String moduleName);
	public String getMdFilePath();
	public void setMdFilePath(String mdFilePath);
	public String getRefId();
	public void setRefId(String refId);
}
