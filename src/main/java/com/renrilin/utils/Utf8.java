/*
 * Converts between strings and bytes always as UTF-8, whatever the platform default charset, so
 * text round-trips the same on every machine.
 */
package com.renrilin.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 conversions.
 */
public final class Utf8 {
    private Utf8() {
    }

    public static byte[] getBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String newString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String newString(ByteArrayOutputStream out) {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
