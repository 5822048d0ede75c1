package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.peer.PeerConnectionState.PeerConnectionStateBuilder;
import com.renrilin.peer.exception.InvalidConnectStateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Transition logic for a remote peer's connection state. Each update reads an old state snapshot,
 * writes into a builder, and only records side effects for the caller to perform.
 */
class ConnectionStateMachine {

  private static final Logger log = LoggerFactory.getLogger(ConnectionStateMachine.class);

  public enum Event {
    /**
     * The user has force-connected to the remote peer.
     */
    CONNECT_FORCED,
    /**
     * Reset the connect attempts.
     */
    RESET_CONNECT_ATTEMPTS,
    /**
     * The session has been ended.
     */
    SESSION_ENDED,
    /**
     * Created from a remote peer location.
     */
    ADDED_FROM_LOCATION,
    /**
     * Disconnect the connection to this peer
     */
    DISCONNECT,
    /**
     * Connecting to the remote peer has started.
     */
    PEER_GROUP_CONNECTING,
    /**
     * Connecting to the remote peer has made a best attempt to connect to the peer.
     */
    PEER_CONNECTOR_CONNECTING,
    /**
     * The connection to the peer has failed for some reason.
     */
    CONNECTION_FAILED,
    /**
     * Identification has begun.
     */
    IDENTIFICATION_STARTING,
    /**
     * Identification has failed for some reason.
     */
    IDENTIFICATION_FAILED,
    /**
     * Peer has authenticated and been marked as connected.
     */
    PEER_AUTHENTICATED,
    /**
     * Set RemotePeer into connected state.
     */
    TEST_SET_CONNECTED,
    /**
     * Set RemotePeer into connecting state.
     */
    TEST_SET_CONNECTING,
    /**
     * Set RemotePeer into disconnected state.
     */
    TEST_SET_DISCONNECTED,

    /**
     * No-op event; leaves the builder unchanged.
     */
    NONE
  }

  /**
   * Recorded in Arguments by the transitions; never performed inside this class.
   */
  enum SideEffect {
    PUBLISH_CONNECT_CYCLE_FAILED,
    WAKEUP_PEER_GROUP,
    CLOSE_SESSION
  };

  /**
   * Checks always read the immutable oldState, while all writes go to newState, a builder seeded
   * from it, so untouched fields carry over. Several setters in one update all see pre-update
   * values.
   */
  static class Arguments {
    private final PeerConnectionState oldState;
    private PeerConnectionStateBuilder newState;
    private List<SideEffect> sideEffects;
    private final ILocation privateLocation;
    private final ILocation publicLocation;
    private String label;
    /**
     * The clock is supplied by the caller, so every timestamp written in one update shares this
     * value.
     */
    private final long currentTimeMillis;

    public Arguments(PeerConnectionState oldState, ILocation privateLocation, ILocation publicLocation,
        String label, long currentTimeMillis) {
      this.oldState = oldState;
      this.privateLocation = privateLocation;
      this.publicLocation = publicLocation;
      this.label = label;
      this.currentTimeMillis = currentTimeMillis;
      this.newState = new PeerConnectionStateBuilder(oldState);
      this.sideEffects = new ArrayList<ConnectionStateMachine.SideEffect>();
    }

    public PeerConnectionState getOldState() {
      return oldState;
    }

    public PeerConnectionStateBuilder getNewState() {
      return newState;
    }

    public List<SideEffect> getSideEffects() {
      return sideEffects;
    }

    public ILocation getPrivateLocation() {
      return privateLocation;
    }

    public ILocation getPublicLocation() {
      return publicLocation;
    }

    public String getLabel() {
      return label;
    }

    public long getCurrentTimeMillis() {
      return currentTimeMillis;
    }
  }

  private static void setMode(RemotePeer.Mode connectMode, Arguments arguments) {
    PeerConnectionState oldPeerConnectionState = arguments.getOldState();
    PeerConnectionStateBuilder newPeerConnectionState = arguments.getNewState();
    // The address index resets only when entering PRIVATE from another mode; setting PRIVATE again
    // keeps the current index.
    if (oldPeerConnectionState.getConnectMode() != RemotePeer.Mode.PRIVATE && connectMode == RemotePeer.Mode.PRIVATE) {
      // runs when first mode set to PRIVATE
      newPeerConnectionState.setCurrentAddressIndex(0);
    }
    newPeerConnectionState.setConnectMode(connectMode);
  }

  /**
   * Reset the connect attempts and the keep-alive sent time to 0.
   */
  private static void resetConnectAttempts(Arguments arguments) {
    arguments.getNewState().setConnectAttempts(0);
    arguments.getNewState().setKeepAliveSentTime(0L);
  }

  /**
   * Set connect state and time of state change.
   * 
   * @param connectState
   * @throws InvalidConnectStateException
   */
  private static void setState(RemotePeer.State connectState, Arguments arguments) throws InvalidConnectStateException {
    PeerConnectionState oldPeerConnectionState = arguments.getOldState();
    PeerConnectionStateBuilder newPeerConnectionState = arguments.getNewState();
    // When the state is unchanged, nothing is validated or timestamped. CONNECTING to CONNECTING
    // does not throw even though the old state is not disconnected.
    if (oldPeerConnectionState.getConnectState() != connectState) {
      long now = arguments.getCurrentTimeMillis();
      if (connectState == RemotePeer.State.CONNECTING) {
        // it is illegal to transition to CONNECTING unless we are currently DISCONNECTED
        if (!oldPeerConnectionState.isDisconnected()) {
          throw new InvalidConnectStateException("RP:: Illegal CONNECTING state attempt " + arguments.getLabel());
        }
        newPeerConnectionState.setConnectingTime(now);
      } else if (connectState == RemotePeer.State.CONNECTED) {
        // it is illegal to transition to CONNECTED if the session is closed
        if (oldPeerConnectionState.getSession() != null && oldPeerConnectionState.getSession().isClosed()) {
          throw new InvalidConnectStateException("RP:: Illegal CONNECTED state attempt, session is closed "
              + arguments.getLabel());
        }
        // Entering CONNECTED clears attempts, keep-alive time, duplicate retry and disconnected
        // time, and switches the mode to PRIVATE.
        newPeerConnectionState.setConnectedTime(now);
        resetConnectAttempts(arguments);
        setMode(RemotePeer.Mode.PRIVATE, arguments);
        newPeerConnectionState.setDuplicateRetry(false);
        // we've definitely connected at this point in time - we're not a new peer or a peer that has been replaced
        newPeerConnectionState.setFirstConnect(false);
        newPeerConnectionState.setDisconnectedTime(0L);
      } else if (connectState == RemotePeer.State.DISCONNECTED) {
        // it is illegal to transition to DISCONNECTED if the session is not closed
        if (oldPeerConnectionState.getSession() != null && !oldPeerConnectionState.getSession().isClosed()) {
          throw new InvalidConnectStateException("RP:: Illegal DISCONNECTED state attempt, session is open "
              + arguments.getLabel());
        }
        // The session is dropped only on entering DISCONNECTED, after confirming it is closed.
        newPeerConnectionState.setSession(null);
        newPeerConnectionState.setDisconnectedTime(now);
      }
      newPeerConnectionState.setConnectActivityTime(now);

      RemotePeer.State oldState = oldPeerConnectionState.getConnectState();
      newPeerConnectionState.setConnectState(connectState);

      // Changes from a connected old state are logged at debug; all others at trace.
      if (oldPeerConnectionState.isConnected() || oldState == RemotePeer.State.CONNECTED) {
        log.debug("RP:: STATE CHANGE {}", arguments.getLabel());
      } else {
        log.trace("RP:: STATE CHANGE {}", arguments.getLabel());
      }
    } else {
      log.trace("RP:: Connect state already set - connectState={}, {}", connectState, arguments.getLabel());
    }
  }

  /**
   * We were unable to connect. Set our mode to PUBLIC or PRIVATE if we fail on the other mode.
   */
  private static void connectionFailed(Arguments arguments) {
    PeerConnectionState oldPeerConnectionState = arguments.getOldState();
    PeerConnectionStateBuilder newPeerConnectionState = arguments.getNewState();
    RemotePeer.Mode connectMode = oldPeerConnectionState.getConnectMode();
    log.debug("RP:: connectionFailed. mode={}, addrIndex={}, addresses={}", connectMode,
        oldPeerConnectionState.getCurrentAddressIndex(), oldPeerConnectionState.getAddresses());

    // only valid if we're disconnected and have tried to connect in some mode!
    if (oldPeerConnectionState.isDisconnected()) {
      boolean cycleFailed = false;
      boolean wakeupRemotePeerList = false;
      switch (connectMode) {
      case PRIVATE: {
        ILocation lPrivateLocation = arguments.getPrivateLocation();
        ILocation pubLoc = arguments.getPublicLocation();
        // While a current private address exists, advance the index by one and wake the group to
        // retry.
        if (oldPeerConnectionState.getCurrentAddress() != null) {
          // move to next PRIVATE address
          newPeerConnectionState.setCurrentAddressIndex(oldPeerConnectionState.getCurrentAddressIndex() + 1);
          log.trace("RP:: connectionFailed()PRIVATE: trying next PRIVATE address - {}", arguments.getLabel());
          wakeupRemotePeerList = true;
        } else if (pubLoc != null
            && !(pubLoc.getFullAddress().equalsIgnoreCase((lPrivateLocation != null ? lPrivateLocation
                .getFullAddress() : null))) && pubLoc.getPort() > 0) { // so our PUBLIC location is not identical to
          // our PRIVATE location
          log.trace("RP:: connectionFailed()PRIVATE: setting to PUBLIC - {}", arguments.getLabel());
          // The switch to PUBLIC happens only if the public location has a positive port and a
          // full address differing, ignoring case, from the private one.
          setMode(RemotePeer.Mode.PUBLIC, arguments);
          wakeupRemotePeerList = true;
        } else {
          // stay as PRIVATE - just one address to try
          log.trace("RP:: connectionFailed()PRIVATE: keep as PRIVATE connect mode - {}", arguments.getLabel());
          // reset in case we previously used it
          newPeerConnectionState.setCurrentAddressIndex(0);
          // each private address has been tried
          cycleFailed = true;
        }
        break;
      }
      case PUBLIC:
        // 'hosted' peer, go back to PRIVATE
        log.trace("RP:: connectionFailed()PUBLIC: 'hosted' peer, go back to PRIVATE connect mode - "
            + arguments.getLabel());
        // Coming from PUBLIC, setMode also resets the address index to 0.
        setMode(RemotePeer.Mode.PRIVATE, arguments);
        // each private address has been tried
        cycleFailed = true;
        break;
      default:
        break;
      }
      // whenever we have tried all addresses, move on to the next layer
      if (cycleFailed) {
        // The layer index cycles modulo the layer count, e.g. with 3 layers 0→1→2→0. Only the wrap
        // to 0 counts as a failed cycle, raising connectAttempts and publishing the failure. A
        // layer count of 0 would throw ArithmeticException.
        boolean change = selectNextLayer(oldPeerConnectionState, newPeerConnectionState);
        if (change) {
          wakeupRemotePeerList = true;
        } else {
          // all layers have been tried
          newPeerConnectionState.setConnectAttempts(oldPeerConnectionState.getConnectAttempts() + 1);
          arguments.getSideEffects().add(ConnectionStateMachine.SideEffect.PUBLISH_CONNECT_CYCLE_FAILED);
        }
      }
      if (wakeupRemotePeerList) {
        arguments.getSideEffects().add(ConnectionStateMachine.SideEffect.WAKEUP_PEER_GROUP);
      }
    } else {
      log.trace("RP:: connectionFailed(): RemotePeer is not disconnected or we haven't tried connect mode! "
          + arguments.getLabel());
    }
  }

  /**
   * Select the next protocol layer.
   * 
   * @return true if a layer other than the first was chosen, false if the selection wrapped back to the first layer
   */
  private static boolean selectNextLayer(PeerConnectionState oldPeerConnectionState,
      PeerConnectionStateBuilder newPeerConnectionState) {
    int oldLayerIndex = oldPeerConnectionState.getCurrentLayerIndex();
    int newLayerIndex = (oldLayerIndex + 1) % oldPeerConnectionState.getNumLayers();

    newPeerConnectionState.setCurrentLayerIndex(newLayerIndex);

    return newLayerIndex > 0;
  }

  /**
   * Forced connect.
   */
  private static void connectForced(Arguments arguments) throws InvalidConnectStateException {
    // setState has no branch for NEW, so the move is allowed from any state and leaves the session
    // as it was.
    PeerConnectionStateBuilder newPeerConnectionState = arguments.getNewState();
    resetConnectAttempts(arguments);
    newPeerConnectionState.setFirstConnect(true);
    setState(RemotePeer.State.NEW, arguments);
  }

  /**
   * Disconnects the session associated with this remote peer.
   */
  private static void disconnect(Arguments arguments) {
    PeerConnectionState oldPeerConnectionState = arguments.getOldState();
    // An open session is only queued for closing; the state is left unchanged here.
    if (oldPeerConnectionState.getSession() != null && !oldPeerConnectionState.getSession().isClosed()) {
      arguments.sideEffects.add(ConnectionStateMachine.SideEffect.CLOSE_SESSION);
    } else {
      try {
        // setState throws for DISCONNECTED only when the session is open, which this branch has
        // already excluded.
        setState(RemotePeer.State.DISCONNECTED, arguments);
      } catch (InvalidConnectStateException e) {
        log.warn("RP:: disconnect()- Invalid connect state {}", e);
      }
    }
  }

  /**
   * Update the connection state via state machine logic.
   */
  static void updateState(Arguments arguments, Event event) throws InvalidConnectStateException {
    // Dispatches an event to its transition. InvalidConnectStateException signals an illegal
    // transition.
    switch (event) {
      case CONNECT_FORCED:
        connectForced(arguments);
        break;
      case DISCONNECT:
        disconnect(arguments);
        break;
      case CONNECTION_FAILED:
        connectionFailed(arguments);
        break;
      case RESET_CONNECT_ATTEMPTS:
        resetConnectAttempts(arguments);
        break;
      case IDENTIFICATION_FAILED:
        setState(RemotePeer.State.DISCONNECTED, arguments);
        break;
      case SESSION_ENDED:
        setState(RemotePeer.State.DISCONNECTED, arguments);
        break;
      // this shouldn't be used unless no other state has been set:
      case ADDED_FROM_LOCATION:
        setState(RemotePeer.State.DISCONNECTED, arguments);
        break;
      case TEST_SET_CONNECTED:
        setState(RemotePeer.State.CONNECTED, arguments);
        break;
      case TEST_SET_CONNECTING:
        setState(RemotePeer.State.CONNECTING, arguments);
        break;
      case TEST_SET_DISCONNECTED:
        setState(RemotePeer.State.DISCONNECTED, arguments);
        break;
      case PEER_CONNECTOR_CONNECTING:
        setState(RemotePeer.State.CONNECTING, arguments);
        break;
      case PEER_GROUP_CONNECTING:
        // Only moves a NEW peer to DISCONNECTED; in any other state this event changes nothing.
        if (arguments.getOldState().getConnectState() == RemotePeer.State.NEW) {
          setState(RemotePeer.State.DISCONNECTED, arguments);
        }
        break;
      case PEER_AUTHENTICATED:
        setState(RemotePeer.State.CONNECTED, arguments);
        break;
      case IDENTIFICATION_STARTING:
        setState(RemotePeer.State.CONNECTING, arguments);
        break;
      case NONE:
        // breaking, nothing needed.
        break;
      default:
        // Reached only by an Event constant that has no case above.
        throw new InvalidConnectStateException("Not implemented: " + event);
    }
  }
}
