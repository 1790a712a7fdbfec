package com.galnovex.metadata.mybatis;

import com.galnovex.metadata.mybatis.util.MybatisSqlSession;
import com.galnovex.metadata.spi.DataSourceMeta;
import com.galnovex.metadata.spi.service.MetadataGlobalSetting;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The test database (settings MD_DB_HOST, MD_DB_PORT, MD_DB_NAME, MD_DB_USER, MD_DB_PASSWORD, as scripts/test.sh
 * sets them) and the design-time start of the back end on it.
 */
public final class TestDatabase {

	private TestDatabase() {
	}

	public static String url() {
		return "jdbc:postgresql://" + env("MD_DB_HOST", "127.0.0.1") + ":" + env("MD_DB_PORT", "5432") + "/"
				+ env("MD_DB_NAME", "md_test");
	}

	public static DataSourceMeta meta() {
		DataSourceMeta meta = new DataSourceMeta();
		meta.setDatabaseUrl(url());
		meta.setUsername(env("MD_DB_USER", "md"));
		meta.setPassword(env("MD_DB_PASSWORD", "md"));
		return meta;
	}

	/** Empties the database, loads the schema and configures the design-time services on it. */
	public static void reset() throws Exception {
		MetadataGlobalSetting.getINSTANCE().setCacheEnable(false);
		try (InputStream in = TestDatabase.class.getResourceAsStream("/sql/postgresql/md_schema.sql")) {
			String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			execute("drop schema public cascade; create schema public; " + schema);
		}
		MybatisSqlSession.getINSTANCE().initDataBase(meta());
	}

	public static void execute(String sql) throws Exception {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	/** The rows of a query, each as the list of its columns' text. */
	public static List<List<String>> query(String sql) throws Exception {
		List<List<String>> rows = new ArrayList<>();
		try (Connection c = connect(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The file path of a test resource, e.g. a component file. */
	public static String file(String resource) throws Exception {
		return Paths.get(TestDatabase.class.getResource(resource).toURI()).toString();
	}

	/** bizitf.xml as the component "plain" (namespace and tables too), its entities mapping no business interface. */
	public static String plainFile(Path dir) throws Exception {
		Path plain = dir.resolve("plain.xml");
		Files.writeString(plain, Files.readString(Paths.get(file("/components/bizitf.xml"))).replace("33333333", "44444444")
				.replace("bizitf", "plain").replace("bi_", "pl_").replace("ownModule=\"demo\"", "ownModule=\"plain\"")
				.replaceAll("<busimap[^>]*/>|<busiitfconnection[^>]*/>", ""));
		return plain.toString();
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(url(), env("MD_DB_USER", "md"), env("MD_DB_PASSWORD", "md"));
	}

	private static String env(String name, String fallback) {
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? fallback : value;
	}
}
