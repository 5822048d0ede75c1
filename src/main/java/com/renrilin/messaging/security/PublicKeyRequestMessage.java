/*
 * Carries a single protocol-version byte, 0 when built with the no-argument constructor;
 * getRemoteId reports serialVersionUID, so that one constant serves as both the serialization id
 * and the remote id.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the initiator's request for the acceptor's public key.
 */
public class PublicKeyRequestMessage extends Message {
    private static final long serialVersionUID = -820063335L;

    private byte protocolVersion;

    public PublicKeyRequestMessage() {
    }

    public PublicKeyRequestMessage(byte protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte getProtocolVersion() {
        return protocolVersion;
    }
}
