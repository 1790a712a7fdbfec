/*
 * Exposes five String settings (name, url, driver, user, pwd) through getters only.
 */
package com.galnovex.metadata.mybatis.util.publish.model.interfaces;

public interface IConnMetaInfo {

  public String getName();

  public String getUrl();

  public String getDriver();

  public String getUser();

  public String getPwd();
}
