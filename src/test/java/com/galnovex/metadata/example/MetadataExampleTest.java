/*
 * Runs MetadataExample on two component files into a temporary directory and checks that it writes
 * DDL scripts for both components' tables for each of the three databases.
 */
package com.galnovex.metadata.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galnovex.metadata.mybatis.TestDatabase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's example run on two component files. */
class MetadataExampleTest {

	@Test
	void everyComponentKeepsItsDDLScripts(@TempDir Path dir) throws Exception {
		TestDatabase.reset();
		MetadataExample.run(dir.toString(), List.of(TestDatabase.file("/components/demo.xml"), TestDatabase.file("/components/ddl.xml")));
		try (Stream<Path> files = Files.walk(dir)) {
			// A script's grandparent directory names the database, so each entry pairs a dialect
			// with a script; set equality fails on a missing or extra *_table.sql file.
			assertEquals(Set.of("ORACLE/demo_table.sql", "MYSQL/demo_table.sql", "POSTGRE/demo_table.sql",
					"ORACLE/ddl_table.sql", "MYSQL/ddl_table.sql", "POSTGRE/ddl_table.sql"),
					files.filter(f -> f.toString().endsWith("_table.sql"))
							.map(f -> f.getParent().getParent().getFileName() + "/" + f.getFileName()).collect(Collectors.toSet()));
		}
	}
}
