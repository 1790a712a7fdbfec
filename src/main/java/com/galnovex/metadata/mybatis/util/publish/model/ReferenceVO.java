/*
 * Holds one reference, read from a Reference element of a metadata file, from a component
 * (componentID) to another item (refId), with its module name and metadata file path. No table
 * stores it, so getTableName keeps the empty name of AbstractSuperVO.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.MDDBEnum;
import com.galnovex.metadata.mybatis.util.publish.model.interfaces.IReferenceVO;

import java.util.Map;

public class ReferenceVO extends AbstractSuperVO implements IReferenceVO {
	private static final long serialVersionUID = 2751904536419733528L;

	private String id;

	private String componentID;

	private String moduleName;

	private String mdFilePath;

	private String refId;

	public ReferenceVO() {
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "id";
	}

	@Override
	public String getPrimaryKey() {
		return id;
	}

	@Override
	public String getComponentID() {
		return componentID;
	}

	@Override
	public void setComponentID(String componentID) {
		this.componentID = componentID;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getModuleName() {
		return moduleName;
	}

	@Override
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Override
	public String getMdFilePath() {
		return mdFilePath;
	}

	@Override
	public void setMdFilePath(String mdFilePath) {
		this.mdFilePath = mdFilePath;
	}

	@Override
	public String getRefId() {
		return refId;
	}

	@Override
	public void setRefId(String refId) {
		this.refId = refId;
	}

	/**
	 * Fills the field type map first when it still holds only the three inherited entries.
	 */
	@Override
	public String[] getFieldNames() {
		if (fieldTypes != null && fieldTypes.size() == 3) {
			this.getFieldTypes();
		}
		return fieldTypes.keySet().toArray(new String[fieldTypes.keySet().size()]);
	}

	@Override
	public Map<String, MDDBEnum> getFieldTypes() {
		if (fieldTypes == null || fieldTypes.size() != 3) {
			return fieldTypes;
		}
		fieldTypes.put("id", MDDBEnum.STRING);
		fieldTypes.put("componentID", MDDBEnum.STRING);
		fieldTypes.put("moduleName", MDDBEnum.STRING);
		fieldTypes.put("mdFilePath", MDDBEnum.STRING);
		fieldTypes.put("refId", MDDBEnum.STRING);
		return fieldTypes;
	}

	@Override
	public ISuperVO createNewInstance() {
		return new ReferenceVO();
	}
}
