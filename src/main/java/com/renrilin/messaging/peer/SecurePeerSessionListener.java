package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.message.IdentifierMessage2;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.protos.shared.connect.HandshakeMessage;
import com.google.protobuf.ByteString;

/**
 * Secure session listener implementation
 */
public class SecurePeerSessionListener extends PeerSessionListener {

	private static final Logger log = LoggerFactory.getLogger(SecurePeerSessionListener.class);			
	
	private final IPeerIdentityHandshakeProvider peerIdentityProvider;

	/**
	 * Constructor
	 */
	public SecurePeerSessionListener(PeerLayer layer, IPeerIdentityHandshakeProvider peerIdentityProvider) {
		super(layer);
		this.peerIdentityProvider = peerIdentityProvider;
	}

	@Override
	protected final void requestPeerIdentity(ISession session, RemotePeer remote) {
		
		// Direct peers get the base request, which never carries a nonce.
		if (remote.isDirect()) {
			// direct peers get the plain identity request; the handshake nonce is only provided for non-direct peers
			super.requestPeerIdentity(session, remote);
			return;
		}
		
		// Send the identity of this peer to the other side
		Location reflectorLocation = null;
		IMessage msg = null;
		if (layer.getReflector() != null) {	
			reflectorLocation = layer.getReflector().getExternalLocation();
		}
		try {
			final PeerLocation pl = layer.getAdvertisedLocation();

			byte[] nonce = null;
			// A nonce is generated only for peers claiming to be servers. A null nonce is not an
			// error: the message is then sent without one.
			if (remote.isClaimedServer()) {

				//only attempt to generate a nonce if the remote is claiming to be a server.
				nonce = peerIdentityProvider.generateInitialNonce(remote.getGuid(), session.getSessionId());
				if (nonce == null) {
					log.info("HANDSHAKE:: Failed to generate initial nonce for {}. Note, this isn't always a problem.",
						remote.getGuid());
				}
				
			} else {			
				log.debug("HANDSHAKE:: Skipping nonce generation for non-node (guid={}) outgoing connection", remote.getGuid());
			}

			//use protobufs when the session supports them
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
				
				if (nonce != null) {
					// copyFrom copies the bytes, so later changes to the array do not alter the
					// message.
					builder.setInitialNonce(ByteString.copyFrom(nonce));
				}
				
				log.debug("HANDSHAKE:: Starting handshake with guid {} using proto", remote.getGuid());
				msg = ProtoFactory.wrapMessage(builder.build());
			
			} else {
				log.debug("HANDSHAKE:: Starting handshake with guid {} using legacy", remote.getGuid());
				// The legacy message takes the nonce as-is, including null.
				msg = new IdentifierMessage2(pl, reflectorLocation, remote.getLocation(), nonce);
			}
			// As in the base class, send failures below are logged and not rethrown.
			session.sendMessage(msg);
			
		} catch (MessagingClosedException e) {
			// A session might close before messaging is ready to send something, simply log and drop
			log.warn("PC:: MessagingClosed while sending IdentifierMessage2+nonce to {}", remote);
		} catch (Exception e) {
			log.warn("PC:: Unable to send IdentifierMessage+nonce - remote={}", remote, e);
		}
	}

}
