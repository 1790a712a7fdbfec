/*
 * Single-method callback for metadata change events; this is the type that
 * addMetadataChangeListener accepts.
 */
package com.galnovex.metadata.spi.event;

public interface MetadataChangeListener {

    void metadataChange(MetadataChangeEvent evt);
}
