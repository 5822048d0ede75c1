/*
 * Builds the Netty pipeline for every messaging channel, shared by the acceptor and initiator
 * subclasses. The constructor builds one TLS context from a self-signed trust manager and a key
 * store holding the configured key and certificate chain. That context is reused for each channel
 * through a new SSL engine. initChannel adds traffic shaping, then either TLS or, for direct
 * channels, an on-active promise. It finishes with framing, decoding, lifecycle and exception
 * handlers. Subclasses choose the server or client TLS builder and register the listener that
 * starts the app protocol when the handshake or promise completes.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.network.ISabreNetworkConfig;
import com.renrilin.messaging.network.sabre.SabreChannelAttribute;
import com.renrilin.messaging.network.sabre.TlsFailedConnectionListener;
import com.renrilin.messaging.network.sabre.buffer.IMessageDispatchBuffer;
import com.renrilin.pki.SelfSignedTrustManagerFactory;
import com.renrilin.pki.keystore.PrivateKeyAndCert;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.StringListProperty;
import com.google.common.base.Preconditions;

import io.netty.channel.AbstractChannel;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.ssl.SslProvider;
import io.netty.handler.traffic.ChannelTrafficShapingHandler;
import io.netty.handler.traffic.GlobalTrafficShapingHandler;
import io.netty.util.concurrent.DefaultPromise;
import io.netty.util.concurrent.Future;
import io.netty.util.internal.EmptyArrays;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

public abstract class BasePipelineInitializer extends ChannelInitializer<AbstractChannel> {
    /**
     * Separator for the cipher list property, so the default value splits into three suite names.
     */
    private static final String DELIMITER = ";";

    @PropertyContainer
    public static class Config {
        /**
         * Changes only apply after restart because the cipher list is read once, when the TLS
         * context is built in the constructor.
         */
        @Property(name = "c42.messaging.sabre.tls.ciphers", defaultValue = "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA;TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA;TLS_DHE_RSA_WITH_AES_128_CBC_SHA", requiresRestart = true)
        @PropertyDescription("The list of supported cipher suites. The list of supported cipher suites may be limited by the JCE policy on the machine. For more information, see : https://docs.oracle.com/javase/8/docs/technotes/guides/security/SunProviders.html")
        public static final StringListProperty SABRE_TLS_CIPHERS = StringListProperty.create(DELIMITER);
    }

    private static final Logger log = LoggerFactory.getLogger(BasePipelineInitializer.class, "SABRE::");

    /**
     * These two handlers hold no per-channel state and are shared by every pipeline; the encoders,
     * decoder and channel shaper are created fresh per channel.
     */
    private static final ChannelExceptionHandler exceptionHandler = new ChannelExceptionHandler();
    private static final ProtoWrapperUnboxingHandler protoUnboxHandler = new ProtoWrapperUnboxingHandler();

    private final ChannelLifecycleHandler lifecycleHandler;
    /**
     * Unlike the other constructor arguments this one is not null-checked; the same instance is
     * added to every channel so limits apply across all of them.
     */
    private final GlobalTrafficShapingHandler globalTrafficHandler;
    private final IMessageDispatchBuffer messageDispatchBuffer;
    private final ISabreNetworkConfig networkConfig;
    /**
     * Built once per initializer; every channel's SSL engine comes from this context.
     */
    private final SslContext sslContext;


    public BasePipelineInitializer(final ChannelLifecycleHandler lifecycleHandler,
                                   GlobalTrafficShapingHandler globalTrafficShaper,
                                   IMessageDispatchBuffer messageDispatchBuffer,
                                   ISabreNetworkConfig networkConfig) {
        Preconditions.checkNotNull(lifecycleHandler);
        Preconditions.checkNotNull(messageDispatchBuffer);
        Preconditions.checkNotNull(networkConfig);

        this.lifecycleHandler = lifecycleHandler;
        this.globalTrafficHandler = globalTrafficShaper;
        this.messageDispatchBuffer = messageDispatchBuffer;
        this.networkConfig = networkConfig;
        // Security and IO failures while building the key store or context are wrapped unchecked,
        // so a misconfigured key or cipher list fails at construction rather than on the first
        // connection.
        try {
            TrustManagerFactory trustManager = buildTrustManagerFactory();
            KeyManagerFactory keyManager  = buildKeyManagerFactory(this.networkConfig.getPrivateKeyAndCert());
            sslContext = buildSslContext(trustManager, keyManager);
        } catch (GeneralSecurityException | IOException e){
            throw new RuntimeException("Error loading/building TLS context",  e);
        }
    }

    /**
     * Called from initChannel with either the TLS handshake future or the direct channel's
     * on-active promise.
     */
    protected abstract void registerAppStartListener(AbstractChannel channel, Future<Channel> future);

    @Override
    protected void initChannel(AbstractChannel ch) throws Exception {
        try {
            final ChannelPipeline pipe = ch.pipeline();
            final boolean isDirect = SabreChannelAttribute.get(ch, SabreChannelAttribute.DIRECT);

            // The argument is Netty's check interval in milliseconds (2000 ms here); with no read
            // or write limits given, this handler measures per-channel traffic without throttling
            // it.
            ChannelTrafficShapingHandler channelTrafficShaper = new ChannelTrafficShapingHandler(2000L);
            pipe.addLast("CHANNEL_TRAFFIC_SHAPER_HANDLER", channelTrafficShaper);

            pipe.addLast("GLOBAL_TRAFFIC_SHAPER_HANDLER", globalTrafficHandler);

            // Order in the pipeline matters: inbound data passes the shapers, then TLS, then
            // decoding, and outbound writes pass the encoders before TLS encryption.
            if (!isDirect) {
                final SslHandler sslHandler = buildSslHandler(ch, sslContext);
                pipe.addLast("SSL", sslHandler);

                // Both listeners go on the same handshake future, the app-start listener first.
                final Future<Channel> sslHandshakeFuture = sslHandler.handshakeFuture();
                registerAppStartListener(ch, sslHandshakeFuture);
                sslHandshakeFuture.addListener(new TlsFailedConnectionListener(ch));
            } else {
                // Direct channels skip TLS; app protocol starts once the channel becomes active
                final DefaultPromise<Channel> onActivePromise = new DefaultPromise<Channel>(ch.eventLoop());
                SabreChannelAttribute.set(ch, SabreChannelAttribute.ON_ACTIVE_PROMISE, onActivePromise);
                registerAppStartListener(ch, onActivePromise);
            }

            pipe.addLast("TIME_TRACKING_HANDLER", new ReadWriteTimeTrackingHandler());
            pipe.addLast("MESSAGE_DECODER", new MessageDecoder(messageDispatchBuffer, networkConfig.getMaxMessageSize()));
            pipe.addLast("PROTO_MESSAGE_FRAME_ENCODER", new ProtoMessageFrameEncoder(networkConfig.getMaxMessageSize()));
            pipe.addLast("LEGACY_FRAME_ENCODER", new LegacyMessageFrameEncoder(networkConfig.getMaxMessageSize()));
            pipe.addLast("PROTO_WRAPPER_UNBOXER", protoUnboxHandler);
            pipe.addLast(ChannelLifecycleHandler.NAME, lifecycleHandler);
            // The exception handler is last so any exception not handled earlier, including
            // ConnectException passed on by the lifecycle handler only if it is not a connect
            // failure, ends here and closes the channel.
            pipe.addLast(ChannelExceptionHandler.NAME, exceptionHandler);

            log.debug("Finished building connection pipeline. channel={}, pipeline={}", ch, pipe);
        } catch (Exception e) {
            // Logged and rethrown so ChannelInitializer's own failure handling still runs.
            log.warn("Exception initializing channel:", e);
            throw e;
        }
    }

    private TrustManagerFactory buildTrustManagerFactory() throws GeneralSecurityException {
        return SelfSignedTrustManagerFactory.getInstance();
    }

    private KeyManagerFactory buildKeyManagerFactory(PrivateKeyAndCert privateKeyAndCert) throws GeneralSecurityException, IOException {
        // Uses the SunX509 algorithm from the SunJSSE provider explicitly; a JVM lacking either
        // throws GeneralSecurityException, which the constructor wraps.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");

        KeyStore ks = KeyStore.getInstance("PKCS12");

        // Loading with null creates an empty in-memory store, which must happen before an entry
        // can be added.
        ks.load(null, null);

        // The entry password and the init password below are the same array, which lets the
        // factory recover the private key.
        ks.setKeyEntry("key", privateKeyAndCert.privateKey, EmptyArrays.EMPTY_CHARS, privateKeyAndCert.certArray());

        keyManagerFactory.init(ks, EmptyArrays.EMPTY_CHARS);
        return keyManagerFactory;
    }

    private SslContext buildSslContext(TrustManagerFactory trustManager, KeyManagerFactory keyManager) throws SSLException {
         // The subclass picks server or client mode; the JDK provider and the configured cipher
         // list apply to both.
         return getSslContextBuilder(keyManager)
             .sslProvider(SslProvider.JDK)
             .trustManager(trustManager)
             .keyManager(keyManager)
             .ciphers(networkConfig.getSabreCiphers())
             .build();
    }

    private SslHandler buildSslHandler(AbstractChannel channel, SslContext sslCtx) throws SSLException, GeneralSecurityException {
        SSLEngine engine = sslCtx.newEngine(channel.alloc());

        // JSSE applies this only to server-mode engines, so acceptors require a client certificate
        // while initiator engines ignore it.
        engine.setNeedClientAuth(true);

        // The guard avoids building four lists per channel when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("!!! Ciphers: {} !!!", Arrays.asList(engine.getEnabledCipherSuites()));
            log.debug("!!! Supported Ciphers: {} !!!", Arrays.asList(engine.getSupportedCipherSuites()));
            log.debug("!!! Protocols: {} !!!", Arrays.asList(engine.getEnabledProtocols()));
            log.debug("!!! Supported protocols: {} !!!", Arrays.asList(engine.getSupportedProtocols()));
        }

        return new SslHandler(engine);
    }

    protected abstract SslContextBuilder getSslContextBuilder(KeyManagerFactory keyManager);
}
