package com.renrilin.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Message authentication codes for the peer message header: the first {@link #MAC_LENGTH} bytes
 * of HMAC-SHA256 over the message with the session's MAC secret.
 */
public class HashUtility {
    public static final int MAC_LENGTH = 4;
    private static final String HMAC = "HmacSHA256";

    public static byte[] generateMAC(byte[] secret, byte[] data) {
        try {
            Mac mac = Mac.getInstance(HMAC);
            mac.init(new SecretKeySpec(secret, HMAC));
            byte[] full = mac.doFinal(data);
            byte[] out = new byte[MAC_LENGTH];
            System.arraycopy(full, 0, out, 0, MAC_LENGTH);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to compute " + HMAC + ", " + e, e);
        }
    }

    public static boolean validateMAC(byte[] secret, byte[] data, byte[] mac) {
        return mac != null && MessageDigest.isEqual(generateMAC(secret, data), mac);
    }
}
