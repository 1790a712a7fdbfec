/*
 * Describes one metadata enumeration: identity and naming strings, its component and creator, a
 * data type string, the list holding its items, and a map of extra properties. The items live in a
 * separate EnumitemList that the enumeration only references. Extra keys go through getProperty
 * and setProperty on a map created with the object.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.util.HashMap;

public class Enumerate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String displayName;
    private String fullClassName;
    private String componentID;
    private String creator;
    /**
     * A free string; nothing here checks that the item values in the list fit it.
     */
    private String dataType;
    /**
     * Null until setEnumitemlist is called. The setter keeps the given reference, so several
     * enumerations can share one list object.
     */
    private EnumitemList enumitemlist;
    /**
     * HashMap allows null keys and values. getProperty returns null for an absent key and for a
     * stored null alike, and setProperty overwrites any earlier value for the same key.
     */
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    public Enumerate() {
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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public EnumitemList getEnumitemlist() {
        return enumitemlist;
    }

    public void setEnumitemlist(EnumitemList enumitemlist) {
        this.enumitemlist = enumitemlist;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
