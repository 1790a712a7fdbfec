/*
 * Checks MybatisSqlSession's connection handling against the settings from TestDatabase.meta. A
 * good configuration passes testConnection and, with the unpooled type, opens a live PostgreSQL
 * connection. A malformed URL, an unreachable port and a wrong password each end in
 * MetaDataException. Only the malformed URL gets the not-configured message; the other two share
 * the connection-failed message, so a missing setup can be told apart from a failing one.
 */
package com.galnovex.metadata.mybatis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.DataSourceMeta;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MybatisSqlSessionTest {

	@AfterEach
	void restore() throws Exception {
		TestDatabase.reset();
	}

	@Test
	void connectsToTheConfiguredDatabase() throws Exception {
		DataSourceMeta meta = TestDatabase.meta();
		assertTrue(MybatisSqlSession.getINSTANCE().testConnection(meta));
		// The type is switched after testConnection, so the same meta object is checked both ways,
		// and getConnection is shown to work without a pool. The try-with-resources closes the
		// connection it hands back.
		meta.setDatasourceType(DataSourceMeta.DATASOURCETYPE_UNPOOLED);
		try (Connection connection = MybatisSqlSession.getINSTANCE().getConnection(meta)) {
			assertEquals("PostgreSQL", connection.getMetaData().getDatabaseProductName());
		}
	}

	@Test
	void refusesAnUnconfiguredOrUnreachableDatabase() {
		DataSourceMeta fake = TestDatabase.meta();
		// A value that is not a JDBC URL is reported as missing configuration rather than as a
		// failed connection.
		fake.setDatabaseUrl("FAKEDATABASEURL");
		assertEquals("元数据数据库连接未配置，请配置后再尝试！",
				assertThrows(MetaDataException.class, () -> MybatisSqlSession.getINSTANCE().testConnection(fake)).getMessage());

		DataSourceMeta badUrl = TestDatabase.meta();
		// A well-formed URL that cannot be reached gets the generic failure message, the same one
		// the wrong password gets below.
		badUrl.setDatabaseUrl("jdbc:postgresql://127.0.0.1:1/none");
		assertEquals("数据库连接失败！",
				assertThrows(MetaDataException.class, () -> MybatisSqlSession.getINSTANCE().testConnection(badUrl)).getMessage());

		DataSourceMeta badPassword = TestDatabase.meta();
		badPassword.setPassword("wrong");
		assertEquals("数据库连接失败！", assertThrows(MetaDataException.class,
				() -> MybatisSqlSession.getINSTANCE().testConnection(badPassword)).getMessage());
	}
}
