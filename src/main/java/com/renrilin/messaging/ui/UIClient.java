/*
 * Client side of the UI link. connect opens an outbound session through UISession, and
 * outboundSessionCreated records it in serverSession. sessionEnded clears that field again. Every
 * send first checks that session and quietly drops the message, with only a trace log, when it is
 * missing or closed. Send failures are logged and never thrown, so callers cannot tell whether a
 * message went out and must use isConnected or the receiver's connected and disconnected callbacks
 * instead.
 */
package com.renrilin.messaging.ui;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.network.INetworkLayer;

import java.io.IOException;

public class UIClient extends UISession {
    private static final Logger log = LoggerFactory.getLogger(UIClient.class);

    /**
     * Set when the outbound session is created and reset to null when it ends, so null means no
     * connection has been made yet or the last one has ended.
     */
    protected ISession serverSession;
    private final String appCode;
    
    public UIClient(String appCode, IClientReceiver receiver, ILocation location) {
        // Passing a null network layer makes UISession build and start its own default NIO layer.
        this(appCode, null, receiver, location);
    }
    
    public UIClient(String appCode, INetworkLayer networkLayer, IClientReceiver receiver, ILocation location) {
        super(networkLayer, receiver, location);
        this.appCode = appCode;
    }

	public String getAppCode() {
		return appCode;
	}
    
    protected void outboundSessionCreated(ISession session) {
        this.serverSession = session;
    }

    @Override
    protected void sessionEnded(ISession session) {
        // Clearing the field first makes every later send and isConnected treat the client as
        // disconnected.
        this.serverSession = null;
        super.sessionEnded(session);
    }

    @Override
    public void connect(Class messageType) throws IOException {
        super.connect(messageType);
    }

    public void sendMessage(IMessage message) {
        // A missing or closed session is not an error here: the message is discarded and only a
        // trace line is written.
        if (serverSession == null || serverSession.isClosed()) {
            log.trace("Session is closed.");
            return;
        }

        try {
            if (log.isTraceEnabled()) {
                log.trace("UI sending message... " + message);
            }
            serverSession.sendMessage(message);
        } catch (MessagingClosedException e) {
            log.trace("Session is closed.");
        } catch (MessageException e) {
            log.warn("Exception sending to outgoing! - message=" + message + ", e=" + e, e);
        }
    }
    
    public void sendRequest(IRequestMessage msg) {
        // Goes to the three-argument overload with no reply receiver and no context.
        sendRequest(msg, null, null);
    }

    public void sendRequest(IRequestMessage msg, Object context) {
        if (serverSession == null || serverSession.isClosed()) {
            log.trace("Session is closed.");
            return;
        }
        try {
            if (log.isTraceEnabled()) {
                log.trace("UI sending message... " + msg);
            }
            // The context object also picks where the reply goes: a receiver or proxy target is
            // passed both as the callback and as the context. Anything else, including null, uses
            // a typed null so the proxy-target overload of the session is chosen.
            if (context instanceof IMessageReceiver){
                serverSession.sendRequest(msg, (IMessageReceiver)context, context);
            } else if (context instanceof IMessageReceiverProxyTarget){
                serverSession.sendRequest(msg, (IMessageReceiverProxyTarget)context, context);
            } else {
                serverSession.sendRequest(msg, (IMessageReceiverProxyTarget)null, context);
            }
        } catch (MessageException e) {
            log.warn("Exception sending to outgoing! - message=" + msg + ", e=" + e, e);
        }
    }
    
    public void sendRequest(IRequestMessage msg, IMessageReceiver receiver, Object context) {
        if (serverSession == null || serverSession.isClosed()) {
            log.trace("Session is closed.");
            return;
        }
        try {
            if (log.isTraceEnabled()) {
                log.trace("UI sending message... " + msg);
            }
            serverSession.sendRequest(msg, receiver, context);
        } catch (MessagingClosedException e) {
            log.trace("Session is closed.");
        } catch (MessageException e) {
            log.warn("Exception sending to outgoing! - message=" + msg + ", e=" + e, e);
        }
    }

    /**
     * True only while a session exists and has not closed; a session that was opened but never got
     * its type result still counts.
     */
    public boolean isConnected() {
    	return serverSession != null && !serverSession.isClosed();
    }
}
