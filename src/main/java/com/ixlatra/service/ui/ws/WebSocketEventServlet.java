/*
 * Builds one EventSocket per upgrade request and resolves the Authorization header to a token
 * before the socket exists. On connect the socket wraps the Jetty session in a
 * WebSocketEventSession, marks it remote unless the peer is loopback, and registers it with the
 * UIController. On close it unregisters and closes that session.
 */
package com.ixlatra.service.ui.ws;

import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.http.AuthTokenStore;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.IApiClientRuntime;

import java.net.InetAddress;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * The web socket event channel: each socket becomes a UI session that gets the service's events. A socket
 * opened with a good token (Authorization header) gets every event, others only those sent without one.
 */
public class WebSocketEventServlet extends WebSocketServlet {
    private static final long serialVersionUID = -2787290913906893417L;
    private static final Logger log = LoggerFactory.getLogger(WebSocketEventServlet.class, "WS:: ");

    private final transient UIController ui;
    private final transient HttpTokenAuthorizer tokenAuthorizer;
    private final transient IApiClientRuntime runtime;

    public WebSocketEventServlet(UIController ui, HttpTokenAuthorizer tokenAuthorizer, IApiClientRuntime runtime) {
        this.ui = ui;
        this.tokenAuthorizer = tokenAuthorizer;
        this.runtime = runtime;
    }

    @Override
    public void configure(WebSocketServletFactory factory) {
        // Runs once per upgrade request, so each socket carries the token resolved from its own
        // headers.
        factory.setCreator((req, resp) -> {
            String token = req.getHeader("Authorization");
            // A header such as "token abc" yields "abc"; a header without the prefix is passed on
            // whole, and a missing one as null.
            if (token != null && token.startsWith("token ")) {
                token = token.substring("token ".length());
            }
            return new EventSocket(tokenAuthorizer.getToken(token));
        });
    }

    private class EventSocket extends WebSocketAdapter {
        private final AuthTokenStore.AuthToken token;
        private WebSocketEventSession session;

        EventSocket(AuthTokenStore.AuthToken token) {
            this.token = token;
        }

        @Override
        public void onWebSocketConnect(Session socket) {
            super.onWebSocketConnect(socket);
            // The session is built only here, because the Jetty Session and its remote endpoint
            // exist only after the connect.
            session = new WebSocketEventSession.Builder().setSession(socket).setTokenAuthorizer(tokenAuthorizer)
                    .setRemoteUISession(!isLoopback(socket))
                    .setNetworkChannel(new WebSocketEventNetworkChannel(socket.getRemote(), runtime)).build();
            // A null token leaves the session unauthenticated, which limits the events it
            // receives.
            if (token != null) {
                session.setAuthenticated(token);
            }
            ui.connectHttp(session);
            log.debug("Socket connected, authenticated={}", token != null);
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            super.onWebSocketClose(statusCode, reason);
            // A close that arrives before any connect leaves session null, and then there is
            // nothing to unregister.
            if (session != null) {
                ui.disconnectHttp(session);
                session.close();
            }
        }
    }

    private static boolean isLoopback(Session socket) {
        // A missing remote address counts as not loopback, so such a socket is treated as a remote
        // UI session.
        final InetAddress address = socket.getRemoteAddress() == null ? null : socket.getRemoteAddress().getAddress();
        return address != null && address.isLoopbackAddress();
    }
}
