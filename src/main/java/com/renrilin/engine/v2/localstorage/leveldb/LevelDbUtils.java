/*
 * Converts between strings and bytes using UTF-8 in both directions, so the two methods always
 * agree on the encoding.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LevelDbUtils {

    private static final Charset charset = StandardCharsets.UTF_8;

    public static String toString(byte[] bytes) {
        return new String(bytes, charset);
    }

    public static byte[] fromString(String string) {
        return string.getBytes(charset);
    }
}
