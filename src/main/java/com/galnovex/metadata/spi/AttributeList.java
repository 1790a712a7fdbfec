/*
 * Wraps one list of attributes, created empty here; getAttributes returns that same live list, so
 * callers add to it directly.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributeList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Attribute> attributes = new ArrayList<Attribute>();

    public AttributeList() {
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
