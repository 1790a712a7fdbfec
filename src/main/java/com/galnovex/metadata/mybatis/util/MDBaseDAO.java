/*
 * Runs metadata SQL for the current thread. Statements pass through a per-database SqlTranslator
 * and are mostly executed by an AbstractMetadataService. Parameterised queries and transactions
 * use the thread's own JDBC connection, which getConnection keeps in a ThreadLocal, opens on
 * demand and reuses until release closes and forgets it. Finding the database type needs that
 * connection, so any call that translates SQL may open one.
 */
package com.galnovex.metadata.mybatis.util;

import com.galnovex.iuap.context.ContextHolder;
import com.galnovex.metadata.mybatis.service.AbstractMetadataService;
import com.galnovex.metadata.mybatis.util.publish.model.ClassVO;
import com.galnovex.metadata.mybatis.util.publish.model.ISuperVO;
import com.galnovex.metadata.spi.Attribute;
import com.galnovex.metadata.spi.service.DBException;
import com.galnovex.metadata.spi.service.MetaDataException;
import com.galnovex.metadata.spi.service.ServiceFinder;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class MDBaseDAO {
  /**
   * No shown method changes this, so every statement goes through the translator before it runs.
   */
  private boolean isTranslateSQL = true;
  private static Logger logger = LoggerFactory.getLogger(MDBaseDAO.class);
  private Lock lock = null;
  private ThreadLocal<Connection> local = new ThreadLocal<>();
  /**
   * One translator per database type code, shared by every thread using this DAO.
   */
  private ConcurrentMap<Integer, SqlTranslator> transMap = new ConcurrentHashMap<>();
  @Autowired
  private AbstractMetadataService ams = null;

  /**
   * Field injection happens only after construction, so ams is null here and is looked up through
   * ServiceFinder; a failed lookup is only logged.
   */
  public MDBaseDAO() {
    if (this.ams == null) {
      try {
        this.ams = (AbstractMetadataService) ServiceFinder.findMetadataService();
      }
      catch (Exception e) {
        MDBaseDAO.logger.error(e.getMessage(), e);
      }
    }
    this.lock = new ReentrantLock(false);
  }

  private SqlTranslator getTranslator() throws MetaDataException {
    int dbType = DBUtil.getDbType(getConnection());
    if (this.transMap.get(dbType) == null) {
      // putIfAbsent keeps whichever translator was stored first if two threads race, and the get
      // below returns that stored one.
      this.transMap.putIfAbsent(dbType, new SqlTranslator(dbType));
    }
    return this.transMap.get(dbType);
  }

  public Connection getConnection() throws MetaDataException {
    // A closed connection left in the ThreadLocal is replaced rather than returned.
    Connection connection = this.local.get();
    try {
      if (ServiceFinder.isRuntime()) {
        if ((connection == null) || (connection.isClosed())) {
          JdbcTemplate jdbcTemplate = ContextHolder.getContext().getBean(JdbcTemplate.class);

          connection = jdbcTemplate.getDataSource().getConnection();
          this.local.set(connection);
        }
      }
      else {
        try {
          if ((connection == null) || (connection.isClosed())) {
            connection = MybatisSqlSession.getINSTANCE()
                                          .getConnection(MybatisSqlSession.getINSTANCE().getDataSourceConfig());
            this.local.set(connection);
          }
        }
        catch (Exception e)
        {
          MDBaseDAO.logger.error(e.getMessage());
          throw new MetaDataException(e);
        }
      }
    }
    catch (MetaDataException | SQLException e)
    {

      MDBaseDAO.logger.error(e.getMessage());
      throw new MetaDataException(e);
    }
    // Covers a source that returns null without throwing, so callers never receive a null
    // connection.
    if (null == connection) {
      throw new MetaDataException("获取数据源连接失败，请检查配置");
    }
    return connection;
  }

  public int getDBType()
    throws MetaDataException
  {
    return DBUtil.getDbType(getConnection());
  }

  /**
   * Begin, commit, rollback and close all act on the thread's connection, so they must run on the
   * same thread to affect the same transaction.
   */
  public void beginTransaction() throws SQLException, MetaDataException {
    MybatisSqlSession.beginTransaction(getConnection());
  }

  public void commitTransaction()
    throws SQLException, MetaDataException
  {
    MybatisSqlSession.commitTransaction(getConnection());
  }

  public void rollbackTransaction()
    throws SQLException, MetaDataException
  {
    MybatisSqlSession.rollBackTransaction(getConnection());
  }

  public void closeTransaction()
    throws SQLException, MetaDataException
  {
    MybatisSqlSession.closeTransaction(getConnection());
  }

  public List<String> querySingleColumn(String sql, String column)
    throws DBException, SQLException, MetaDataException
  {
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    return this.ams.getSingleColumn(sql, column, null);
  }

  public List<List<String>> queryMultiColumn(String sql, String[] columns)
    throws SQLException, MetaDataException
  {
    // Runs one query per column and then turns the column lists into rows. Example: columns {A,B}
    // giving [1,2] and [x,y] yield rows [1,x] and [2,y].
    List<List<String>> result = new ArrayList<>();
    for (String column : columns) {
      if (this.isTranslateSQL) {
        sql = getTranslator().getSql(sql);
      }
      List<String> columnValues = querySingleColumn(sql, column);
      // Null or empty column results are dropped, so a row can hold fewer values than the columns
      // requested.
      if (columnValues != null) {
        if (!columnValues.isEmpty()) {
          result.add(columnValues);
        }
      }
    }
    List<List<String>> rows = new ArrayList<>();
    // The first kept column sets the row count; if none was kept the loop never runs and an empty
    // list is returned.
    for (int i = 0; !result.isEmpty() && i < result.get(0).size(); i++) {
      List<String> row = new ArrayList<>();
      for (List<String> column : result) {
        row.add(column.get(i));
      }
      rows.add(row);
    }
    return rows;
  }

  /** The same with each ? of the sql bound to the next of values. */
  public List<List<String>> queryMultiColumn(String sql, String[] columns, List<String> values)
    throws SQLException, MetaDataException
  {
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    List<List<String>> rows = new ArrayList<>();
    // The statement and result set close here, while the thread's connection stays open for later
    // calls.
    try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
      // values must not be null; its size decides how many parameters are bound, starting at index
      // 1.
      for (int i = 0; i < values.size(); i++) {
        ps.setString(i + 1, values.get(i));
      }
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          List<String> row = new ArrayList<>();
          for (String column : columns) {
            row.add(rs.getString(column));
          }
          rows.add(row);
        }
      }
    }
    return rows;
  }

  public void executeSQL(String[] sqls) throws SQLException, MetaDataException {
    // Null or empty input runs nothing and only logs a warning.
    if ((sqls == null) || (sqls.length == 0)) {
      MDBaseDAO.logger.warn("the sqls can not be null!");
      return;
    }
    for (String str : sqls)
      executeSQL(str);
  }

  public void executeSQL(String sql)
    throws SQLException, MetaDataException
  {
    if ((sql == null) || (sql.length() == 0)) {
      MDBaseDAO.logger.warn("the sql can not be null");
      return;
    }
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    this.ams.runSQL(sql);
    MDBaseDAO.logger.info(sql);
  }

  public void insertVO(ISuperVO vo)
    throws MetaDataException, SQLException
  {
    if (vo == null) {
      MDBaseDAO.logger.warn("the vo can not be null!");
      return;
    }
    // The insert text is built for the current database type and then translated like any other
    // statement.
    String sql = DBUtil.generateInsertSQL2(vo, getDBType());
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    this.ams.runSQL(sql);
    MDBaseDAO.logger.info(sql);
  }

  public void insertVO(ISuperVO[] vos) throws MetaDataException, SQLException {
    if ((vos == null) || (vos.length == 0)) {
      MDBaseDAO.logger.warn("the vos can not be null!");
      return;
    }
    for (ISuperVO superVO : vos)
      insertVO(superVO);
  }

  public ISuperVO selectVO(ISuperVO vo, String pk)
    throws DBException
  {
    // Returns the first result, or null when the key is blank or the VO type is not looked up.
    List<ISuperVO> vos = selectVO(vo, new String[] { pk });
    if (vos.isEmpty()) {
      return null;
    }
    return vos.get(0);
  }

  public List<ISuperVO> selectVO(ISuperVO vo, String[] pks)
    throws DBException
  {
    if ((vo == null) || (pks == null) || (pks.length == 0)) {
      return new ArrayList<>();
    }
    List<ISuperVO> vos = new ArrayList<>();
    for (String pk : pks) {
      // Blank keys are skipped, and only ClassVO lookups are made, so any other VO type gives an
      // empty list.
      if ((null != pk) && (!pk.trim().isEmpty())) {
        if ((vo instanceof ClassVO)) {
          vos.add(this.ams.getClassVO(pk, null));
        }

      }

    }

    return vos;
  }

  public void deleteVO(ISuperVO vo)
    throws SQLException, MetaDataException
  {
    if (vo == null) {
      return;
    }
    String sql = DBUtil.generateDeleteSQL2(vo, getDBType());
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    this.ams.runSQL(sql);
  }

  public void deleteVO(ISuperVO[] vos) throws SQLException, MetaDataException {
    if ((vos == null) || (vos.length == 0)) {
      MDBaseDAO.logger.warn("the vos can not be null!");
      return;
    }
    for (ISuperVO superVO : vos)
      deleteVO(superVO);
  }

  public void updateVO(ISuperVO vo, Map<String, Object> values)
    throws SQLException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, MetaDataException
  {
    if (vo == null) {
      return;
    }
    // Built from the VO and the column-to-value map; unlike insert and delete it does not use the
    // database type.
    String sql = DBUtil.generateUpdateSQL(vo, values);
    if (this.isTranslateSQL) {
      sql = getTranslator().getSql(sql);
    }
    this.ams.runSQL(sql);
  }

  public <T> List<T> select(Class<T> vo, String[] key)
  {
    return null;
  }

  public String getDataBaseIdType() throws MetaDataException {
    // Example: type code 1 returns varchar2; 7, 9 and any other code return the default varchar.
    String datatype = "varchar";
    int dbType = getDBType();
    if (dbType == 1) {
      datatype = "varchar2";

      return datatype;
    }if (dbType == 7) {
      datatype = "varchar";

      return datatype;
    }if (dbType == 9) {
      datatype = "varchar";

      return datatype;
    }if (dbType == 9) {
      datatype = "varchar";

      return datatype;
    }

    return datatype;
  }

  public void release() throws MetaDataException, Error {
    // Closing the connection and removing the ThreadLocal entry makes the next getConnection on
    // this thread open a new one; a close failure surfaces as an Error.
    if (getConnection() != null)
      try {
        getConnection().close();
      } catch (SQLException e) {
        throw new Error("关闭数据库连接失败");
      }
    this.local.remove();
  }
  
  
  /**
	 * 判断字段是否存在
	 * @param classtableName
	 * @param attribute
	 * @return
	 * @throws SQLException 
	 */
	public boolean isExistColumn(String classtableName, Attribute attribute) throws SQLException {
		// Runs a probe query comparing the field with a constant; success gives true and any
		// exception gives false.
		boolean result = false;
		String sql = "select * from " + classtableName + " where "
				+ attribute.getFieldName() + " = 'aaa' ";
		try {
			ams.runSQL(sql);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	
	/**
	 * Existence is taken from whether the caller's SQL runs without throwing; returned rows are
	 * not examined.
	 */
	public boolean isExistTable(String sql) throws SQLException {
		boolean result = false;
		try {
			ams.runSQL(sql);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
