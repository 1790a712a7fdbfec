/*
 * Maps the numeric visibility codes 0 to 3 to Java modifier keywords, with FRIENDLY giving an
 * empty string for package access. Lookups accept an int or a numeric string.
 */
package com.galnovex.metadata.mybatis.util;

public enum TemplateModifierEnum {
    PUBLIC(0,"public"),
    PROTECTED(1,"protected"),
    PRIVATE(2,"private"),
    FRIENDLY(3,"")
    ;

    public String name;
    public int type;

    TemplateModifierEnum(int type,String name){
        this.name=name;
        this.type =type;
    }

    public static String getNameByType(String type){
        // A null or empty string returns an empty name without parsing. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        return (null!=type&&!type.isEmpty())?getNameByType(Integer.parseInt(type)):"";
    }
    public static String getNameByType(int type){
        return getModifierEnum(type).name;
    }
    private static TemplateModifierEnum getModifierEnum(int type){
        switch (type){
            case 0:
                return PUBLIC;
            case 1:
                return PROTECTED;
            case 2:
                return PRIVATE;
            case 3:
                return FRIENDLY;
            default:
                // Out-of-range codes fall back to PUBLIC, so getNameByType(7) or getNameByType(-1)
                // returns "public".
                return PUBLIC;
        }
    }
}
