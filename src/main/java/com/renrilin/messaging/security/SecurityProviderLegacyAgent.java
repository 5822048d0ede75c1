/*
 * Each receiveMessage overload takes one handshake message class, pulls out its fields and the
 * session it arrived on, and calls the matching SecurityProvider handler. The agent keeps no state
 * of its own, so ordering and validation rest with the provider. Which overload runs is decided by
 * the message's parameter type.
 */
package com.renrilin.messaging.security;

/**
 * Hands the legacy handshake messages to the SecurityProvider. Called through a MessageReceiverProxy.
 */
public class SecurityProviderLegacyAgent {

    private final SecurityProvider provider;

    public SecurityProviderLegacyAgent(SecurityProvider provider) {
        this.provider = provider;
    }

    public void receiveMessage(SecurityProviderReadyMessage msg) {
        provider.handleSecurityProviderReady(msg.getSession(), msg.getProtocolVersion(), msg.getAlgorithmId(),
                msg.getServerRandom());
    }

    /**
     * The version byte this message carries is not passed on; only the session reaches the
     * provider.
     */
    public void receiveMessage(PublicKeyRequestMessage msg) {
        provider.handlePublicKeyRequest(msg.getSession());
    }

    public void receiveMessage(PublicKeyResponseMessage msg) {
        provider.handlePublicKeyResponse(msg.getSession(), msg.getEncodedKey());
    }

    public void receiveMessage(SecurityProviderInitializedMessage msg) {
        provider.handleSecurityProviderInitialized128(msg.getSession(), msg.getPublicKeyEncryptedPackage(),
                msg.getSymmetricEncryptedHandshakeHash());
    }

    public void receiveMessage(SecurityProviderInitialized256Message msg) {
        provider.handleSecurityProviderInitialized256(msg.getSession(), msg.getPublicKeyEncryptedPackage(),
                msg.getSymmetricEncryptedHandshakeHash());
    }

    public void receiveMessage(SecurityProviderFinishedMessage msg) {
        provider.handleServerProviderFinished(msg.getSession(), msg.getSymmetricEncryptedHandshakeHash());
    }

    /**
     * This message has no fields, so the session is all the provider gets.
     */
    public void receiveMessage(SecurityProviderRequest128Message msg) {
        provider.handleSecurityProvider128Request(msg.getSession());
    }
}
