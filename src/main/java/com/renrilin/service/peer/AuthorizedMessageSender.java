/*
 * Wraps another IMessenger so that a message or request reaches a peer that claims to be a server
 * only after that peer's session is logged in or authorized; peers that make no server claim pass
 * straight through. Each public send path resolves the ComputerGuid to a RemotePeer, then calls
 * authorize, which takes one shared ReentrantLock, force-connects a disconnected peer and waits on
 * a per-peer Condition. onPeerReady and onPeerDisconnected signal that Condition when an EventBus
 * delivers their events. setPeerLayer has to be called before any send, since the peer lookup
 * dereferences the layer.
 */
package com.renrilin.service.peer;

import com.ixlatra.service.event.PeerDisconnectedEvent;
import com.ixlatra.service.event.PeerReadyEvent;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.utils.Stopwatch;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.Subscribe;
import com.google.protobuf.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class decorates an IMessenger so that it will only send a message to
 * a remote Peer if the local System has been authorized with the Peer. If the connection
 * is not authorized, it will attempt to connect and wait for authorization
 * (if possible) if authorization does not occur, the message is dropped.
 *
 */

public class AuthorizedMessageSender implements IMessenger {
    private final static Logger log = LoggerFactory.getLogger(AuthorizedMessageSender.class);

    /**
     * Thirty seconds, covering both the lock wait and the authorization wait for send,
     * sendDiscardable and the two-argument sendRequest; the three-argument sendRequest uses the
     * caller's timeout instead.
     */
    private final static long AUTH_TIMEOUT = 30000L;
    private final IMessenger messenger;
    /**
     * Null until setPeerLayer runs, so a send before that fails with a NullPointerException in
     * getRemotePeer.
     */
    private IPeerLayer peerLayer;
    private final PeerNetwork peerNetwork;

    /**
     * One lock shared by all peers, but Condition.await releases it while a thread waits, so only
     * the checks, the forced connect and the Condition bookkeeping run exclusively.
     */
    final private ReentrantLock authLock = new ReentrantLock();
    /**
     * Keys are matched by RemotePeer equals and hashCode, so an event must carry a peer equal to
     * the one a sender waited on; every access is synchronized on the map itself.
     */
    private Map<RemotePeer, Condition> peerConditions = new HashMap<RemotePeer, Condition>();

    public AuthorizedMessageSender(IMessenger messenger, PeerNetwork peerNetwork) {
        this.messenger = messenger;
        this.peerNetwork = peerNetwork;
    }

    /**
     * Tries the guid directly, then the destination PeerNetwork maps it to; unlike
     * DefaultMessenger it never tries a split authority guid, so a peer reachable only that way is
     * reported unknown here.
     */
    private RemotePeer getRemotePeer(ComputerGuid peerGuid) {
        RemotePeer peer = peerLayer.getPeerGroup().getPeer(peerGuid);
        if (peer == null) {
            DestinationGuid destinationGuid = peerNetwork.getDestinationForNodeGuid(peerGuid);
            if (destinationGuid != null) {
                peer = peerLayer.getPeerGroup().getPeer(destinationGuid.asPrimitive());
            }
        }
        return peer;
    }

    public void setPeerLayer(IPeerLayer peerLayer) {
        this.peerLayer = peerLayer;
    }

    @Override
    public boolean send(ComputerGuid peerGuid, Message message) throws PeerException {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return false;
        } else {
            if (authorize(peer, AUTH_TIMEOUT)) {
                return messenger.send(peerGuid, message);
            } else {
                log.warn("Unable to send message {}, unable to authorize with peer {}", message.getClass().getName(), peer);
                return false;
            }
        }
    }

    @Override
    public boolean sendDiscardable(ComputerGuid peerGuid, Message message) {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return false;
        } else {
            if (authorize(peer, AUTH_TIMEOUT)) {
                return messenger.sendDiscardable(peerGuid, message);
            } else {
                log.warn("Unable to send message {}, unable to authorize with peer {}", message.getClass().getName(), peer);
                return false;
            }
        }
    }

    @Override
    public boolean safeSend(ComputerGuid peerGuid, Message message) {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return false;
        } else {
            try {
                return send(peerGuid, message);
            } catch (PeerException e) {
                log.warn("Unable to send message to {}", peerGuid, e);
                return false;
            }
        }
    }

    @Override
    public int broadcast(Collection<ComputerGuid> peerGuids, Message message) {
        int sent = 0;
        for (ComputerGuid guid : peerGuids) {
            try {
                if (send(guid, message)) {
                    sent++;
                }
            } catch (PeerException e) {
                log.warn("Unable to send message to {}", guid, e);
            }
        }
        return sent;
    }

    @Override
    public <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message, long timeoutMillis) {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return null;
        } else {
            if (authorize(peer, timeoutMillis)) {
                return messenger.<Response>sendRequest(peerGuid, message, timeoutMillis);
            } else {
                log.warn("Unable to send message {}, unable to authorize with peer {}", message.getClass().getName(), peer);
                return null;
            }
        }
    }

    @Override
    public <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message) {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return null;
        } else {
            if (authorize(peer, AUTH_TIMEOUT)) {
                return messenger.<Response>sendRequest(peerGuid, message);
            } else {
                log.warn("Unable to send message {}, unable to authorize with peer {}", message.getClass().getName(), peer);
                return null;
            }
        }
    }

    /**
     * Returns true at once for non-server peers without touching the lock. Otherwise the elapsed
     * lock wait is deducted from the budget: with 30000 ms and the lock taken after 4000 ms,
     * waitForAuth gets 26000 ms. Holding authLock from the isAuthorized check until await releases
     * it means a ready event arriving in between blocks in notifyWaitingThreads until this thread
     * is waiting, so its signal cannot be missed.
     */
    private boolean authorize(RemotePeer peer, long timeoutMillis) {
        if (!peer.isClaimedServer()) {
            log.info("Peer is not a server, continue without authorization. {}", peer);
            return true;
        }

        Stopwatch sp = new Stopwatch();

        boolean acquired = false;
        boolean authComplete = false;
        try {
            acquired = authLock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);

            if (acquired) {
                if (isAuthorized(peer)) {
                    log.trace("Peer is authorized. {}", peer);
                    return true;
                } else {
                    // A peer that is connected but not yet authorized skips the forced connect and
                    // goes straight to waiting.
                    if (peer.isDisconnected()) {
                        log.debug("Peer is disconnected, force connect. {}", peer);
                        try {
                            peer.connectForced();
                        } catch (InvalidConnectStateException e) {
                            log.info("Unable to force connect to peer {}", peer, e);
                            return false;
                        }
                    }
                    log.debug("Waiting for peer to authorize, {}", peer);
                    // If the lock wait used the whole budget the remaining time is zero or
                    // negative and waitForAuth returns false without waiting.
                    authComplete = waitForAuth(peer, timeoutMillis - sp.getElapsed());
                }
            } else {
                log.info("Unable to acquire authorize lock for peer {}", peer);
                return false;
            }
        } catch (InterruptedException e) {
            log.info("Interrupted while waiting for auth of peer {}", peer);
            Thread.currentThread().interrupt();
        } finally {
            // Condition.await reacquires the lock before returning, even when interrupted, so the
            // thread still holds it here after waiting.
            if (acquired) {
                authLock.unlock();
            }
        }
        // authComplete only means a signal arrived, which a disconnect also sends, so
        // authorization is rechecked after the lock is released.
        if (authComplete) {
            boolean isAuthorized = isAuthorized(peer);
            log.debug("After waiting for peer to authorize, authorized={},{}", isAuthorized, peer);
            return isAuthorized;
        } else {
            // Also reached after an interrupt, since authComplete stays false then.
            log.info("Timed out after {}ms while waiting for auth of peer {}", sp.getElapsed(), peer);
        }
        return false;
    }

    /**
     * Checks if the peer is connected and its session is either logged in or authorized.
     *
     * @return true if the peer is connected and its session is logged in or authorized, otherwise false.
     * @param peer
     */
    private boolean isAuthorized(RemotePeer peer) {
        ISession session = peer.getSession();
        if ((session != null) && peer.isConnected()) {
            boolean loggedIn = session.isLoggedIn();
            boolean authorized = session.isAuthorized();
            return loggedIn || authorized;
        }

        return false;
    }

    /**
     * The caller must hold authLock, because await and hasWaiters both throw
     * IllegalMonitorStateException otherwise. Concurrent waiters on one peer share one Condition,
     * so a single signalAll wakes them all.
     */
    private boolean waitForAuth(RemotePeer peer, long timeoutMs) {
        Stopwatch sp = new Stopwatch();

        Condition peerCondition = null;
        boolean authComplete;

        synchronized (peerConditions) {
            peerCondition = peerConditions.get(peer);
            if (peerCondition == null) {
                peerCondition = authLock.newCondition();
                peerConditions.put(peer, peerCondition);
            }
            authComplete = false;
        }
        try {
            // Re-awaits only the remaining time: with 26000 ms and 10000 ms gone, the next await
            // gets 16000 ms. await returns true for any wake before the deadline, so true means
            // woken, not authorized.
            while (!authComplete && sp.getElapsed() < timeoutMs) {
                authComplete = peerCondition.await(timeoutMs - sp.getElapsed(), TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            log.info("Interrupted while waiting for auth of peer {}", peer);
            Thread.currentThread().interrupt();
        }
        synchronized (peerConditions) {
            // The entry is kept while other threads still wait on it; the next waiter after
            // removal creates a fresh Condition.
            if (!authLock.hasWaiters(peerCondition)) {
                peerConditions.remove(peer);
            }
        }
        return authComplete;
    }

    @Subscribe
    public void onPeerReady(PeerReadyEvent authEvent) {
        try {
            notifyWaitingThreads(authEvent.getPeer());
        } catch (Exception e) {
            log.warn("Failed to handle peer ready event={}", authEvent, e);
        }
    }

    @Subscribe
    public void onPeerDisconnected(PeerDisconnectedEvent disconnectEvent) {
        try {
            notifyWaitingThreads(disconnectEvent.getDisconnectedPeer());
        } catch (Exception e) {
            log.warn("Failed to handle peer disconnect event={}", disconnectEvent, e);
        }
    }

    /**
     * signalAll requires holding authLock; lock() blocks until an authorizing thread awaits or
     * leaves. Taking authLock before the map monitor matches the order in waitForAuth, which keeps
     * the two from deadlocking.
     */
    private void notifyWaitingThreads(RemotePeer peer) {
        authLock.lock();
        try {
            synchronized (peerConditions) {
                Condition peerCondition = peerConditions.get(peer);
                if (peerCondition != null) {
                    peerCondition.signalAll();
                } else {
                    // there are no threads waiting for this peer, don't worry about it.
                    log.trace("No threads waiting for auth event for peer {}", peer);
                }
            }
        } finally {
            authLock.unlock();
        }
    }
}
