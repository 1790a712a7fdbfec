/*
 * Classifies a column's business type as none, free item or custom item, from either an int code
 * or a label string. Unknown or blank input maps to NULL.
 */
package com.galnovex.metadata.mybatis.util.publish;

public enum ColumnBizTypeEnum{
	NULL, FREE_ITEM, DEF_ITEM;// 字段对应的业务类型 空值、自由项、自定义项
    public static final ColumnBizTypeEnum getInstance(int i) {
	switch (i) {
		case 0:
		    return NULL;
		case 1:
		    return FREE_ITEM;
		case 2:
		    return DEF_ITEM;
		default:
		    return NULL;
		}
    }
    
    public static ColumnBizTypeEnum getInstance(String s) {
	if (s == null || s.trim().length() == 0) {
	    return NULL;
	} 
	// The label is trimmed before comparison, so " 自由项 " still matches FREE_ITEM.
	if ("自由项".equalsIgnoreCase(s.trim())) {
	    return FREE_ITEM;
	} else if ("自定义项".equalsIgnoreCase(s.trim())) {
	    return DEF_ITEM;
	} else {
	    return NULL;
	}
    }
    
    @Override
	public String toString() {
	return super.toString();
    }
}
