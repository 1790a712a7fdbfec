/*
 * Contract for a service that is set up from a data source description and then hands out MyBatis
 * sessions and JDBC connections, tests connectivity and returns the configuration it holds.
 * initDataBase returns a MetadataSessionService, so setup can be chained.
 */
package com.galnovex.metadata.spi.service;

import com.galnovex.metadata.spi.DataSourceMeta;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.ibatis.session.SqlSession;

public interface MetadataSessionService {

    MetadataSessionService initDataBase(DataSourceMeta dataSourceConfig);

    SqlSession getSqlSession() throws MetaDataException;

    Connection getConnection(DataSourceMeta dataSourceMeta) throws MetaDataException, SQLException;

    boolean testConnection(DataSourceMeta dataSourceMeta) throws MetaDataException, SQLException;

    DataSourceMeta getDataSourceConfig();
}
