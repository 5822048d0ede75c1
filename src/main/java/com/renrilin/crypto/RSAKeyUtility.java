/*
 * Creates RSA key pairs and short fingerprints of public keys, turning checked security exceptions
 * into IllegalStateException so callers need no try block.
 */
package com.renrilin.crypto;

import com.renrilin.utils.ByteArray;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;

/**
 * RSA key pair helpers.
 */
public class RSAKeyUtility {

    public static KeyPair generateKeyPair(int keySize) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Seeded by a new SecureRandom each call; an unsupported keySize throws
            // InvalidParameterException, which this catch does not cover.
            generator.initialize(keySize, SecureRandomUtil.getNewInstance());
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex MD5 of the key's encoded form, to tell keys apart in logs. */
    public static String getChecksum(PublicKey key) {
        try {
            return ByteArray.asHex(MessageDigest.getInstance("MD5").digest(key.getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
