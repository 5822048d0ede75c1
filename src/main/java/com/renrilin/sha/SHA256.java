package com.renrilin.sha;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An incremental SHA-256 digest.
 */
public class SHA256 {
    private final MessageDigest digest;

    public SHA256() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] bytes, int offset, int length) {
        digest.update(bytes, offset, length);
    }

    /** The digest of all bytes fed since the last digest; the digest then starts anew. */
    public byte[] digest() {
        return digest.digest();
    }

    public static byte[] generateChecksum(byte[] data) {
        SHA256 sha = new SHA256();
        sha.update(data, 0, data.length);
        return sha.digest();
    }
}
