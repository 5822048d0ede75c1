/*
 * Declares read-only settings for a network layer on top of the base layer config, as getters
 * only: a listen port, a key and certificate, thread counts and timeouts, buffer pool sizes,
 * cipher names, a traffic-check interval and TCP socket options.
 */
package com.renrilin.messaging.network;

import com.renrilin.pki.keystore.PrivateKeyAndCert;

import java.util.List;

public interface ISabreNetworkConfig extends INetworkLayerConfig {

    int getSabrePort();

    PrivateKeyAndCert getPrivateKeyAndCert();

    int getListenGroupThreads();

    int getEventGroupThreads();

    int getConnectTimeout();

    List<String> getSabreCiphers();

    int getChannelAutoReadThreshold();

    /**
     * The max master queue size
     */
    int getMaxMasterQueueSize();

    int getCoreDispatchThreadCount();

    int getMaxDispatchThreadCount();

    int getIdleThreadTimeout();

    int getNumHeapArena();

    int getNumDirectArena();

    int getPageSize();

    int getMaxOrder();

    int getTinyCacheSize();

    int getSmallCacheSize();

    int getNormalCacheSize();

    int getGlobalTrafficCheckIntervalMillis();

    boolean shouldKeepAlive();

    boolean shouldReuseAddress();

    boolean shouldSabreTcpNoDelay();

    int getSabreTrafficClass();

    /**
     * These three return boxed Integer rather than int, so an implementation can return null to
     * mean no value set, which callers must handle before unboxing.
     */
    Integer getReceiveBufferSize();

    Integer getSendBufferSize();

    Integer getLingerTimeout();

    boolean getSkipLocationConversion();
}
