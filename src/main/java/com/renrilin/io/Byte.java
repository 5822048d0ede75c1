package com.renrilin.io;

/**
 * One-byte encoding of a boolean: 1 for true, 0 for false.
 */
public class Byte {
    public static byte fromBoolean(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    /** Any non-zero byte is true. */
    public static boolean toBoolean(byte b) {
        return b != 0;
    }
}
