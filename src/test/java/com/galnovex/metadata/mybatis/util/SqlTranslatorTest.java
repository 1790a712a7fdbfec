/*
 * Checks that SqlTranslator rewrites one source dialect into each target chosen by a numeric type.
 * It rewrites column types in CREATE TABLE and the isnull call in queries, and for type 1 it also
 * drops the trailing semicolon. Each case translates the shared DDL and SELECT, then feeds its own
 * expected output back in.
 */
package com.galnovex.metadata.mybatis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class SqlTranslatorTest {
	/**
	 * One column of each mapped type, plus a default literal that names types and must pass
	 * through unchanged.
	 */
	private static final String DDL = "create table t (a varchar(20), b char(2), c int, d bigint, e decimal(20,8),"
			+ " f text, g tinyint, h datetime, i Blob, j image default 'int, text')";
	private static final String SELECT = "select isnull(a, 'isnull(x,y)') from t;";

	/**
	 * Each row is type, expected DDL and expected SELECT. Type 1 turns int into number(11), bigint
	 * into number(20), tinyint into number(3) and datetime into date. Type 7 turns Blob and image
	 * into bytea. Type 2 returns the input unchanged.
	 */
	static Stream<Arguments> databases() {
		return Stream.of(
				Arguments.of(1, "create table t (a varchar2(20), b char(2), c number(11), d number(20), e number(20,8),"
						+ " f clob, g number(3), h date, i Blob, j blob default 'int, text')",
						"select nvl(a, 'isnull(x,y)') from t"),
				Arguments.of(9, "create table t (a varchar(20), b char(2), c int, d bigint, e decimal(20,8),"
						+ " f text, g tinyint, h datetime, i Blob, j longblob default 'int, text')",
						"select ifnull(a, 'isnull(x,y)') from t;"),
				Arguments.of(7, "create table t (a varchar(20), b char(2), c int, d bigint, e decimal(20,8),"
						+ " f text, g smallint, h timestamp, i bytea, j bytea default 'int, text')",
						"select coalesce(a, 'isnull(x,y)') from t;"),
				Arguments.of(2, DDL, SELECT));
	}

	/** Types (in DDL only), isnull and Oracle's trailing ';'; quoted text is kept; a second pass changes nothing. */
	@ParameterizedTest
	@MethodSource("databases")
	void translatesForTheDatabaseOnce(int dbType, String ddl, String select) {
		SqlTranslator translator = new SqlTranslator(dbType);
		assertEquals(ddl, translator.getSql(DDL));
		assertEquals(select, translator.getSql(SELECT));
		assertEquals(ddl, translator.getSql(ddl));
		assertEquals(select, translator.getSql(select));
	}
}
