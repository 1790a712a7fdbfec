package com.galnovex.metadata.mybatis.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites one SQL statement, written in the SQL Server/MySQL style the metadata code produces,
 * for a target database code (see DBUtil.getDbType). Codes without an entry in DIALECTS pass
 * through unchanged. Text inside quotes is never changed. The result is already in the target
 * form, so translating it again gives the same text. Instances hold no mutable state.
 */
public class SqlTranslator {

	private static final Map<Integer, Dialect> DIALECTS;

	static {
		Map<Integer, Dialect> m = new HashMap<Integer, Dialect>();
		// Oracle
		m.put(1, new Dialect("nvl", true,
				"varchar", "varchar2",
				"int", "number(11)",
				"bigint", "number(20)",
				"text", "clob",
				"tinyint", "number(3)",
				"datetime", "date",
				"image", "blob",
				"decimal", "number"));
		// PostgreSQL
		m.put(7, new Dialect("coalesce", false,
				"tinyint", "smallint",
				"datetime", "timestamp",
				"blob", "bytea",
				"image", "bytea"));
		// MySQL
		m.put(9, new Dialect("ifnull", false,
				"image", "longblob"));
		DIALECTS = Collections.unmodifiableMap(m);
	}

	private static final Pattern DDL = Pattern.compile("^\\s*(create|alter)\\b", Pattern.CASE_INSENSITIVE);

	private static final Pattern ISNULL = Pattern.compile("\\bisnull\\s*\\(", Pattern.CASE_INSENSITIVE);

	private static final Pattern TRAILING_SEMICOLON = Pattern.compile("[\\s;]+$");

	private final Dialect dialect;

	public SqlTranslator(int dbType) {
		this.dialect = DIALECTS.get(dbType);
	}

	public String getSql(String sql) {
		if (sql == null) {
			return "";
		}
		if (dialect == null) {
			return sql;
		}
		String masked = maskQuoted(sql);
		List<Edit> edits = new ArrayList<Edit>();

		Matcher m = ISNULL.matcher(masked);
		while (m.find()) {
			int open = m.end() - 1;
			if (topLevelCommas(masked, open) == 1) {
				edits.add(new Edit(m.start(), m.start() + "isnull".length(), dialect.nullFunction));
			}
		}

		if (dialect.typePattern != null && DDL.matcher(masked).find()) {
			m = dialect.typePattern.matcher(masked);
			while (m.find()) {
				String target = dialect.types.get(m.group(5).toLowerCase(Locale.ROOT));
				int end = m.end(5);
				if (target.indexOf('(') >= 0 && m.group(6) != null) {
					end = m.end(6);
				}
				edits.add(new Edit(m.start(5), end, target));
			}
		}

		Collections.sort(edits, (a, b) -> Integer.compare(b.start, a.start));
		StringBuilder result = new StringBuilder(sql);
		for (Edit edit : edits) {
			result.replace(edit.start, edit.end, edit.text);
		}
		String translated = result.toString();
		if (dialect.stripSemicolon) {
			translated = TRAILING_SEMICOLON.matcher(translated).replaceFirst("");
		}
		return translated;
	}

	/**
	 * Same length as sql, with every character between single or double quotes replaced by '_'.
	 */
	private static String maskQuoted(String sql) {
		char[] chars = sql.toCharArray();
		char quote = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (quote == 0) {
				if (c == '\'' || c == '"') {
					quote = c;
				}
			} else if (c == quote) {
				if (i + 1 < chars.length && chars[i + 1] == quote) {
					chars[i] = '_';
					chars[++i] = '_';
				} else {
					quote = 0;
				}
			} else {
				chars[i] = '_';
			}
		}
		return new String(chars);
	}

	/**
	 * @return the number of commas directly inside the parenthesis opened at index open, or -1
	 *         when it is never closed
	 */
	private static int topLevelCommas(String masked, int open) {
		int depth = 0;
		int commas = 0;
		for (int i = open; i < masked.length(); i++) {
			char c = masked.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				if (--depth == 0) {
					return commas;
				}
			} else if (c == ',' && depth == 1) {
				commas++;
			}
		}
		return -1;
	}

	private static final class Edit {
		final int start;
		final int end;
		final String text;

		Edit(int start, int end, String text) {
			this.start = start;
			this.end = end;
			this.text = text;
		}
	}

	private static final class Dialect {
		final String nullFunction;
		final boolean stripSemicolon;
		final Map<String, String> types;
		/**
		 * A type word counts only where a column type stands: after "(", ",", ADD, MODIFY or
		 * COLUMN and a column name. Group 5 is the type, group 6 an optional length after it.
		 */
		final Pattern typePattern;

		Dialect(String nullFunction, boolean stripSemicolon, String... sourceAndTarget) {
			this.nullFunction = nullFunction;
			this.stripSemicolon = stripSemicolon;
			Map<String, String> map = new LinkedHashMap<String, String>();
			for (int i = 0; i + 1 < sourceAndTarget.length; i += 2) {
				map.put(sourceAndTarget[i], sourceAndTarget[i + 1]);
			}
			this.types = Collections.unmodifiableMap(map);
			this.typePattern = map.isEmpty() ? null : Pattern.compile(
					"([(,]|\\b(?:add|modify|column)\\b)(\\s*)([A-Za-z_][\\w$#]*)(\\s+)("
							+ String.join("|", map.keySet())
							+ ")\\b(\\s*\\(\\s*\\d+\\s*(?:,\\s*\\d+\\s*)?\\))?",
					Pattern.CASE_INSENSITIVE);
		}
	}
}
