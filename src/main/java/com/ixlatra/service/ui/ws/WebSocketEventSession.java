/*
 * Session for one WebSocket connection that tracks authentication through an auth token held in an
 * AtomicReference. setAuthenticated stores the token and registers this session with the token
 * authorizer as a removal listener. When that token is removed, onRemoved clears it again. close
 * shuts the parent session and the Jetty session if it is still open, then clears the token, and
 * instances are made through Builder.
 */
package com.ixlatra.service.ui.ws;

import com.ixlatra.service.ui.http.AuthTokenStore;
import com.ixlatra.service.ui.http.HttpSession;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.message.IWebSocketEventMessage;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.network.INetworkChannel;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jetty.websocket.api.Session;

public class WebSocketEventSession extends HttpSession implements AuthTokenStore.IAuthTokenRemovedListener {

    private static final Logger log = LoggerFactory.getLogger(WebSocketEventSession.class, "WS:: ");

    private final Session session;
    private final HttpTokenAuthorizer tokenAuthorizer;
    /**
     * Null means not authenticated; isAuthenticated and the channel's authorization check read
     * this reference.
     */
    private AtomicReference<AuthTokenStore.AuthToken> authToken = new AtomicReference<>();

    private WebSocketEventSession(Builder builder) {
        super(new SessionImpl.Builder().setNetworkChannel(builder.networkChannel));

        // remoteUISession is a field inherited from HttpSession, copied from the builder.
        this.remoteUISession = builder.remoteUISession;
        this.session = builder.session;
        this.tokenAuthorizer = builder.tokenAuthorizer;
    }

    @Override
    public void close() {
        super.close();
        if (session.isOpen()) {
            session.close();
        }

        deauthenticate();
        log.debug("Session closed");
    }

    public void setAuthenticated(AuthTokenStore.AuthToken token) {
        this.authToken.set(token);
        // The authorizer keeps this session as the token's listener, so removing the token later
        // calls onRemoved here.
        tokenAuthorizer.registerAuthTokenRemovedListener(token, this);
        log.debug("Session authenticated");
    }

    public boolean isAuthenticated() {
        return authToken.get() != null;
    }

    public AuthTokenStore.AuthToken getAuthToken() {
        return authToken.get();
    }

    @Override
    public void onRemoved() {
        deauthenticate();
    }

    @Override
    public Class getMessageTypeKey() {
        return IWebSocketEventMessage.class;
    }

    /**
     * The listener is unregistered before the token is cleared. compareAndSet clears the reference
     * only if it still holds the token read above, so a token set concurrently by setAuthenticated
     * is not wiped.
     */
    private void deauthenticate() {
        AuthTokenStore.AuthToken token = authToken.get();
        if (token != null) {
            log.debug("Session deauthenticated");
            tokenAuthorizer.unregisterAuthTokenRemovedListener(token);
            this.authToken.compareAndSet(token, null);
        }
    }

    protected static class Builder {

        private boolean remoteUISession;
        private INetworkChannel networkChannel;
        private Session session;
        private HttpTokenAuthorizer tokenAuthorizer;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public Builder setTokenAuthorizer(HttpTokenAuthorizer tokenAuthorizer) {
            this.tokenAuthorizer = tokenAuthorizer;
            return this;
        }

        public Builder setRemoteUISession(boolean remoteUISession) {
            this.remoteUISession = remoteUISession;
            return this;
        }

        public Builder setNetworkChannel(INetworkChannel networkChannel) {
            this.networkChannel = networkChannel;
            return this;
        }

        /**
         * Only the network channel is checked; the Jetty session and token authorizer are not, and
         * close and setAuthenticated dereference them.
         */
        private void validate() {
            Preconditions.checkNotNull(this.networkChannel);
        }

        public WebSocketEventSession build() {
            validate();
            return new WebSocketEventSession(this);
        }
    }
}
