package com.renrilin.io;

import java.io.IOException;

/**
 * A data file is locked by another user.
 */
public class FileLockException extends IOException {
    private static final long serialVersionUID = 1L;

    public FileLockException(String message) {
        super(message);
    }

    public FileLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
