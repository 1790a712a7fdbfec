/*
 * Holds the descriptive properties of one component as mutable fields behind plain bean accessors,
 * with no validation or conversion; every field starts null.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;

public class Component implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No equals or hashCode is defined, so components compare by reference even when their ids
     * match, unlike Attribute, which compares by id.
     */
    private String id;
    private String name;
    private String displayName;
    private String namespace;
    private String version;
    private String ownModule;
    private String industry;
    private String description;
    /**
     * Boxed, so null stands for unset; only an Integer setter exists here, unlike Attribute, so a
     * caller holding a Long or other Number must convert it before calling.
     */
    private Integer versionType;

    public Component() {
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

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOwnModule() {
        return ownModule;
    }

    public void setOwnModule(String ownModule) {
        this.ownModule = ownModule;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getVersionType() {
        return versionType;
    }

    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }
}
