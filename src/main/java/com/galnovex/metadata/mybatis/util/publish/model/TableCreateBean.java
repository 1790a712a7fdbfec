package com.galnovex.metadata.mybatis.util.publish.model;

/**
 * Result type registered under the MyBatis alias "TableCreateBean"; it has no members yet.
 */
public class TableCreateBean {
}
