package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ColumnVO;
import com.galnovex.metadata.mybatis.util.publish.model.DbRelationVO;
import com.galnovex.metadata.mybatis.util.publish.model.ORMapVO;
import com.galnovex.metadata.mybatis.util.publish.model.data.UFBoolean;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.Entity;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataService;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
	 * Builds the DDL script of a published component from its stored data model (its entities' O/R maps, columns
	 * and foreign keys), one statement per table, each ending with ';'.
	 *
	 * @param kind bit 1: create the tables and their ext_ tables, bit 16: without the enlarged lengths of
	 *            forLocale columns, bit 2: the foreign-key constraints
	 * @param onlyIncTable only the tables of this version type and industry
	 * @return the script, or null when the component has no table
	 */
	public String generateSQLByComponentID(String componentID, String version, int kind, boolean onlyIncTable,
			String versionType, String industry, int dbType) throws MetaDataException, MetadataServiceNotFoundException {
		MetadataService ms = ServiceFinder.findMetadataService();
		StringBuffer script = new StringBuffer();
		for (Entity entity : ms.getEntitiesByCmpID(componentID, null)) {
			ClassVO clz = ms.getClassVO(entity.getId(), null);
			if (entity.getTableName() == null || (onlyIncTable && !(versionType.equals(String.valueOf(clz.getVersionType()))
					&& industry.equals(clz.getIndustry())))) {
				continue;
			}
			String table = entity.getTableName();
			if ((kind & 2) != 0) {
				for (DbRelationVO fk : ms.getDbRelationVOByStartTableid(table, null)) {
					if (isTrue(fk.getIsForeignKey())) {
						script.append("alter table ").append(table).append(" add foreign key (")
								.append(ms.getColumnVO(fk.getStartFieldID(), null).getName()).append(") references ")
								.append(fk.getEndTableID()).append(" (").append(ms.getColumnVO(fk.getEndFieldID(), null).getName())
								.append(");\r\n\r\n");
					}
				}
			}
			if ((kind & 1) != 0) {
				List<ColumnVO> columns = new ArrayList<ColumnVO>();
				List<ColumnVO> extColumns = new ArrayList<ColumnVO>();
				for (ORMapVO map : ms.getORMapVOByClassID(entity.getId(), null)) {
					ColumnVO column = ms.getColumnVO(map.getColumnID(), null);
					if (column != null) {
						(table.equals(column.getTableID()) ? columns : extColumns).add(column);
					}
				}
				String pk = appendCreateTable(table, columns, (kind & 16) == 0, script);
				ColumnVO extPK = ms.getColumnVO("ext_" + table + "@@PK@@", null);
				if (extPK != null) {
					extColumns.add(extPK);
					appendCreateTable("ext_" + table, extColumns, (kind & 16) == 0, script);
				} else if (pk != null) {
					script.append(generateCreateSQLByDynamicTable(table, "ext_", "ext_" + pk, null)).append("\r\n\r\n");
				}
			}
		}
		return script.length() == 0 ? null : script.toString();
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
	 * @return the key column's name, or null when the table has none
	 */
	private String appendCreateTable(String table, List<ColumnVO> columns, boolean forLocale, StringBuffer script) {
		columns.sort(Comparator.comparing((ColumnVO c) -> c.getColumnSequence() == null ? 0 : c.getColumnSequence())
				.thenComparing(ColumnVO::getName));
		String pk = null;
		script.append("create table ").append(table).append(" (");
		for (ColumnVO c : columns) {
			String type = c.getSQLDateType();
			script.append("\r\n  ").append(c.getName()).append(" ").append(type);
			int length = c.getColumnlength() == null ? 0 : c.getColumnlength();
			if (length > 0 && needsetLength(type)) {
				if (forLocale && isTrue(c.getForLocale()) && CHARACTER_TYPES.contains(normalize(type))) {
					length = length + ((length + 1) / 2);
				}
				script.append("(").append(length);
				if (needsetPrecise(type) && c.getPrecise() != null) {
					script.append(",").append(c.getPrecise());
				}
				script.append(")");
			}
			if (!StringUtil.isEmpty(c.getDefaultValue())) {
				script.append(" default ").append(type.equals("decimal") || type.endsWith("int") ? c.getDefaultValue()
						: DBUtil.quote(c.getDefaultValue()));
			}
			script.append(isTrue(c.getNullable()) && !isTrue(c.getPkey()) ? " null," : " not null,");
			if (isTrue(c.getPkey()) && pk == null) {
				pk = c.getName();
			}
		}
		if (pk != null) {
			script.append("\r\n  primary key (").append(pk).append(")");
		} else {
			script.setLength(script.length() - 1);
		}
		script.append("\r\n);\r\n\r\n");
		return pk;
	}

	private static boolean isTrue(UFBoolean value) {
		return value != null && value.booleanValue();
	}

	private static String normalize(String dbtype) {
		return dbtype == null ? "" : dbtype.trim().toLowerCase(Locale.ROOT);
	}
}
