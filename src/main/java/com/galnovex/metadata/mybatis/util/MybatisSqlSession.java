/*
 * Builds a MyBatis SqlSessionFactory for a metadata database and hands out JDBC connections from
 * it. The data source settings live in a static field, and initDataBase replaces them and rebuilds
 * the singleton. The private constructor reads those settings, picks a data source factory,
 * registers type aliases and parses one mapper XML into a Configuration. getConnection and
 * testConnection rebuild first when the passed settings are not equal to the stored ones. Static
 * helpers switch autocommit to bracket a transaction on a caller's connection.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.spi.DataSourceMeta;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataSessionService;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.builder.BuilderException;
import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.DataSourceFactory;
import org.apache.ibatis.datasource.jndi.JndiDataSourceFactory;
import org.apache.ibatis.datasource.pooled.PooledDataSourceFactory;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSourceFactory;
import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.TransactionFactory;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public final class MybatisSqlSession implements MetadataSessionService {
	/**
	 * If the constructor throws IOException it is logged, INSTANCE stays null, and this method
	 * returns null; with no stored settings an instance is still built, holding a null factory.
	 */
	public static MybatisSqlSession getINSTANCE() {
		// 单例模式，双重检查加锁
		if (null == INSTANCE) {
			synchronized (MybatisSqlSession.class) {
				// INSTANCE is volatile, so the reference read under the lock is fully constructed
				// when another thread sees it.
				MybatisSqlSession t = INSTANCE;
				if (t == null) {
					try {
						t = new MybatisSqlSession();
						INSTANCE = t;
					} catch (IOException | MetaDataException e) {
						logger.error(e.getMessage(), e);
					}
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Runs under the same class lock as getINSTANCE, and Java monitors are reentrant, so reset and
	 * rebuild happen with no other thread building in between. Two calls with equal settings build
	 * only once; the second returns the existing INSTANCE.
	 */
	public MetadataSessionService initDataBase(DataSourceMeta dataSourceConfig) {
		synchronized (MybatisSqlSession.class) {
		// 只有新的数据源信息与内存中的不一致时才重新打开一个连接
		if (MybatisSqlSession.dataSourceConfig == null
				|| !MybatisSqlSession.dataSourceConfig.equals(dataSourceConfig)) {
			MybatisSqlSession.dataSourceConfig = dataSourceConfig;

			// Clearing INSTANCE makes getINSTANCE pass both null checks and construct a fresh
			// instance that reads the settings just stored.
			INSTANCE = null;
			INSTANCE = getINSTANCE();
		}
		return INSTANCE;
		}
	}

	/**
	 * With no stored settings, or when configuration throws MetaDataException, sqlSessionFactory
	 * stays null, and the later session getters report that as MetaDataException. IOException from
	 * reading the mapper, and any BuilderException from alias registration, leave the constructor
	 * uncaught.
	 */
	private MybatisSqlSession() throws IOException, MetaDataException {
		if (dataSourceConfig == null) {
			return;
		}
		try {
			Configuration configuration = configConfiguration();

			// The initial size is turned into text for the variables table; for example, 5 becomes
			// "5".
			configuration.getVariables()
					.setProperty("initialPoolSize", dataSourceConfig.getInitialSize() + "");
			sqlSessionFactory = new SqlSessionFactoryBuilder().build(configuration);
		} catch (MetaDataException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Aliases are registered before the mapper is parsed, since MyBatis resolves aliases in mapper
	 * XML while parsing it.
	 */
	private Configuration configConfiguration() throws MetaDataException, IOException {
		DataSource dataSource = configDataSource();
		TransactionFactory transactionFactory  = new JdbcTransactionFactory();
		Environment environment = new Environment("development", transactionFactory, dataSource);
	    Configuration configuration = new Configuration(environment);
	        
		configTypeAliases(configuration, new TypeAlias().getTypeAlias());
		configMapper(configuration, MAPPERS_METADATA_SERVICE_DAO);
		return configuration;
	}
	
	/**
	 * Only the two named type strings select JNDI or unpooled; every other value selects the
	 * pooled factory. A null type throws NullPointerException from the String switch.
	 */
	private DataSource configDataSource() throws MetaDataException {
		if (null == dataSourceConfig) {
			throw new MetaDataException("数据源信息未配置！");
		}
		
		DataSourceFactory dsFact = null;

		switch (dataSourceConfig.getDatasourceType()) {
		case "DATASOURCETYPE_JNDI":
			dsFact = new JndiDataSourceFactory();
			break;
		case "DATASOURCETYPE_UNPOOLED":
			dsFact = new UnpooledDataSourceFactory();
			break;
		default:
			dsFact = new PooledDataSourceFactory();
			break;
		}

		// A URL equal to this constant makes the method throw before any properties reach the
		// factory.
		if (dataSourceConfig.getDatabaseUrl().equals("FAKEDATABASEURL")) {
			throw new MetaDataException("元数据数据库连接未配置，请配置后再尝试！");
		} else {
			dsFact.setProperties(dataSourceConfig.toPropertis());
		}
		
		return dsFact.getDataSource();
	}

	/**
	 * Reads the XML from the classpath; the try-with-resources block closes the stream after
	 * parsing, and a missing resource surfaces as IOException.
	 */
	private void configMapper(Configuration configuration, String resource) throws IOException {
		try (InputStream inputStream = Resources.getResourceAsStream(resource)) {
		
		XMLMapperBuilder mapperParser = new XMLMapperBuilder(inputStream, configuration, resource,
				configuration.getSqlFragments()); mapperParser.parse();
		}
	}
	
	/**
	 * Keys are class names and values are aliases; a null alias lets MyBatis choose its default
	 * name. A class that cannot be loaded aborts registration with the unchecked BuilderException.
	 */
	private void configTypeAliases(Configuration configuration, Map<String, String> map) {
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<String, String> entry = iter.next();
		    String type = entry.getKey();
		    String alias = entry.getValue();
		    try {
		      Class<?> clazz = Resources.classForName(type);
		      if (alias == null) {
		        configuration.getTypeAliasRegistry().registerAlias(clazz);
		      } else {
		        configuration.getTypeAliasRegistry().registerAlias(alias, clazz);
		      }
		    } catch (ClassNotFoundException e) {
		      throw new BuilderException("Error registering typeAlias for '" + alias + "'. Cause: " + e, e);
		    }
		}
	}

	/**
	 * A null factory means the settings were never stored or configuration failed, and that is
	 * reported as MetaDataException.
	 */
	public SqlSessionFactory getSqlSessionFactory() throws MetaDataException {
		if (null == sqlSessionFactory) {
			throw new MetaDataException("元数据数据库连接未配置，请配置后再尝试！");
		}
		return sqlSessionFactory;
	}

	/**
	 * Detects the same unconfigured state by catching the NullPointerException that a null factory
	 * raises; each call opens a new session.
	 */
	public SqlSession getSqlSession() throws MetaDataException {
		try {
			return sqlSessionFactory.openSession();
		} catch (NullPointerException e0) {// 简单判断数据源是否成功配置
			throw new MetaDataException("元数据数据库连接未配置，请配置后再尝试！");
		}
	}

	/**
	 * Settings are compared with equals, so an equal but distinct DataSourceMeta does not trigger
	 * a rebuild. Persistence errors, a null connection and an already closed connection each
	 * become MetaDataException.
	 */
	@Override
	public Connection getConnection(DataSourceMeta dataSourceMeta) throws MetaDataException, SQLException {
		// 只有新的数据源信息与内存中的不一致时才重新打开一个连接
		if (MybatisSqlSession.dataSourceConfig == null
				|| !MybatisSqlSession.dataSourceConfig.equals(dataSourceMeta)) {
			initDataBase(dataSourceMeta);
		} 
		
		Connection con = null;
		try {
			con = getSqlSession().getConnection();
		} catch (PersistenceException e) {
			throw new MetaDataException("数据库连接失败！", e);
		}
		if (con == null) {
			throw new MetaDataException("数据库连接失败！");
		}
		if (con.isClosed()) {
			throw new MetaDataException("数据库连接已关闭！");
		}
		return con;
	}
	
	private SqlSessionFactory sqlSessionFactory = null;
	/**
	 * Static and volatile, so every instance and every thread reads the same current settings.
	 */
	private static volatile DataSourceMeta dataSourceConfig = null; // 用以保存当前使用的数据源配置
	private static volatile MybatisSqlSession INSTANCE = null;
	private static final String MAPPERS_METADATA_SERVICE_DAO = "mybatis/MetadataServiceDao/MetadataServiceDao.xml";
	private static Logger logger = LoggerFactory.getLogger(MybatisSqlSession.class);
	
	/** 
	 * 定义所有别名
	 */
	private class TypeAlias {
		/**
		 * Each entry maps a fully qualified class name to an alias equal to its simple name; none
		 * of the aliases is null, so the default-name branch of configTypeAliases is never taken
		 * for this map.
		 */
		private Map<String, String> typealias = new HashMap<String, String>();
		
		Map<String, String> getTypeAlias(){
			return this.typealias;
		}
		
		TypeAlias() {
			this.typealias.put("com.galnovex.metadata.spi.Component", "Component");
			this.typealias.put("com.galnovex.metadata.spi.Attribute", "Attribute");
			this.typealias.put("com.galnovex.metadata.spi.BusiItAttr", "BusiItAttr");
			this.typealias.put("com.galnovex.metadata.spi.Entity", "Entity");
			this.typealias.put("com.galnovex.metadata.spi.Enumerate", "Enumerate");
			this.typealias.put("com.galnovex.metadata.spi.EnumItem", "EnumItem");
			this.typealias.put("com.galnovex.metadata.spi.Relation", "Relation");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.AccessorParameterVO", "AccessorParameterVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.AbstractSuperVO", "AbstractSuperVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.AssociationVO", "AssociationVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.TableCreateBean", "TableCreateBean");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.BizItfMapVO", "BizItfMapVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.BusiActivityVO", "BusiActivityVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.BusiOperationVO", "BusiOperationVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ClassVO", "ClassVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ColumnVO", "ColumnVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ComponentVO", "ComponentVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO", "DbRelationVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.EnumValueVO", "EnumValueVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ModuleVO", "ModuleVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.OperationVO", "OperationVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.OpInterfaceVO", "OpInterfaceVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.OpItfImplVO", "OpItfImplVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ORMapVO", "ORMapVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ParameterVO", "ParameterVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.PropertyVO", "PropertyVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.RefBusiOpVO", "RefBusiOpVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.ReferenceVO", "ReferenceVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.RefOperationVO", "RefOperationVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.TableVO", "TableVO");
			this.typealias.put("com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean", "UFBoolean");
		}
	}

	/**
	 * Success is signalled only by returning true; every failure arrives as an exception, never as
	 * false. The finally block closes the connection even when getConnection throws after opening
	 * it.
	 */
	@Override
	public boolean testConnection(DataSourceMeta dataSourceMeta) throws MetaDataException, SQLException {
		Connection conn = null;
		
		try {
			// May replace INSTANCE, which is why the next line fetches INSTANCE again instead of
			// using this object.
			MybatisSqlSession.getINSTANCE().initDataBase(dataSourceMeta);
			conn = MybatisSqlSession.getINSTANCE().getConnection(dataSourceMeta);
		} finally {
			if (null != conn) {
				conn.close();
				conn = null;
			}
		}
		return true;
	}
	
	/**
	 * Returns false only for a null connection; a connection already out of autocommit is left as
	 * it is and still returns true.
	 */
	public static boolean beginTransaction(Connection conn) throws SQLException {
		if (null != conn) {
			if (conn.getAutoCommit()) {
				conn.setAutoCommit(false);
			}
			return true;
		}
		return false;
	}

	/**
	 * Commits only when autocommit is off; under autocommit it returns true without committing.
	 */
	public static boolean commitTransaction(Connection conn) throws SQLException {
		if (null != conn) {
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
			return true;
		}
		return false;
	}

	/**
	 * A null connection or one in autocommit mode is left untouched without any signal to the
	 * caller.
	 */
	public static void rollBackTransaction(Connection conn) throws SQLException {
		if (null != conn) {
			if (!conn.getAutoCommit()) {
				conn.rollback();
			}
		}
	}

	/**
	 * Restores autocommit but does not close the connection; the usual order is begin, then commit
	 * or rollBackTransaction, then this.
	 */
	public static boolean closeTransaction(Connection conn) throws SQLException {
		if (null != conn) {
			if (!conn.getAutoCommit()) {
				conn.setAutoCommit(true);
			}
			return true;
		}
		return false;
	}

	/**
	 * 获取当前内存中数据源配置信息
	 */
	public DataSourceMeta getDataSourceConfig() {
		// Returns the static settings shared by all instances, which stay null until initDataBase
		// or getConnection stores a value.
		return MybatisSqlSession.dataSourceConfig;
	}
}
