package com.renrilin.crypto;

import com.renrilin.utils.ByteArray;

/**
 * A 16-byte MD5 digest, compared and ordered by content.
 */
public class MD5Value extends ByteArray {
    private static final long serialVersionUID = 1L;

    public static final int LENGTH = 16;

    /** All zero bytes: the checksum of no data yet. */
    public static final byte[] NULL = new byte[LENGTH];

    public MD5Value(byte[] bytes) {
        super(bytes);
    }

    /** Null for null or empty bytes (an unset checksum), else the value. */
    public static MD5Value newMD5Value(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? null : new MD5Value(bytes);
    }
}
