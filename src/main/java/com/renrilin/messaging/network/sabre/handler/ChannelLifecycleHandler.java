/*
 * Shared handler that ties channel lifecycle events to sessions. On activation it completes the
 * on-active promise that direct channels use to start the app protocol. On deactivation it finds
 * the session stored by AppProtocolStartListener, or builds one if none was stored, and records
 * any start exception. It then removes the session from the session manager and reports it ended
 * to the session listener. Connect failures are logged here, and all other exceptions go on to the
 * next handler.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.network.sabre.SabreChannelAttribute;
import com.renrilin.messaging.network.sabre.SabreNetworkChannel;
import com.renrilin.messaging.peer.RemotePeer;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.concurrent.Promise;

import java.net.ConnectException;

@ChannelHandler.Sharable
public class ChannelLifecycleHandler extends ChannelDuplexHandler {

    private static final Logger log = LoggerFactory.getLogger(ChannelLifecycleHandler.class, "SABRE:: ");

    public static final String NAME = "CHANNEL_LIFECYCLE_HANDLER";

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Channel channel = ctx.channel();
        log.debug("CONNECTED {}", channel);

        // getAndRemove makes the promise fire at most once; TLS channels never set it, so they get
        // null and skip this.
        Promise<Channel> onActivePromise = SabreChannelAttribute.getAndRemove(channel, SabreChannelAttribute.ON_ACTIVE_PROMISE);
        if (onActivePromise != null) {
            onActivePromise.trySuccess(channel);
        }

        // The event is still forwarded so later handlers see the activation.
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.debug("DISCONNECTED {}", ctx.channel());
        handleChannelInactive(ctx);
        // Session cleanup runs before the event is passed on.
        ctx.fireChannelInactive();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Connection failures are logged here and not passed further down the pipeline
        if (cause instanceof ConnectException) {
            log.info("Channel failed to connect ctx={}:", ctx, cause);
        } else {
            ctx.fireExceptionCaught(cause);
        }
    }

    private void handleChannelInactive(ChannelHandlerContext ctx) {
        // A null session means AppProtocolStartListener never ran to completion, e.g. the TLS
        // handshake failed or the channel closed before becoming ready.
        ISession session = SabreChannelAttribute.get(ctx, SabreChannelAttribute.SESSION);
        if (session == null) {
            // No session was attached to the channel yet; build one from the session builder if there is one
            SessionImpl.Builder sessionBuilder = SabreChannelAttribute.get(ctx.channel(), SabreChannelAttribute.SESSION_BUILDER);
            if (sessionBuilder == null) {
                sessionBuilder = new SessionImpl.Builder();
            }
            // The fallback session only wraps the channel, so it has no network-layer state or
            // locations, but it still lets the listener learn of the failed connection.
            session = sessionBuilder.setNetworkChannel(SabreNetworkChannel.wrap(ctx.channel())).build();
        }
        // Set the start failure exception on the session (if applicable)
        Exception startException = SabreChannelAttribute.get(ctx, SabreChannelAttribute.START_EXCEPTION);
        // Set on every path, so a null attribute leaves the session with a null start exception.
        session.setStartException(startException);

        if (startException != null) {
            log.debug("Channel inactive has start exception. ctx={}, exception={}", ctx, startException.getMessage());
        }

        RemotePeer remotePeer = session.getRemotePeer();

        if (remotePeer != null) {
            log.info("Channel became inactive. ctx={}, remotePeer={}", ctx, remotePeer);
        } else {
            log.info("Channel became inactive. ctx={}, session={}", ctx, session);
        }

        SessionManager sessionManager = SabreChannelAttribute.get(ctx, SabreChannelAttribute.SESSION_MANAGER);
        // Removal is called even for a fallback session that was never added to the manager.
        sessionManager.removeSession(session);

        ISessionListener sessionListener = SabreChannelAttribute.get(ctx, SabreChannelAttribute.SESSION_LISTENER);
        sessionListener.sessionEnded(session);
    }
}
