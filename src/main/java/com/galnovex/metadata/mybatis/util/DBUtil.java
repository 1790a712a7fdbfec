/*
 * Builds SQL text from an ISuperVO's table name, field names, field types and primary key, maps
 * the database product behind a JDBC connection to an integer code, and closes JDBC resources
 * while ignoring their errors. generateInsertSQL, generateDeleteSQL and generateSelectSQL with a
 * VO only produce placeholders for the caller to bind. The other builders write values inline as
 * quoted literals through quote. generateInsertSQL2 and generateDeleteSQL2 end by passing their
 * text to translateSql, which splits it on semicolons outside quotes and rewrites each statement
 * with SqlTranslator for the given type code.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.spi.service.MetaDataException;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBUtil {

    private static Logger logger = LoggerFactory.getLogger(DBUtil.class);

    /**
     * @param dmd
     * @return database type code, -1 if unknown
     */
    public static int getDbType(DatabaseMetaData dmd) {
        String dpn = null;
        try {
            dpn = dmd.getDatabaseProductName();
        } catch (SQLException exp) {
            logger.error("get database prodcut name error", exp);
            // A failure to read the product name yields -1, the same code as an unrecognised
            // product.
            return -1;
        }
        // The product name is upper-cased and matched by substring, and the first match wins, so
        // the order of the checks matters. For example, "PostgreSQL" becomes "POSTGRESQL", which
        // hits POSTGRES and returns 7 before the generic SQL test is reached.
        String udpn = dpn.toUpperCase();
        if (udpn.indexOf("POSTGRES") != -1) {
            return 7;
        }
        if (udpn.indexOf("DB2") != -1) {
            return 0;
        }
        if (udpn.indexOf("ORACLE") != -1) {
            return 1;
        }
        if (udpn.indexOf("OSCAR") != -1) {
            return 6;
        }
        if (udpn.indexOf("MYSQL") != -1) {
            return 9;
        }
        if (udpn.indexOf("HSQL") != -1) {
            return 5;
        }
        // This test catches any name containing SQL that no earlier test matched. It has to stay
        // after the POSTGRES, MYSQL and HSQL tests, because all of those names also contain SQL
        // and would otherwise return 2.
        if (udpn.indexOf("SQL") != -1) {
            return 2;
        }
        if (udpn.indexOf("INFORMIX") != -1) {
            return 4;
        }
        
        if(udpn.toUpperCase().indexOf("OSCAR") != -1)
            return 6;
        
        if(udpn.indexOf("SYBASE") != -1) {
            return 3;
        }
        
        if(udpn.indexOf("GBASE")!= -1) {
            return 8;
        }
        return -1;
    }

    /**
     * 获得数据库类型
     *
     * @param con 数据库连接
     * @return
     */
    public static int getDbType(Connection con) {
        try {
            return getDbType(con.getMetaData());
        } catch (SQLException e) {
            logger.error("get database meta error", e);
        }
        // If the metadata cannot be obtained, this overload returns 9, the code the metadata
        // overload gives for MySQL. A -1 from the metadata overload is passed through unchanged.
        return 9;
    }

    /**
     * 关闭数据库连接
     *
     * @param con
     */
    public static void closeConnection(Connection con) {
        // A null connection is accepted and any SQLException from close is swallowed, so this can
        // be called from a finally block without further handling.
        try {
            if (con != null) {
                con.close();
                con = null;
            }
        } catch (SQLException se) { 
        }
    }

    /**
     * 关闭Statement
     *
     * @param stmt
     */
    public static void closeStmt(Statement stmt) {
        // Same contract as closeConnection: a null argument is accepted and close errors are
        // ignored.
        try {
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        } catch (SQLException se) { 
        }
    }

    /**
     * 关闭ResultSet
     *
     * @param rs
     */
    public static void closeRs(ResultSet rs) {
        // Same contract as closeConnection: a null argument is accepted and close errors are
        // ignored.
        try {
            if (rs != null) {
                rs.close();
                rs = null;
            }
        } catch (SQLException se) { 
        }
    }

    /**
     * @param vo
     * @return
     * @Title: generateInsertSQL
     * @Description: 根据VO生成插入SQL
     */
    public static String generateInsertSQL(ISuperVO vo) {
        // Column names are lower-cased and there is one placeholder per field, in getFieldNames
        // order, so parameters must be bound in that order. At least one field is required. For
        // example, fields {"Id","Name"} on table t give "insert into t ( id, name ) values ( ?,
        // ?)".
        String[] fields = vo.getFieldNames();
        StringBuffer insertsql = new StringBuffer("insert into ");
        insertsql.append(vo.getTableName());
        insertsql.append(" ( ");
        insertsql.append(fields[0].toLowerCase());
        for (int i = 1; i < fields.length; i++) {
            insertsql.append(", ");
            insertsql.append(fields[i].toLowerCase());
        }
        insertsql.append(" ) values ( ?");

        for (int i = 1; i < fields.length; i++) {
            insertsql.append(", ?");
        }
        insertsql.append(")");
        return insertsql.toString();
    }

    /**
     * @param vo
     * @return
     * @Title: generateDeleteSQL
     * @Description: 生成删除操作的SQL
     */
    public static String generateDeleteSQL(ISuperVO vo) {
        // The primary-key column name is used as returned, not lower-cased as the insert columns
        // are, and its value is bound to the single placeholder.
        String key = vo.getPKFieldName();
        StringBuffer deleteSQL = new StringBuffer("delete from ");
        deleteSQL.append(vo.getTableName());
        deleteSQL.append(" where (");
        deleteSQL.append(key);
        deleteSQL.append("=");
        deleteSQL.append("?");
        deleteSQL.append(")");
        return deleteSQL.toString();
    }

    /**
     * 生成插入的sql
     *
     * @param vo
     * @param dbtype
     * @return
     */
    public static String generateInsertSQL2(ISuperVO vo, int dbtype) throws MetaDataException, SQLException {
        if (vo == null) {
            logger.warn("the vo can not be null!");
            // A null VO is only logged, and the caller receives null instead of SQL.
            return null;
        }
        String[] fields = vo.getFieldNames();
        StringBuffer insertsql = new StringBuffer("insert into ");
        StringBuffer valueinsertsql = new StringBuffer("values ( ");
        insertsql.append(vo.getTableName());
        insertsql.append(" ( ");
        insertsql.append(fields[0].toLowerCase());

        for (int i = 1; i < fields.length; i++) {
            insertsql.append(", ");
            insertsql.append(fields[i].toLowerCase());
        }
        insertsql.append(" ) ");
        Map<String, MDDBEnum> fieldTypes = vo.getFieldTypes();

        for (int i = 0; i < fields.length; i++) {
            MDDBEnum type = fieldTypes.get(fields[i]);
            String value;
            try {
                // Each property is read as text through BeanUtils. A primary key that is empty
                // after trimming is replaced by a random UUID, but only in the SQL; the VO itself
                // keeps its empty key.
                value = BeanUtils.getProperty(vo, fields[i]);
                // an empty primary key gets a generated one
                if (vo.getPKFieldName().equalsIgnoreCase(fields[i])
                        && StringUtil.isEmptyWithTrim(value)) {
                    value = UUID.randomUUID().toString();
                }
                // A null value becomes SQL null whatever its type. A non-null value whose field
                // has no entry in the type map reaches the switch with a null type and throws
                // NullPointerException.
                if (value == null) {
                    valueinsertsql.append("null,");
                } else {
                    switch (type) {
                        case LONG:
                            // LONG values are written unquoted, exactly as BeanUtils rendered
                            // them.
                            valueinsertsql.append(value + ",");
                            break;
                        case STRING:
                        case DATATIME:
                            // Text and date values are quoted, with embedded single quotes
                            // doubled, so O'Brien becomes 'O''Brien'.
                            valueinsertsql.append(" " + quote(value) + ",");
                            break;
                        case INT:
                            if (value == null) {
                                valueinsertsql.append(value + ",");
                            } else {
                                // Integer.valueOf throws NumberFormatException on non-numeric
                                // text, and that exception is not covered by the catch below.
                                valueinsertsql.append(Integer.valueOf(value) + ",");
                            }
                            break;
                        case BOOLEAN:
                            // Y and N are kept as they are. Any other text goes through
                            // Boolean.valueOf, so "TRUE" in any case becomes Y, while "1" or "yes"
                            // becomes N.
                            String yesNo = value;
                            if (value != null
                                    && !(value.equals("Y") || value.equals("N"))) {
                                yesNo = Boolean.valueOf(value) ? "Y" : "N";
                            }
                            valueinsertsql.append(" '" + yesNo + "',");
                            break;
                        default:
                            logger.error("无法识别的数据类型！");
                            throw new MetaDataException("无法识别的数据类型！");
                    }
                }

            } catch (IllegalAccessException | InvocationTargetException
                    | NoSuchMethodException e) {
                logger.error(e.getMessage(), e);
                throw new MetaDataException(e);
            }
        }
        // Every value appended above ends with a comma, so the last one is removed before the
        // values list is attached to the column list. With fields {"id","flag"}, an empty id and
        // flag "true", the text reads "insert into t ( id, flag ) values (  '<uuid>', 'Y' ) "
        // before translation.
        if (valueinsertsql.toString().endsWith(",")) {
            insertsql.append(valueinsertsql.toString().substring(0,
                    valueinsertsql.toString().length() - 1));
        } else {
            insertsql.append(valueinsertsql.toString());
        }
        insertsql.append(" ) ");
        return translateSql(insertsql.toString(), dbtype);
    }

    /**
     * 根据主键删除数据
     *
     * @param vo
     * @param dbtype
     * @return
     * @throws SQLException
     * @throws MetaDataException
     */
    public static String generateDeleteSQL2(ISuperVO vo, int dbtype)
            throws SQLException, MetaDataException {
        String key = vo.getPKFieldName();
        StringBuffer deleteSQL = new StringBuffer("delete from ");
        deleteSQL.append(vo.getTableName());
        deleteSQL.append(" where (");
        deleteSQL.append(key);
        deleteSQL.append("=");
        // The key is inlined as a quoted literal. A null key becomes 'null', because quote goes
        // through String.valueOf.
        deleteSQL.append(quote(vo.getPrimaryKey()));
        deleteSQL.append(")");
        return translateSql(deleteSQL.toString(), dbtype);
    }

    /**
     * 生成查询SQL
     *
     * @param vo
     * @return
     */
    public static String generateSelectSQL(ISuperVO vo) {
        // The columns are lower-cased, and the primary key is matched against one bound parameter.
        String[] fields = vo.getFieldNames();
        StringBuffer selectSQL = new StringBuffer("select ");
        selectSQL.append(fields[0].toLowerCase());
        for (int i = 1; i < fields.length; i++) {
            selectSQL.append(", ");
            selectSQL.append(fields[i].toLowerCase());
        }
        selectSQL.append(" from ");
        selectSQL.append(vo.getTableName());
        selectSQL.append(" where ");
        selectSQL.append(vo.getPKFieldName());
        selectSQL.append("=?");
        return selectSQL.toString();
    }

    /**
     * 生成查询SQL
     *
     * @param vo
     * @return
     */
    public static String generateSelectSQL(ISuperVO vo, String[] pks) {
        // Null or empty key arrays return an empty string, not null. Otherwise each key is quoted
        // into an IN list, so {"a","b"} gives "... where pk in ('a','b')". The result is not
        // passed through translateSql.
        if (pks != null && pks.length != 0) {
            String[] fields = vo.getFieldNames();
            StringBuffer selectSQL = new StringBuffer("select ");
            selectSQL.append(fields[0].toLowerCase());
            for (int i = 1; i < fields.length; i++) {
                selectSQL.append(", ");
                selectSQL.append(fields[i].toLowerCase());
            }
            selectSQL.append(" from ");
            selectSQL.append(vo.getTableName());
            selectSQL.append(" where ");
            selectSQL.append(vo.getPKFieldName());
            selectSQL.append(" in (");
            selectSQL.append(quote(pks[0]));
            for (int i = 1; i < pks.length; i++) {
                selectSQL.append(",").append(quote(pks[i]));
            }
            selectSQL.append(")");
            return selectSQL.toString();
        }
        return "";
    }

    /**
     * 根据主键修改数据
     *
     * @param vo
     * @param fields
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws MetaDataException
     */
    public static String generateUpdateSQL(ISuperVO vo,
                                           Map<String, Object> fields) throws
            IllegalAccessException, InvocationTargetException, NoSuchMethodException,
            MetaDataException {
        // Returns null when there is nothing to set or no VO.
        if (null == fields || fields.isEmpty() || vo == null) {
            return null;
        }
        String key = vo.getPKFieldName();
        Map<String, MDDBEnum> fieldTypes = vo.getFieldTypes();
        StringBuffer updateSQL = new StringBuffer("update ");
        updateSQL.append(vo.getTableName());
        updateSQL.append(" set ");
        Iterator<Map.Entry<String, Object>> iter = fields.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> ent = iter.next();
            // Each new value is first set on the VO, which modifies the caller's object and lets
            // BeanUtils convert it, and is then read back as text. The SQL therefore holds the
            // converted value, and the columns follow the map's iteration order.
            BeanUtils.setProperty(vo, ent.getKey(), ent.getValue());
            updateSQL.append(ent.getKey().toLowerCase());
            updateSQL.append(" = ");
            MDDBEnum type = fieldTypes.get(ent.getKey());
            String value = BeanUtils.getProperty(vo, ent.getKey());
            String yesNo;
            if (value == null) {
                updateSQL.append("null,");
            } else
                switch (type) {
                    case LONG:
                        updateSQL.append(value + ",");
                        break;
                    case STRING:
                    case DATATIME:
                        updateSQL.append(" " + quote(value) + ",");
                        break;
                    case INT:
                        // As in the insert builder, non-numeric INT text throws
                        // NumberFormatException out of this method.
                        updateSQL.append(Integer.valueOf(value) + ",");
                        break;
                    case BOOLEAN:
                        yesNo = value;
                        if (value != null
                                && !(value.equals("Y") || value.equals("N"))) {
                            yesNo = Boolean.valueOf(value) ? "Y" : "N";
                        }
                        updateSQL.append(" '" + yesNo + "',");
                        break;
                    default:
                        logger.error("无法识别的数据类型！");
                        throw new MetaDataException("无法识别的数据类型！");
                }
        }
        // drop the trailing comma
        updateSQL = updateSQL.replace(updateSQL.length() - 1, updateSQL.length(), "");
        // Only rows whose versiontype is 1 are matched. The statement ends with ");" and is
        // returned without translateSql.
        updateSQL.append(" where ( ");
        updateSQL.append(key);
        updateSQL.append(" = ");
        updateSQL.append(quote(vo.getPrimaryKey()));
        updateSQL.append(" and versiontype = 1 ");
        updateSQL.append(");");
        return updateSQL.toString();
    }

    /**
     * 查询Oracle数据库的版本
     *
     * @param con
     * @return
     */
    public static int getDbVersion(Connection con) throws SQLException {
        // Returns -1 for a null connection, for products other than codes 1 and 6, when no row
        // comes back, or on any SQLException during the query.
        int dbVersion = -1;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            if (con == null) {
                return dbVersion;
            }
            DatabaseMetaData meta = con.getMetaData();
            int dbType = getDbType(meta);
            if (dbType != 1 && dbType != 6) {
                return dbVersion;
            }
            stmt = con.createStatement();
            rs = stmt.executeQuery("select value from V$parameter where lower(name)='compatible'");
            if (rs.next()) {
                String strDbVersion = rs.getString(1);
                // Only the part before the first dot of the compatible setting is kept, so
                // "11.2.0" gives 11. A non-numeric part throws NumberFormatException, which is not
                // caught here.
                StringTokenizer versionParts = new StringTokenizer(strDbVersion, ".");
                if (versionParts.hasMoreTokens()) {
                    String strVersion = versionParts.nextToken();
                    dbVersion = Integer.parseInt(strVersion);
                }
            }
        } catch (SQLException e) {
            return dbVersion;
        } finally {
            // Errors raised while closing escape as SQLException, even though query errors above
            // are turned into -1.
            if (stmt != null) {
                stmt.close();
            }
            if (rs != null) {
                rs.close();
            }
        }
        return dbVersion;
    }

    /**
     * @param oriSql 原sql
     * @param dbtype 目标数据库类型
     * @return
     * @throws SQLException
     * @throws MetaDataException
     * @Title translateSql
     * @Description 转换成相应数据库的sql
     */
    public static String translateSql(String oriSql, int dbtype) throws SQLException,
            MetaDataException {
        // Delegates with duplicate removal turned off.
        return translateSql(oriSql, dbtype, false);
    }

    /**
     * @param oriSql 原sql
     * @param dbtype 目标数据库类型
     * @return
     * @throws SQLException
     * @throws MetaDataException
     * @Title translateSql
     * @Description 转换成相应数据库的sql
     */
    public static String translateSql(String oriSql, int dbtype,
                                      boolean isRemoveDumplicate) throws SQLException, MetaDataException {
        if (null == oriSql || oriSql.trim().equals("")) {
            return "";
        }
        // Only CRLF pairs are removed, so lone line feeds stay inside the statements.
        oriSql = oriSql.replace("\r\n", "");
        String[] strs = splitStatements(oriSql);
        if (isRemoveDumplicate) {
            strs = array_unique(strs);
        }
        StringBuffer result = new StringBuffer();
        SqlTranslator st = new SqlTranslator(dbtype);
        // Blank pieces, such as the empty one after a final semicolon, are skipped. Every other
        // piece is rewritten for the target database and followed by ";\r\n".
        for (String sql : strs) {
            if (null == sql || sql.trim().equals("")) {
                continue;
            }
            result.append(st.getSql(sql));
            result.append(";\r\n");
        }
        return result.toString();
    }

    /**
     * The value as an SQL string literal: quoted, its single quotes doubled.
     */
    public static String quote(Object value) {
        // A null value renders as 'null', because String.valueOf turns it into the text null.
        return "'" + escape(value) + "'";
    }

    /**
     * The value's text with its single quotes doubled, for use inside an SQL string literal.
     */
    public static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * The quote flag toggles on each single quote, so a doubled quote inside a literal toggles
     * twice and leaves the flag set. For example, 'O''Brien;x' stays one piece. Separating
     * semicolons are dropped, and the trailing piece is always added, even when it is empty.
     */
    private static String[] splitStatements(String sql) {
        List<String> parts = new LinkedList<String>();
        StringBuilder current = new StringBuilder();
        boolean inLiteral = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                inLiteral = !inLiteral;
            }
            if (c == ';' && !inLiteral) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        parts.add(current.toString());
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Keeps the first occurrence of each statement in its original order. Matching is exact, so
     * copies that differ only in whitespace are all kept.
     */
    private static String[] array_unique(String[] statements) {
        List<String> list = new LinkedList<String>();
        for (int i = 0; i < statements.length; i++) {
            if (!list.contains(statements[i])) {
                list.add(statements[i]);
            }
        }
        return list.toArray(new String[list.size()]);
    }

}
