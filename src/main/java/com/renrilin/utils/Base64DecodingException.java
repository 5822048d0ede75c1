package com.renrilin.utils;

/** Text that is not valid Base64. */
public class Base64DecodingException extends Exception {
    private static final long serialVersionUID = 1L;

    public Base64DecodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
