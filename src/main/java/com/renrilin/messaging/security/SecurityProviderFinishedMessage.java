/*
 * Carries one byte array, the encrypted handshake hash, stored and returned without copying, and
 * null after the no-argument constructor. The agents route it to handleServerProviderFinished.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the acceptor's encrypted handshake hash that ends the exchange.
 */
public class SecurityProviderFinishedMessage extends Message {
    /**
     * Also returned by getRemoteId, so changing it changes the id this message is known by.
     */
    private static final long serialVersionUID = 639205790L;

    private byte[] symmetricEncryptedHandshakeHash;

    public SecurityProviderFinishedMessage() {
    }

    public SecurityProviderFinishedMessage(byte[] symmetricEncryptedHandshakeHash) {
        this.symmetricEncryptedHandshakeHash = symmetricEncryptedHandshakeHash;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte[] getSymmetricEncryptedHandshakeHash() {
        return symmetricEncryptedHandshakeHash;
    }
}
