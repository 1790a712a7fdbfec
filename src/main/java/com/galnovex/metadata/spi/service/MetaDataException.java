/*
 * Checked exception declared by the export, code generation, update, publish and SQL generation
 * contracts. Its constructors only forward the message and cause.
 */
package com.galnovex.metadata.spi.service;

public class MetaDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public MetaDataException(String message) {
        super(message);
    }

    public MetaDataException(Throwable cause) {
        super(cause);
    }

    public MetaDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
