package com.renrilin.messaging.peer;

import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.event.ConnectFailedEvent;
import com.renrilin.messaging.event.ConnectedEvent;
import com.renrilin.messaging.event.DisconnectedEvent;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.message.IdentifierMessage2;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.protos.shared.connect.HandshakeMessage;
import com.google.common.annotations.VisibleForTesting;

/**
 * Layer session listener implementation. Handles the session lifecycle and sends the initial
 * identity request when this peer initiated the session.
 */
public class PeerSessionListener implements ISessionListener {

	private static final Logger log = LoggerFactory.getLogger(PeerSessionListener.class, "PSL:: ");
	protected final PeerLayer layer;
	/**
	 * Starts true, so every accepted initiator session sends an identity request unless a test
	 * turns it off through the setter.
	 */
	private boolean requestIdentity = true;
	
	/**
	 * Constructor 
	 */
	public PeerSessionListener(PeerLayer layer) {
		this.layer = layer;
	}
	
	@VisibleForTesting
	public void setRequestIdentity(boolean requestIdentity) {
		this.requestIdentity = requestIdentity;
	}

	/**
	 * @see com.renrilin.messaging.ISessionListener#sessionCreated(com.renrilin.messaging.ISession)
	 */
	@Override
	public void sessionCreated(ISession session) {
		layer.startDMZAgents(session);
	}
	
	/**
	 *
	 * <p>
	 * Initializes the session for usage. Attaches the session to its remote peer and, when this
	 * side initiated the session, sends the identity request.
	 *
	 * @see com.renrilin.messaging.ISessionListener#sessionReady(com.renrilin.messaging.ISession)
	 */
	@Override
	public void sessionReady(ISession session) {
		final RemotePeer remote = session.getRemotePeer();
		if (remote != null) {
			log.trace("Session started for remote={}", remote);
	
			// setSession reports whether this session was taken as the peer's session. Only an
			// accepted session that this side initiated sends the identity request.
			boolean accepted = remote.setSession(session);
			if (accepted && session.isInitiator()) {
				if (requestIdentity) {
					requestPeerIdentity(session, remote);
				} else {
					log.warn("Skipping automatic peer identity request. session={}", session);
				}
			} else {
				log.warn("initSession(): Session {} not accepted, one already exists for {}",
					session.getSessionId(),
					remote);
			}			
		} else {
			log.trace("initSession(): Session {} started, awaiting remote information.", session
				.getSessionId());
		}
		log.trace("Publishing ConnectedEvent owner={} remote={}", layer, remote);
		// Published for every ready session, including when the remote is still unknown, so the
		// event's remote may be null.
		layer.publish(new ConnectedEvent(layer, remote));
	}

	/**
	 * 
	 * @see com.renrilin.messaging.ISessionListener#sessionEnded(com.renrilin.messaging.ISession)
	 */
	@Override
	public void sessionEnded(final ISession session) {
		final long sessionId = session.getSessionId();

		final RemotePeer remote = session.getRemotePeer();
		if (remote != null) {
			// Any pending connect attempt to this peer is cancelled whether the session failed to
			// start or ended normally.
			layer.getPeerGroup().cancelPeerConnect(remote);
			
			// Did the session fail during connect?
			if (session.getStartException() != null) {
                // A start failure is reported only while the peer has no connected session. If
                // another session already connected, the failure is ignored.
                if (!remote.isConnected()) {
                    
                    try {
                        remote.onConnectFailed(session);
                        layer.publish(new ConnectFailedEvent(layer, remote, session.getStartException()));
                    } catch (InvalidConnectStateException e) {
                        // Connected is checked again because the peer may have become connected
                        // while this failure was handled. In that case the exception is expected
                        // and only logged at debug.
                        if (remote.isConnected()) {
                            log.debug("Invalid connect state...connected during session ended so ignore, remote={}", remote);
                        } else {
                            String msg = "Invalid connect state during sessionEnded after failed connect " + e;
                            log.warn(msg, new DebugException(msg, e));
                        }
                    }
                    
                } else {
                    log.debug("Ignored failed connect for connected remote peer, remote={}", remote);
                }
                // remove the agents for the failed session
                layer.tearDownAgents(session);
			} else {
				log.trace("Session ended, sessionId={}, session={}, remote={}", sessionId, session, remote);
				
				// Read before onSessionEnded, so the comparison below uses the session the peer
				// held when this one ended.
				final ISession remotePeerSession = remote.getSession();
	            try {
					remote.onSessionEnded(session);
				} catch (InvalidConnectStateException e) {
		            log.warn("Invalid connect state during sessionEnded after being connected {}", e);
				}
				
				// remove the agents for the ended session
				layer.tearDownAgents(session);
				
				// check ensures that if the second session dies it has not impact on the remote peers first valid session to die
				if (remotePeerSession != null && remotePeerSession.getSessionId() == sessionId) { // only fire for the first (primary) session
					// DisconnectedEvent fires only when the ending session is the peer's current
					// one. A second, unaccepted session ending leaves the peer's session
					// undisturbed.
					layer.publish(new DisconnectedEvent(layer, remote, remotePeerSession));
				}
			}
		} else {
			// With no remote peer attached there is nothing to disconnect, so only the session's
			// agents are removed and no event is published.
			layer.tearDownAgents(session);
        }
    }

	/**
	 * Sends the identity of this peer (advertised location, target location and reflector
	 * address) to the remote side. Failures are logged and not rethrown.
	 * 
	 * @param session current session
	 * @param remote peer the identity request is sent to
	 */
	@VisibleForTesting
	void requestPeerIdentity(ISession session, RemotePeer remote) {
		
		// Send the identity of this peer to the other side
		Location reflectorLocation = null;
		IMessage msg = null;
		// The reflector is optional. Without one the identity carries no reflector address.
		if (layer.getReflector() != null) {	
			reflectorLocation = layer.getReflector().getExternalLocation();
		}
		try {
			final PeerLocation pl = layer.getAdvertisedLocation();
			// The session's wire format picks the message type. Both forms carry the same optional
			// advertised location, target location and reflector address.
			if (session.isUsingProtos()) {
				final HandshakeMessage.IdentifierMessage.Builder builder = HandshakeMessage.IdentifierMessage.newBuilder();
				if (pl != null) {
					builder.setLocation((CoreStructure.PeerLocation) pl.toProtobuf());
				}
				if (remote.getLocation() != null) {
					builder.setTargetLocation((CoreStructure.PeerLocation) remote.getLocation().toProtobuf());
				}
				if (reflectorLocation != null) {
					builder.setReflectorAddress((CoreStructure.Location) reflectorLocation.toProtobuf());
				}
				msg = ProtoFactory.wrapMessage(builder.build());			
	        } else {
	        	// The last argument is left null here. The secure subclass passes its handshake
	        	// nonce in that position.
	        	msg = new IdentifierMessage2(pl, reflectorLocation, remote.getLocation(), null);
	        }
			log.debug("Sending initial identity request to {}, msgType={}", remote.getGuid(), msg);
			// Send failures are logged and not rethrown, so sessionReady still publishes its
			// ConnectedEvent.
			session.sendMessage(msg);
		} catch (MessagingClosedException e) {
			// A session might close before messaging is ready to send something, simply log and drop
			log.warn("MessagingClosed while sending IdentifierMessage2 to {}", remote);
		} catch (Exception e) {
			log.warn("Unable to send IdentifierMessage2 - remote={}", remote, e);
		}
	}

}
