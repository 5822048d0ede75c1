/*
 * Unchecked exception for failed key, certificate or signature operations, carrying a message and
 * an optional cause.
 */
package com.renrilin.pki.crypto;

/**
 * A key, certificate or signature operation failed.
 */
public class PKICryptoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PKICryptoException(String message) {
        super(message);
    }

    public PKICryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
