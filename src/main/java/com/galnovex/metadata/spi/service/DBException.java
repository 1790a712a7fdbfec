/*
 * A subclass of SQLException, so it is checked and any catch of SQLException also catches it. The
 * constructors only forward the message and cause.
 */
package com.galnovex.metadata.spi.service;

import java.sql.SQLException;

/**
 * A failed statement on the metadata database.
 */
public class DBException extends SQLException {

    private static final long serialVersionUID = 1L;

    public DBException(String message) {
        super(message);
    }

    public DBException(Throwable cause) {
        super(cause);
    }

    public DBException(String message, Throwable cause) {
        super(message, cause);
    }
}
