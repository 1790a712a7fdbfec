/*
 * Exercises raw SQL through the metadata service returned by ServiceFinder and through MDBaseDAO
 * directly. It runs against a test database that setUp resets before every test, so tables created
 * in one test never carry over to the next.
 */
package com.galnovex.metadata.mybatis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.service.DBException;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MDBaseDAOTest {

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
	}

	@Test
	void runsRawSqlAndReadsColumns() throws Exception {
		MetadataService service = ServiceFinder.findMetadataService();
		service.runSQL("create table raw_t (code varchar(10), label varchar(10))");
		// runSQL has to accept a statement that ends in a semicolon and CRLF. The select below,
		// with its own trailing semicolon, relies on the same tolerance.
		service.runSQL("insert into raw_t values ('a', 'first');\r\n");
		service.runSQL("insert into raw_t values ('b', null)");

		assertEquals(List.of("a", "b"), service.getSingleColumn("select * from raw_t order by code;", "code", null));
		// Arrays.asList builds the second row because List.of rejects null elements, and the null
		// label must come back as a null entry.
		assertEquals(List.of(List.of("a", "first"), Arrays.asList("b", null)),
				new MDBaseDAO().queryMultiColumn("select code, label from raw_t order by code", new String[] { "code", "label" }));
	}

	@Test
	void aFailedStatementThrowsAndLaterWorkIsCommitted() throws Exception {
		MetadataService service = ServiceFinder.findMetadataService();
		service.runSQL("create table raw_t (code varchar(10))");
		// The failed select must not spoil later work: the insert that follows still has to be
		// committed, as the final query checks.
		assertThrows(DBException.class, () -> service.runSQL("select count(1) from missing_t"));
		service.runSQL("insert into raw_t values ('c')");

		assertEquals(List.of(List.of("c")), TestDatabase.query("select code from raw_t"));
	}
}
