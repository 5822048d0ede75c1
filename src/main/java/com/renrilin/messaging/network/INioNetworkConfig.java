/*
 * Adds NIO-specific values to the shared layer settings: the worker count, socket buffer sizes,
 * TCP no-delay and traffic classes, security with its key pair, symmetric algorithm and provider,
 * inbound and outbound message buffer sizes including site-local ones, proxy and PAC file use, the
 * outbound enqueue timeout and network interface watching.
 */
package com.renrilin.messaging.network;

import com.renrilin.crypto.SymmetricAlgorithm;
import com.renrilin.messaging.security.ISecurityProvider;

import java.security.KeyPair;

public interface INioNetworkConfig extends INetworkLayerConfig {

    int getNumWorkers();

    /**
     * This and the receive buffer size are boxed, so an implementation may return null.
     */
    Integer getSocketSendBufferSize();

    Integer getSocketReceivedBufferSize();

    boolean isSecurityEnabled();

    int getNumSecurityProviderWorkers();

    KeyPair getKeyPair();

    SymmetricAlgorithm getSymmetricAlgorithm();

    int getSiteLocalTrafficClass();

    boolean shouldNioTcpNoDelay();

    int getNioTrafficClass();

    boolean shouldDiscardMessages();

    int getInboundMessageBufferSize();

    int getOutboundMessageBufferSize();

    int getSiteLocalInboundMessageBufferSize();

    int getSiteLocalOutboundMessageBufferSize();

    int getOutboundMessageBufferPriorityOverflow();

    boolean shouldUseProxy();

    String getLocalPACFile();

    long getOutboundEnqueueTimeout();

    boolean shouldWatchNetworkInterfaces();

    ISecurityProvider getSecurityProvider();

}
