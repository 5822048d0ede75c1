/*
 * Both arrays are stored and returned as given, without copying, and are null after the
 * no-argument constructor. SecurityProviderLegacyAgent hands them to
 * handleSecurityProviderInitialized128 in field order, package first and hash second.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the initiator's key package for 128-bit keys: the RSA-encrypted package and the encrypted
 * handshake hash.
 */
public class SecurityProviderInitializedMessage extends Message {
    /**
     * Returned by getRemoteId; it differs from the 256-bit message's constant, which is what
     * separates the two otherwise identical layouts.
     */
    private static final long serialVersionUID = 2012933691L;

    private byte[] publicKeyEncryptedPackage;
    private byte[] symmetricEncryptedHandshakeHash;

    public SecurityProviderInitializedMessage() {
    }

    public SecurityProviderInitializedMessage(byte[] publicKeyEncryptedPackage, byte[] symmetricEncryptedHandshakeHash) {
        this.publicKeyEncryptedPackage = publicKeyEncryptedPackage;
        this.symmetricEncryptedHandshakeHash = symmetricEncryptedHandshakeHash;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte[] getPublicKeyEncryptedPackage() {
        return publicKeyEncryptedPackage;
    }

    public byte[] getSymmetricEncryptedHandshakeHash() {
        return symmetricEncryptedHandshakeHash;
    }
}
