/*
 * Declares the record that maps a business-interface attribute (bizInterfaceID with intAttrID)
 * onto a class attribute (classID with classAttrID). It also holds that attribute's path and the
 * implementing class name, plus the accessors that name its table and key fields.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;

public interface IBizItfMapVO extends ISuperVO {
	public String getPKFieldName();

	public String getParentPKFieldName();

	public String getTableName();

	public String getBizInterfaceID();

	public void setBizInterfaceID(String bizInterfaceID);

	public String getIntAttrID();

	public void setIntAttrID(String intAttrID);

	public String getClassID();

	public void setClassID(String classID);

	public String getClassAttrID();

	public void setClassAttrID(String classAttrID);

	public String getBizItfImpClassName();

	public void setBizItfImpClassName(String bizItfImpClassName);

	public String getClassAttrPath();

	public void setClassAttrPath(String classAttrPath);

}
