package com.renrilin.crypto;

/**
 * AES 128-bit backup data cipher over the first 16 bytes of the data key.
 */
public class AES128 extends KeyCipherPair {
    public AES128(byte[] key) {
        super(key, 16, "AES", 16, null);
    }
}
