/*
 * Generates table-creation SQL scripts for metadata components and writes them to per-database
 * folders, optionally running them against the connected database. generateSql reads its options
 * from a parameter map and, before any generation, can check that the requested table names are
 * well formed and do not yet exist. It then calls generateSQLByComponent once each for Oracle,
 * MySQL and PostgreSQL. That method builds one script per component, translates it to the target
 * dialect, writes it to a file and gathers it for execution. Only the run whose database type
 * matches the DAO's connection actually executes the gathered scripts.
 */
package com.galnovex.metadata.mybatis.service;

import com.galnovex.metadata.mybatis.util.DBUtil;
import com.galnovex.metadata.mybatis.util.FileUtil;
import com.galnovex.metadata.mybatis.util.MDBaseDAO;
import com.galnovex.metadata.mybatis.util.SQLGeneratorFunc;
import com.galnovex.metadata.mybatis.util.StringUtil;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.MetadataSQLGenService;
import com.galnovex.metadata.spi.service.MetadataServiceNotFoundException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
class MetadataSQLGenServiceimpl implements MetadataSQLGenService {
/**
 * DAO used both to probe whether tables exist and to learn which database type the connection
 * uses.
 */
private MDBaseDAO dao = new MDBaseDAO();
    private static Logger logger = LoggerFactory
            .getLogger(MetadataSQLGenServiceimpl.class);

    /**
     * The EXEC_SQL, FOR_LOCALE and CREATE_INC_TABLE entries must be present, because casting to
     * primitive boolean unboxes them and a missing entry throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void generateSql(Map<String, Object> data) throws MetaDataException {

        // 从data结构中解析参数；
        Map<String, String> compIDNameMap = (Map<String, String>) data
                .get("CompIDNameMap");
        Map<String, String> compVersionMap = (Map<String, String>) data
                .get("CompVersionMap");
        String ownModule = (String) data.get("OWN_MODULE");
        String destDir = (String) data.get("DEST_DIR");
        boolean isExecSQL = (boolean) data.get("EXEC_SQL");
        // Left false, so no constraint script is generated and every written constraint file is
        // empty.
        boolean needFK = false;// no need
        boolean forLocale = (boolean) data.get("FOR_LOCALE");
        boolean onlyCreateIncTable = (boolean) data.get("CREATE_INC_TABLE");
        String comp_versiontype = (String) data.get("COMP_VERTIONTYPE");
        String comp_industry = (String) data.get("COMP_INDUSTRY");
        List<String> tableNameList = (List<String>) data.get("TABLE_NAME_LIST");
        // 1: ORACLE, 9: MYSQL, 7: POSTGRE
        List<Integer> dbTypes=new ArrayList<Integer>();
        dbTypes.add(1);
        dbTypes.add(9);
        dbTypes.add(7);
        // The existence check only runs when scripts will be executed and full tables are being
        // created; any invalid or existing table aborts before any file is written.
        if (isExecSQL && !onlyCreateIncTable) {
            if (tableNameList != null && tableNameList.size() > 0) {
                for (String tableName : tableNameList) {
                    if (!isTableName(tableName)) {
                        throw new MetaDataException("数据表名[" + tableName
                                + "]不合法！");
                    }
                    // Probes with "select count(1) from <name>": if the query succeeds, the table
                    // is treated as already present.
                    StringBuffer selectSQL = new StringBuffer();
                    selectSQL.append("select count(1) from ");
                    selectSQL.append(tableName);
                    if (isHasTheTable(selectSQL.toString())) {
                        throw new MetaDataException("数据表[" + tableName
                                + "]已经在数据库中存在，请检查数据库环境！");
                    }
                }

            }
        }
        try {
		    // Generates scripts once per entry in dbTypes, in the order Oracle, MySQL, PostgreSQL;
		    // a failure in one database type stops the remaining ones.
		    for(int i=0;i<dbTypes.size();i++){
	                    generateSQLByComponent(compIDNameMap, compVersionMap, ownModule, destDir,
	                    isExecSQL, needFK, forLocale, onlyCreateIncTable,
	                    comp_versiontype, comp_industry, dbTypes.get(i));
	        }
		    
        } catch (
        MetadataServiceNotFoundException | RuntimeException e) {
            logger.error(e.getMessage(), e);
            throw new MetaDataException(e);
        }
    }
    
    /**
     * Accepts only letters, digits and the characters _ $ # and . before the name is concatenated
     * into SQL, so "sch.tbl_1" passes while "tbl 1" or "tbl;x" fails. Character.isLetterOrDigit
     * also accepts non-ASCII letters.
     */
    private static boolean isTableName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$'
                    && c != '#' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * Any exception from the probe, not only "table not found", is read as the table being absent.
     */
    private boolean isHasTheTable(String sql) {
        try {
            dao.executeSQL(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Processes every component for one database type: it generates the script, writes the table
     * and constraint files, and collects the create scripts in sqlList for optional execution at
     * the end.
     */
    private void generateSQLByComponent(Map<String, String> compIDNameMap,
            Map<String, String> compIDVersionMap, String moduleName,
            String destDir, boolean excute, boolean containsFK,
            boolean forLocale, boolean onCreIncTable, String comp_versiontype,
            String comp_industry,int dbType) throws MetaDataException,
            MetadataServiceNotFoundException, RuntimeException {
        SQLGeneratorFunc sqlGenerator = new SQLGeneratorFunc();
        String createTableFilePath = null;
        String constraintFilePath = null;
        List<String> sqlList = new ArrayList<String>();

        try {
            // With a null map nothing is written and sqlList stays empty, so nothing is executed
            // either.
            if (compIDNameMap != null) {
                Set<String> keySet = compIDNameMap.keySet();
                for (Iterator<String> iterator = keySet.iterator(); iterator
                        .hasNext();) {
                    String id = iterator.next();
                    String version = compIDVersionMap.get(id);
                    String createscript = null;
                    // forLocale only changes the mode number passed to the generator; all other
                    // arguments are the same in both calls.
                    if (forLocale) {
                        createscript = sqlGenerator.generateSQLByComponentID(
                                id, version, 1,
                                onCreIncTable, comp_versiontype, comp_industry,dbType);
                    } else {
                        createscript = sqlGenerator
                                .generateSQLByComponentID(
                                        id,
                                        version,
                                        17,
                                        onCreIncTable, comp_versiontype,
                                        comp_industry,dbType);
                    }

                    // A component with no script gets no files and does not count toward the
                    // directory clean-up check below.
                    if (createscript == null) {
                        continue;
                    }

                    String addConstraintScript = "";
                    if (containsFK) {
                        addConstraintScript = sqlGenerator
                                .generateSQLByComponentID(
                                        id,
                                        version,
                                        2,
                                        onCreIncTable, comp_versiontype,
                                        comp_industry,dbType);
                    }

                    String filePath = compIDNameMap.get(id);
                    // Flattens the component's path into a single file name: "mod\\sub/x.sql"
                    // becomes "mod/sub/x.sql" and then "mod_sub_x.sql".
                    filePath = filePath.replace('\\', '/').replace('/', '_');

                    // Maps the type code to a folder name; any code not listed falls back to
                    // "SQLSERVER".
                    String scriptDirName = "SQLSERVER";
                    if (dbType == 1) {
                        scriptDirName = "ORACLE";
                    } else if (dbType == 0) {
                        scriptDirName = "DB2";
                    } else if (dbType == 9) {
                        scriptDirName = "MYSQL";
                    } else if (dbType == 2) {
                        scriptDirName = "SQLSERVER";
                    } else if (dbType == 7) {
                        scriptDirName = "POSTGRE";
                    }

                    // Table scripts go to <destDir>/<DB>/00001 and constraint scripts to
                    // <destDir>/<DB>/00002.
                    String createTableDir = destDir + File.separator
                            + scriptDirName + File.separator + "00001";
                    String constraintDir = destDir + File.separator
                            + scriptDirName + File.separator + "00002";
                    File tableDirF = new File(createTableDir);
                    // sqlList is empty only until the first script is written, so existing folders
                    // are emptied once per database type, just before that type's first file is
                    // written.
                    if (tableDirF.exists() && sqlList.isEmpty()) {
                        // 清空目录
                        FileUtil.cleanDirectory(tableDirF);
                    }
                    File constraintDirF = new File(constraintDir);
                    if (constraintDirF.exists() && sqlList.isEmpty()) {
                        // 清空目录
                        FileUtil.cleanDirectory(constraintDirF);
                    }
                    // Keeps the text before ".sql", for example "mod_sub_x.sql" becomes
                    // "mod_sub_x"; a name without ".sql" makes indexOf return -1, and substring
                    // then throws.
                    String fileName = filePath.substring(0,
                            filePath.indexOf(".sql"));
                    createTableFilePath = createTableDir + File.separator
                            + fileName + "_table.sql";
                    constraintFilePath = constraintDir + File.separator
                            + fileName + "_constraint.sql";

                    try {
                        // Blank scripts are left untranslated; non-blank ones are converted to the
                        // dialect of dbType.
                        if (null != createscript
                                && !createscript.trim().equals(""))
                            createscript = DBUtil.translateSql(createscript,
                                    dbType, true);
                        if (null != addConstraintScript
                                && !addConstraintScript.trim().equals(""))
                            addConstraintScript = DBUtil.translateSql(
                                    addConstraintScript, dbType, true);
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new MetaDataException(e);
                    }

                    // Both files are always written, so a constraint file exists even when its
                    // script is empty.
                    FileUtil.writeFile(createTableFilePath, createscript);
                    FileUtil.writeFile(constraintFilePath, addConstraintScript);
                    sqlList.add(createscript);

                }
            }

            // Only the database type that matches the DAO's connection is executed; the other
            // types only produce files.
            if (excute && dbType == dao.getDBType()) {
                for (String sql : sqlList) {
                    // Statements inside a script are separated by a blank CRLF line; empty pieces
                    // are dropped before the script's statements are run as one batch.
                    String[] exeSqls = sql.split("\r\n\r\n");
                    List<String> executeSQLs = new ArrayList<String>();
                    for (String exeSQL : exeSqls) {
                        exeSQL = exeSQL.trim();
                        if (!StringUtil.isEmpty(exeSQL)) {
                            executeSQLs.add(exeSQL);
                        }
                    }
                    sqlGenerator.doCreateDBByScript(executeSQLs
                            .toArray(new String[0]));
                }

            }

        } catch (IOException e) {
            logger.error("error", e);
            throw new MetaDataException(e.getMessage(), e);
        } catch (MetaDataException e) {
            logger.error("error", e);
            throw new MetaDataException(e.getMessage(), e);
        }

    }
}
