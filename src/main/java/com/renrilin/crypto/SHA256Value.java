package com.renrilin.crypto;

import com.renrilin.utils.ByteArray;

/**
 * A 32-byte SHA-256 digest, compared and ordered by content.
 */
public class SHA256Value extends ByteArray {
    private static final long serialVersionUID = 1L;

    public static final int LENGTH = 32;

    /** Marks the version of a deleted file: all zero bytes, which no content hashes to. */
    public static final SHA256Value DELETED = new SHA256Value(new byte[LENGTH]);

    public SHA256Value(byte[] bytes) {
        super(bytes);
    }

}
