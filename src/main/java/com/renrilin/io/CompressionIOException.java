/*
 * Signals a compression failure as a checked IOException, so callers that already handle I/O
 * errors catch it too.
 */
package com.renrilin.io;

import java.io.IOException;

/**
 * Data could not be compressed or decompressed.
 */
public class CompressionIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public CompressionIOException(String message) {
        super(message);
    }

    public CompressionIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
