/*
 * Carries one change notification whose source is the changed object and whose kind is insert,
 * update or dynamic add; toString prints both.
 */
package com.galnovex.metadata.spi.event;

import java.util.EventObject;

public class MetadataChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public enum EventType {
        INSERT,
        UPDATE,
        DYNAMIC_ADD
    }

    private final EventType type;

    /**
     * EventObject rejects a null source with IllegalArgumentException, so every event must name
     * one.
     */
    public MetadataChangeEvent(Object source, EventType type) {
        super(source);
        this.type = type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[type=" + type + ", source=" + getSource() + "]";
    }
}
