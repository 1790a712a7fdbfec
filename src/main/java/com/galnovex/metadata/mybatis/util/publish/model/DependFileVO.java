/*
 * Describes one dependency file: the module it belongs to, its path, an optional entity id and an
 * optional parent DependFileVO, which lets callers link files into a chain. industry defaults to
 * "0". It does not implement ISuperVO and declares no table.
 */
package com.galnovex.metadata.mybatis.util.publish.model;

import com.galnovex.metadata.mybatis.util.StringUtil;

public class DependFileVO {
  private String module;

  private String path;

  private String entityid = null;

  /**
   * Null by default; following getParentFileVO from any file walks up the chain until it reaches a
   * null.
   */
  private DependFileVO parentFileVO = null;

  private String industry ="0" ;
  public DependFileVO() {

  }

  public DependFileVO(String module, String path) {
    this.module = module;
    // Passes the path to StringUtil.replaceAllString with a backslash as the target and a slash as
    // the replacement. setPath stores its argument unchanged, so only this constructor applies
    // that step.
    path = StringUtil.replaceAllString(path, "\\", "/");
    this.path = path;
  }

  /**
   * @return 模块标识
   */
  public String getModule() {
    return module;
  }

  /**
   * @param module 模块标识
   */
  public void setModule(String module) {
    this.module = module;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public DependFileVO getParentFileVO() {
    return parentFileVO;
  }

  public void setParentFileVO(DependFileVO parentFileVO) {
    this.parentFileVO = parentFileVO;
  }

  public String getEntityid() {
    return entityid;
  }

  public void setEntityid(String entityid) {
    this.entityid = entityid;
  }

  public String getIndustry() {
    return industry;
  }

  public void setIndustry(String industry) {
    this.industry = industry;
  }

}
