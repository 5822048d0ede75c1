/*
 * Holds the encoded key array as passed in: neither the constructor nor the getter copies it, so
 * later changes to the caller's array show through. The no-argument constructor leaves it null.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the acceptor's X.509-encoded public key.
 */
public class PublicKeyResponseMessage extends Message {
    private static final long serialVersionUID = 862849906L;

    private byte[] encodedKey;

    public PublicKeyResponseMessage() {
    }

    public PublicKeyResponseMessage(byte[] encodedKey) {
        this.encodedKey = encodedKey;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte[] getEncodedKey() {
        return encodedKey;
    }
}
