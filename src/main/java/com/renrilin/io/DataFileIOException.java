package com.renrilin.io;

import java.io.IOException;

/**
 * A data file failed to read or write.
 */
public class DataFileIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public DataFileIOException(String message) {
        super(message);
    }

    public DataFileIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
