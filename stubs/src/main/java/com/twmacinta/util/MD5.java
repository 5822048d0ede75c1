/*
 * Stand-in for the fast-MD5 library that the code calls (no registry serves the calls it makes):
 * only the called members, computing real MD5 digests over java.security.MessageDigest.
 */
package com.twmacinta.util;

import com.renrilin.utils.ByteArray;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private MessageDigest digest;

    public MD5() {
        init();
    }

    /** Starts a new digest, dropping whatever was fed so far. */
    public void init() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte b) {
        digest.update(b);
    }

    public void update(byte[] b) {
        digest.update(b);
    }

    public void update(byte[] b, int length) {
        digest.update(b, 0, length);
    }

    public void update(byte[] b, int offset, int length) {
        digest.update(b, offset, length);
    }

    public void update(ByteArray b) {
        digest.update(b.array());
    }

    /** The digest of all that was fed since the last init; the digest then starts anew. */
    public byte[] getValue() {
        return digest.digest();
    }

    public static byte[] generateChecksum(byte[] data) {
        MD5 md5 = new MD5();
        md5.update(data);
        return md5.getValue();
    }
}
