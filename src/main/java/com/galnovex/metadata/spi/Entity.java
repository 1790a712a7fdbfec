/*
 * Holds the description of one metadata entity as a mutable, serializable bean. It carries
 * identity and naming strings, the class names tied to the entity, audit strings, layout integers,
 * flags, two attribute lists and an open map of extra properties. Every getter and setter reads or
 * writes its own field directly, with no checks or conversion, so callers decide what null or
 * empty means. No call order is required. Extra keys that have no field of their own go through
 * getProperty and setProperty.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

public class Entity implements Serializable {

    /**
     * Fixed explicitly, so serialized instances are matched by this number rather than by a hash
     * computed from the class shape. Adding a field keeps old streams readable, and the new field
     * comes back with its default value.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String displayName;
    private String description;
    /**
     * Class name strings are stored as given; nothing here loads or checks the classes they name.
     */
    private String fullClassName;
    private String componentID;
    private String tableName;
    /**
     * Held as a plain string; nothing here checks that it matches an attribute in either attribute
     * list.
     */
    private String keyAttributeId;
    private String czlist;
    private String accessorClassName;
    private String bizItfImpClassName;
    private String modInfoClassName;
    private String userDefClassName;
    private String stereoType;
    private String resid;
    private String help;
    private String visibility;
    private String creator;
    /**
     * Audit times are kept as strings and never parsed, so their format is whatever the writer
     * supplied; the same holds for modifyTime.
     */
    private String createTime;
    private String modifier;
    private String modifyTime;
    /**
     * Layout position and size are boxed, so an unset value is null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer x;
    private Integer y;
    private Integer width;
    private Integer height;
    private Integer versionType;
    /**
     * BigInteger has no range limit, so these values never overflow; both are null until set.
     */
    private BigInteger createIndustry;
    private BigInteger modifyIndustry;
    /**
     * Primitive flags start false and cannot express "unset", unlike the boxed integers above.
     */
    private boolean authen;
    private boolean createSQL;
    private boolean extendBean;
    private boolean industryChanged;
    private boolean source;
    /**
     * Two independent references: setting one never updates the other, so any relation between the
     * two lists is kept by the caller.
     */
    private AttributeList attributeList;
    private AttributeList allAttributeList;
    /**
     * Created with the object and final, so the property accessors never meet a null map. HashMap
     * accepts null keys and values and is not synchronized. Every stored value must itself be
     * serializable for the entity to serialize.
     */
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    /**
     * Leaves every reference field null and every flag false; only the property map exists after
     * construction.
     */
    public Entity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getFullClassName() {
        return fullClassName;
    }

    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    public String getComponentID() {
        return componentID;
    }

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getKeyAttributeId() {
        return keyAttributeId;
    }

    public void setKeyAttributeId(String keyAttributeId) {
        this.keyAttributeId = keyAttributeId;
    }

    public String getCzlist() {
        return czlist;
    }

    public void setCzlist(String czlist) {
        this.czlist = czlist;
    }

    public String getAccessorClassName() {
        return accessorClassName;
    }

    public void setAccessorClassName(String accessorClassName) {
        this.accessorClassName = accessorClassName;
    }

    public String getBizItfImpClassName() {
        return bizItfImpClassName;
    }

    public void setBizItfImpClassName(String bizItfImpClassName) {
        this.bizItfImpClassName = bizItfImpClassName;
    }

    public String getModInfoClassName() {
        return modInfoClassName;
    }

    public void setModInfoClassName(String modInfoClassName) {
        this.modInfoClassName = modInfoClassName;
    }

    public String getUserDefClassName() {
        return userDefClassName;
    }

    public void setUserDefClassName(String userDefClassName) {
        this.userDefClassName = userDefClassName;
    }

    public String getStereoType() {
        return stereoType;
    }

    public void setStereoType(String stereoType) {
        this.stereoType = stereoType;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getVersionType() {
        return versionType;
    }

    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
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

    public boolean isAuthen() {
        return authen;
    }

    public void setAuthen(boolean authen) {
        this.authen = authen;
    }

    public boolean isCreateSQL() {
        return createSQL;
    }

    public void setCreateSQL(boolean createSQL) {
        this.createSQL = createSQL;
    }

    public boolean isExtendBean() {
        return extendBean;
    }

    public void setExtendBean(boolean extendBean) {
        this.extendBean = extendBean;
    }

    public boolean isIndustryChanged() {
        return industryChanged;
    }

    public void setIndustryChanged(boolean industryChanged) {
        this.industryChanged = industryChanged;
    }

    public boolean isSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public AttributeList getAttributeList() {
        return attributeList;
    }

    /**
     * Stores the given reference itself, so getAttributeList later returns that same object.
     */
    public void setAttributeList(AttributeList attributeList) {
        this.attributeList = attributeList;
    }

    public AttributeList getAllAttributeList() {
        return allAttributeList;
    }

    public void setAllAttributeList(AttributeList allAttributeList) {
        this.allAttributeList = allAttributeList;
    }

    /**
     * Returns null both for a key that was never set and for a key set to null; the two cases
     * cannot be told apart here.
     */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Overwrites any earlier value under the same key; passing null stores null rather than
     * removing the key.
     */
    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
