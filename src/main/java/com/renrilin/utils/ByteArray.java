/*
 * Wraps one byte array built by joining the constructor's arguments; equals, hashCode and
 * compareTo all work on the content, and toString and asHex print it as lowercase hex.
 */
package com.renrilin.utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A byte array value: equal and ordered by content (unsigned bytes), so it serves as a map or index
 * key. Subclasses name what the bytes are (checksums, file ids).
 */
public class ByteArray implements Serializable, Comparable<ByteArray> {
    private static final long serialVersionUID = 1L;

    public static final byte[] EMPTY_ARRAY = new byte[0];
    public static final ByteArray EMPTY = new ByteArray(EMPTY_ARRAY);

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final byte[] bytes;

    /** Joins the given arrays, in order, into one. */
    public ByteArray(byte[]... arrays) {
        // The first pass sums the lengths to size the array, the second copies each part after the
        // one before it; a null part throws NullPointerException.
        int len = 0;
        for (byte[] a : arrays) {
            len += a.length;
        }
        bytes = new byte[len];
        int pos = 0;
        for (byte[] a : arrays) {
            System.arraycopy(a, 0, bytes, pos, a.length);
            pos += a.length;
        }
    }

    /**
     * Returns the internal array itself, so writing into it changes this key's equality, hash and
     * order.
     */
    public byte[] array() {
        return bytes;
    }

    public int length() {
        return bytes.length;
    }

    public byte[] subArray(int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static String asHex(byte[] b) {
        if (b == null) {
            return "null";
        }
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // High nibble first; the 0xf mask drops sign bits, so byte -1 gives "ff".
            out[2 * i] = HEX[(b[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[b[i] & 0xf];
        }
        return new String(out);
    }

    public String asHex() {
        return asHex(bytes);
    }

    @Override
    public int compareTo(ByteArray o) {
        // Unsigned order puts 0x80 after 0x7f; an array that is a prefix of the other sorts first.
        return Arrays.compareUnsigned(bytes, o.bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArray && Arrays.equals(bytes, ((ByteArray) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return asHex(bytes);
    }
}
