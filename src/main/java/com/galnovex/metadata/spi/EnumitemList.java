/*
 * Wraps a single mutable list of enum items. getEnumItems hands out the live list, so callers add
 * and remove items through it; there is no setter.
 */
package com.galnovex.metadata.spi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnumitemList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<EnumItem> enumItems = new ArrayList<EnumItem>();

    public EnumitemList() {
    }

    public List<EnumItem> getEnumItems() {
        return enumItems;
    }
}
