/*
 * Holds one value of a metadata enumeration as a serializable bean: its id, stored value, display
 * text, description, resid, ordering number and hidden flag. The getters and setters pass fields
 * through unchanged, with no validation.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;

public class EnumItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String enumID;
    private String enumValue;
    private String enumDisplay;
    private String description;
    private String resid;
    /**
     * Boxed, so an item without a sequence holds null; code that sorts by it must handle null
     * before unboxing.
     */
    private Integer sequence;
    /**
     * A new item has this false until setHidden(true) is called.
     */
    private boolean hidden;

    public EnumItem() {
    }

    public String getEnumID() {
        return enumID;
    }

    public void setEnumID(String enumID) {
        this.enumID = enumID;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public String getEnumDisplay() {
        return enumDisplay;
    }

    public void setEnumDisplay(String enumDisplay) {
        this.enumDisplay = enumDisplay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
