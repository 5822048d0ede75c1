/*
 * Runs the client side of the peer identification handshake for one PeerLayer. sessionStartUp
 * registers a legacy receiver and a protobuf receiver on the session. Both turn incoming messages
 * into locations, a session and a remote peer, then call the same two private handlers. An
 * identifier message goes through identify, which either confirms an existing direct peer or
 * checks the sender and builds a new RemotePeer, and then connected publishes an IdentEvent and
 * reports authentication to the layer. A response message either drops a duplicate peer with a
 * delayed retry or goes straight to connected.
 */
package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.event.IdentEvent;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.message.IIdentifierMessage;
import com.renrilin.peer.message.IdentifierMessage2;
import com.renrilin.peer.message.IdentifierResponseMessage2;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.protos.shared.connect.HandshakeMessage;

/**
 * Handles Client-side Peer message handling.
 */
public final class ClientIdentifierAgent implements IPeerAgent {

  /**
   * Supplies our guid, peer group and advertised location, and receives the IdentEvent and the
   * authentication call.
   */
  private final PeerLayer layer;
  private static final Logger log = LoggerFactory.getLogger(ClientIdentifierAgent.class);

  public ClientIdentifierAgent(PeerLayer layer) {
    this.layer = layer;
  }

  @Override
  public void sessionStartUp(ISession session) throws AgentStartUpException {
    // Throwable is caught, so any failure while registering, errors included, reaches the caller
    // as an AgentStartUpException.
    try {
      // add the legacy receiver for any legacy peers we need backward compatibility with
      MessageReceiverProxy legacyReceiver = new MessageReceiverProxy(new LegacyMessageReceiver(this));
      // The legacy receiver is registered once, under the IIdentifierMessage type.
      session.setMessageReceiver(legacyReceiver, IIdentifierMessage.class);
      // add the proto recievers
      MessageReceiverProxy protoReceiver= new MessageReceiverProxy(new ProtoMessageReceiver(this));
      // A single proto receiver instance serves both handshake message classes registered here and
      // on the next line.
      session.setMessageReceiver(protoReceiver, HandshakeMessage.IdentifierMessage.class);
      session.setMessageReceiver(protoReceiver, HandshakeMessage.IdentifierResponseMessage.class);
      
    } catch (Throwable e) {
      throw new AgentStartUpException("ClientIdentifierAgent unable receive Peer messages!", e);
    }
  }

  @Override
  public void sessionTearDown(ISession session) {

    log.trace("ClientIdentifierAgent: sessionTearDown() received");
  }

  /**
   * Handle the IdentifierMessage for converted protos or legacy messages.
   */
  private void handleIdentifierMessage(final ISession session, final PeerLocation location, final PeerLocation targetLocation) {
    try {
      // identify declares a checked InvalidConnectStateException, which is rethrown here as an
      // unchecked IllegalStateException so that the receiver methods can stay free of checked
      // exceptions.
      identify(session, location, targetLocation);
    } catch (InvalidConnectStateException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Handle the IdentifierResponseMessage2 for converted protos or legacy messages.
   */
  private void handleIdentifierResponseMessage2(final ISession session, final RemotePeer remote, final Location reflectorAddress, final boolean isDuplicate) {
    // The remote peer may be null here, so the log prints "NA" for it. On a duplicate, the peer is
    // disconnected and flagged for a delayed retry, and it is never marked authenticated.
    if (isDuplicate) {
      // peer disconnects the socket
      // mark peer for delay retry
      log.warn(
        "DUPID:: Possible duplicate session detected. remote guid={}, old session={}. Delay retry for 5 minutes. Disconnect.",
        (remote != null ? remote.getGuid() : "NA"), (session != null ? session.getSessionId() : "NA"));
      if (remote != null) {
        remote.disconnect();
        remote.setDuplicateRetry();
      }
      return;
    } else {
      // Passes null as the reply message, unlike the new-peer path in identify, which sends an
      // IdentifierResponseMessage2.
      connected(remote, null);
    }
  }

  /**
   * Perform the identification
   * 
   * @throws InvalidConnectStateException
   */
  private void identify(ISession session, PeerLocation location, PeerLocation targetLocation)
    throws InvalidConnectStateException {
    // The location is null when the proto carried none or its conversion failed, and such a
    // session is closed at once.
    if (location == null) {
      log.warn(
        "ClientIdentifierAgent: NULL location, closing session - location={}, session={}, targetLocation={}",
        location, session, targetLocation);
      session.close();
      return;
    }

    // check if we're reconnecting from a direct connection
    RemotePeer peer = session.getRemotePeer();
    // A direct session means the peer already exists in the group under the target location's id.
    // It must be both direct and connecting, otherwise an IllegalStateException is thrown.
    if (peer != null && peer.isDirect()) {
      long peerId = targetLocation.getPeerId();

      RemotePeer directPeer = layer.getPeerGroup().getPeer(peerId);
      if (!directPeer.isDirect())
        throw new IllegalStateException("ClientIdentifierAgent: identify (direct) expected existing direct remote peer: "
          + directPeer);
      if (!directPeer.isConnecting())
        throw new IllegalStateException(
          "ClientIdentifierAgent: identify (direct) expected to find remote peer in connecting state: " + directPeer);
      connected(directPeer, null);
    } else {
      // regular client connect
      long peerId = location.getPeerId();

      // For example, if the sender's peer id equals our own guid, we would be talking to
      // ourselves, so the session is closed.
      if (peerId == layer.getGuid()) {
        // we can't connect to ourself
        log.info(
          "ClientIdentifierAgent: Cannot connect to ourself, closing session - remote location={}, session={}",
          location, session);
        session.close();
        return;
      }
      // A missing target location is accepted. Only a target that names a guid other than ours
      // closes the session.
      if (targetLocation != null && layer.getGuid() != targetLocation.getPeerId()) {
        // the remote peer's target must be us
        log.info(
          "ClientIdentifierAgent: RemotePeer's target location is not us, closing session - remote location={}, session={}",
          location, session);
        session.close();
        return;
      }

      RemotePeer remote = new RemotePeer(layer, location);
      // The new peer is bound to the session in the connecting state before authentication is
      // reported.
      remote.onSessionConnecting(session);
      // response carrying our advertised location
      IdentifierResponseMessage2 response = new IdentifierResponseMessage2(layer.getAdvertisedLocation());
      connected(remote, response);
    }
  }

  /**
   * Connected successfully.
   */
  private void connected(RemotePeer remote, IMessage authResponseMsg) {
    try {
      // The IdentEvent is published before peerAuthenticated runs. Failures from either call are
      // logged here and not rethrown, so the caller sees no error.
      layer.publish(new IdentEvent(layer, remote));
      layer.peerAuthenticated(remote.getSession(), authResponseMsg);
    } catch (InvalidConnectStateException icse) {
      log.warn("ClientIdentifierAgent:  connected()- Invalid connect state, skipping connect " + icse);
    } catch (PeerException | MessageException ex) {
      log.warn("ClientIdentifierAgent: connected() - Error marking the session as authorized. {}", remote.getSession(), ex);
    }
  }

  /**
   * Receiver for legacy identifier messages.
   */
  public class LegacyMessageReceiver {

    private ClientIdentifierAgent agent;

    public LegacyMessageReceiver(ClientIdentifierAgent agent) {
      this.agent = agent;
    }

    public void receiveMessage(IdentifierMessage2 message) {
      if (log.isTraceEnabled()) {
        log.trace("ClientIdentifierAgent: received " + message);
      }
      
      // Legacy messages carry their own session and locations, so no conversion is needed.
      ISession session = message.getSession();
      PeerLocation location = message.getLocation();
      PeerLocation targetLocation = message.getTargetLocation();
      agent.handleIdentifierMessage(session, location, targetLocation);
    }

    public void receiveMessage(IdentifierResponseMessage2 message) {
      if (log.isTraceEnabled()) {
        log.trace("ClientIdentifierAgent: received " + message);
      }
      // In the legacy path the remote peer comes from the message, while the proto path reads it
      // from the session.
      RemotePeer remote = message.getRemotePeer();
      ISession session = message.getSession();
      Location reflector = message.getReflectorAddress();
      boolean isDup = message.isDuplicate();
      agent.handleIdentifierResponseMessage2(session, remote, reflector, isDup);
    }
  }

  /**
   * Receiver for protobuf identifier messages.
   */
  public class ProtoMessageReceiver {

    private ClientIdentifierAgent agent;

    public ProtoMessageReceiver(ClientIdentifierAgent agent) {
      this.agent = agent;
    }

    public void receiveMessage(ProtoWrapper wrapper, HandshakeMessage.IdentifierMessage message) {
      ISession session = wrapper.getSession();
      // Both locations stay null when their fields are absent, and identify then closes the
      // session if the sender location is missing.
      PeerLocation location = null;
      PeerLocation targetLocation = null;
      try {
        if (message.hasLocation()) {
          CoreStructure.PeerLocation locProto = message.getLocation();
          // check if creating a secure peer location should be done here...
          if (locProto.hasTransportPublicKey() || locProto.hasTransportPublicKeyRequestable()) {
            location = new SecurePeerLocation();
          } else {
            location = new PeerLocation();
          }
          location.fromProtobuf(locProto);
        }

        if (message.hasTargetLocation()) {
          CoreStructure.PeerLocation locProto = message.getTargetLocation();
          // check if creating a secure peer location should be done here...
          if (locProto.hasTransportPublicKey() || locProto.hasTransportPublicKeyRequestable()) {
            targetLocation = new SecurePeerLocation();
          } else {
            targetLocation = new PeerLocation();
          }
          targetLocation.fromProtobuf(locProto);
        }
      } catch (Exception e) {
        // A conversion error is only logged, and the handler still runs with whatever was
        // converted. For example, if the sender location fails to parse, it stays null and the
        // session is closed.
        log.error("Failed to convert IdentifierMessage proto:", e);
      }
      agent.handleIdentifierMessage(session, location, targetLocation);
    }

    public void receiveMessage(ProtoWrapper wrapper, HandshakeMessage.IdentifierResponseMessage message) {
      try {
        ISession session = wrapper.getSession();
        // The remote peer is read from the session, because the proto response carries no peer
        // reference.
        RemotePeer remote = session.getRemotePeer();
        Location reflector = null;
        boolean isDup = message.getIsDuplicate();
        if (message.hasReflectorAddress()) {
          reflector = new Location();
          reflector.fromProtobuf(message.getReflectorAddress());
        }
        agent.handleIdentifierResponseMessage2(session, remote, reflector, isDup);
      } catch (Exception e) {
        // Any exception, including one thrown by the handler itself, is logged and swallowed here.
        log.error("Failed to convert IdentifierMessage proto:", e);
      }
    }
  }
}
