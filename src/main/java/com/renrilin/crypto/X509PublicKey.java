package com.renrilin.crypto;

import com.renrilin.utils.ByteArray;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * An RSA public key in its X.509 encoded form, equal by content.
 */
public class X509PublicKey extends ByteArray {
    private static final long serialVersionUID = 1L;

    public X509PublicKey(byte[] encoded) {
        super(encoded);
    }

    /** The decoded key; IllegalArgumentException when the bytes are no X.509 RSA key. */
    public PublicKey getPublicKey() {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(array()));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an X.509 RSA public key: " + e, e);
        }
    }
}
