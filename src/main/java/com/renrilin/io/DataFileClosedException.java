package com.renrilin.io;

import java.io.IOException;

/**
 * The data file is used while it is not open.
 */
public class DataFileClosedException extends IOException {
    private static final long serialVersionUID = 1L;

    public DataFileClosedException(String message) {
        super(message);
    }

    public DataFileClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
