package com.renrilin.crypto;

/**
 * Blowfish 448-bit backup data cipher over the first 56 bytes of the data key.
 */
public class Blowfish448 extends KeyCipherPair {
    public Blowfish448(byte[] key) {
        super(key, 56, "Blowfish", 8, null);
    }
}
