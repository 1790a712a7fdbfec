/*
 * Holds five string properties of one item behind plain bean accessors; every field starts null
 * and nothing is validated.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;

public class BusiItAttr implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No equals or hashCode is defined, so two instances with the same id are equal only when they
     * are the same object.
     */
    private String id;
    private String name;
    private String displayName;
    private String classID;
    private String dataType;

    public BusiItAttr() {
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

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
