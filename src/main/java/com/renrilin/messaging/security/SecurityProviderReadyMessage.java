/*
 * Holds three handshake values that the full constructor sets and the getters return unchanged;
 * with no setters, the no-argument constructor leaves them at 0, 0 and null.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the acceptor's first handshake message: protocol version, symmetric algorithm and server
 * random.
 */
public class SecurityProviderReadyMessage extends Message {
    /**
     * getRemoteId also returns this value, so changing it changes the message's remote id.
     */
    private static final long serialVersionUID = 1220458146L;

    private byte protocolVersion;
    private byte algorithmId;
    private byte[] serverRandom;

    public SecurityProviderReadyMessage() {
    }

    public SecurityProviderReadyMessage(byte protocolVersion, byte algorithmId, byte[] serverRandom) {
        this.protocolVersion = protocolVersion;
        this.algorithmId = algorithmId;
        // The array is stored as passed, so any later change the caller makes to it shows through
        // getServerRandom.
        this.serverRandom = serverRandom;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public byte getProtocolVersion() {
        return protocolVersion;
    }

    public byte getAlgorithmId() {
        return algorithmId;
    }

    public byte[] getServerRandom() {
        return serverRandom;
    }
}
