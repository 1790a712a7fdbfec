/*
 * Checked exception that ServiceFinder throws when it cannot obtain a metadata service; it carries
 * only a message.
 */
package com.galnovex.metadata.spi.service;

public class MetadataServiceNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public MetadataServiceNotFoundException(String message) {
        super(message);
    }
}
