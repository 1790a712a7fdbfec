/*
 * Builds the Spring context used with --spring. A pooled PostgreSQL data source feeds both a
 * JdbcTemplate and the MyBatis session factory, and the scanned DAO interfaces run through that
 * factory. The scanned service beans then work on those DAOs. A post-processor hands the context
 * to ContextHolder before singletons are created. Building the cache bean also switches the
 * process-wide cache setting on.
 */
package com.galnovex.metadata.example;

import com.galnovex.iuap.cache.CacheManager;
import com.galnovex.iuap.cache.SaasCacheManager;
import com.galnovex.iuap.context.ContextHolder;
import com.galnovex.iuap.persistence.mybatis.anotation.MyBatisRepository;
import com.galnovex.metadata.mybatis.util.MetadataCache;
import com.galnovex.metadata.spi.service.MetadataGlobalSetting;

import javax.sql.DataSource;

import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The runtime host's wiring of the back end: the services of com.galnovex.metadata.mybatis.service as beans on a
 * PostgreSQL database (settings MD_DB_HOST, MD_DB_PORT, MD_DB_NAME, MD_DB_USER, MD_DB_PASSWORD), with the cache on.
 * Start it with new AnnotationConfigApplicationContext(MetadataSpringConfig.class).
 */
@Configuration
@ComponentScan("com.galnovex.metadata.mybatis.service")
@MapperScan(basePackages = "com.galnovex.metadata.mybatis.dao", annotationClass = MyBatisRepository.class)
public class MetadataSpringConfig {

	/** Hands the context to ContextHolder before any service bean is built: their constructors look services up. */
	@Bean
	static BeanFactoryPostProcessor metadataContextHolder(ApplicationContext context) {
		// The lambda ignores the bean factory and only captures the context. Because the bean
		// method is static, Spring can run it without first creating this configuration class.
		return beanFactory -> ContextHolder.setContext(context);
	}

	/**
	 * forceCloseAll closes the pool's connections when the context is closed.
	 */
	@Bean(destroyMethod = "forceCloseAll")
	DataSource dataSource(Environment env) {
		// Spring's Environment includes OS environment variables, so the same MD_DB_* variables as
		// the non-Spring path apply, with the same fallbacks.
		return new PooledDataSource("org.postgresql.Driver", "jdbc:postgresql://" + env.getProperty("MD_DB_HOST", "127.0.0.1")
				+ ":" + env.getProperty("MD_DB_PORT", "5432") + "/" + env.getProperty("MD_DB_NAME", "md_test"),
				env.getProperty("MD_DB_USER", "md"), env.getProperty("MD_DB_PASSWORD", "md"));
	}

	@Bean
	JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		// Mapper statements come from this single classpath XML file.
		factory.setMapperLocations(new ClassPathResource("mybatis/MetadataServiceDao/MetadataServiceDao.xml"));
		return factory;
	}

	@Bean
	MetadataCache metadataCache() {
		MetadataCache cache = new MetadataCache();
		cache.setCacheManager(new CacheManager());
		cache.setSaasCacheMgr(new SaasCacheManager());
		// The switch is global, not per bean: caching is enabled for the whole process as soon as
		// this bean is created.
		MetadataGlobalSetting.getINSTANCE().setCacheEnable(true);
		return cache;
	}
}
