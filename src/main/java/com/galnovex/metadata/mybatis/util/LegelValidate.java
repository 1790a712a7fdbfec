/*
 * Checks a name against keyword tables keyed by its upper-cased first letter, returning a message
 * on a case-insensitive match and null otherwise.
 */
package com.galnovex.metadata.mybatis.util;

import java.util.Map;

public class LegelValidate {
	 public static String validateName(String name,Map<String,String[]> keyWordsMap){
		 if(StringUtil.isEmpty(name))
				 return null;
		 else
		 {
			// Example: "select" gives key "S", whose table holds SELECT.
			String key = name.toUpperCase().substring(0,1);
			String[] words =  keyWordsMap.get(key);
			if(words==null || words.length==0)
				return null;
			else
			{
				for(String s:words){
					if(s.equalsIgnoreCase(name))
						return name+" is keyWords of dataBase";	
				}
				return null;
			}
		 }
	 }
}
