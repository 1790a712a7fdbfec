/*
 * Checks that SQL generation writes one table script per database dialect and component into the
 * destination folder, and runs the DDL against the test database when asked. Each test resets the
 * database and publishes the components it needs. Every option is passed in one map built by
 * data().
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.MetadataSQLGenService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetadataSQLGenServiceimplTest {
	/**
	 * IDs of the demo and ddl components, used as keys in the option maps.
	 */
	private static final String DEMO = "11111111-0000-0000-0000-000000000001";
	private static final String DDL = "66666666-0000-0000-0000-000000000001";

	@TempDir
	Path dir;

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
	}

	@Test
	void generateSqlWritesOneScriptPerDatabaseAndCreatesTheTablesOnce() throws Exception {
		publish("demo");
		Map<String, Object> data = data(Map.of(DEMO, "demo.sql"), true, false);
		MetadataSQLGenService service = ServiceFinder.findService(MetadataSQLGenService.class);
		service.generateSql(data);

		// Each dialect has its own folder, and each script is named after its component's file
		// name; only ORACLE writes varchar2.
		for (String db : List.of("ORACLE", "MYSQL", "POSTGRE")) {
			String script = Files.readString(dir.resolve(db + "/00001/demo_table.sql"));
			assertTrue(script.contains("create table demo_order (  id char(36) not null,"), db);
			assertTrue(script.contains(db.equals("ORACLE") ? "cname varchar2(100) null" : "cname varchar(100) null"), db);
		}
		// With EXEC_SQL true the tables were created, and their columns read back from
		// information_schema in table and column order.
		assertEquals(List.of(List.of("demo_customer", "id", "character", "36", "NO"),
				List.of("demo_customer", "cname", "character varying", "100", "YES"),
				List.of("demo_order", "id", "character", "36", "NO"),
				List.of("demo_order", "customer", "character varying", "36", "YES"),
				List.of("demo_order", "status", "character varying", "20", "YES")),
				TestDatabase.query("select table_name, column_name, data_type, character_maximum_length, is_nullable"
						+ " from information_schema.columns where table_name in ('demo_customer', 'demo_order')"
						+ " order by table_name, ordinal_position"));
		// A second run with EXEC_SQL on is refused because demo_customer now exists, and the
		// message names that table.
		MetaDataException refused = assertThrows(MetaDataException.class, () -> service.generateSql(data));
		assertTrue(refused.getMessage().contains("数据表[demo_customer]已经在数据库中存在"), refused.getMessage());
	}

	@Test
	void generateSqlKeepsEveryComponentsScriptAndWritesLengthPrecisionAndDefault() throws Exception {
		publish("demo");
		publish("ddl");
		ServiceFinder.findService(MetadataSQLGenService.class)
				.generateSql(data(Map.of(DEMO, "demo.sql", DDL, "ddl.sql"), false, true));

		// With two components, both scripts stay in the folder; the second one does not replace
		// the first.
		assertTrue(Files.exists(dir.resolve("POSTGRE/00001/demo_table.sql")));
		String script = Files.readString(dir.resolve("POSTGRE/00001/ddl_table.sql"));
		// FOR_LOCALE: a multi-language varchar is half as long again
		assertTrue(script.contains("amount decimal(20,8) default 0 not null,  memo varchar(15) null,"), script);
	}

	private static void publish(String name) throws Exception {
		ServiceFinder.findService(MetadataPublishService.class)
				.publishMetaData(List.of(TestDatabase.file("/components/" + name + ".xml")), false);
	}

	/**
	 * Holds the component ID to script-name map given by the test, versions for both components
	 * whatever names are given, the output folder, both flags, no incremental tables, and the
	 * table names.
	 */
	private Map<String, Object> data(Map<String, String> names, boolean execSql, boolean forLocale) {
		Map<String, Object> data = new HashMap<>();
		data.put("CompIDNameMap", names);
		data.put("CompVersionMap", Map.of(DEMO, "1", DDL, "1"));
		data.put("DEST_DIR", dir.toString());
		data.put("EXEC_SQL", execSql);
		data.put("FOR_LOCALE", forLocale);
		data.put("CREATE_INC_TABLE", false);
		data.put("TABLE_NAME_LIST", List.of("demo_customer", "demo_order"));
		return data;
	}
}
