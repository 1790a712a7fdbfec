/*
 * Describes one relation between metadata elements: its id, name and component, the source and
 * target it joins, the source attribute id, a constraint string for each end, an integer type and
 * a map of extra properties. Both endpoints are held as strings, not objects, so reaching the
 * elements they name takes a separate lookup. All setters store values unchecked.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.util.HashMap;

public class Relation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String componentID;
    private String source;
    private String target;
    private String srcAttributeid;
    /**
     * Both constraint strings are stored as given; nothing here parses them or checks that the two
     * ends agree.
     */
    private String sourceConstraint;
    private String targetConstraint;
    /**
     * Boxed, so an unset type is null; comparing it with an int literal unboxes it and throws
     * NullPointerException.
     */
    private Integer type;
    /**
     * getProperty returns null for both a missing key and a stored null. setProperty replaces the
     * earlier value under the same key.
     */
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    public Relation() {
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

    public String getComponentID() {
        return componentID;
    }

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSrcAttributeid() {
        return srcAttributeid;
    }

    public void setSrcAttributeid(String srcAttributeid) {
        this.srcAttributeid = srcAttributeid;
    }

    public String getSourceConstraint() {
        return sourceConstraint;
    }

    public void setSourceConstraint(String sourceConstraint) {
        this.sourceConstraint = sourceConstraint;
    }

    public String getTargetConstraint() {
        return targetConstraint;
    }

    public void setTargetConstraint(String targetConstraint) {
        this.targetConstraint = targetConstraint;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
