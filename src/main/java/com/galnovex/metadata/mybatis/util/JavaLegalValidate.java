/*
 * Holds Java reserved words in arrays grouped by first letter and checks a proposed name against
 * them. The constructor fills the static keyWordsMap, getInstance creates the shared instance on
 * first use, and validateName delegates to LegelValidate with that map.
 */
package com.galnovex.metadata.mybatis.util;

import java.util.HashMap;
import java.util.Map;

public class JavaLegalValidate {

	public static Map<String, String[]> keyWordsMap = new HashMap<String, String[]>();

	/**
	 * H, J, K, M, O, Q, U, X, Y and Z have no entry, so names starting with them always pass.
	 */
	public JavaLegalValidate() {
		// keyWords
		keyWordsMap.put("A", aKeyWords);
		keyWordsMap.put("B", bKeyWords);
		keyWordsMap.put("C", cKeyWords);
		keyWordsMap.put("D", dKeyWords);
		keyWordsMap.put("E", eKeyWords);
		keyWordsMap.put("F", fKeyWords);
		keyWordsMap.put("G", gKeyWords);
		keyWordsMap.put("I", iKeyWords);
		keyWordsMap.put("L", lKeyWords);
		keyWordsMap.put("N", nKeyWords);
		keyWordsMap.put("P", pKeyWords);
		keyWordsMap.put("R", rKeyWords);
		keyWordsMap.put("S", sKeyWords);
		keyWordsMap.put("T", tKeyWords);
		keyWordsMap.put("V", vKeyWords);
		keyWordsMap.put("W", wKeyWords);

	}

	private static JavaLegalValidate instance;

	public static synchronized JavaLegalValidate getInstance() {
		if (instance == null)
			instance = new JavaLegalValidate();
		return instance;
	}

	/**
	 * Example: "Class" gives key "C" and matches CLASS, returning "Class is keyWords of dataBase",
	 * the same message text the SQL check produces.
	 */
	public String validateName(String name) {
		return LegelValidate.validateName(name,keyWordsMap);
	}
	
	
	/**
	 * Words are stored upper-case; matching ignores case, so "void" and "Void" both hit VOID.
	 */
	public static String[] aKeyWords = new String[] {  "ABSTRACT", "ASSERT"};
	public static String[] bKeyWords = new String[] { "BOOLEAN", "BREAK" ,"BYTE" };
	public static String[] cKeyWords = new String[] { "CASE", "CATCH",   "CHAR",   "CLASS", "CONST","CONTINUE" };
	public static String[] dKeyWords = new String[] { "DEFAULT", "DO" ,  "DOUBLE" };
	public static String[] eKeyWords = new String[] {"ELSE", "ENUM" , "EXTEND",  "EXTENDS"     };
	public static String[] fKeyWords = new String[] {   "FINAL" , "FINALLY", "FLOAT", "FOR" ,"FALSE"      };
	public static String[] gKeyWords = new String[] {   "GOTO"  };
	public static String[] iKeyWords = new String[] {    "IMPLEMENTS",  "IMPORT", "INSTANCEOF",   "INT",  "INTERFACE", "IF"   };
	public static String[] lKeyWords = new String[] { "LONG"  };
	public static String[] nKeyWords = new String[] {"NATIVE", "NEW" , "NULL" };
	public static String[] pKeyWords = new String[] { "PACKAGE", "PRIVATE",  "PROTECTED", "PUBLIC"  };
	public static String[] rKeyWords = new String[] {"RETURN"  };
	public static String[] sKeyWords = new String[] {"SHORT" , "STATIC", "STRICTFP", "SUPER", "SWITCH" ,"SYNCHRONIZED"};
	public static String[] tKeyWords = new String[] { "THIS" , "THROW", "THROWS" , "TRANSIENT" , "TRY" ,"TRUE"  };
	public static String[] vKeyWords = new String[] { "VOID"  , "VOLATILE" };
	public static String[] wKeyWords = new String[] { "WHILE"  };		
			
}
