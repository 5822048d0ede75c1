/*
 * Supplies settings for both the Sabre and the NIO network layers from two sources: a string
 * lookup that subclasses provide through fetchSetting, keyed by "c42.sabre.*" names, and the
 * option objects passed to the constructor. Each Sabre tuning getter looks up its key on every
 * call and parses it. When the value is absent or does not parse, the getter falls back to a
 * default taken from a property, from Netty's PooledByteBufAllocator, or from the socket options
 * in sabreOptions. The NIO and shared getters return NetworkLayerOptions values as held and never
 * consult fetchSetting. The class also stores optional prebuilt NIO and Sabre layers that are set
 * from outside, and toString prints every effective value grouped as Shared, Sabre and NIO.
 */
package com.renrilin.messaging.network;

import com.renrilin.crypto.SymmetricAlgorithm;
import com.renrilin.messaging.network.nio.NioNetworkLayer;
import com.renrilin.messaging.network.sabre.SabreNetworkLayer;
import com.renrilin.messaging.network.sabre.SabreNetworkLayerOptions;
import com.renrilin.messaging.network.sabre.buffer.MessageDispatchBuffer;
import com.renrilin.messaging.network.sabre.handler.BasePipelineInitializer;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.pki.keystore.PrivateKeyAndCert;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.properties.AbstractProperty;

import io.netty.buffer.PooledByteBufAllocator;

import java.security.KeyPair;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both config interfaces, so one instance can configure either layer; the shared name,
 * handshake, listener and message-size getters come in through INioNetworkConfig's parent
 * INetworkLayerConfig.
 */
public abstract class ANetworkLayerConfig implements ISabreNetworkConfig, INioNetworkConfig {
    /**
     * This class never reads the keys for the listen and outbound enable flags; they are protected
     * so that subclasses can pass them to fetchSetting.
     */
    protected static final String SABRE_LISTEN_ENABLED_KEY = "c42.sabre.listen_enabled";
    protected static final String SABRE_OUTGOING_SERVER_ENABLED_KEY = "c42.sabre.outgoing_server_enabled";
    protected static final String SABRE_OUTGOING_CLIENT_ENABLED_KEY = "c42.sabre.outgoing_client_enabled";

    //Sabre Config
    private static final String SABRE_PORT_KEY = "c42.sabre.port";
    /**
     * getSabrePort reads this key instead of SABRE_PORT_KEY when sabreOptions.isSuperLayer is set.
     */
    private static final String SABRE_SUPER_PORT_KEY = "c42.sabre.super_port";
    private static final String SABRE_LISTEN_GROUP_THREADS_KEY = "c42.sabre.listen_group_threads";
    private static final String SABRE_EVENT_GROUP_THREADS_KEY = "c42.sabre.event_group_threads";
    /**
     * Parsed as an int; its default is given in milliseconds.
     */
    private static final String SABRE_CONNECTION_TIMEOUT_KEY = "c42.sabre.connection_timeout";
    private static final String SABRE_CIPHERS_KEY = "c42.sabre.ciphers";
    private static final String SABRE_CHANNEL_AUTO_READ_THRESHOLD_KEY = "c42.sabre.channel_auto_read_threshold";
    private static final String SABRE_MAX_MASTER_QUERY_SIZE_KEY = "c42.sabre.max_master_query_size";
    private static final String SABRE_CORE_DISPATCH_THREAD_COUNT_KEY = "c42.sabre.core_dispatch_thread_count";
    private static final String SABRE_MAX_DISPATCH_THREAD_COUNT_KEY = "c42.sabre.max_dispatch_thread_count";
    private static final String SABRE_IDLE_THREAD_TIMEOUT_KEY = "c42.sabre.idle_thread_timeout";
    /**
     * This key and the six after it tune Netty's PooledByteBufAllocator, and each one defaults to
     * that allocator's own static default.
     */
    private static final String SABRE_NUM_HEAP_ARENA_KEY = "c42.sabre.num_heap_arena";
    private static final String SABRE_NUM_DIRECT_ARENA_KEY = "c42.sabre.num_direct_arena";
    private static final String SABRE_PAGE_SIZE_KEY = "c42.sabre.page_size";
    private static final String SABRE_MAX_ORDER_KEY = "c42.sabre.max_order";
    private static final String SABRE_TINY_CACHE_SIZE_KEY = "c42.sabre.tiny_cache_size";
    private static final String SABRE_SMALL_CACHE_SIZE_KEY = "c42.sabre.small_cache_size";
    private static final String SABRE_NORMAL_CACHE_SIZE_KEY = "c42.sabre.normal_cache_size";
    /**
     * The key name says milliseconds; the default is TRAFFIC_CHECK_INTERVAL narrowed with
     * intValue.
     */
    private static final String SABRE_TRAFFIC_INTERVAL_KEY = "c42.sabre.traffic.check_interval_ms";
    /**
     * This key and the six after it override fields of sabreOptions.sabreSocketOptions, and those
     * fields are their defaults.
     */
    private static final String SABRE_KEEP_ALIVE_KEY = "c42.sabre.keep_alive";
    private static final String SABRE_REUSE_ADDRESS_KEY = "c42.sabre.reuse_address";
    private static final String SABRE_TCP_NO_DELAY_KEY = "c42.sabre.tcp_no_delay";
    private static final String SABRE_TRAFFIC_CLASS_KEY = "c42.sabre.traffic_class";
    private static final String SABRE_RECEIVE_BUFFER_SIZE_KEY = "c42.sabre.receive_buffer_size";
    private static final String SABRE_SEND_BUFFER_SIZE_KEY = "c42.sabre.send_buffer_size";
    private static final String SABRE_LINGER_TIMEOUT_KEY = "c42.sabre.linger_timeout";


    /**
     * Holds the shared and NIO values and is fixed at construction.
     */
    protected final NetworkLayerOptions networkLayerOptions;
    /**
     * This is null when the one-argument constructor is used, so such configs must not call the
     * getters that read it: getSabrePort, getPrivateKeyAndCert, the socket-option getters, or
     * toString.
     */
    protected final SabreNetworkLayerOptions sabreOptions;

    /**
     * Optional layer instances handed in from outside; each stays null until its setter runs, and
     * this class never builds one.
     */
    private NioNetworkLayer preconfiguredNioLayer;
    private SabreNetworkLayer preconfiguredSabreLayer;

    /**
     * Leaves sabreOptions null; see that field for the getters this rules out.
     */
    protected ANetworkLayerConfig(NetworkLayerOptions networkLayerOptions) {
        this(networkLayerOptions, null);
    }

    protected ANetworkLayerConfig(NetworkLayerOptions networkLayerOptions, SabreNetworkLayerOptions sabreOptions) {
        this.networkLayerOptions = networkLayerOptions;
        this.sabreOptions = sabreOptions;
    }

    /**
     * Raw lookup that subclasses supply. Every typed helper below calls it on each invocation with
     * no caching, so a change in the underlying source shows up on the next getter call. A null
     * result gives the default in the int, long and boolean helpers.
     */
    protected abstract String fetchSetting(String settingName);

    /** Fetches the setting and splits it on ';', falling back on the specified default value if it has no value. */
    protected List<String> fetchListSetting(String settingName, List<String> defValue) {
        // The raw value is split without trimming: "A; B" gives "A" and " B". String.split drops
        // trailing empty entries, so "A;B;" gives two entries, while "A;;B" keeps an empty entry
        // in the middle.
        String strResult = fetchSetting(settingName);
        // Any value that LangUtils.hasValue rejects returns defValue itself, so the caller gets
        // the very list object that was passed in as the default.
        if (!LangUtils.hasValue(strResult)) {
            return defValue;
        }
        // Arrays.asList returns a fixed-size list backed by the split array, so callers cannot add
        // or remove entries.
        return Arrays.asList(strResult.split(";"));
    }

    /** Fetches the setting and parses it as an {@link Integer},
     * falling back on the value of the specified property. */
    protected Integer fetchIntSetting(String settingName, AbstractProperty<Integer> defProp) {
        // defProp.getValue() is evaluated before the lookup, even when the setting is present and
        // parses.
        return fetchIntSetting(settingName, defProp.getValue());
    }

    /** Fetches the setting and parses it as an {@link Integer},
     * falling back on the specified default value. */
    protected Integer fetchIntSetting(String settingName, Integer defValue) {
        String strResult = fetchSetting(settingName);
        try {
            // parseInt accepts only an optional sign followed by decimal digits. "8" gives 8,
            // while " 8", "8.0", null, or a value beyond the int range such as "3000000000" all
            // throw NumberFormatException and so fall back to the default.
            return Integer.parseInt(strResult);
        }catch (NumberFormatException ex) {
            // defValue comes back unchanged, including when it is null.
            return defValue;
        }
    }

    /** Fetches the setting and parses it as a {@link Long},
     * falling back on the specified default value. */
    protected Long fetchLongSetting(String settingName, Long defValue) {
        String strResult = fetchSetting(settingName);
        try {
            // Follows the same parsing rules as the int version, over the long range; null or
            // blank input also ends in defValue.
            return Long.parseLong(strResult);
        }catch (NumberFormatException fe) {
            return defValue;
        }
    }


    /** Fetches the setting and parses it as a {@link Boolean},
     * falling back on the specified default value. */
    protected Boolean fetchBooleanSetting(String settingName, Boolean defValue) {
        // Only "true" or "false", in any letter case, count as set; "1", "yes", " true" or null
        // fall back to defValue. The explicit check matters because Boolean.parseBoolean on its
        // own would turn every other string into false and so hide the default.
        String strResult = fetchSetting(settingName);
        if ("false".equalsIgnoreCase(strResult) || "true".equalsIgnoreCase(strResult))
            return Boolean.parseBoolean(strResult);
        else
            return defValue;
    }

    /**
     * Subclasses supply these enable flags; the NIO counterparts below are fixed instead.
     */
    public abstract boolean  getSabreListeningEnabled();
    public abstract boolean  getSabreOutboundEnabled();

    @Override
    public int getSabrePort() {
        // A super layer reads c42.sabre.super_port, defaulting to SABRE_SUPER_PORT; any other
        // layer reads c42.sabre.port. For example, with isSuperLayer set and super_port at "4300",
        // this returns 4300 no matmatter what c42.sabre.port holds.
        if(sabreOptions.isSuperLayer){
            return fetchIntSetting(SABRE_SUPER_PORT_KEY, SabreNetworkLayerOptions.Config.SABRE_SUPER_PORT);
        }
        return fetchIntSetting(SABRE_PORT_KEY, SabreNetworkLayerOptions.Config.SABRE_PORT);
    }

    /**
     * Returns whatever setPreconfiguredNioLayer stored, widened to INetworkLayer, or null if
     * nothing was set.
     */
    public INetworkLayer getPreconfiguredNioLayer() {
        return preconfiguredNioLayer;
    }

    public INetworkLayer getPreconfiguredSabreLayer() {
        return preconfiguredSabreLayer;
    }

    /**
     * Accepts the concrete NIO type, while the getter returns only INetworkLayer.
     */
    public void setPreconfiguredNioLayer(NioNetworkLayer nioLayer) {
        preconfiguredNioLayer = nioLayer;
    }

    public void setPreconfiguredSabreLayer(SabreNetworkLayer sabreLayer) {
        preconfiguredSabreLayer = sabreLayer;
    }

    /**
     * Always true; unlike the Sabre flags, neither NIO flag can be configured here.
     */
    public boolean getNioListeningEnabled() {
        return true;
    }

    public boolean getNioOutboundEnabled() {
        return true;
    }

    /**
     * Read directly from sabreOptions, not through fetchSetting.
     */
    @Override
    public PrivateKeyAndCert getPrivateKeyAndCert() {
        return sabreOptions.privateKeyAndCert;
    }

    public NetworkLayerOptions getNetworkLayerOptions() {
        return networkLayerOptions;
    }

    @Override
    public String getName() {
        return networkLayerOptions.name;
    }

    @Override
    public IPeerIdentityHandshakeProvider getIdentityHandshakeProvider() {
        return networkLayerOptions.identityHandshakeProvider;
    }

    @Override
    public boolean shouldForceNonSecureSessionListener() {
        return networkLayerOptions.forceNonSecureSessionListener;
    }

    @Override
    public int getMaxMessageSize() {
        return networkLayerOptions.maxMessageSize;
    }

    /**
     * This getter and the Sabre tuning getters that follow parse their key on every call; an unset
     * or unparseable value yields the default shown in each.
     */
    @Override
    public int getListenGroupThreads() {
        return fetchIntSetting(SABRE_LISTEN_GROUP_THREADS_KEY, SabreNetworkLayer.Config.LISTEN_GROUP_THREADS);
    }

    @Override
    public int getEventGroupThreads() {
        return fetchIntSetting(SABRE_EVENT_GROUP_THREADS_KEY, SabreNetworkLayer.Config.EVENT_GROUP_THREADS);
    }

    @Override
    public int getConnectTimeout() {
        // The default is CONNECT_TIMEOUT converted to milliseconds and then narrowed to int with
        // intValue.
        return fetchIntSetting(SABRE_CONNECTION_TIMEOUT_KEY, Integer.valueOf(SabreNetworkLayer.Config.CONNECT_TIMEOUT.getValue(TimeUnit.MILLISECONDS).intValue()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getSabreCiphers() {
        // The raw List cast lets the property value serve as a List<String> without checking its
        // elements, which is why the unchecked warning is suppressed. A configured value replaces
        // the whole default list rather than adding to it.
        return fetchListSetting(SABRE_CIPHERS_KEY, (List) BasePipelineInitializer.Config.SABRE_TLS_CIPHERS.getValue());
    }

    @Override
    public int getChannelAutoReadThreshold() {
        return fetchIntSetting(SABRE_CHANNEL_AUTO_READ_THRESHOLD_KEY, MessageDispatchBuffer.Config.CHANNEL_AUTO_READ_THRESHOLD);
    }

    @Override
    public int getMaxMasterQueueSize() {
        return fetchIntSetting(SABRE_MAX_MASTER_QUERY_SIZE_KEY, MessageDispatchBuffer.Config.MAX_MASTER_QUEUE_SIZE);
    }

    @Override
    public int getCoreDispatchThreadCount() {
        return fetchIntSetting(SABRE_CORE_DISPATCH_THREAD_COUNT_KEY, MessageDispatchBuffer.Config.CORE_DISPATCH_THREAD_COUNT);
    }

    @Override
    public int getMaxDispatchThreadCount() {
        return fetchIntSetting(SABRE_MAX_DISPATCH_THREAD_COUNT_KEY, MessageDispatchBuffer.Config.MAX_DISPATCH_THREAD_COUNT);
    }

    @Override
    public int getIdleThreadTimeout() {
        return  fetchIntSetting(SABRE_IDLE_THREAD_TIMEOUT_KEY, MessageDispatchBuffer.Config.IDLE_THREAD_TIMEOUT);
    }

    @Override
    public int getNumHeapArena() {
        // An unset key leaves the allocator at Netty's own default for that parameter.
        return fetchIntSetting(SABRE_NUM_HEAP_ARENA_KEY, Integer.valueOf(PooledByteBufAllocator.defaultNumHeapArena()));
    }

    @Override
    public int getNumDirectArena() {
        return fetchIntSetting(SABRE_NUM_DIRECT_ARENA_KEY, Integer.valueOf(PooledByteBufAllocator.defaultNumDirectArena()));
    }

    @Override
    public int getPageSize() {
        return fetchIntSetting(SABRE_PAGE_SIZE_KEY, Integer.valueOf(PooledByteBufAllocator.defaultPageSize()));
    }

    @Override
    public int getMaxOrder() {
        return fetchIntSetting(SABRE_MAX_ORDER_KEY, Integer.valueOf(PooledByteBufAllocator.defaultMaxOrder()));
    }

    @Override
    public int getTinyCacheSize() {
        return fetchIntSetting(SABRE_TINY_CACHE_SIZE_KEY, Integer.valueOf(PooledByteBufAllocator.defaultTinyCacheSize()));
    }

    @Override
    public int getSmallCacheSize() {
        return fetchIntSetting(SABRE_SMALL_CACHE_SIZE_KEY, Integer.valueOf(PooledByteBufAllocator.defaultSmallCacheSize()));
    }

    @Override
    public int getNormalCacheSize() {
        return fetchIntSetting(SABRE_NORMAL_CACHE_SIZE_KEY, Integer.valueOf(PooledByteBufAllocator.defaultNormalCacheSize()));
    }

    @Override
    public int getGlobalTrafficCheckIntervalMillis() {
        return fetchIntSetting(SABRE_TRAFFIC_INTERVAL_KEY, Integer.valueOf(SabreNetworkLayer.Config.TRAFFIC_CHECK_INTERVAL.getValue().intValue()));
    }

    @Override
    public boolean shouldKeepAlive() {
        // A setting of exactly true or false, in any case, overrides the socket option stored in
        // sabreOptions.
        return fetchBooleanSetting(SABRE_KEEP_ALIVE_KEY, sabreOptions.sabreSocketOptions.keepAlive);
    }

    @Override
    public boolean shouldReuseAddress() {
        return fetchBooleanSetting(SABRE_REUSE_ADDRESS_KEY, sabreOptions.sabreSocketOptions.reuseAddress);
    }

    @Override
    public boolean shouldSabreTcpNoDelay() {
        return fetchBooleanSetting(SABRE_TCP_NO_DELAY_KEY, sabreOptions.sabreSocketOptions.tcpNoDelay);
    }

    @Override
    public int getSabreTrafficClass() {
        return fetchIntSetting(SABRE_TRAFFIC_CLASS_KEY, Integer.valueOf(sabreOptions.sabreSocketOptions.trafficClass));
    }

    @Override
    public Integer getReceiveBufferSize() {
        // Unlike the int getters above, the result is not unboxed, so the default passes through
        // exactly as sabreSocketOptions holds it.
        return fetchIntSetting(SABRE_RECEIVE_BUFFER_SIZE_KEY, sabreOptions.sabreSocketOptions.receiveBufferSize);
    }

    @Override
    public Integer getSendBufferSize() {
        return fetchIntSetting(SABRE_SEND_BUFFER_SIZE_KEY, sabreOptions.sabreSocketOptions.sendBufferSize);
    }

    @Override
    public Integer getLingerTimeout() {
        return fetchIntSetting(SABRE_LINGER_TIMEOUT_KEY, sabreOptions.sabreSocketOptions.lingerTimeout);
    }

    /**
     * Fixed to false; this value cannot be configured here.
     */
    @Override
    public boolean getSkipLocationConversion(){
        return false;
    }

    /**
     * From here on, every NIO getter returns a NetworkLayerOptions value as held, with no lookup
     * through fetchSetting.
     */
    @Override
    public int getNumWorkers() {
        return networkLayerOptions.numWorkers;
    }

    @Override
    public Integer getSocketSendBufferSize() {
        return networkLayerOptions.socketSendBufferSize;
    }


    @Override
    public Integer getSocketReceivedBufferSize() {
        return networkLayerOptions.socketReceiveBufferSize;
    }

    @Override
    public boolean isSecurityEnabled() {
        return networkLayerOptions.securityEnabled;
    }

    @Override
    public int getNumSecurityProviderWorkers() {
        return networkLayerOptions.numSecurityProviderWorkers;
    }

    @Override
    public KeyPair getKeyPair() {
        return networkLayerOptions.keyPair;
    }

    @Override
    public SymmetricAlgorithm getSymmetricAlgorithm() {
        return networkLayerOptions.symmetricAlgorithm;
    }

    @Override
    public int getSiteLocalTrafficClass() {
        return networkLayerOptions.siteLocalTrafficClass;
    }


    @Override
    public boolean shouldNioTcpNoDelay() {
        return networkLayerOptions.tcpNoDelay;
    }

    @Override
    public int getNioTrafficClass() {
        return networkLayerOptions.trafficClass;
    }

    @Override
    public boolean shouldDiscardMessages() {
        return networkLayerOptions.discardMessages;
    }

    @Override
    public int getInboundMessageBufferSize() {
        return networkLayerOptions.inboundMessageBufferSize;
    }

    @Override
    public int getOutboundMessageBufferSize() {
        return networkLayerOptions.outboundMessageBufferSize;
    }

    @Override
    public int getSiteLocalInboundMessageBufferSize() {
        return networkLayerOptions.siteLocalInboundMessageBufferSize;
    }

    @Override
    public int getSiteLocalOutboundMessageBufferSize() {
        return networkLayerOptions.siteLocalOutboundMessageBufferSize;
    }

    @Override
    public int getOutboundMessageBufferPriorityOverflow() {
        return networkLayerOptions.outboundMessageBufferPriorityOverflow;
    }

    @Override
    public boolean shouldUseProxy() {
        return networkLayerOptions.useProxy;
    }

    @Override
    public String getLocalPACFile() {
        return networkLayerOptions.localPACFile;
    }


    @Override
    public long getOutboundEnqueueTimeout() {
        return networkLayerOptions.outboundEnqueueTimeout;
    }

    @Override
    public boolean shouldWatchNetworkInterfaces() {
        return networkLayerOptions.watchNetworkInterfaces;
    }

    @Override
    public ISecurityProvider getSecurityProvider() {
        // The only NIO value obtained through a NetworkLayerOptions method rather than a field.
        return networkLayerOptions.getSecurityProvider();
    }

    @Override
    public String toString() {
        // Calls every getter, so each Sabre value is fetched and parsed again and the output shows
        // effective values after defaults are applied; the Sabre section needs sabreOptions to be
        // set.
        StringBuilder builder = new StringBuilder();
        return builder.append("ANetworkLayerConfig\n")
                .append("  Shared:[")
                .append("getName()=").append(getName())
                .append(", getIdentityHandshakeProvider()=").append(getIdentityHandshakeProvider())
                .append(", shouldForceNonSecureSessionListener()=").append(shouldForceNonSecureSessionListener())
                .append("]\n")
                .append("  Sabre:[")
                .append("getMaxMessageSize()=").append(getMaxMessageSize())
                .append(", getSabrePort()=").append(getSabrePort())
                .append(", getListenGroupThreads()=").append(getListenGroupThreads())
                .append(", getEventGroupThreads()=").append(getEventGroupThreads())
                .append(", getConnectTimeout()=").append(getConnectTimeout())
                .append(", getSabreCiphers()=").append(getSabreCiphers())
                .append(", getChannelAutoReadThreshold()=").append(getChannelAutoReadThreshold())
                .append(", getMaxMasterQueueSize()=").append(getMaxMasterQueueSize())
                .append(", getCoreDispatchThreadCount()=").append(getCoreDispatchThreadCount())
                .append(", getMaxDispatchThreadCount()=").append(getMaxDispatchThreadCount())
                .append(", getIdleThreadTimeout()=").append(getIdleThreadTimeout())
                .append(", getNumHeapArena()=").append(getNumHeapArena())
                .append(", getNumDirectArena()=").append(getNumDirectArena())
                .append(", getPageSize()=").append(getPageSize())
                .append(", getMaxOrder()=").append(getMaxOrder())
                .append(", getTinyCacheSize()=").append(getTinyCacheSize())
                .append(", getSmallCacheSize()=").append(getSmallCacheSize())
                .append(", getNormalCacheSize()=").append(getNormalCacheSize())
                .append(", shouldKeepAlive()=").append(shouldKeepAlive())
                .append(", shouldReuseAddress()=").append(shouldReuseAddress())
                .append(", shouldSabreTcpNoDelay()=").append(shouldSabreTcpNoDelay())
                .append(", getSabreTrafficClass()=").append(getSabreTrafficClass())
                .append(", getReceiveBufferSize()=").append(getReceiveBufferSize())
                .append(", getSendBufferSize()=").append(getSendBufferSize())
                .append(", getLingerTimeout()=").append(getLingerTimeout())
                .append("]\n")
                .append("  NIO:[")
                .append("getNumWorkers()=").append(getNumWorkers())
                .append(", getSocketSendBufferSize()=").append(getSocketSendBufferSize())
                .append(", getSocketReceivedBufferSize()=").append(getSocketReceivedBufferSize())
                .append(", isSecurityEnabled()=").append(isSecurityEnabled())
                .append(", getNumSecurityProviderWorkers()=").append(getNumSecurityProviderWorkers())
                .append(", getKeyPair()=").append(getKeyPair())
                .append(", getSymmetricAlgorithm()=").append(getSymmetricAlgorithm())
                .append(", getSiteLocalTrafficClass()=").append(getSiteLocalTrafficClass())
                .append(", shouldNioTcpNoDelay()=").append(shouldNioTcpNoDelay())
                .append(", getNioTrafficClass()=").append(getNioTrafficClass())
                .append(", shouldDiscardMessages()=").append(shouldDiscardMessages())
                .append(", getInboundMessageBufferSize()=").append(getInboundMessageBufferSize())
                .append(", getOutboundMessageBufferSize()=").append(getOutboundMessageBufferSize())
                .append(", getSiteLocalInboundMessageBufferSize()=").append(getSiteLocalInboundMessageBufferSize())
                .append(", getSiteLocalOutboundMessageBufferSize()=").append(getSiteLocalOutboundMessageBufferSize())
                .append(", getOutboundMessageBufferPriorityOverflow()=").append(getOutboundMessageBufferPriorityOverflow())
                .append(", shouldUseProxy()=").append(shouldUseProxy())
                .append(", getLocalPACFile()=").append(getLocalPACFile())
                .append(", getOutboundEnqueueTimeout()=").append(getOutboundEnqueueTimeout())
                .append(", shouldWatchNetworkInterfaces()=").append(shouldWatchNetworkInterfaces())
                .append(", getSecurityProvider()=").append(getSecurityProvider())
                .append("]")
                .toString();
    }
}
