/*
 * Network channel that pushes JSON-encoded messages to a Jetty WebSocket remote endpoint.
 * sendMessage takes the WebSocketEventSession attached to the message, drops the message if that
 * session is closed, and otherwise sends it only when isMessageAuthorized allows. An unauthorized
 * UpdateLicenseMessage is replaced by an ApplicationStatusMessage built through the runtime. Each
 * message is wrapped under a key equal to its class simple name and written asynchronously, with
 * the outcome logged in a callback.
 */
package com.ixlatra.service.ui.ws;

import com.ixlatra.service.CpsProperty;
import com.ixlatra.service.ui.message.ApplicationStatusMessage;
import com.ixlatra.service.ui.message.IHttpNoAuthLegacyMessage;
import com.ixlatra.service.ui.message.IWebSocketEventMessage;
import com.ixlatra.service.ui.message.UpdateLicenseMessage;
import com.renrilin.core.CommandException;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IJsonMessage;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.net.IOCounter;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.service.app.ApplicationStatusMessageBuildCmd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Future;

import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.WriteCallback;

public class WebSocketEventNetworkChannel implements INetworkChannel {

    private static final Logger log = LoggerFactory.getLogger(WebSocketEventNetworkChannel.class, "WS:: ");
    private final RemoteEndpoint wsEndpoint;
    private final IOCounter ioCounter = new IOCounter();
    private boolean closed = false;
    private long lastReadTime = System.currentTimeMillis();
    private long lastWriteTime = System.currentTimeMillis();
    private IApiClientRuntime runtime;

    public WebSocketEventNetworkChannel(RemoteEndpoint wsEndpoint, IApiClientRuntime runtime) {
        this.wsEndpoint = wsEndpoint;
        this.runtime = runtime;
    }

    @Override
    public Future<Void> sendMessage(IMessage message) throws MessageException {
        // This check runs only when the JVM has assertions enabled.
        assert (message instanceof IWebSocketEventMessage);

        WebSocketEventSession session = (WebSocketEventSession) message.getSession();
        // The session's closed state decides here, not this channel's own closed flag.
        if (session.isClosed()) {
            log.debug("Unable to send message, socket is closed. messageName={}", message.getClass().getSimpleName());
            // Null is returned on every path, so callers get no Future to wait on.
            return null;
        }

        boolean authorized = isMessageAuthorized(message);
        if (authorized) {
            sendMessage((IWebSocketEventMessage) message);
        } else if (message instanceof UpdateLicenseMessage) {
            try {
                ApplicationStatusMessage authMsg = runtime.run(new ApplicationStatusMessageBuildCmd());
                sendMessage((IJsonMessage) authMsg);
            } catch (CommandException e) {
                String msg = String.format("Unable to build and send %s.",
                        ApplicationStatusMessage.class.getSimpleName());
                log.warn(msg);
                throw new DebugRuntimeException(msg, e);
            }
        } else {
            // Any other message for an unauthorized session is dropped, leaving only a debug log.
            log.debug("Ignoring message, client is not authenticated. messageName={}",
                    message.getClass().getSimpleName());
        }

        return null; // ignore
    }

    /**
     * The checks run in order: the HttpServer DISABLED property, then the IHttpNoAuthLegacyMessage
     * marker (which ApplicationStatusMessage implements), then whether the session holds an auth
     * token.
     */
    private boolean isMessageAuthorized(IMessage message) {
        // If authentication is disabled, then message is always authorized
        boolean authDisabled = CpsProperty.HttpServer.DISABLED.getValue();
        if (authDisabled) {
            return true;
        }

        // If the message doesn't require authorization, then send it on through
        if (message instanceof IHttpNoAuthLegacyMessage) {
            return true;
        }

        // Otherwise, only send the message if the client is authenticated
        WebSocketEventSession session = (WebSocketEventSession) message.getSession();
        return session.isAuthenticated();
    }

    private void sendMessage(IJsonMessage message) throws MessageException {
        final String msgJsonString = message.toJson();

        JsonObject jsonObject = new JsonObject();
        // The message's own JSON is parsed back into a tree so it can be nested. A class
        // FooMessage whose toJson gives {"a":1} is sent as {"FooMessage":{"a":1}}. getAsJsonObject
        // throws if the JSON is not an object.
        JsonElement jsonMessage = new JsonParser().parse(msgJsonString).getAsJsonObject();
        final String messageName = message.getClass().getSimpleName();
        jsonObject.add(messageName, jsonMessage);

        // The write result arrives later on this callback, and failures are only logged, never
        // reported to the caller of sendMessage.
        WriteCallback writeCallback = new WriteCallback() {
            public void writeFailed(Throwable t) {
                log.debug("Message failed to send, message={}", messageName, t);
                log.warn("Message failed to send, message={}, reason: {}", messageName, t.getMessage());
            }

            public void writeSuccess() {
                log.trace("Message sent successfully, message={}", messageName);
            }
        };

        log.trace("Sending message: messageName={}", message.getClass().getSimpleName());
        wsEndpoint.sendString(jsonObject.toString(), writeCallback);
    }

    @Override
    public void close() {
        // Setting the flag does not close the remote endpoint or the WebSocket session.
        closed = true;
    }

    @Override
    public boolean isActive() {
        return !closed;
    }

    @Override
    public long getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public long getLastWriteTime() {
        return lastWriteTime;
    }

    @Override
    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    @Override
    public double getReadRateInBytesPerSec() {
        return ioCounter.getReadCounter().getRate();
    }

    @Override
    public double getAverageReadRateInBytesPerSec() {
        return ioCounter.getReadCounter().getAverageRate();
    }

    @Override
    public double getWriteRateInBytesPerSec() {
        return ioCounter.getWriteCounter().getRate();
    }

    @Override
    public double getAverageWriteRateInBytesPerSec() {
        return ioCounter.getWriteCounter().getAverageRate();
    }

    public int getNumberPendingMessages() {
        // The channel keeps no queue, because each write goes straight to the endpoint.
        return 0;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
