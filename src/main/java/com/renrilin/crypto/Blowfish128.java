package com.renrilin.crypto;

/**
 * Blowfish 128-bit backup data cipher over the first 16 bytes of the data key.
 */
public class Blowfish128 extends KeyCipherPair {
    public Blowfish128(byte[] key) {
        super(key, 16, "Blowfish", 8, null);
    }
}
