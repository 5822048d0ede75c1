/*
 * Shared base for the UI client and server. It owns a network layer, either the one passed in or a
 * default NIO layer, and starts it in the constructor. start listens at the location with
 * InboundListener, and connect opens a remote session with OutboundListener. The two sides then
 * run a handshake: when an outbound session is ready it sends its message type name and a client
 * session id. The inbound side loads that class, stores it as the session's type key, sets the UI
 * session id and replies with a result, and on that result the client receiver's connected is
 * called. Messages of type ISessionMessage go to the application receiver through a proxy, and
 * subclasses react to session changes through the three protected hooks.
 */
package com.renrilin.messaging.ui;

import com.ixlatra.service.ui.message.SetMessageTypeMessage;
import com.ixlatra.service.ui.message.SetMessageTypeResultMessage;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.nio.NioNetworkLayer;
import com.renrilin.messaging.ui.message.LogMessage;
import com.renrilin.utils.LangUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class UISession {
    private static final Logger log = LoggerFactory.getLogger(UISession.class);

    private final ILocation location;
    /**
     * This is the receiver passed in, or this object when a subclass implements IMessageReceiver,
     * or null after a warning. OutboundListener casts it to IClientReceiver, so any side that
     * calls connect must supply one.
     */
    private IMessageReceiver messageReceiver;
    /**
     * Null when messageReceiver is null; in that case null is what gets registered for
     * ISessionMessage on each session.
     */
    private final MessageReceiverProxy proxyReceiver;
    private INetworkLayer networkLayer;
    private final ISessionListener inboundListener = new InboundListener();
    private final ISessionListener outboundListener = new OutboundListener();
    /**
     * Keeps start from listening twice; stop resets it.
     */
    private boolean inboundListening = false;
    /**
     * Guarded by this object's monitor, and InboundListener.sessionCreated takes the same lock to
     * read it. An entry added after a session was created is never registered on that session.
     */
    private List<ReceiverEntry> receivers = new ArrayList<ReceiverEntry>();

    public UISession(INetworkLayer networkLayer, IMessageReceiver receiver, ILocation location) {
        this.location = location;
        if (receiver != null) {
            this.messageReceiver = receiver;
        } else if (this instanceof IMessageReceiver) {
            this.messageReceiver = (IMessageReceiver) this;
        } else {
            log.warn("NO IMessageReceiver provided.");
        }
        if (this.messageReceiver != null) {
            this.proxyReceiver = new MessageReceiverProxy(this.messageReceiver);
        } else {
            this.proxyReceiver = null;
        }
        
        this.networkLayer = networkLayer;
        if (this.networkLayer == null) {
            // The default layer is named UI, has 2 workers and runs with security disabled.
            NetworkLayerOptions options = new NetworkLayerOptions();
            options.name = "UI";
            options.numWorkers = 2;
            options.securityEnabled = false;
            this.networkLayer = new NioNetworkLayer(options);
        }
        // Starts the layer whether it was passed in or created here, so building a UISession
        // already starts networking.
        this.networkLayer.start();
    }

    public synchronized void addMessageReceiver(IServerReceiver messageReceiver, Class messageType) {
        receivers.add(new ReceiverEntry(new MessageReceiverProxy(messageReceiver), messageType));
    }
    
    protected synchronized void start() throws IOException {
        // A second call while already listening does nothing.
        if (inboundListening)
            return;

        networkLayer.listen(inboundListener, location);
        inboundListening = true;
    }

    public boolean isListening() {
        return inboundListening;
    }

    public ILocation getLocation() {
        return location;
    }

    protected void connect(Class<?> messageType) throws IOException {
        SessionImpl.Builder builder = new SessionImpl.Builder();
        // The type becomes the session's type key, which OutboundListener.sessionReady reads to
        // send the handshake.
        builder.setMessageTypeKey(messageType);
        networkLayer.openRemoteSession(outboundListener, location, null, builder);
    }

    public void stop() {
        if (networkLayer != null) {
            // The listen is cancelled first and the layer is stopped only after a 200 ms pause. An
            // interrupt ends the pause early and sets the thread's interrupt flag again.
            networkLayer.cancelListen(location);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            networkLayer.stop();
        }
        
        // Cleared so isListening reports false after the stop.
        inboundListening = false;
        log.info("UISession stopped.");
    }
    
    /**
     * These hooks do nothing here; they are called from the listeners' network callbacks.
     */
    protected void outboundSessionCreated(ISession session) {}
    
    protected void inboundSessionCreated(ISession session) {}
    
    protected void sessionEnded(ISession session) {}

    private static Class<?> loadMessageType(String messageType) throws ClassNotFoundException {
        // Passing false loads the class without running its static initializers, since only the
        // Class object is needed as a type key.
        return Class.forName(messageType, false, UISession.class.getClassLoader());
    }

    private class InboundListener implements ISessionListener, IMessageReceiver {
        @Override
        public void sessionCreated(ISession session) {
            // This listener handles both variants of the set-message-type message and log messages
            // itself. Session messages go on to the application receiver.
            session.setMessageReceiver(this, SetMessageTypeMessage.class);
            session.setMessageReceiver(this, com.renrilin.messaging.ui.message.SetMessageTypeMessage.class);
            session.setMessageReceiver(this, LogMessage.class);
            session.setMessageReceiver(proxyReceiver, ISessionMessage.class);
            
            // Set the proxy receivers for the client
            synchronized (UISession.this) {
                // Registered receivers are added in registration order, each for its own message
                // type.
                for (ReceiverEntry entry : receivers) {
                    session.setMessageReceiver(entry.getProxy(), entry.getMessageType());
                }
            }
            
            // The subclass hook runs only after all receivers are registered, so UIServer starts
            // tracking a session only once its handlers are in place.
            inboundSessionCreated(session);
        }

        @Override
        public void sessionReady(ISession session) {

        }

        @Override
        public void sessionEnded(ISession session) {
            UISession.this.sessionEnded(session);
        }

        @Override
        public void receiveMessage(IMessage message) {
            if (message instanceof LogMessage) {
                LogMessage logMsg = (LogMessage) message;
                String loggerName = logMsg.getClassName();
                // A log message is written to a local logger named by its class name, with the
                // application name in front. A message with no class name is dropped.
                if (LangUtils.hasValue(loggerName)) {
                    Logger classLogger = LoggerFactory.getLogger(loggerName);
                    classLogger.log(logMsg.getLevel(), "[" + logMsg.getApplicationName() + "] " + logMsg.getMessage());
                }
            } else if (message instanceof SetMessageTypeMessage) {
                SetMessageTypeMessage msg = (SetMessageTypeMessage) message;
                ISession session = msg.getSession();
                String messageType = msg.getMessageType();
                long clientSessionId = msg.getClientSessionId();
                try {
                    // The type key and UI session id are set before the result is sent, so
                    // server-side filtering already applies once the client reacts. If the class
                    // is unknown, no result is sent and the client's connected callback never
                    // fires.
                    session.setMessageTypeKey(loadMessageType(messageType));
                    session.setUiSessionId(clientSessionId);
                    session.sendMessage(new SetMessageTypeResultMessage());
                } catch (ClassNotFoundException e) {
                    log.warn("Class not found for set message type! - messageType=" + messageType + ", session="
                            + session);
                } catch (MessageException e) {
                    log.warn("Exception sending set message type result! - session=" + session);
                }
            } else if (message instanceof com.renrilin.messaging.ui.message.SetMessageTypeMessage) {
                // Handles the other message variant the same way and replies with the result class
                // from the same package.
                com.renrilin.messaging.ui.message.SetMessageTypeMessage msg = (com.renrilin.messaging.ui.message.SetMessageTypeMessage) message;
                ISession session = msg.getSession();
                String messageType = msg.getMessageType();
                long clientSessionId = msg.getClientSessionId();
                try {
                    session.setMessageTypeKey(loadMessageType(messageType));
                    session.setUiSessionId(clientSessionId);
                    session.sendMessage(new com.renrilin.messaging.ui.message.SetMessageTypeResultMessage());
                } catch (ClassNotFoundException e) {
                    log.warn("Class not found for set message type! - messageType=" + messageType + ", session="
                            + session);
                } catch (MessageException e) {
                    log.warn("Exception sending set message type result! - session=" + session);
                }
            }
        }
    }

    private class OutboundListener implements ISessionListener, IMessageReceiver {

        /**
         * The millisecond time when the listener was created. It stays the same for every session
         * this instance opens, and it is the id sent in the handshake.
         */
        private final long clientSessionId = System.currentTimeMillis();

        @Override
        public void sessionCreated(ISession session) {
            // Only the handshake result comes to this listener; any other type it receives is
            // logged as unexpected.
            session.setMessageReceiver(this, com.renrilin.messaging.ui.message.SetMessageTypeResultMessage.class);
            session.setMessageReceiver(proxyReceiver, ISessionMessage.class);
            
            outboundSessionCreated(session);
        }

        @Override
        public void sessionReady(ISession session) {
            // send set message type message on this session so that service sends the right messages back
            Class<?> messageType = session.getMessageTypeKey();
            // A session opened with a null type sends no handshake, so the receiver is never told
            // it is connected.
            if (messageType != null) {
                try {
                    session.sendMessage(
                    		new com.renrilin.messaging.ui.message.SetMessageTypeMessage(messageType.getName(), clientSessionId)
                    );
                } catch (MessageException e) {
                    log.warn("Exception sending message type message! - session=" + session, e);
                }
            }
        }

        @Override
        public void sessionEnded(ISession session) {
            UISession.this.sessionEnded(session);
        	// Runs after the subclass hook, so UIClient has already cleared its session when
        	// disconnected is called.
        	IClientReceiver r = (IClientReceiver)messageReceiver;
        	r.disconnected();
        }

        @Override
        public void receiveMessage(IMessage message) {
            if (message instanceof com.renrilin.messaging.ui.message.SetMessageTypeResultMessage) {
            	IClientReceiver r = (IClientReceiver)messageReceiver;
            	// This marks the end of the handshake, after the server has stored this session's
            	// type and UI session id.
            	r.connected();
            } else {
                log.warn("Unexpected message received by UISession's OutboundListener - " + message);
            }
        }
    }
    
    /**
     * Pairs a receiver proxy with the message type it gets on each inbound session.
     */
    private class ReceiverEntry {
    	private ReceiverEntry(MessageReceiverProxy proxy, Class messageType) {
            this.proxy = proxy;
            this.messageType = messageType;
        }
        private final MessageReceiverProxy proxy;
        private final Class messageType;
        public MessageReceiverProxy getProxy() {
            return proxy;
        }
        public Class getMessageType() {
            return messageType;
        }
    }
}
