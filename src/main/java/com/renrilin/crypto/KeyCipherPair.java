package com.renrilin.crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the backup data ciphers: CBC with PKCS padding over the first keyBytes bytes of the
 * data key and a fixed all-zero IV, so equal plaintexts give equal ciphertexts (blocks can be
 * matched without decrypting them).
 */
abstract class KeyCipherPair extends CipherPair {

    KeyCipherPair(byte[] dataKey, int keyBytes, String algorithm, int blockSize, Provider provider) {
        super(cipher(Cipher.ENCRYPT_MODE, dataKey, keyBytes, algorithm, blockSize, provider),
                cipher(Cipher.DECRYPT_MODE, dataKey, keyBytes, algorithm, blockSize, provider), keyBytes * 8);
    }

    private static Cipher cipher(int mode, byte[] dataKey, int keyBytes, String algorithm, int blockSize,
            Provider provider) {
        if (dataKey.length < keyBytes) {
            throw new IllegalArgumentException(algorithm + " needs " + keyBytes + " key bytes, got " + dataKey.length);
        }
        String transformation = algorithm + "/CBC/PKCS5Padding";
        try {
            Cipher c = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
            c.init(mode, new SecretKeySpec(Arrays.copyOf(dataKey, keyBytes), algorithm), new IvParameterSpec(new byte[blockSize]));
            return c;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to init " + transformation + ", " + e, e);
        }
    }
}
