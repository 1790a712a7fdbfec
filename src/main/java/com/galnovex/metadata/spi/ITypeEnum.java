/*
 * Lists the type codes used across the metadata model, each constant pairing a numeric type string
 * with an optional id string. The composite kinds (entity, enum and the three styles) carry a null
 * id, and each base type carries a fixed id.
 */
package com.galnovex.metadata.spi;

// Base-type codes are 1..19, in the order in which BaseTypeFactory registers the base types.
public enum ITypeEnum {
    ENTITY             ("201", null),
    ENUM               ("203", null),
    STYLE_SINGLE       ("300", null),
    STYLE_LIST         ("302", null),
    STYLE_REF          ("305", null),
    TYPE_Integer       ("1",   "BS000010000100001001"),
    TYPE_BigInteger    ("2",   "BS000010000100001002"),
    TYPE_String        ("3",   "BS000010000100001003"),
    TYPE_MEMO          ("4",   "BS000010000100001004"),
    TYPE_MDDouble      ("5",   "BS000010000100001005"),
    TYPE_MDBoolean     ("6",   "BS000010000100001006"),
    TYPE_MDDate        ("7",   "BS000010000100001007"),
    TYPE_MDDateTime    ("8",   "BS000010000100001008"),
    TYPE_MDTime        ("9",   "BS000010000100001009"),
    TYPE_BIGDECIMAL    ("10",  "BS000010000100001010"),
    TYPE_MDID          ("11",  "BS000010000100001011"),
    TYPE_MDMoney       ("12",  "BS000010000100001012"),
    TYPE_BLOB          ("13",  "BS000010000100001013"),
    TYPE_CLOB          ("14",  "BS000010000100001014"),
    TYPE_IMAGE         ("15",  "BS000010000100001015"),
    TYPE_CUSTOM        ("16",  "BS000010000100001056"),
    MULTILANGUAGE      ("17",  "BS000010000100001058"),
    TYPE_FREE          ("18",  "BS000010000100001059"),
    TYPE_CONVERSIONRATE("19",  "BS000010000100001060");

    /**
     * The numeric code is held as a string, so compare it with equals. Every constant's value is
     * distinct.
     */
    public final String type;

    /**
     * Null for five constants (ENTITY, ENUM and the three STYLE ones), so code reading id must
     * check for null before using it.
     */
    public final String id;

    ITypeEnum(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
