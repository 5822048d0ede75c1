package com.renrilin.crypto;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * AES 256-bit, run by the BouncyCastle provider, backup data cipher over the first 32 bytes of the data key.
 */
public class AES256Bouncy extends KeyCipherPair {
    public AES256Bouncy(byte[] key) {
        super(key, 32, "AES", 16, new BouncyCastleProvider());
    }
}
