/*
 * Carries the properties of one attribute as plain mutable fields, set and read through bean
 * accessors with no checks, apart from the Number overload of setVersionType, which converts its
 * argument. Identity rests on id alone: equals and hashCode read only that field. Two attributes
 * with the same id therefore match even when every other field differs, and an attribute with no
 * id matches only itself.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.math.BigInteger;

public class Attribute implements Serializable {

    /**
     * Explicit version, so the serialized form stays readable only while field changes remain
     * compatible; the JVM does not recompute this value when fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field equals and hashCode read, so it decides identity in sets and map keys.
     */
    private String id;
    private String classID;
    private String name;
    private String displayName;
    private String description;
    private String help;
    private String resid;
    private String typeName;
    private String dataType;
    private String typeDisplayName;
    private String dataTypeStyle;
    private String fieldName;
    private String fieldType;
    private String dbtype;
    /**
     * Length, precision and the default, maximum and minimum values are kept as text, so any
     * number parsing, and any failure on bad input, happens where they are read, not here.
     */
    private String length;
    private String precise;
    private String defaultValue;
    private String maxValue;
    private String minValue;
    private String refModelName;
    private String accessStrategy;
    private String visibility;
    private String dynamicTable;
    private String accessPowerGroup;
    /**
     * Boxed, so null means unset; it can be filled through either setVersionType overload.
     */
    private Integer versionType;
    /**
     * BigInteger values have no fixed range and start null, unlike the boolean flags below.
     */
    private BigInteger sequence;
    private BigInteger createIndustry;
    private BigInteger modifyIndustry;
    /**
     * Primitive flags start false on a new instance, so an attribute from the no-argument
     * constructor is, for example, neither nullable nor active until the setters say so.
     */
    private boolean key;
    private boolean nullable;
    private boolean hide;
    private boolean readOnly;
    private boolean active;
    private boolean fixedLength;
    private boolean calculation;
    private boolean authorization;
    private boolean notSerialize;
    private boolean dynamic;
    private boolean accesspower;
    private boolean forLocale;
    private boolean industryChanged;
    private boolean defaultDimensionAttribute;
    private boolean defaultMeasureAttribute;
    private boolean feature;
    private boolean globalization;
    private boolean share;
    private boolean source;

    /**
     * Leaves every reference field null and every flag false; callers fill the attribute through
     * the setters.
     */
    public Attribute() {
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id changes both equality and hash code, so an attribute already stored in a HashSet
     * or used as a HashMap key would no longer be found under its old bucket.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public String getDataTypeStyle() {
        return dataTypeStyle;
    }

    public void setDataTypeStyle(String dataTypeStyle) {
        this.dataTypeStyle = dataTypeStyle;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getDbtype() {
        return dbtype;
    }

    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getPrecise() {
        return precise;
    }

    public void setPrecise(String precise) {
        this.precise = precise;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getRefModelName() {
        return refModelName;
    }

    public void setRefModelName(String refModelName) {
        this.refModelName = refModelName;
    }

    public String getAccessStrategy() {
        return accessStrategy;
    }

    public void setAccessStrategy(String accessStrategy) {
        this.accessStrategy = accessStrategy;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getDynamicTable() {
        return dynamicTable;
    }

    public void setDynamicTable(String dynamicTable) {
        this.dynamicTable = dynamicTable;
    }

    public String getAccessPowerGroup() {
        return accessPowerGroup;
    }

    public void setAccessPowerGroup(String accessPowerGroup) {
        this.accessPowerGroup = accessPowerGroup;
    }

    /**
     * Returns null when the value was never set or was set from null.
     */
    public Integer getVersionType() {
        return versionType;
    }

    /**
     * Stores the value as given, null included; an Integer argument binds to this overload as the
     * exact match rather than the Number one.
     */
    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    /**
     * Accepts any Number, such as a Long or BigInteger, and keeps only its intValue: fractions are
     * dropped and values outside int range wrap, so a Double 3.9 gives 3 and a Long of 4294967301
     * gives 5; null stays null.
     */
    public void setVersionType(Number versionType) {
        this.versionType = versionType == null ? null : Integer.valueOf(versionType.intValue());
    }

    public BigInteger getSequence() {
        return sequence;
    }

    public void setSequence(BigInteger sequence) {
        this.sequence = sequence;
    }

    public BigInteger getCreateIndustry() {
        return createIndustry;
    }

    public void setCreateIndustry(BigInteger createIndustry) {
        this.createIndustry = createIndustry;
    }

    public BigInteger getModifyIndustry() {
        return modifyIndustry;
    }

    public void setModifyIndustry(BigInteger modifyIndustry) {
        this.modifyIndustry = modifyIndustry;
    }

    /**
     * The flag getters use the is prefix, so bean-property readers see names such as key, nullable
     * and accesspower.
     */
    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFixedLength() {
        return fixedLength;
    }

    public void setFixedLength(boolean fixedLength) {
        this.fixedLength = fixedLength;
    }

    public boolean isCalculation() {
        return calculation;
    }

    public void setCalculation(boolean calculation) {
        this.calculation = calculation;
    }

    public boolean isAuthorization() {
        return authorization;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }

    public boolean isNotSerialize() {
        return notSerialize;
    }

    public void setNotSerialize(boolean notSerialize) {
        this.notSerialize = notSerialize;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isAccesspower() {
        return accesspower;
    }

    public void setAccesspower(boolean accesspower) {
        this.accesspower = accesspower;
    }

    public boolean isForLocale() {
        return forLocale;
    }

    public void setForLocale(boolean forLocale) {
        this.forLocale = forLocale;
    }

    public boolean isIndustryChanged() {
        return industryChanged;
    }

    public void setIndustryChanged(boolean industryChanged) {
        this.industryChanged = industryChanged;
    }

    public boolean isDefaultDimensionAttribute() {
        return defaultDimensionAttribute;
    }

    public void setDefaultDimensionAttribute(boolean defaultDimensionAttribute) {
        this.defaultDimensionAttribute = defaultDimensionAttribute;
    }

    public boolean isDefaultMeasureAttribute() {
        return defaultMeasureAttribute;
    }

    public void setDefaultMeasureAttribute(boolean defaultMeasureAttribute) {
        this.defaultMeasureAttribute = defaultMeasureAttribute;
    }

    public boolean isFeature() {
        return feature;
    }

    public void setFeature(boolean feature) {
        this.feature = feature;
    }

    public boolean isGlobalization() {
        return globalization;
    }

    public void setGlobalization(boolean globalization) {
        this.globalization = globalization;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attribute)) {
            return false;
        }
        // Only id counts: two attributes with id a but different names are equal, while two
        // distinct attributes that both lack an id are never equal, since a null id short-circuits
        // to false.
        return id != null && id.equals(((Attribute) obj).id);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal objects share a non-null id and so the same hash, and without an
        // id equality falls back to identity, which the identity hash matches.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
