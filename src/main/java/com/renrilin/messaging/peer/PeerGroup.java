/*
 * Manages a group's set of remote peers and the network layers used to reach them. The peers map,
 * keyed by peer guid and locked on itself for every read and write, is filled by connectPeer,
 * addPeerFromLocation and addAuthenticatedPeer. Two background workers drive it: ConnectWorker's
 * own thread repeatedly runs doConnectRemotePeers to start connections for peers that want one,
 * and ConnectedWorker periodically runs manageConnectedRemotePeers to send keep-alives and drop
 * dead or idle peers. Each RemotePeer carries an index into networkLayers, which selects the
 * PeerConnector and INetworkLayer used for its connect attempts. start() brings up the layers and
 * the keep-alive worker, the connect worker starts on the first connectPeer call, and stop() tears
 * everything down in a fixed order.
 */
package com.renrilin.messaging.peer;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.exception.DebugException;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.event.ConnectingEvent;
import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.network.nio.NioNetworkLayer;
import com.renrilin.messaging.network.sabre.SabreNetworkLayer;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.renrilin.protos.shared.PeerMessages;
import com.renrilin.utils.AWorker;
import com.renrilin.utils.LangUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeerGroup {

    private static final Logger log = LoggerFactory.getLogger(PeerGroup.class);
    /**
     * Separate peer logger, used only to trace PRIVATE-mode connect attempts in
     * doConnectRemotePeer.
     */
    private static final Logger connLog = LoggerFactory.getCustomLogger().getPeerLogger("GROUP");
    /**
     * Longest time in milliseconds that ConnectWorker sleeps between passes when nothing wakes it.
     */
    private final static long CONNECT_INTERVAL = 15000;
    /**
     * Minimum gap in milliseconds between the end of one connect pass and the start of the next,
     * enforced even after a wakeup, so bursts of wakeups cannot make the worker spin.
     */
    private static final long CONNECT_MIN_INTERVAL = 2000;
    /**
     * Extra wait added by ConnectedWorker after AWorker's own delay: 5 * 60000 = 300000 ms, so
     * keep-alive checks run at most about every five minutes unless woken.
     */
    private final static long CONNECTED_INTERVAL = 5 * 60000;
    private PeerLayer layer;
    private PeerLocation location;
    private final ConnectWorker connectWorker;
    private final ConnectedWorker connectedWorker;
    /**
     * Keyed by RemotePeer.getGuid(). The map object itself is the lock, and every access below
     * takes it; callers get copies via getPeers so they can iterate without holding it.
     */
    private final Map<Long,RemotePeer> peers = new HashMap<Long,RemotePeer>();
    private final String name;
    /**
     * Order is fixed at construction (Sabre before NIO), and RemotePeer stores an index into this
     * list, so the list must not be reordered while peers exist.
     */
    private ImmutableList<NetworkLayerContext> networkLayers;
    /**
     * Stays 0 until setMaxAttempts is called; it is passed unchanged to RemotePeer.shouldConnect
     * on every connect pass.
     */
    private int maxAttempts;
    private IPeerIdentityHandshakeProvider peerIdentityHandshakeProvider;

    /**
     * Builds one NetworkLayerContext per enabled layer from the config. Sabre is added first, so
     * when both layers are enabled Sabre has index 0 and NIO has index 1. Neither worker is
     * started here.
     */
    PeerGroup(String name, PeerLayer layer, PeerLocation location, ANetworkLayerConfig networkLayerConfig) {
        this.name = name;
        this.layer = layer;
        this.location = location;
        peerIdentityHandshakeProvider = networkLayerConfig.getIdentityHandshakeProvider();

        ImmutableList.Builder<NetworkLayerContext> layers = ImmutableList.builder();
        addSabreNetworkLayerIfConfigured(networkLayerConfig, layers);
        addNioNetworkLayerIfConfigured(networkLayerConfig, layers);
        networkLayers = layers.build();

        connectWorker = new ConnectWorker();
        connectedWorker = new ConnectedWorker();
    }

    /**
     * Every supplied layer gets both listening and outbound enabled, in the order given, so the
     * varargs order defines the layer indices peers will use.
     */
    @VisibleForTesting
    PeerGroup(String name, PeerLayer layer, PeerLocation location,
        IPeerIdentityHandshakeProvider handshakeProvider, INetworkLayer... networkLayers) {
        this.name = name;
        this.layer = layer;
        this.location = location;
        peerIdentityHandshakeProvider = handshakeProvider;

        ImmutableList.Builder<NetworkLayerContext> layers = ImmutableList.builder();
        for (INetworkLayer networkLayer : networkLayers) {
            layers.add(new NetworkLayerContext(this.layer, networkLayer, true, true));
        }
        this.networkLayers = layers.build();

        connectWorker = new ConnectWorker();
        connectedWorker = new ConnectedWorker();
    }

    /**
     * Adds an NIO context only if listening or outbound is enabled. A preconfigured layer from the
     * config takes priority over building a new one, and both flags are kept on the context so
     * listen() and doConnectRemotePeer can honour them separately.
     */
    private void addNioNetworkLayerIfConfigured(ANetworkLayerConfig networkConfig,
        ImmutableList.Builder<NetworkLayerContext> listBuilder) {

        boolean isListeningEnabled = networkConfig.getNioListeningEnabled();
        boolean isOutboundEnabled = networkConfig.getNioOutboundEnabled();
        if (isListeningEnabled || isOutboundEnabled) {
            INetworkLayer nioNetworkLayer;
            if (networkConfig.getPreconfiguredNioLayer() != null) {
                nioNetworkLayer = networkConfig.getPreconfiguredNioLayer();
            } else {
                nioNetworkLayer = new NioNetworkLayer(networkConfig);
            }
            listBuilder.add(new NetworkLayerContext(layer, nioNetworkLayer, isListeningEnabled, isOutboundEnabled));
        }
    }

    /**
     * Same rule as the NIO variant. A freshly built Sabre layer gets its own new SessionManager,
     * which getAllSessions later reads through the layer.
     */
    private void addSabreNetworkLayerIfConfigured(ANetworkLayerConfig networkConfig,
        ImmutableList.Builder<NetworkLayerContext> listBuilder) {

        boolean isListeningEnabled = networkConfig.getSabreListeningEnabled();
        boolean isOutboundEnabled = networkConfig.getSabreOutboundEnabled();
        if (isListeningEnabled || isOutboundEnabled) {
            INetworkLayer sabreNetworkLayer;
            if (networkConfig.getPreconfiguredSabreLayer() != null) {
                sabreNetworkLayer = networkConfig.getPreconfiguredSabreLayer();
            } else {
                sabreNetworkLayer = new SabreNetworkLayer(networkConfig, new SessionManager(true));
            }
            listBuilder.add(new NetworkLayerContext(layer, sabreNetworkLayer, isListeningEnabled, isOutboundEnabled));
        }
    }

    /**
     * Every network layer receives the same key pair.
     */
    public void setNetworkLayerKeyPair(KeyPair keyPair) {
        for (NetworkLayerContext context : networkLayers) {
            context.networkLayer.setKeyPair(keyPair);
        }
    }

    @VisibleForTesting
    INetworkLayer getNioNetworkLayer() {
        for (NetworkLayerContext context : networkLayers) {
            if (context.networkLayer instanceof NioNetworkLayer) {
                return context.networkLayer;
            }
        }
        return null;
    }

    IPeerIdentityHandshakeProvider getPeerIdentityHandshakeProvider() {
        return peerIdentityHandshakeProvider;
    }

    /**
     * Sets the number of times that an attempt to connect to a remote peer will be made.
     */
    public void setMaxAttempts(int maxAttempts) {
        log.info(msg("maxAttempts=" + maxAttempts));
        this.maxAttempts = maxAttempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * Clears every peer's attempt counter so peers that had reached maxAttempts become eligible
     * again. It then wakes the connect worker and the keep-alive worker so both run now instead of
     * waiting out their intervals.
     */
    public void resetConnectAttempts() {
        List<RemotePeer> peers = getPeers();
        for (RemotePeer remotePeer : peers) {
            remotePeer.resetConnectAttempts();
        }
        wakeup();
        // Also fire off a connectedWorker run.
        connectedWorker.wakeup();
    }

    /**
     * Inserts or updates the entry for location's peer id. Before taking the lock it throws
     * IllegalStateException if any layer requires public key security and a non-direct location is
     * not a SecurePeerLocation. With addOnly set, an existing peer is returned untouched.
     * Otherwise its locations are replaced.
     */
    private RemotePeer putPeer(PeerLocation location, ILocation publicLocation, boolean addOnly, boolean direct) {
        Preconditions.checkNotNull(location, "location is null when putting a remote peer");
        for (NetworkLayerContext context : networkLayers) {
            if (context.networkLayer.isPublicKeySecurityRequired()
                && !(location instanceof SecurePeerLocation)
                && !direct) {
                throw new IllegalStateException("Public key security is required but we don't have a SecurePeerLocation. location="
                    + location);
            }
        }

        boolean added = false;
        RemotePeer remote = null;
        synchronized (peers) {
            remote = getPeer(location.getPeerId());
            if (remote == null) {
                added = true;
                remote = new RemotePeer(layer, location);
                remote.setDirect(direct);
                remote.setPublicLocation(publicLocation);
                peers.put(remote.getGuid(), remote);
                log.debug(msg("RemotePeer added: " + remote));
            } else {
                if (!addOnly) {
                    // Both address comparisons must happen before the setters overwrite the stored
                    // locations, or no change would ever be detected. A change resets attempts, so
                    // a peer that exhausted maxAttempts at its old address is tried again at the
                    // new one.
                    boolean locationChanged = remote.isAddressDifferent(location);
                    boolean pubLocationChanged = remote.isPublicAddressDifferent(publicLocation);
                    remote.setLocation(location);
                    remote.setPublicLocation(publicLocation);
                    // Something about the remote peer changed, probably time to reconnect, right?
                    if (locationChanged || pubLocationChanged) {
                        remote.resetConnectAttempts();
                    }
                }
            }
        }
        if (added) {
            log.debug(msg("RemotePeer added: " + remote));
        } else if (log.isTraceEnabled()) {
            log.trace(msg("RemotePeer updated: " + remote));
        }
        return remote;
    }

    /**
     * Applies {@link #keepAlive(RemotePeer)} logic for all connected remotePeers and logs a summary.
     */
    final void manageConnectedRemotePeers() {
        final List<RemotePeer> peers = getPeers();

        log.debug("PG:: Managing connected remote peers - total #peers={}", peers.size());
        long start = System.currentTimeMillis();
        int numConnected = 0;
        int numFailedConnectedCheck = 0;

        for (RemotePeer remotePeer : peers) {
            if (remotePeer.isConnected()) {
                numConnected++;
                if (keepAlive(remotePeer)) {
                    numFailedConnectedCheck++;
                }
            }
        }

        long duration = System.currentTimeMillis() - start;
        final String doneMsg =
            msg("DONE Managing connected remote peers. numConnected=" + numConnected
                + ", numFailedConnectedCheck=" + numFailedConnectedCheck
                + ", duration(ms)=" + duration);

        log.info(doneMsg);
    }

    /**
     * Sends a keep alive message to the remote peer if {@link RemotePeer#shouldSendKeepAlive()}, then
     * calls {@link RemotePeer#shouldDisconnectSilent()}. It expects there is an open session for
     * the remote peer. If there isn't, a message is logged and {@link RemotePeer#disconnect()} is invoked.
     * 
     * @return <code>true</code> IFF {@link RemotePeer#disconnect()} was invoked; <code>false</code>
     *         otherwise to indicate that all is well
     */
    private final boolean keepAlive(RemotePeer remotePeer) {
        final ISession session = remotePeer.getSession();

        // A peer reported as connected but with no usable session is dropped at once; no
        // keep-alive is attempted.
        if ((session == null) || session.isClosed()) {
            log.info(msg("RemotePeer is connected but there is no Session!!  Disconnecting. "
                + remotePeer
                + ", " + session));

            remotePeer.disconnect();
            return true;
        } else {
            final boolean sendKeepAlive = remotePeer.shouldSendKeepAlive();
            if (sendKeepAlive) {
                if (log.isTraceEnabled()) {
                    log.trace(msg("Sending keep alive to " + remotePeer));
                }
                try {
                    final PeerMessages.KeepAliveMessage.Builder builder = PeerMessages.KeepAliveMessage.newBuilder();
                    session.sendMessage(ProtoFactory.wrapMessage(builder.build()));
                    // The sent time is recorded only after sendMessage returns, so a failed send
                    // does not count as a keep-alive.
                    remotePeer.setKeepAliveSentTime();
                } catch (MessageException e) {
                    log.info(msg("Failed to send keep alive, disconnecting remote peer. "
                        + remotePeer
                        + ", " + session + ", " + e));
                    remotePeer.disconnect();
                    return true;
                }
            }

            // The inactivity check runs whether or not a keep-alive was sent on this call.
            if (remotePeer.shouldDisconnectSilent()) {
                log.info(msg("Disconnecting inactive peer. " + remotePeer));
                remotePeer.disconnect();
                return true;
            }

            return false;
        }
    }

    /**
     * One pass of ConnectWorker over a snapshot of the peers. Each peer is first checked against
     * the live map, then disconnected if its connect has stalled, then started on a new connect if
     * shouldConnect(maxAttempts) allows. Because the stall check comes first, a stalled peer can
     * be disconnected and retried in the same pass.
     */
    private final void doConnectRemotePeers() {
        final List<RemotePeer> peers = getPeers();
        final int numPeers = peers.size();
        log.trace(msg("Managing disconnected remote peers - #peers={}"), numPeers);
        int numConnected = 0;
        int numToConnect = 0;
        int numStalled = 0;

        for (RemotePeer remotePeer : peers) {
            // The snapshot can hold peers that removeAndDisconnectPeer or removeDisconnectedPeer
            // took out after getPeers returned. Connecting those would revive peers no longer
            // tracked.
            if (!contains(remotePeer)) {// peer removed between building this list and worker.run
                continue;
            }
            // Don't live in the iff() in case remotePeer is still trying to connect
            boolean isConnected = remotePeer.isConnected();
            if (isConnected) {
                numConnected++;
            }

            if (remotePeer.shouldDisconnectStalled()) {
                // Disconnect the remote peer if it stalls in it's connect. This can occur when remote peer
                // connects
                // but does not read on the input stream, for example, the receive queue is full.
                log.info(msg("Disconnecting RemotePeer that is stalled connecting. {}"), remotePeer);
                numStalled++;

                remotePeer.disconnect();
            }

            // If the remote peer should connect, start a connection. We should delay remotePeer.onConnecting()
            // until *after* the shouldConnect check, or we'll block others from trying.
            if (remotePeer.shouldConnect(maxAttempts)) {
                log.debug(msg("RemotePeer ready for connection attempt: {}"), remotePeer);

                // First, check if we must have public key security. Are we
                // remote peer authority or private layer?
                boolean ok = true;
                // The public key check uses the layer at the peer's current index. A non-direct
                // peer on a layer that requires key security may connect only if its transport key
                // is known or can be requested; otherwise it is skipped and retried on a later
                // pass.
                INetworkLayer networkLayer = getCurrentNetworkLayer(remotePeer);
                if (networkLayer.isPublicKeySecurityRequired() && !remotePeer.isDirect()) {
                    SecurePeerLocation peerLocation = remotePeer.getLocation();
                    ok = (peerLocation.getTransportPublicKey() != null || peerLocation
                        .isTransportPublicKeyRequestable());
                }

                if (ok) {
                    numToConnect++;
                    doConnectRemotePeer(remotePeer);
                } else {
                    log.info(msg("RemotePeer not allowed to connect, missing PbK. {}"), remotePeer);
                }
            }

        }

        log.trace(msg("DONE Managing disconnected remote peers"
            + " - #peers=" + numPeers + ", #connected=" + numConnected + ", #toConnect=" + numToConnect
            + ", #stalled=" + numStalled));
    }

    /**
     * Starts one outbound connect on the peer's current layer. onPeerGroupConnecting is called
     * first and picks the mode. Every failure path, whether outbound is disabled, the peer is
     * unavailable, a PeerException occurs or anything else is thrown (including the
     * unexpected-mode RuntimeException), ends with disconnect() then onConnectionFailed().
     */
    private final void doConnectRemotePeer(RemotePeer remotePeer) {
        try {
            RemotePeer.Mode mode = remotePeer.onPeerGroupConnecting();
            PeerConnector peerConnector = getCurrentPeerConnector(remotePeer);
            if (!isOutboundEnabledForCurrentNetworkLayer(remotePeer)) {
                log.info("Outbound connection is disabled on {} for {}",
                    getCurrentNetworkLayer(remotePeer).getName(), remotePeer);
                remotePeer.disconnect();
                remotePeer.onConnectionFailed();
                return;
            }

            if (mode == RemotePeer.Mode.PRIVATE) {
                connLog.trace("Attempting to connect a remote peer - {remoteLocation={}}",
                    remotePeer.getLocation().getFullAddress());
                // PRIVATE mode dials the peer's own location; PUBLIC mode below dials the separate
                // public location set through connectPeer or putPeer.
                peerConnector.connect(remotePeer, remotePeer.getConnectTimeout());
            } else if (mode == RemotePeer.Mode.PUBLIC) {
                ILocation publicLocation = remotePeer.getPublicLocation();
                log.trace(msg("Attempting PUBLIC connect to " + publicLocation.getFullAddress() + ", "
                    + remotePeer));
                peerConnector.connect(remotePeer, publicLocation, remotePeer.getConnectTimeout());
            } else {
                throw new RuntimeException(msg("Unexpected connect mode! - " + remotePeer));
            }

            // Publish the connecting event.
            layer.publish(new ConnectingEvent(remotePeer.getConnectAttempts(), layer, remotePeer));

        } catch (PeerUnavailableException e) {
            log.warn(msg(e.getMessage()));
            remotePeer.disconnect();
            remotePeer.onConnectionFailed();
        } catch (PeerException e) {
            log.warn(msg("PeerException attempting to connect. " + remotePeer + " e=" + e));
            remotePeer.disconnect();
            remotePeer.onConnectionFailed();
        } catch (Exception e) {
            log.warn(msg("Unexpected exception trying to connect! " + remotePeer + ", " + e));
            remotePeer.disconnect();
            remotePeer.onConnectionFailed();
        }
    }

    private boolean isOutboundEnabledForCurrentNetworkLayer(RemotePeer peer) {
        // These three lookups trust the peer's current layer index to lie within networkLayers; an
        // index outside that range makes ImmutableList.get throw IndexOutOfBoundsException.
        return networkLayers.get(peer.getCurrentLayerIndex()).isOutboundEnabled;
    }

    private PeerConnector getCurrentPeerConnector(RemotePeer peer) {
        return networkLayers.get(peer.getCurrentLayerIndex()).peerConnector;
    }

    private INetworkLayer getCurrentNetworkLayer(RemotePeer peer) {
        return networkLayers.get(peer.getCurrentLayerIndex()).networkLayer;
    }

    /**
     * A peer may be pending on any connector, so every layer's connector is asked to drop it.
     */
    void removePending(RemotePeer peer) {
        for (NetworkLayerContext context : networkLayers) {
            context.peerConnector.removePending(peer);
        }
    }

    /**
     * Goes through removeAndDisconnectPeer, which refuses direct peers, so direct peers survive
     * this call. stop() removes them afterwards with removeAndDisconnectDirectPeers.
     */
    private void removeAndDisconnectAllPeers() {
        List<RemotePeer> peers = getPeers();
        for (RemotePeer peer : peers) {
            removeAndDisconnectPeer(peer.getGuid());
        }
    }

    final PeerLocation getLocation() {
        return location;
    }

    /**
     * Teardown order: stop listening, close the connectors so no new connections arrive, stop both
     * workers, drop ordinary then direct peers, and finally stop the layers. A single catch wraps
     * the whole sequence, so an exception in any step logs a warning and skips every later step.
     */
    void stop() {
        String m =
            msg("Stopping RemotePeerList.  Stopping workers and removing all peers."
                + " #peers=" + size() + ", location=" + location);
        log.info(m);

        try {
            cancelListen();
            for (NetworkLayerContext context : networkLayers) {
                context.peerConnector.close();
            }

            connectWorker.stop();
            connectedWorker.stop();
            removeAndDisconnectAllPeers();
            removeAndDisconnectDirectPeers();
            for (NetworkLayerContext context : networkLayers) {
                context.networkLayer.stop();
            }
        } catch (Exception e) {
            log.warn("Exception stopping PeerGroup: ", e);
        }
    }

    /**
     * Starts only the layers and the keep-alive worker. Listening needs a separate listen() call,
     * and ConnectWorker is started by the first connectPeer.
     */
    void start() {
        for (NetworkLayerContext context : networkLayers) {
            context.networkLayer.start();
        }
        connectedWorker.start();
    }

    /**
     * @return <code>TRUE</code> IFF there was a location to stop listening on and at least one network layer.
     */
    final boolean cancelListen() {
        log.info(msg("cancelListen() location=" + location));
        if ((location != null) && (networkLayers.size() != 0)) {
            for (NetworkLayerContext context : networkLayers) {
                // cancelListen is sent to every connector, including those whose layer had
                // listening disabled.
                context.peerConnector.cancelListen(location);
            }
            return true;
        } // else -- nothing to close, do nothing

        return false;
    }

    void listen(PeerLocation location) throws PeerException {
        // The stored location is replaced before listening, so later cancelListen and stop calls
        // act on this new location.
        this.location = location;
        listen();
    }

    /**
     * Listens only on contexts with listening enabled. A PeerException from one layer propagates
     * and leaves later layers not listening.
     */
    void listen() throws PeerException {
        log.info(msg("listen() location=" + location));
        // Bring up connections for all enabled network layers.
        for (NetworkLayerContext context : networkLayers) {
            if (context.isListeningEnabled) {
                context.peerConnector.listen(location);
            }
        }
    }

    void log() {
        List<RemotePeer> peers = getPeers();
        for (RemotePeer rp : peers) {
            log.info("PG.peer={}", rp);
        }

        log.info("PG.connectWorker={}", connectWorker);
        log.info("PG.connectedWorker={}", connectedWorker);
    }

    /**
     * Wakes only the connect worker; the keep-alive worker is woken separately where needed.
     */
    void wakeup() {
        connectWorker.wakeup();
    }

    /**
     * Sends over a snapshot of the connected peers. Direct peers are skipped in the shared loop
     * below, and a failed send to one peer is logged without stopping the rest.
     */
    public void broadcastMessage(IMessage message) {
        final List<RemotePeer> remotePeers = getConnectedPeers();
        broadcastMessage(message, remotePeers);
    }

    /**
     * Targets only connected peers whose session reports the remote identity AUTHORITY.
     */
    void broadcastMessageAuthorities(IMessage message) {
        final List<RemotePeer> authorityPeers = getConnectedAuthorityPeers();
        broadcastMessage(message, authorityPeers);
    }

    private void broadcastMessage(IMessage message, Collection<RemotePeer> peers) {
        for (RemotePeer rp : peers) {
            if (!rp.isDirect()) {
                try {
                    rp.sendMessage(message);
                } catch (PeerException e) {
                    log.warn(msg("Unable to send message to " + rp), e);
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException if the peer id is already present. Otherwise it adds a
     * non-direct peer with addOnly set, so putPeer's security check applies.
     */
    public RemotePeer addPeerFromLocation(PeerLocation location) {
        Preconditions.checkArgument(!contains(location.getPeerId()),
            "Peer already existed, cannot add. PeerLocation=%s", location);
        RemotePeer remote = putPeer(location, null, true, false);
        remote.onAddedFromLocation();
        return remote;
    }

    /**
     * Adds a remote peer whose session has completed authentication.
     * 
     * @param remote
     * @return an existing connected or connecting remote peer with the same guid, or null
     */
    RemotePeer addAuthenticatedPeer(RemotePeer remote) throws InvalidConnectStateException {
        ISession peerSession = remote.getSession();

        if (peerSession == null) {
            log.debug("Peer session is null, remote={}", remote);
            log.info("Null session on RemotePeer when attempting to mark as authenticated, remote={}", remote);
            return null;
        }
        Preconditions.checkArgument(peerSession.hasCompletedAuthentication(),
            "Peer session must be marked as having completed auth");

        synchronized (peers) {
            // We had a duplicate connection
            RemotePeer existing = getPeer(remote.getGuid());
            if (existing != null && (existing.isConnected() || existing.isConnecting())) {
                log.debug("PG:: Found duplicate peer while adding authenticated peer. existing={}, new={}",
                    existing, remote);
                return existing;
            }

            // Handles connections from remote peers that have changed locations
            // (e.g. public to private access for remote peer residing in the same LAN)
            if (existing != null) {
                // Only the transport public key carries over from the old entry; the new peer's
                // location object is kept and updated in place.
                SecurePeerLocation existingLocation = existing.getLocation();
                SecurePeerLocation newLocation = remote.getLocation();

                // Keep the new location's transport public key, falling back to the existing one.
                if (existingLocation != null) {
                    X509PublicKey pubKey =
                        LangUtils.coalesce(newLocation.getTransportPublicKey(),
                            existingLocation.getTransportPublicKey());
                    if (pubKey == null) {
                        log.debug(
                            "No public key found for either existing or new remote peer locations. new={}, old={}",
                            remote, existing);
                    } else {
                        newLocation.setTransportPublicKey(pubKey);
                    }
                }
                remote.setLocation(newLocation);
            }

            remote.onPeerAuthenticated();
            // Points the peer at the layer whose instance carried the authenticated session,
            // matched by reference. If no layer matches, the index is left as it was.
            for (int i = 0; i < networkLayers.size(); i++) {
                if (networkLayers.get(i).networkLayer == peerSession.getNetworkLayer()) {
                    remote.setNetworkLayerIndex(i);
                }
            }
            peers.put(remote.getGuid(), remote);
        }
        return null;
    }

    /**
     * Adds or updates a RemotePeer for this PeerLocation and connects to it.
     * 
     * @return the RemotePeer for this PeerLocation
     */
    public RemotePeer connectPeer(PeerLocation location) {
        return connectPeer(location, null);
    }

    public RemotePeer connectPeer(PeerLocation location, ILocation publicLocation) {
        return connectPeer(location, publicLocation, false);
    }

    public RemotePeer connectDirectPeer(PeerLocation location) {
        return connectPeer(location, null, true);
    }

    /**
     * Uses the layer's own location with direct set to true, which exempts it from the
     * SecurePeerLocation requirement and from broadcasts.
     */
    public RemotePeer connectDirectPeer() {
        PeerLocation location = layer.getLocation();
        return connectPeer(location, null, true);
    }

    /**
     * Uses putPeer with addOnly false, so an existing peer's locations are updated. The peer is
     * marked reconnectable. start() has no effect while the worker thread is alive and running,
     * and wakeup() makes the next pass skip the 15-second wait.
     */
    private RemotePeer connectPeer(PeerLocation location, ILocation publicLocation, boolean direct) {
        RemotePeer remote = putPeer(location, publicLocation, false, direct);
        remote.setReconnectable(true);
        connectWorker.start();
        connectWorker.wakeup();
        return remote;
    }

    /**
     * Cancels on every connector because the attempt may be running on any layer.
     */
    void cancelPeerConnect(RemotePeer peer) {
        for (NetworkLayerContext context : networkLayers) {
            context.peerConnector.cancelConnect(peer);
        }
    }

    public RemotePeer getPeer(ComputerGuid uid) {
        return getPeer(uid.asPrimitive());
    }

    public RemotePeer getPeer(long uid) {
        synchronized (peers) {
            return peers.get(uid);

        }
    }

    /**
     * Checks connectors in layer order and returns the first pending match, or null if none has
     * one.
     */
    RemotePeer pendingForGuid(long peerGuid) {
        for (NetworkLayerContext context : networkLayers) {
            RemotePeer pending = context.peerConnector.pendingForGuid(peerGuid);
            if (pending != null) {
                return pending;
            }
        }
        return null;
    }

    /**
     * Checks the live map rather than any snapshot, which is what doConnectRemotePeers relies on.
     */
    private boolean contains(RemotePeer peer) {
        return contains(peer.getGuid());
    }

    boolean contains(long uid) {
        return getPeer(uid) != null;
    }

    int size() {
        synchronized (peers) {
            return peers.size();
        }
    }

    /**
     * Disconnects the remote peer with the specified unique id, but leaves it in the list of remote peers.
     * No exception is thrown if the peer does not exist or was not existing when this method was called.
     * 
     * @param uid
     * @return the RemotePeer that was disconnected, null if peer did not exist
     * @see #removeAndDisconnectPeer(long)
     */
    RemotePeer disconnectPeer(long uid) {
        RemotePeer remote = getPeer(uid);
        if (remote != null) {
            remote.disconnect();
            log.debug(msg("RemotePeer disconnected, but left in peers: " + remote));
        }
        return remote;
    }

    /**
     * Removes the remote peer from the list of peers, then disconnects it. No exception is thrown if the peer
     * does not exist or was not existing when this method was called.
     * 
     * @param uid
     * @return the removed and disconnected RemotePeer, null if peer did not exist or is a direct peer
     * @see #disconnectPeer(long)
     */
    public RemotePeer removeAndDisconnectPeer(ComputerGuid uid) {
        return removeAndDisconnectPeer(uid.asPrimitive());
    }

    /**
     * Removes the remote peer from the list of peers, then disconnects it. No exception is thrown if the peer
     * does not exist or was not existing when this method was called.
     * 
     * @param uid
     * @return the removed and disconnected RemotePeer, null if peer did not exist or is a direct peer
     * @see #disconnectPeer(long)
     */
    public RemotePeer removeAndDisconnectPeer(long uid) {
        RemotePeer remote = null;
        synchronized (peers) {
            remote = peers.get(uid);
            if (remote != null && remote.isDirect()) {
                log.warn("Refusing attempt to disconnect direct peer. uid={}. peer={}", uid, remote);
                return null;
            }
            peers.remove(uid);
        }
        if (remote != null) {
            remote.disconnect();
            log.debug(msg("RemotePeer removed and disconnected: " + remote));
        }
        return remote;
    }

    /**
     * getPeers locks the same map again, which is allowed because Java monitors are reentrant.
     * Unlike removeAndDisconnectPeer, disconnect() here runs while the lock is held.
     */
    private void removeAndDisconnectDirectPeers() {
        synchronized (peers) {
            List<RemotePeer> copyOfAllPeers = getPeers();
            for (RemotePeer peer : copyOfAllPeers) {
                if (peer != null && peer.isDirect()) {
                    peers.remove(peer.getGuid());
                    peer.disconnect();
                    log.debug("Disconnected direct peer {}", peer);
                }
            }
        }
    }

    /**
     * Removes the entry only if the peer is already disconnected; a connected or connecting peer
     * is left in place.
     */
    public void removeDisconnectedPeer(long uid) {
        RemotePeer remote = null;
        synchronized (peers) {
            Long key = new Long(uid);
            remote = peers.get(key);
            if ((remote != null) && remote.isDisconnected()) {
                peers.remove(key);
                log.debug(msg("Disconnected RemotePeer removed: " + remote));
            }
        }
    }

    /**
     * Shared, stateless filters evaluated under the peers lock by getPeers(Predicate).
     */
    private static final Predicate<RemotePeer> connectedPeerPredicate = new Predicate<RemotePeer>() {

        @Override
        public boolean apply(RemotePeer peer) {
            return peer.isConnected();
        }
    };

    /**
     * Builds on the connected filter, so an authority peer must be connected and have a session
     * whose remote identity is AUTHORITY.
     */
    private static final Predicate<RemotePeer> authorityPeerPredicate = new Predicate<RemotePeer>() {

        @Override
        public boolean apply(RemotePeer peer) {
            if (!connectedPeerPredicate.apply(peer)) {
                return false;
            }
            ISession session = peer.getSession();
            return session != null && session.getRemoteIdentity() == PeerEntity.AUTHORITY;
        }
    };

    /**
     * @return a list of remote peers that are currently connected
     * @see RemotePeer#isConnected()
     */
    public List<RemotePeer> getConnectedPeers() {
        return getPeers(connectedPeerPredicate);
    }

    private List<RemotePeer> getConnectedAuthorityPeers() {
        return getPeers(authorityPeerPredicate);
    }

    /**
     * @return a list of remote peers for this layer. This returns a copy of the internal list, so you can
     *         safely iterate over it without worrying about concurrent modifications. The elements in this
     *         list are hard-references.
     */
    public List<RemotePeer> getPeers() {
        synchronized (peers) {
            return new ArrayList<RemotePeer>(peers.values());
        }
    }

    /**
     * The predicate runs while the peers lock is held, and the result is an immutable copy that
     * does not change afterwards.
     */
    public List<RemotePeer> getPeers(Predicate<RemotePeer> condition) {
        synchronized (peers) {
            return ImmutableList.copyOf(Iterables.filter(peers.values(), condition));
        }
    }

    private String msg(String m) {
        return "PG::" + name + " " + m;
    }

    /**
     * Collects sessions from every layer that has a session manager and skips layers that return
     * null.
     */
    public Collection<ISession> getAllSessions() {
        // Return a set so that if the server and client are both on localhost we don't report two of the same
        // session.
        Set<ISession> sessions = new HashSet<ISession>();
        for (NetworkLayerContext context : networkLayers) {
            SessionManager manager = context.networkLayer.getSessionManager();
            if (manager != null) {
                sessions.addAll(manager.getSessions().values());
            }
        }
        return new ArrayList<ISession>(sessions);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("PeerGroup-" + name + "[");
        buffer.append("maxAttempts = ").append(maxAttempts);
        // synchronize peers while formatting the string
        synchronized (peers) {
            buffer.append(", peers = ").append(peers);
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Runs connect passes on its own thread. stopped and notified are guarded by this worker's
     * monitor. t is volatile and names the thread that owns the loop, so after a stop and restart,
     * an older thread leaves its loop at the next check.
     */
    private class ConnectWorker implements Runnable {

        private boolean stopped = true;
        private volatile Thread t;
        private boolean notified;
        private long lastRuntime;

        public synchronized void stop() {
            stopped = true;
            notifyAll();
        }

        @SuppressWarnings("synthetic-access")
        public synchronized void start() {
            // stopped is tested first, so the null t of a never-started worker is not
            // dereferenced. A worker whose thread has died is given a new thread.
            if (stopped || (t.isAlive() == false)) {
                stopped = false;
                t = new Thread(this, "RPConnWrk-" + name);
                t.start();
            }
        }

        /**
         * The flag records the wakeup even if no thread is waiting yet, so a wakeup that arrives
         * during a pass makes the next iteration skip the 15-second wait.
         */
        public void wakeup() {
            synchronized (this) {
                notified = true;
                notifyAll();
            }
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void run() {
            final Thread me = Thread.currentThread();
            while (!stopped && t == me) {
                try {
                    synchronized (this) {
                        // DONT spam the funciton below. min interval makes sure we don't just whip
                        // around and around on the connection worker loop
                        if (!notified) {
                            // Waits up to CONNECT_INTERVAL; wakeup() or stop() can end the wait
                            // early.
                            long delay = CONNECT_INTERVAL;
                            try {
                                wait(delay);
                            } catch (InterruptedException e) {
                                // Clears the interrupt flag so the loop keeps running.
                                Thread.interrupted();
                            }
                        }
                        long diff;
                        // Repeats until at least CONNECT_MIN_INTERVAL has passed since the last
                        // pass, because wait can return early. For example, woken 500 ms after a
                        // pass, it waits 1500 ms. On the first pass lastRuntime is 0, so there is
                        // no wait.
                        while ((diff = System.currentTimeMillis() - lastRuntime) < CONNECT_MIN_INTERVAL) {
                            long delay = CONNECT_MIN_INTERVAL - diff;
                            if (delay < 1) {
                                delay = 1;
                            }
                            if (delay > CONNECT_MIN_INTERVAL) {
                                delay = CONNECT_MIN_INTERVAL;
                            }
                            try {
                                wait(delay);
                            } catch (InterruptedException e) {
                                Thread.interrupted();
                            }
                        }
                        // Cleared before the pass, so any wakeup during doConnectRemotePeers sets
                        // it again and triggers another pass.
                        notified = false;
                    }
                    // The pass runs outside the worker monitor, so threads calling wakeup() or
                    // stop() are not blocked by it.
                    doConnectRemotePeers();
                    lastRuntime = System.currentTimeMillis();
                } catch (Throwable e) {
                    log.warn(msg("Unable to connect/reconnect peers due to "), e);
                }
            }

            log.debug(msg("ReconnectWorker stopped for peer " + layer.getGuid()));
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append(getClass().getSimpleName()).append("@").append(hashCode()).append("[ ");
            buffer.append("stopped = ").append(stopped);
            buffer.append(", t = ").append(t);
            buffer.append(", notified = ").append(notified);
            buffer.append(", lastRuntime = ").append(lastRuntime);
            buffer.append("]");
            return buffer.toString();
        }
    }

    /**
     * Keep-alive worker built on AWorker. Each doWork call runs manageConnectedRemotePeers, and
     * delay() adds a CONNECTED_INTERVAL wait on this worker's monitor after AWorker's own delay.
     */
    private final class ConnectedWorker extends AWorker {

        public ConnectedWorker() {
            super("RPCtdWrk-" + name);
        }

        @SuppressWarnings("synthetic-access")
        @Override
        protected void doWork() throws Throwable {
            manageConnectedRemotePeers();
        }

        @Override
        protected void delay() throws InterruptedException {
            super.delay();
            synchronized (this) {
                long delay = CONNECTED_INTERVAL;
                wait(delay);
            }
        }

        @SuppressWarnings("synthetic-access")
        @Override
        protected boolean handleException(Throwable e) {
            DebugException d = new DebugException(msg("Exception in ConnectedWorker " + e), e);
            log.warn(d.getMessage(), d);
            return true;
        }

    }

    /**
     * Returns null when no NIO layer is configured.
     */
    public ISecurityProvider getNioSecurityProvider() {
        INetworkLayer nioNetworkLayer = getNioNetworkLayer();
        if (nioNetworkLayer != null) {
            return nioNetworkLayer.getSecurityProvider();
        }
        return null;
    }

    /**
     * Pairs a network layer with its own PeerConnector, created here per context, along with the
     * listening and outbound flags taken from config.
     */
    private static class NetworkLayerContext {
        public final INetworkLayer networkLayer;
        public final PeerConnector peerConnector;
        public final boolean isListeningEnabled;
        public final boolean isOutboundEnabled;

        public NetworkLayerContext(PeerLayer peerLayer, INetworkLayer networkLayer,
            boolean isListeningEnabled, boolean isOutboundEnabled) {
            this.networkLayer = networkLayer;
            this.peerConnector = new PeerConnector(peerLayer, networkLayer);
            this.isListeningEnabled = isListeningEnabled;
            this.isOutboundEnabled = isOutboundEnabled;
        }
    }

    int getNumNetworkLayers() {
        return networkLayers.size();
    }

    /**
     * Names are in layer index order, matching the indices stored on RemotePeer.
     */
    String[] getNetworkLayerNames() {
        String[] layerNames = new String[networkLayers.size()];
        for (int i = 0; i < networkLayers.size(); i++) {
            layerNames[i] = networkLayers.get(i).networkLayer.getName();
        }
        return layerNames;
    }

    /**
     * Reports the first NIO layer's rate and returns 0 when there is none.
     */
    double getAverageSendRate() {
        for (NetworkLayerContext context : networkLayers) {
            if (context.networkLayer instanceof NioNetworkLayer) {
                return ((NioNetworkLayer)context.networkLayer).getAverageSendRate();
            }
        }
        return 0;
    }

    /**
     * Applies the same limit to every layer.
     */
    void setGlobalWriteRateLimit(long bytesPerSecond) {
        for (NetworkLayerContext context : networkLayers) {
            context.networkLayer.setGlobalWriteRateLimit(bytesPerSecond);
        }
    }

	/**
	 * When networkLayers is empty the loop body never runs and 0 is returned.
	 */
	long getGlobalWriteRateLimit() {
	    // Returns the limit of the first network layer.
	    for (NetworkLayerContext context : networkLayers) {
            return context.networkLayer.getGlobalWriteRateLimit();
        }
        return 0;
    }
}
