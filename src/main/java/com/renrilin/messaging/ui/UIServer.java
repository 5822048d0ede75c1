/*
 * Server side of the UI link. It listens at the configured location and keeps a set of inbound
 * client sessions, added in inboundSessionCreated and removed in sessionEnded. Messages can go to
 * one session by id, to all sessions as a broadcast, or back to the session a request arrived on.
 * All paths end in the private sendMessage, which delivers a message only if it is an instance of
 * the session's message type key, so each client gets only the message family it asked for. The
 * set is guarded by its own monitor, and the senders copy it so that network sends happen outside
 * the lock.
 */
package com.renrilin.messaging.ui;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.message.IResponseMessage;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.utils.LangUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class UIServer extends UISession {
    private static final Logger log = LoggerFactory.getLogger(UIServer.class);

    /**
     * Every read and write of this set synchronizes on the set itself, because sessions are added
     * and removed from network-layer callbacks.
     */
    private final Set<ISession> clientSessions = new HashSet<ISession>();

    public UIServer(INetworkLayer networkLayer, IServerReceiver receiver, ILocation location) {
        super(networkLayer, receiver, location);
    }

    @Override
    public void start() throws IOException {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected void inboundSessionCreated(ISession session) {
        super.inboundSessionCreated(session);
        synchronized (clientSessions) {
            clientSessions.add(session);
        }
    }

    @Override
    protected void sessionEnded(ISession session) {
        super.sessionEnded(session);
        synchronized (clientSessions) {
            clientSessions.remove(session);
        }
    }

    public void sendMessage(long sessionId, IMessage msg) {
        // The copy is a snapshot, so sessions that connect or end during the loop do not affect it
        // and no lock is held while sending.
        Set<ISession> sessions = new HashSet<ISession>();
        synchronized (clientSessions) {
            sessions.addAll(clientSessions);
        }
        for (ISession s : sessions) {
            // Stops at the first session with this id; if no tracked session matches, the message
            // is dropped with a warning.
            if (s.getSessionId() == sessionId) {
                sendMessage(s, msg);
                return;
            }
        }
        log.warn("Unable to send message, session not found. session=" + sessionId + ", message=" + msg);
    }
    
    public ISession getSession(long sessionId) {
    	synchronized (clientSessions) {
    		for (ISession s : clientSessions) {
                if (s.getSessionId() == sessionId) {
                    return s;
                }
    			
    		}
    	}
    	return null;
    }

    /**
     * True when at least one inbound session is tracked, whether or not its message type has been
     * set yet.
     */
    public boolean isSession() {
        synchronized (clientSessions) {
            if (!clientSessions.isEmpty()) {
                return true;
            }
        }
    	return false;
    }
    
    public boolean isConnected(String appCode) {
        // An app code without a value never matches, so the method returns false without scanning.
        if (!LangUtils.hasValue(appCode)){
            return false;
        }
    	synchronized (clientSessions) {
    		if (clientSessions.isEmpty()) {
				return false;
			}
    		for (ISession s : clientSessions) {
    			// Sessions whose app code has no value are skipped. Otherwise the match is an
    			// exact, case-sensitive equals.
    			String ac = s.getAppCode();
    			if (!LangUtils.hasValue(ac)) {
					continue;
				}
                if (ac.equals(appCode)) {
        	    	return true;
                }
			}
    	}
    	return false;
    }
    
    public boolean isConnected(Class<?> desiredType) {
        synchronized (clientSessions) {
            if (clientSessions.isEmpty()) {
                return false;
            }
            for (ISession s : clientSessions) {
                Class<?> sessionType = s.getMessageTypeKey();
                if (sessionType == null) {
                    continue;
                }
                // Matches when the session's type is the desired type or one of its supertypes.
                // For example, a session keyed on IMessage matches a query for any class that
                // implements IMessage.
                if (sessionType.isAssignableFrom(desiredType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void sendBroadcast(IMessage message) {
        Set<ISession> sessions = new HashSet<ISession>();
        synchronized (clientSessions) {
            sessions.addAll(clientSessions);
        }
        if (!sessions.isEmpty()) {
            for (ISession s : sessions) {
                sendMessage(s, message);
            }
        }
    }

    public void sendResponse(IMessage requestMessage, IMessage responseMessage) {
        // carry the request id over to the response
        if (responseMessage instanceof IResponseMessage && requestMessage instanceof IRequestMessage) {
            IRequestMessage request = (IRequestMessage) requestMessage;
            IResponseMessage response = (IResponseMessage) responseMessage;
            response.setRequestId(request.getRequestId());
        }
            
        // The reply goes to the session the request arrived on, so requestMessage must not be null
        // here.
        sendMessage(requestMessage.getSession(), responseMessage);
    }

    public void sendMessage(IMessage request, IMessage response) {
        // A null request turns the call into a broadcast, and each session still filters by its
        // type key.
        if (request != null) {
            sendResponse(request, response);
        } else {
            sendBroadcast(response);
        }
    }

    private void sendMessage(ISession session, IMessage message) {
        try {
            // UISession sets this key when it handles a client's set-message-type message. Until
            // that happens it is null and every message to the session is dropped with a warning.
            Class messageTypeKey = session.getMessageTypeKey();
            if (messageTypeKey != null) {
                if (messageTypeKey.isInstance(message)) {
                    if (log.isTraceEnabled()) {
                        // Serializes the message only to report its size, a cost paid only when
                        // trace logging is on.
                        byte[] bytes = message.toBytes();
                        long byteCount = (bytes != null ? bytes.length : 0);
                        log.trace("SENDING {} ({} bytes) to UI - {}", message.getClass().getSimpleName(), byteCount, message);
                    } else if (log.isDebugEnabled()) {
                        log.debug("SENDING " + message.getClass().getSimpleName() + " to UI - " + message);
                    }

                    session.sendMessage(message);
                } else {
                    log.debug("Ignoring message, not the correct type for session! - message=" + message + ", session="
                            + session + ", expectedType=" + messageTypeKey.getSimpleName());
                }
            } else {
                log.warn("Missing message type key in session! - message=" + message + ", session=" + session);
            }
        } catch (MessagingClosedException e) {
            log.debug("UI connection closed sending " + message);
        } catch (Exception e) {
            log.info("Exception sending message to UI!" + e + ", " + this, e);
        }
    }
}
