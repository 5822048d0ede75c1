/*
 * Same two byte arrays as SecurityProviderInitializedMessage; only the class differs, and that is
 * what routes it to handleSecurityProviderInitialized256 rather than the 128-bit handler. Both
 * arrays are kept and returned without copying.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the initiator's key package for 256-bit keys.
 */
public class SecurityProviderInitialized256Message extends Message {
    /**
     * getRemoteId returns this constant, the only thing besides the class that separates this
     * message from the 128-bit one.
     */
    private static final long serialVersionUID = 2012933641L;

    private byte[] publicKeyEncryptedPackage;
    private byte[] symmetricEncryptedHandshakeHash;

    public SecurityProviderInitialized256Message() {
    }

    public SecurityProviderInitialized256Message(byte[] publicKeyEncryptedPackage, byte[] symmetricEncryptedHandshakeHash) {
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
