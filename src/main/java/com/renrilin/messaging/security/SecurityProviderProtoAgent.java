/*
 * Mirrors SecurityProviderLegacyAgent for the protobuf forms. Each overload takes the session from
 * the wrapper and the fields from the decoded message, converts them to the byte and byte-array
 * values the SecurityProvider handlers take, and calls the same handler the legacy message of that
 * kind reaches, so both agents can feed one provider.
 */
package com.renrilin.messaging.security;

import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.protos.shared.connect.SecurityMessages;

/**
 * Hands the protobuf handshake messages to the SecurityProvider. Called through a MessageReceiverProxy.
 */
public class SecurityProviderProtoAgent {

    private final SecurityProvider provider;

    public SecurityProviderProtoAgent(SecurityProvider provider) {
        this.provider = provider;
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.SecurityProviderReady msg) {
        // The int version and the enum's number are narrowed to byte, so values above 127 wrap:
        // 200 becomes -56. The server random is copied out of its ByteString.
        provider.handleSecurityProviderReady(wrapper.getSession(), (byte) msg.getProtocolVersion(),
                (byte) msg.getAlgorithmId().getNumber(), msg.getServerRandom().toByteArray());
    }

    /**
     * No field of the message is read here; only its arrival and the wrapper's session matter.
     */
    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.PublicKeyRequest msg) {
        provider.handlePublicKeyRequest(wrapper.getSession());
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.PublicKeyResponse msg) {
        provider.handlePublicKeyResponse(wrapper.getSession(), msg.getPublicKey().toByteArray());
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.SecurityProviderInitialized msg) {
        provider.handleSecurityProviderInitialized128(wrapper.getSession(), msg.getPublicKeyEncryptedPackage().toByteArray(),
                msg.getSymmetricEncryptedHandshakeHash().toByteArray());
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.SecurityProviderInitialized256 msg) {
        provider.handleSecurityProviderInitialized256(wrapper.getSession(), msg.getPublicKeyEncryptedPackage().toByteArray(),
                msg.getSymmetricEncryptedHandshakeHash().toByteArray());
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.SecurityProviderFinished msg) {
        provider.handleServerProviderFinished(wrapper.getSession(), msg.getSymmetricEncryptedHandshakeHash().toByteArray());
    }

    public void receiveMessage(ProtoWrapper wrapper, SecurityMessages.SecurityProviderRequest128 msg) {
        provider.handleSecurityProvider128Request(wrapper.getSession());
    }
}
