/*
 * Holds network layer settings in public mutable fields that callers assign directly, and exposes
 * them through the INioNetworkConfig getters, each of which returns its field unchanged. Nothing
 * is validated, and unassigned int and long fields stay at the Java default of zero. The one
 * computed value is the security provider, built lazily from the key pair, symmetric algorithm and
 * worker count on the first getSecurityProvider call and then cached. toString prints most
 * settings for logging but leaves out the key pair, forceNonSecureSessionListener and the cached
 * provider.
 */
package com.renrilin.messaging.network;

import com.renrilin.crypto.SymmetricAlgorithm;
import com.renrilin.io.BinaryByteUnit;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.SecurityProvider;

import java.security.KeyPair;

public class NetworkLayerOptions implements INioNetworkConfig {

    /**
     * Thirty megabytes as BinaryByteUnit computes it, narrowed to int by intValue.
     */
    public static final int DEFAULT_MAX_MESSAGE_SIZE = BinaryByteUnit.MEGABYTE.asBytes(30L).intValue();

    /**
     * Fields are read through their getters, so a value changed after a consumer has read it only
     * takes effect where the getter is called again.
     */
    public String name;
    public int numWorkers = 1;
    /**
     * Boxed so null can mean unset; the getters pass null through unchanged.
     */
    public Integer socketSendBufferSize;
    public Integer socketReceiveBufferSize;

    public boolean securityEnabled = false;
    public int numSecurityProviderWorkers = 1;
    /**
     * Read only when getSecurityProvider first builds the provider, so changing it afterwards has
     * no effect on the cached provider.
     */
    public KeyPair keyPair;
    public SymmetricAlgorithm symmetricAlgorithm = SymmetricAlgorithm.AES;
    public IPeerIdentityHandshakeProvider identityHandshakeProvider;
    public boolean forceNonSecureSessionListener;

    public int siteLocalTrafficClass = 0;
    public int trafficClass = 0;
    public boolean tcpNoDelay = false;

    public boolean discardMessages = false;
    /**
     * These buffer sizes have no initializer, so they are zero unless a caller assigns them.
     */
    public int inboundMessageBufferSize;
    public int outboundMessageBufferSize;

    public int siteLocalInboundMessageBufferSize;
    public int siteLocalOutboundMessageBufferSize;

    public int outboundMessageBufferPriorityOverflow;
    public int maxMessageSize = DEFAULT_MAX_MESSAGE_SIZE;

    public boolean useProxy = false;
    public String localPACFile;

    /**
     * Defaults to 0L because it has no initializer.
     */
    public long outboundEnqueueTimeout;
    public boolean watchNetworkInterfaces = false;

    /**
     * Guarded by the synchronized getSecurityProvider, which creates it once and then always
     * returns the same instance.
     */
    private ISecurityProvider securityProvider;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NetworkLayerOptions[");
        b.append("name = ").append(name);
        b.append(", numWorkers = ").append(numWorkers);
        b.append(", socketSendBufferSize = ").append(socketSendBufferSize);
        b.append(", socketReceiveBufferSize = ").append(socketReceiveBufferSize);
        b.append(", securityEnabled = ").append(securityEnabled);
        b.append(", numSecurityProviderWorkers = ").append(numSecurityProviderWorkers);
        b.append(", symmetricAlgorithm = ").append(symmetricAlgorithm);
        // Appends the provider object itself, so this shows its toString or the text null.
        b.append(", identityHandshakeEnabled = ").append(identityHandshakeProvider);
        b.append(", siteLocalTrafficClass = ").append(siteLocalTrafficClass);
        b.append(", trafficClass = ").append(trafficClass);
        b.append(", tcpNoDelay = ").append(tcpNoDelay);
        b.append(", discardMessages = ").append(discardMessages);
        b.append(", inboundMessageBufferSize = ").append(inboundMessageBufferSize);
        b.append(", outboundMessageBufferSize = ").append(outboundMessageBufferSize);
        b.append(", siteLocalInboundMessageBufferSize = ").append(siteLocalInboundMessageBufferSize);
        b.append(", siteLocalOutboundMessageBufferSize = ").append(siteLocalOutboundMessageBufferSize);
        b.append(", outboundMessageBufferPriorityOverflow = ").append(outboundMessageBufferPriorityOverflow);
        b.append(", outboundEnqueueTimeout = ").append(outboundEnqueueTimeout);
        b.append(", maxMessageSize = ").append(maxMessageSize);
        b.append(", useProxy = ").append(useProxy);
        b.append(", localPACFile = ").append(localPACFile);
        b.append(", watchNetworkInterfaces = ").append(watchNetworkInterfaces);
        b.append("]");
        return b.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IPeerIdentityHandshakeProvider getIdentityHandshakeProvider() {
        return identityHandshakeProvider;
    }

    @Override
    public boolean shouldForceNonSecureSessionListener() {
        return forceNonSecureSessionListener;
    }

    @Override
    public int getNumWorkers() {
        return numWorkers;
    }

    @Override
    public Integer getSocketSendBufferSize() {
        return socketSendBufferSize;
    }

    /**
     * The getter name differs from the field name but returns socketReceiveBufferSize.
     */
    @Override
    public Integer getSocketReceivedBufferSize() {
        return socketReceiveBufferSize;
    }

    @Override
    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    @Override
    public int getNumSecurityProviderWorkers() {
        return numSecurityProviderWorkers;
    }

    @Override
    public KeyPair getKeyPair() {
        return keyPair;
    }

    @Override
    public SymmetricAlgorithm getSymmetricAlgorithm() {
        return symmetricAlgorithm;
    }

    @Override
    public int getSiteLocalTrafficClass() {
        return siteLocalTrafficClass;
    }

    /**
     * Backed by the tcpNoDelay field, and getNioTrafficClass below by trafficClass.
     */
    @Override
    public boolean shouldNioTcpNoDelay() {
        return tcpNoDelay;
    }

    @Override
    public int getNioTrafficClass() {
        return trafficClass;
    }

    @Override
    public boolean shouldDiscardMessages() {
        return discardMessages;
    }

    @Override
    public int getInboundMessageBufferSize() {
        return inboundMessageBufferSize;
    }

    @Override
    public int getOutboundMessageBufferSize() {
        return outboundMessageBufferSize;
    }

    @Override
    public int getSiteLocalInboundMessageBufferSize() {
        return siteLocalInboundMessageBufferSize;
    }

    @Override
    public int getSiteLocalOutboundMessageBufferSize() {
        return siteLocalOutboundMessageBufferSize;
    }

    @Override
    public int getOutboundMessageBufferPriorityOverflow() {
        return outboundMessageBufferPriorityOverflow;
    }

    @Override
    public int getMaxMessageSize() {
        return maxMessageSize;
    }

    @Override
    public boolean shouldUseProxy() {
        return useProxy;
    }

    @Override
    public String getLocalPACFile() {
        return localPACFile;
    }

    @Override
    public long getOutboundEnqueueTimeout() {
        return outboundEnqueueTimeout;
    }

    @Override
    public boolean shouldWatchNetworkInterfaces() {
        return watchNetworkInterfaces;
    }

    // Generate a security provider on demand if one has not been created already
    @Override
    public synchronized ISecurityProvider getSecurityProvider() {
        if (securityProvider == null) {
            // Because the method is synchronized, two threads calling it at once still create a
            // single provider.
            securityProvider = new SecurityProvider(getKeyPair(), getSymmetricAlgorithm(), getNumSecurityProviderWorkers());
        }
        return securityProvider;
    }

}
