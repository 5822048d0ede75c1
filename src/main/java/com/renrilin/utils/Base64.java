/*
 * Wraps the JDK's standard Base64 encoder and decoder, turning the decoder's unchecked
 * IllegalArgumentException into the checked Base64DecodingException, so callers must handle bad
 * text.
 */
package com.renrilin.utils;

/**
 * Standard Base64 (RFC 4648, with padding).
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String s) throws Base64DecodingException {
        try {
            return java.util.Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodingException("Invalid Base64: " + e.getMessage(), e);
        }
    }

    public static boolean isValid(String s) {
        try {
            decode(s);
            // Null input fails inside decode with NullPointerException, which is caught with bad
            // text, so isValid(null) returns false.
            return s != null;
        } catch (Base64DecodingException | NullPointerException e) {
            return false;
        }
    }
}
