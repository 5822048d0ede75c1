package com.renrilin.messaging.peer;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.direct.DirectNioNetworkLayer;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.InvalidPeerAddressException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.renrilin.utils.AWorker;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Establish a connection from a local session to a remote peer.<br/>
 * This could be an outbound connection and all necessary steps of establishing a connection and setting up an
 * outgoing session are performed.<br/>
 * <br/>
 * The remote peer's location is taken from the RemotePeer object if it is not supplied to the connect call.<br/>
 * <br/>
 * A listen can also be performed from the listen method.<br/>
 */
class PeerConnector {

    private static final Logger log = LoggerFactory.getLogger(PeerConnector.class, "PC:: ");

    private final INetworkLayer networkLayer;
    private final PeerLayer layer;
    private final ISessionListener sessionListener;
    /**
     * Every read and write of this map synchronizes on the map itself, including from the timeout
     * worker thread.
     */
    @GuardedBy("this.pending")
    private final Map<RemotePeer, PendingConnection> pending = new HashMap<RemotePeer, PendingConnection>();
    private final TimeoutWorker timeoutWorker;

    /**
     * Once set, connect() returns without making an attempt; there is no way to reopen.
     */
    private volatile boolean closed = false;

    /**
     * The timeout worker thread starts here, so a constructed connector already polls for expired
     * attempts until close() stops it.
     */
    PeerConnector(PeerLayer layer, INetworkLayer networkLayer) {
        this.layer = layer;
        this.networkLayer = networkLayer;
        this.sessionListener = this.networkLayer.getSessionListener(layer);
        this.timeoutWorker = new TimeoutWorker("PeerTimeoutWrk");
        this.timeoutWorker.start();
    }

    /**
     * Setting closed first makes later connect() calls return early. Clearing the map drops
     * pending records without closing their channels, and the worker then stops with nothing left
     * to expire.
     */
    void close() {
        closed = true;
        synchronized (pending) {
            pending.clear();
        }
        timeoutWorker.stop();

        log.info("PeerConnector closed.");
    }

    /**
     * Only forgets the record; unlike cancelConnect(), the pending channel is not closed. A peer
     * with no record is a no-op.
     */
    void removePending(RemotePeer pending) {
        synchronized (this.pending) {
            Object o = this.pending.remove(pending);
            if (o != null) {
                log.trace("Removed pending connection {}", o);
            }
        }
    }

    void connect(RemotePeer target, long timeout) throws PeerException {
        connect(target, null, null, timeout);
    }

    /**
     * Connect to a remote peer, or initiate a direct connection to another peer in the group.
     *
     * @param target - remote peer to connect to.
     * @param remoteLocation - location to connect to, or null to connect to the location in the RemotePeer object.
     * @param timeout - timeout in milliseconds, or zero or less if no timeout is required. When the timeout expires
     *        the peer connector will terminate the connection attempt.
     * @throws PeerException
     */
    void connect(RemotePeer target, ILocation remoteLocation, long timeout) throws PeerException {
        connect(target, remoteLocation, null, timeout);
    }

    /**
     * Returns silently when the connector is closed or the target is already connected. An
     * InvalidConnectStateException from any step is logged and swallowed rather than thrown.
     */
    private void connect(RemotePeer target, ILocation remoteLocation, ILocation bindLocation, long timeout) throws PeerException {
        if (closed) {
            log.info("PeerConnector is closed...skipping connect call. {}", target);
            return;
        }
        if (target.isConnected()) {
            log.debug("RemotePeer is already connected. {}", target);
            return;
        }

        try {
            SecurePeerLocation peerLocation = target.getAddressLocation();
            SessionImpl.Builder sessionBuilder = new SessionImpl.Builder();
            sessionBuilder.setRemotePeer(target); // set the remote peer so the session can be linked to it

            // check for remote peer security
            if (networkLayer.isSecurityEnabled()) {
                // Key info counts as present either when a transport key is already known or when
                // one can be requested during the handshake.
                boolean hasPKInfo = false;

                X509PublicKey tPubKey = peerLocation.getTransportPublicKey();
                if (tPubKey != null) {
                    sessionBuilder.setPublicKey(tPubKey.getPublicKey());
                    hasPKInfo = true;
                } else {
                    if (peerLocation.isTransportPublicKeyRequestable()) {
                        sessionBuilder.setPublicKeyIsRequestable(true);
                        hasPKInfo = true;
                    }
                }

                // if we don't have security info for the network layer or a direct connection,
                // then skip trying to connect
                if (networkLayer.isPublicKeySecurityRequired() && !target.isDirect() && !hasPKInfo) {
                    throw new PeerException("PC:: RemotePeer is missing required publicKey. Skipping connect. " + target);

                }
            }

            // notify the peer that we are connecting
            target.onPeerConnectorConnecting();

            // check input for remote location
            if (remoteLocation == null) {
                remoteLocation = peerLocation;
            }

            // sanity check - this should prevent repeated wildcard address connection attempts
            if (!target.isDirect() && InetAddressUtil.isWildcardAddress(remoteLocation.getAddress())) {
                log.warn("Ignoring attempted connection to wildcard address. remoteLocation={}, bindLocation={}, target={}",
                        remoteLocation, bindLocation, target);
                throw new InvalidPeerAddressException("Cannot connect to wildcard address: " + remoteLocation);
            }

            // now check for a pending connection for the same peer
            synchronized (pending) {
                // At most one pending attempt per peer is kept: an older one is closed and removed
                // first. Calling cancelConnect() here re-enters the same monitor, which Java
                // allows.
                if (pending.containsKey(target)) {
                    log.trace("connect() Cancelling stale connection for {}, {}", target, this);
                    cancelConnect(target);
                }

                // finally make the attempt
                try {
                    log.trace("Opening remote session - remoteLocation={}, timeout={}, target={}", remoteLocation, timeout, target);
                    // Only non-direct attempts are recorded in the map, so timeouts and
                    // cancelConnect() never apply to direct sessions.
                    if (!target.isDirect()) {
                        Closeable c = networkLayer.openRemoteSession(sessionListener, remoteLocation, bindLocation,
                                                            sessionBuilder);
                        // The start time is taken after openRemoteSession() returns, so the
                        // timeout runs from then, not from the start of this call.
                        pending.put(target, new PendingConnection(target, c, System.currentTimeMillis(), timeout));
                    } else {
                        /* direct peers are connected through their own network layer */
                        DirectNioNetworkLayer directLayer = new DirectNioNetworkLayer();
                        directLayer.listen(sessionListener);
                        directLayer.openDirectSession(new DirectRemotePeerSessionListener(sessionListener, target));
                    }
                } catch (ClosedChannelException e) {
                    // no connect attempt is pending if a closed channel exception occurs so bail now
                    throw new PeerUnavailableException("Peer unavailable for connect guid="+target.getGuid()+", remoteLocation="+remoteLocation, e);
                } catch (IOException e) {
                    throw new PeerException("IOExcepton opening remote session. guid="+target.getGuid()+", remoteLocation="+remoteLocation+", timeout="+timeout+", "+e, e);
                }
            }
        } catch (InvalidConnectStateException e) {
            // state exceptions can just be logged.
            log.info("Invalid connect state, skipping connect {}", e);
        }
    }

    /**
     * Listen for connections from connectors on the specificed communication location
     *
     * @param location - the location to use to listen. Implementation-dependent.
     * @throws PeerException
     */
    void listen(ILocation location) throws PeerException {
        try {
            networkLayer.listen(sessionListener, location);
        } catch (IOException e) {
            // we failed to listen
            DebugException ee = new DebugException(e.getMessage(), e, new Object[] { "location=" + location, "layer="
                                                                                                             + layer });
            log.warn(ee.getMessage(), ee);
            throw new PeerException("Unable to listen on location " + location, e);
        }
    }

    /**
     * Cancel the connect attempt to remote peer
     *
     * @param peer
     */
    void cancelConnect(RemotePeer peer) {
        synchronized (pending) {
            PendingConnection pc = null;
            try {
                pc = pending.remove(peer);
                if (pc != null && pc.getPendingChannel() != null) {
                    log.trace("cancelConnect() closing connection for remote peer={}", peer);
                    pc.getPendingChannel().close();
                }
            } catch (Exception e) {
                log.warn("Unhandled Exception {}", peer, e);
            }
        }
    }

    /**
     * Cancel the listen from remote peers calling connect().
     *
     * @param location - the location from {@code listen()}
     */
    void cancelListen(ILocation location) {
        networkLayer.cancelListen(location);

        // Fixed 200 ms pause after cancelling, which the calling thread always spends blocked.
        try {
            // Wait briefly for events to clear through the system.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * If there is already a pending connection for the remote peer which matches the guid, return the
     * remote peer for the connection otherwise null
     *
     * @param peerGuid
     * @return
     */
    public RemotePeer pendingForGuid(long peerGuid) {
        synchronized (pending) {
            Iterator<RemotePeer> iterator = pending.keySet().iterator();
            while (iterator.hasNext()) {
                RemotePeer rp = iterator.next();
                if (rp.getGuid() == peerGuid) {
                    return rp;
                }
            }
            return null;
        }
    }

    /**
     * Immutable record of one outstanding connect attempt, kept until it is cancelled, replaced,
     * removed or cleared by close().
     */
    private class PendingConnection {

        private final RemotePeer remotePeer;
        private final Closeable pendingChannel;
        private final long startTime;
        private final long timeout;

        public PendingConnection(RemotePeer remotePeer, Closeable pendingChannel, long startTime, long timeout) {
            this.remotePeer = remotePeer;
            this.pendingChannel = pendingChannel;
            this.startTime = startTime;
            this.timeout = timeout;
        }

        public RemotePeer getRemotePeer() {
            return remotePeer;
        }

        public Closeable getPendingChannel() {
            return pendingChannel;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("PendingConnection[");
            buffer.append("timeout(ms) = ").append(timeout);
            buffer.append(", startTime = ").append(new Date(startTime));
            buffer.append(", remotePeer = ").append(remotePeer);
            buffer.append(", pendingChannel = ").append(pendingChannel);
            buffer.append("]");
            return buffer.toString();
        }

    }

    /**
     * Background thread that cancels pending attempts whose timeout has elapsed.
     */
    private class TimeoutWorker extends AWorker {

        public TimeoutWorker(String threadName) {
            super(threadName);
        }

        @Override
        protected void doWork() throws Exception {
            // Works on a snapshot, because cancelConnect() removes entries from the live map and
            // would otherwise break the iteration.
            Collection<PendingConnection> pending = null;
            synchronized (PeerConnector.this.pending) {
                pending = new ArrayList<PendingConnection>(PeerConnector.this.pending.values());
            }
            for (PendingConnection pc : pending) {
                long timeout = pc.getTimeout();
                // A timeout of zero or less never expires. With startTime 10000 and timeout 30000,
                // the attempt is cancelled on the first pass after the clock passes 40000.
                if (timeout > 0) {
                    if (System.currentTimeMillis() - pc.getStartTime() > timeout) {
                        // don't cancel if we've since been connected
                        if (!pc.getRemotePeer().isConnected()) {
                            log.info("Cancelling connection attempt due to timeout - pending connection={}", pc);
                            cancelConnect(pc.getRemotePeer());
                        }
                    }
                }
            }
        }

        @Override
        protected void delay() throws InterruptedException {
            super.delay();

            // Adds a wait of up to 5 s after the base delay, so a timed-out attempt can be
            // cancelled up to roughly that late.
            synchronized (this) {
                this.wait(5000);
            }
        }

        @Override
        protected boolean handleException(Throwable e) {
            log.warn("Exception in TimeoutWorker {}", e, e);
            return true;
        }

        @Override
        public void finish() throws Exception {
            super.finish();
            log.info("PeerConnector.TimeoutWorker stopped.");
        }

    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PeerConnector[");
        // The size is read under the map lock; closed is read without it.
        synchronized (pending) {
            buffer.append("#pending = ").append(pending.size());
        }
        buffer.append(", closed = ").append(closed);
        buffer.append("]");
        return buffer.toString();
    }

}
