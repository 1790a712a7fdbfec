package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SQLGeneratorFunc {

	private static final SQLGeneratorFunc INSTANCE = new SQLGeneratorFunc();

	/** Character types: they take a length, and a forLocale length is enlarged for them. */
	private static final Set<String> CHARACTER_TYPES = new HashSet<String>(
			Arrays.asList("char", "nchar", "varchar", "nvarchar", "varchar2", "nvarchar2"));

	/** Types that take a precision after their length. */
	private static final Set<String> PRECISE_TYPES = new HashSet<String>(
			Arrays.asList("decimal", "numeric"));

	private static final String DEFAULT_PK_LENGTH = "36";

	public SQLGeneratorFunc() {
	}

	public static SQLGeneratorFunc getInstance() {
		return INSTANCE;
	}

	/**
	 * @return true when a column of dbtype is written as dbtype(length)
	 */
	public boolean needsetLength(String dbtype) {
		String type = normalize(dbtype);
		return CHARACTER_TYPES.contains(type) || PRECISE_TYPES.contains(type);
	}

	/**
	 * @return true when the attribute's column is of a character type, whose length grows for
	 *         multi-language (forLocale) attributes
	 */
	public boolean needEXLength(Attribute attribute) {
		return attribute != null && CHARACTER_TYPES.contains(normalize(attribute.getDbtype()));
	}

	/**
	 * @return true when a column of dbtype is written as dbtype(length,precise)
	 */
	public boolean needsetPrecise(String dbtype) {
		return PRECISE_TYPES.contains(normalize(dbtype));
	}

	/**
	 * Builds the create statement of table prefix+table with only its key column; the other
	 * columns are added later by alter table. A blank pkLength means 36.
	 */
	public StringBuffer generateCreateSQLByDynamicTable(String table, String prefix, String pkField,
			String pkLength) {
		String length = StringUtil.isEmptyWithTrim(pkLength) ? DEFAULT_PK_LENGTH : pkLength.trim();
		StringBuffer sql = new StringBuffer();
		sql.append("create table ").append(prefix == null ? "" : prefix).append(table.trim())
				.append(" ( ").append(pkField).append(" char(").append(length).append(") not null, ")
				.append("primary key (").append(pkField).append(") );");
		return sql;
	}

	/**
	 * Builds the DDL script of a published component from the stored data model (md_class, md_column,
	 * md_db_relation), one statement per table, each ending with ';'.
	 *
	 * @param kind bit 1: create the tables and their ext_ tables, bit 16: without the enlarged lengths of
	 *            forLocale columns, bit 2: the foreign-key constraints
	 * @param onlyIncTable only the tables of this version type and industry
	 * @return the script, or null when the component has no table
	 */
	public String generateSQLByComponentID(String componentID, String version, int kind, boolean onlyIncTable,
			String versionType, String industry, int dbType) throws MetaDataException, MetadataServiceNotFoundException {
		MDBaseDAO dao = new MDBaseDAO();
		String tableSQL = "select distinct defaulttablename from md_class where classtype = 201 and componentid = "
				+ quote(componentID) + " and defaulttablename is not null";
		if (onlyIncTable) {
			tableSQL += " and versiontype = " + Integer.parseInt(versionType) + " and industry = " + quote(industry);
		}
		StringBuffer script = new StringBuffer();
		try {
			List<String> tables = dao.querySingleColumn(tableSQL + " order by defaulttablename", "defaulttablename");
			if (tables == null || tables.isEmpty()) {
				return null;
			}
			for (String table : tables) {
				if ((kind & 2) != 0) {
					appendConstraints(dao, table, script);
				}
				if ((kind & 1) != 0) {
					String pk = appendCreateTable(dao, table, (kind & 16) == 0, script);
					if (appendCreateTable(dao, "ext_" + table, (kind & 16) == 0, script) == null && pk != null) {
						script.append(generateCreateSQLByDynamicTable(table, "ext_", "ext_" + pk, null)).append("\r\n\r\n");
					}
				}
			}
		} catch (SQLException e) {
			throw new MetaDataException(e);
		} finally {
			dao.release();
		}
		return script.toString();
	}

	/**
	 * Runs the statements of translated scripts (joined by ";\r\n") on the metadata database.
	 */
	public void doCreateDBByScript(String[] scripts) throws MetaDataException {
		MDBaseDAO dao = new MDBaseDAO();
		try {
			for (String script : scripts) {
				for (String sql : script.split(";\r\n")) {
					if (!StringUtil.isEmptyWithTrim(sql)) {
						dao.executeSQL(sql.trim());
					}
				}
			}
		} catch (SQLException e) {
			throw new MetaDataException(e);
		} finally {
			dao.release();
		}
	}

	/**
	 * @return the key column's name, or null when the table has no column
	 */
	private String appendCreateTable(MDBaseDAO dao, String table, boolean forLocale, StringBuffer script)
			throws SQLException, MetaDataException {
		List<List<String>> columns = dao.queryMultiColumn("select name, sqldatetype, columnlength, precise, defaultvalue, nullable, pkey, forlocale"
				+ " from md_column where tableid = " + quote(table) + " order by columnsequence, name",
				new String[] { "name", "sqldatetype", "columnlength", "precise", "defaultvalue", "nullable", "pkey", "forlocale" });
		if (columns.isEmpty()) {
			return null;
		}
		String pk = null;
		script.append("create table ").append(table).append(" (");
		for (List<String> row : columns) {
			String[] c = row.toArray(new String[0]);
			script.append("\r\n  ").append(c[0]).append(" ").append(c[1]);
			int length = c[2] == null ? 0 : Integer.parseInt(c[2]);
			if (length > 0 && needsetLength(c[1])) {
				if (forLocale && "Y".equals(c[7]) && CHARACTER_TYPES.contains(normalize(c[1]))) {
					length = length + ((length + 1) / 2);
				}
				script.append("(").append(length);
				if (needsetPrecise(c[1]) && c[3] != null) {
					script.append(",").append(c[3]);
				}
				script.append(")");
			}
			if (!StringUtil.isEmpty(c[4])) {
				script.append(" default ").append(c[1].equals("decimal") || c[1].endsWith("int") ? c[4] : quote(c[4]));
			}
			script.append("Y".equals(c[5]) && !"Y".equals(c[6]) ? " null," : " not null,");
			if ("Y".equals(c[6]) && pk == null) {
				pk = c[0];
			}
		}
		if (pk != null) {
			script.append("\r\n  primary key (").append(pk).append(")");
		} else {
			script.setLength(script.length() - 1);
		}
		script.append("\r\n);\r\n\r\n");
		return pk == null ? columns.get(0).get(0) : pk;
	}

	private void appendConstraints(MDBaseDAO dao, String table, StringBuffer script) throws SQLException, MetaDataException {
		List<List<String>> relations = dao.queryMultiColumn("select r.id, s.name as startname, r.endtableid, e.name as endname"
				+ " from md_db_relation r join md_column s on s.id = r.startfieldid join md_column e on e.id = r.endfieldid"
				+ " where r.starttableid = " + quote(table) + " and r.isforeignkey = 'Y' order by r.id",
				new String[] { "id", "startname", "endtableid", "endname" });
		for (List<String> r : relations) {
			script.append("alter table ").append(table).append(" add foreign key (").append(r.get(1)).append(") references ")
					.append(r.get(2)).append(" (").append(r.get(3)).append(");\r\n\r\n");
		}
	}

	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	private static String normalize(String dbtype) {
		return dbtype == null ? "" : dbtype.trim().toLowerCase(Locale.ROOT);
	}
}
