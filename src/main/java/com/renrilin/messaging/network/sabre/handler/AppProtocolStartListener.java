/*
 * Turns a channel that has just become ready into a live messaging session. An initializer
 * attaches one listener to either the TLS handshake future or the direct channel's on-active
 * promise. On success it adds the write arbiter to the pipeline, builds the session, registers it
 * with the session manager and stores it on the channel. It then notifies the session listener.
 * The session manager, listener and optional session builder are read from channel attributes, so
 * they must be set before the future completes.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.network.sabre.SabreChannelAttribute;
import com.renrilin.messaging.network.sabre.SabreNetworkChannel;
import com.renrilin.messaging.network.sabre.SabreSessionState;
import com.renrilin.utils.UniqueId;
import com.google.common.base.Preconditions;

import io.netty.channel.AbstractChannel;
import io.netty.channel.Channel;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLSession;

class AppProtocolStartListener implements GenericFutureListener<Future<Channel>> {

    private static final Logger log = LoggerFactory.getLogger(AppProtocolStartListener.class, "SABRE:: ");

    private final AbstractChannel channel;

    private AppProtocolStartListener(AbstractChannel channel) {
        Preconditions.checkNotNull(channel);
        this.channel = channel;
    }

    /**
     * Both factories build the same listener; acceptor versus initiator is decided later from the
     * INITIATOR channel attribute, not from which factory was used.
     */
    static AppProtocolStartListener forAcceptor(AbstractChannel channel) {
        return new AppProtocolStartListener(channel);
    }

    static AppProtocolStartListener forInitiator(AbstractChannel channel) {
        return new AppProtocolStartListener(channel);
    }

    public void operationComplete(Future<Channel> future) throws Exception {
        // A failed handshake or promise is only logged here; no session is created or registered.
        if (!future.isSuccess()) {
            log.warnWithDebugStack("Channel failed to reach state for app protocol start. channel={}", future.cause(), channel);
        } else {
            log.debug("Notified that channel is ready for app protocol start. channel={}", channel);
            // Completely ready for app protocol
            SabreNetworkChannel messageSender = SabreNetworkChannel.wrap(channel);
            // The arbiter is appended at the tail, after the exception handler, since the rest of
            // the pipeline was built earlier in initChannel.
            channel.pipeline().addLast(messageSender.getWriteArbiter());
            ISession session = initSession(messageSender);

            SessionManager sessionManager = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION_MANAGER);
            sessionManager.addSession(session);
            // Storing the session on the channel lets ChannelLifecycleHandler find this session
            // when the channel goes inactive, instead of building a placeholder one.
            SabreChannelAttribute.set(channel, SabreChannelAttribute.SESSION, session);

            SslHandler sslHandler = channel.pipeline().get(SslHandler.class);
            // Only non-direct channels have an SslHandler, so direct channels skip this log.
            if (sslHandler != null) {
                SSLSession sslSession = sslHandler.engine().getSession();
                log.info("TLS connection established. version={}, cipher={}, channel={}", sslSession.getProtocol(),
                        sslSession.getCipherSuite(), channel);
            }

            ISessionListener sessionListener = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION_LISTENER);
            // Created is always reported before ready, and both come after the session is
            // registered and stored, so listeners can already look it up.
            sessionListener.sessionCreated(session);
            sessionListener.sessionReady(session);
        }
    }

    private ISession initSession(SabreNetworkChannel messageSender) {
        // A builder preset on the channel carries caller-chosen session settings; without one a
        // default builder is used.
        SessionImpl.Builder builder = SabreChannelAttribute.get(channel, SabreChannelAttribute.SESSION_BUILDER);
        if (builder == null) {
            builder = new SessionImpl.Builder();
        }

        ISession session = builder
                .setNetworkChannel(messageSender)
                .setNetworkLayerSessionState(new SabreSessionState())
                .build();

        // The role is the inverse of the INITIATOR flag, so a channel flagged as initiator yields
        // an acceptor value of false.
        session.setIsAcceptor(!SabreChannelAttribute.get(channel, SabreChannelAttribute.INITIATOR));
        session.setUsingProtos(true);

        Location localLocation;
        Location remoteLocation;
        // Direct sessions get one generated id shared by both ends, e.g. id 7 gives "local7" for
        // local and remote alike. Other sessions use the channel's socket addresses, which are
        // cast to InetSocketAddress.
        if (session.isDirect()) {
            long locationId = UniqueId.generateId();
            localLocation = new Location("local" + locationId);
            remoteLocation = new Location("local" + locationId);
        } else {
            InetSocketAddress localAddress = (InetSocketAddress) channel.localAddress();
            InetSocketAddress remoteAddress = (InetSocketAddress) channel.remoteAddress();
            localLocation = new Location(localAddress);
            remoteLocation = new Location(remoteAddress);
        }

        session.setLocalLocation(localLocation);
        session.setRemoteLocation(remoteLocation);

        return session;
    }

}
