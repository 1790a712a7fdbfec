/*
 * Holds reserved SQL words in arrays grouped by first letter and reports whether a proposed name
 * is one of them. The constructor files each array into the static keyWordsMap under its letter.
 * validateName passes the name and that map to LegelValidate, which searches only the table for
 * the name's first letter. getInstance builds one shared instance lazily, and building it is what
 * fills the map.
 */
package com.galnovex.metadata.mybatis.util;

import java.util.HashMap;
import java.util.Map;

public class DataBaseLegalValidate {

	/**
	 * Static and public, so code that reads it directly sees it empty until the first instance is
	 * built; each later constructor call puts the same arrays under the same keys again.
	 */
	public static Map<String, String[]> keyWordsMap = new HashMap<String, String[]>();

	/**
	 * Letters J, Q, X, Y and Z get no entry, so a name starting with any of them never matches.
	 */
	public DataBaseLegalValidate() {
		// keyWords
		keyWordsMap.put("A", aKeyWords);
		keyWordsMap.put("B", bKeyWords);
		keyWordsMap.put("C", cKeyWords);
		keyWordsMap.put("D", dKeyWords);
		keyWordsMap.put("E", eKeyWords);
		keyWordsMap.put("F", fKeyWords);
		keyWordsMap.put("G", gKeyWords);
		keyWordsMap.put("H", hKeyWords);
		keyWordsMap.put("I", iKeyWords);
		keyWordsMap.put("K", kKeyWords);
		keyWordsMap.put("L", lKeyWords);
		keyWordsMap.put("M", mKeyWords);
		keyWordsMap.put("N", nKeyWords);
		keyWordsMap.put("O", oKeyWords);
		keyWordsMap.put("P", pKeyWords);
		keyWordsMap.put("R", rKeyWords);
		keyWordsMap.put("S", sKeyWords);
		keyWordsMap.put("T", tKeyWords);
		keyWordsMap.put("U", uKeyWords);
		keyWordsMap.put("V", vKeyWords);
		keyWordsMap.put("W", wKeyWords);

	}

	private static DataBaseLegalValidate instance;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized DataBaseLegalValidate getInstance() {
		if (instance == null)
			instance = new DataBaseLegalValidate();
		return instance;
	}

	/**
	 * Returns null for an empty name or one not listed, else a message. Example: "order" gives key
	 * "O", oKeyWords holds ORDER, so the result is "order is keyWords of dataBase".
	 */
	public String validateName(String name) {
		return LegelValidate.validateName(name,keyWordsMap);
	}
	
	
	/**
	 * Each array must hold only words starting with its own letter, because the lookup never
	 * searches the other tables; a word filed under the wrong letter could never match.
	 */
	public static String[] aKeyWords = new String[] {  "ACCESS",   "ADD",  "ALL", "ALTER", "AND", "ANY",
        "AS", "ASC", "AUDIT","ANALYSE","ARRAY" ,"ASYMMETRIC" ,"AUTHORIZATION"};
	public static String[] bKeyWords = new String[] { "BETWEEN", "BY" ,"BEFORE","BLOB",   "BINARY", "BOTH" };
	public static String[] cKeyWords = new String[] { "CHAR", "CHECK", "CLUSTER","COLUMN", "COMMENT",
	        "COMPRESS", "CONNECT", "CREATE", "CURRENT","CTFREE" , "CASE" ,  "CHANGE" ,   "CURRENT_DATE" ,"CURRENT_TIME",
	        "CURRENT_TIMESTAMP" ,  "CURRENT_USER" ,  "CAST",  "COLLATE" ,  "CONSTRAINT",    "CURRENT_ROLE"  };
	public static String[] dKeyWords = new String[] { "DATE", "DECIMAL", "DEFAULT",   "DELETE" ,"DESC",
	        "DISTINCT", "DROP" , "DEFERRABLE","DO"    };
	public static String[] eKeyWords = new String[] { "ELSE", "EXCLUSIVE", "EXISTS", "EXIT","END" ,"EXCEPT"  };
	public static String[] fKeyWords = new String[] {   "FILE", "FLOAT", "FOR", "FROM" ,"FALSE","FOREIGN","FULL"     };
	public static String[] gKeyWords = new String[] {  "GRANT",   "GROUP" ,  "GOTO" };
	public static String[] hKeyWords = new String[] {"HAVING"};
	public static String[] iKeyWords = new String[] {"IDENTIFIED", "IMMEDIATE", "IN",   "INCREMENT",  "INDEX", "INITIAL",
	        "INSERT", "INTEGER", "INTERSECT", "INTO"   , "IS"   ,"IF"    ,    "ILIKE",   "INITIALLY"  ,"INNER","INTERSECT"   };
	public static String[] kKeyWords = new String[] { "KEY" };
	public static String[] lKeyWords = new String[] {  "LEVEL", "LIKE",  "LOCK", "LONG"  , "LIMIT"  ,"LOOP" ,"LEADING","LEFT",
		        "LOCALTIME","LOCALTIMESTAMP"   };
	public static String[] mKeyWords = new String[] { "MAXEXTENTS", "MINUS", "MLSLABEL", "MODE", "MODIFY"  ,"MOD" };
	public static String[] nKeyWords = new String[] {  "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL"  ,
        "NUMBER"  ,"NUMERIC"  ,"NATURAL"   ,"NEW"};
	public static String[] oKeyWords = new String[] { "OF", "OFFLINE", "ON", "ONLINE", "OPTION", "OR",  "ORDER", "OUT"  ,
		  "OUTER" ,"OFF"  , "OFFSET"  ,"OLD"  ,"ONLY" ,"OVERLAPS"};
	public static String[] pKeyWords = new String[] { "PRIMARY", "PRIOR", "PRIVILEGES", "PUBLIC" ,"PLACING" };
	public static String[] rKeyWords = new String[] {  "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW" ,"ROWID" ,"ROWNUM",
			"ROWS","RIGHT"  ,"REFERENCES"};
	public static String[] sKeyWords = new String[] { "SELECT", "SESSION", "SET", "SHARE", "SIZE" ,"SMALLINT"  ,
			"START", "SUCCESSFUL", "SYNONYM" ,  "SYSDATE" , "SESSION_USER" ,"SIMILAR" ,  "SOME"  };
	public static String[] tKeyWords = new String[] { "TABLE" , "THEN", "TO", "TRIGGER",  "TRAILING","TRUE"   };
	public static String[] uKeyWords = new String[] { "UID", "UNION" , "UNIQUE", "UPDATE", "USER"  , "USING"  };
	public static String[] vKeyWords = new String[] { "VALIDATE", "VALUES"  , "VARCHAR"  ,
            "VARCHAR2", "VIEW" , "VERBOSE"  }; 
	public static String[] wKeyWords = new String[] { "WHENEVER", "WHERE", "WITH"  , "WHEN"  };
}
