/*
 * Checks that the SQL scripts exported for component files recreate exactly the rows that
 * publishing those files writes. For each case, the service exports scripts into ORACLE, MYSQL and
 * POSTGRE folders. The PostgreSQL script is run on a reset database and its rows are snapshotted.
 * The files are then published on another reset database, and the two snapshots must match.
 */
package com.galnovex.metadata.mybatis.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnovex.metadata.mybatis.TestDatabase;
import com.galnovex.metadata.spi.service.ExportMetaDataSqlService;
import com.galnovex.metadata.spi.service.MetadataPublishService;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ExportMetaDataSqlServiceImplTest {
	/** The metadata tables (base-type rows left out); publishing gives the rows of RANDOM_ID random ids. */
	private static final List<String> TABLES = List.of("md_module", "md_component", "md_class", "md_property",
			"md_enumvalue", "md_accessorpara", "md_bizitfmap", "md_association", "md_table", "md_column", "md_ormap",
			"md_db_relation", "md_opinterface", "md_operation", "md_parameter", "md_opitfimpl", "md_busiop",
			"md_refoperation", "md_busiactivity", "md_refbusiop");
	/**
	 * Their id column is left out of the comparison, because the script and the publish can give
	 * different values.
	 */
	private static final List<String> RANDOM_ID = List.of("md_association", "md_db_relation", "md_refoperation",
			"md_refbusiop");

	/** demo, bizitf: entity models; bizmodel: a business model; ddl: an implementation mapping no interface; a+b: both files. */
	@ParameterizedTest
	@ValueSource(strings = { "demo", "bizmodel", "bizitf", "ddl", "demo+bizmodel" })
	void thePostgreSqlScriptRecreatesThePublishedRows(String name, @TempDir Path dir) throws Exception {
		List<String> file = new ArrayList<>();
		// A name such as demo+bizmodel is split on + into one component file per part.
		for (String part : name.split("\\+")) {
			file.add(TestDatabase.file("/components/" + part + ".xml"));
		}
		TestDatabase.reset();
		ServiceFinder.findService(ExportMetaDataSqlService.class).exportMetaDataSqls(Map.of("ALLOW_LOWEVERSION_PUB",
				false, "DEST_DIR", dir.toString(), "FILE_NAME", name, "METADATA_FILES", file));
		for (String db : List.of("ORACLE", "MYSQL")) {
			assertTrue(Files.exists(dir.resolve(db + "/" + name + ".sql")), db);
		}

		TestDatabase.reset();
		TestDatabase.execute(Files.readString(dir.resolve("POSTGRE/" + name + ".sql")));
		List<String> exported = rows();
		TestDatabase.reset();
		ServiceFinder.findService(MetadataPublishService.class).publishMetaData(file, false);
		assertEquals(rows(), exported);
	}

	private static List<String> rows() throws Exception {
		List<String> rows = new ArrayList<>();
		for (String table : TABLES) {
			// Each row becomes JSON without ts, and also without id for RANDOM_ID tables; base
			// rows are skipped and the text is sorted, so insertion order does not matter.
			String drop = RANDOM_ID.contains(table) ? " - 'id'" : "";
			// The table name is prefixed so that a mismatch shows which table differs.
			rows.add(table + TestDatabase.query("select (to_jsonb(t) - 'ts'" + drop + ")::text from " + table
					+ " t where to_jsonb(t)::text not like '%UAP-BASE-COMPONENT-ID%' order by 1"));
		}
		return rows;
	}
}
