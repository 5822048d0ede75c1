/*
 * Tracks the connection lifecycle of one remote peer and decides when to connect, keep alive or
 * drop it. All state lives in a PeerConnectionState snapshot held in a volatile field. After
 * construction that field is replaced only in updateState, which runs an IStateUpdater or a
 * ConnectionStateMachine event against a builder while holding this object's monitor. It then
 * applies the side effects the state machine queued (events, peer-group wakeups, session closes)
 * after releasing the monitor. Scheduling checks such as shouldConnect, getDelay and
 * shouldDisconnectSilent read the current snapshot without locking. Message sends go to the
 * session stored in that snapshot, and a closed messaging layer turns into a disconnect.
 */
package com.renrilin.messaging.peer;

import com.renrilin.crypto.SecureRandomUtil;
import com.renrilin.crypto.X509PublicKey;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.event.ConnectAttemptCycleFailedEvent;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.peer.ConnectionStateMachine.Arguments;
import com.renrilin.messaging.peer.ConnectionStateMachine.Event;
import com.renrilin.messaging.peer.ConnectionStateMachine.SideEffect;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.renrilin.utils.ByteArray;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Time;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One instance per remote peer. Readers copy the volatile snapshot into a local so that several
 * getters see the same state, while writers serialize on this object inside updateState.
 */
public class RemotePeer
{

    /** Logger */
    private static final Logger log = LoggerFactory.getLogger(RemotePeer.class, "RP::");

    /**
     * Width of the random jitter added to MIN_RETRY in the constructor. nextInt(10000) yields
     * 0..9999, so each peer's minRetry falls between 25000 and 34999 ms.
     */
    private static final long MIN_RETRY_RANGE = 10000L;
    /**
     * PRIVATE-mode fallback: once inactivity or the last connecting duration exceeds this,
     * shouldConnect returns true whatever getDelay computed, unless the duplicate flag selects
     * DUPLICATE_RETRY instead.
     */
    private static final long SAFEGUARD_RETRY = (1000L * 60L) * 10L; // 10 minutes
    /**
     * After a non-server PRIVATE peer has used up maxAttempts, shouldConnect only lets it try
     * again once the last connecting duration exceeds this hour.
     */
    private static final long SAFEGUARD_MAX_ATTEMPTS_RETRY = (1000L * 60L) * 60; // 1 hour

    /** delay before retrying peers that are duplicates */
    static final long DUPLICATE_RETRY = (1000L * 60L) * 5L; // 5 min

    /** amount of inactivity while connecting before the connection is considered stalled */
    @VisibleForTesting
    static final long CONNECTING_DELAY = (1000L * 60L) * 5L;

    /** minimum amount of time used with peer delay calculation */
    @VisibleForTesting
    static final long MIN_RETRY = 1000L * 25L;

    /** maximum amount of time interval between retries */
    @VisibleForTesting
    static final long MAX_RETRY = (1000L * 60L) * 10L; // 10 minutes

    /** amount of connected inactivity before a keep-alive is sent */
    @VisibleForTesting
    static final long KEEP_ALIVE_SEND_DELAY = (1000L * 60L) * 5L;

    /** no activity from peer after this delay disconnect */
    @VisibleForTesting
    static final long MISSED_KEEP_ALIVE_DELAY = (1000L * 60L) * 25L;

    /** Maximum amount of time to wait for a connection to be established. */
    @VisibleForTesting
    static final long MAX_CONNECT_TIMEOUT = (1000L * 60L) * 1L / 2L; // 30 seconds

    /** Default connection timeout. */
    public static final long CONNECT_TIMEOUT = 1000L * 5L; // 5 seconds

    /**
     * Written in the second constructor, in the first constructor, and under synchronized(this) in
     * updateState. Methods that read it more than once first take a local copy so they work on one
     * consistent snapshot.
     */
    private volatile PeerConnectionState peerConnectionState;

    /**
     * Source of network layer names, and the target for published events, peer-group wakeups and
     * connect cancellation.
     */
    private final PeerLayer parent;

    /**
     * shouldConnect treats NEW as always eligible, and isConnecting compares against CONNECTING.
     */
    static enum State {
        NEW, DISCONNECTED, CONNECTED, CONNECTING
    }

    /**
     * In shouldConnect, an eligible PUBLIC peer connects at once, while a PRIVATE peer must pass
     * the attempt limit, retry delay or safeguard checks.
     */
    static enum Mode {
        PRIVATE, PUBLIC
    }

    /**
     * The delegated constructor builds a default state and applies the given location first. This
     * constructor then replaces that whole snapshot with the supplied state by plain assignment,
     * outside updateState, so no side effects run and the stored location is whatever the supplied
     * state holds.
     */
    public RemotePeer(PeerLayer parent, PeerLocation location, PeerConnectionState peerConnectionState)
    {
        this(parent, location);
        Preconditions.checkNotNull(peerConnectionState);
        this.peerConnectionState = peerConnectionState;
    }

    /**
     * parent is assigned before setLocation because setLocation goes through updateState, whose
     * side-effect handling calls getParent().
     */
    public RemotePeer(PeerLayer parent, PeerLocation location)
    {
        // Guard against null usages.
        Preconditions.checkNotNull(parent);
        Preconditions.checkNotNull(location);

        // Each peer gets its own minRetry in [25000, 35000) ms, and getDelay multiplies it by the
        // attempt count.
        peerConnectionState = new PeerConnectionState().toBuilder().setLayerNames(parent.getNetworkLayerNames())
                                                       .setMinRetry(generateRandomDelay(MIN_RETRY, MIN_RETRY + MIN_RETRY_RANGE))
                                                       .build();
        this.parent = parent;

        this.setLocation(location);
    }

    /**
     * Returns how long to wait after the last activity before the next PRIVATE connect attempt.
     * For a never-connected peer it is minRetry*attempts capped at MAX_RETRY, so with 0 attempts
     * the wait is 0; with minRetry=30000, 3 attempts give 90000, and 25 attempts give 750000,
     * which is capped to 600000. A previously connected duplicate waits a flat 300000. Any other
     * previously connected peer waits minRetry*(attempts+1), so 0 attempts give 30000.
     */
    private long getDelay()
    {
        long delay = -1;

        int attempts = getConnectAttempts();

        final PeerConnectionState state = peerConnectionState;

        if (state.isFirstConnect()) {
            // never been connected so try as soon as you can up to the max
            delay = (Math.min(state.getMinRetry() * (long) attempts, MAX_RETRY));
            log.trace("RemotePeer has never been connected. delay={}, {}", Long.valueOf(delay), this);
        } else {
            // duplicates will be delayed for the longer retry
            boolean duplicateRetry = state.isDuplicateRetry();
            if (duplicateRetry) {
                log.trace("duplicateRetry={}, {}", Long.valueOf(DUPLICATE_RETRY), this);
                return DUPLICATE_RETRY;
            }
            // grows with each attempt up to the max
            delay = Math.min(state.getMinRetry() * ((long) attempts + (long) 1), MAX_RETRY);
            log.trace("RemotePeer was previously connected. delay={}, {}", Long.valueOf(delay), this);
        }

        return delay;
    }

    /**
     * Returns a value in [min, max). The difference is cast to int and must be positive, because
     * nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    private static long generateRandomDelay(long min, long max)
    {
        int randomDelay = SecureRandomUtil.getNewInstance().nextInt((int) (max - min));
        return min + randomDelay;
    }

    /**
     * Resolves the location's host name once. A non-null address list means it is already
     * resolved, and setLocation resets the list to null to force a new lookup. On
     * UnknownHostException the list stays null, so the next call tries again.
     * InetAddress.getAllByName may block on DNS.
     */
    private void ensureHostnameLookup()
    {
        if (peerConnectionState.getAddresses() != null)
            return;
        InetAddress[] ips;
        try {
            ips = InetAddress.getAllByName(peerConnectionState.getLocation().getAddress());
        } catch (UnknownHostException e) {
            return;
        }
        // poor man's native ipv6 support
        final String preferIPv6String = System.getProperty("java.net.preferIPv6Addresses");
        // With the property unset the code prefers IPv4. Boolean.valueOf treats only a
        // case-insensitive "true" as true.
        final boolean preferIPv6 = (preferIPv6String == null) ? false : Boolean.valueOf(preferIPv6String);
        // sort addresses based on ipv6 preference
        List<InetAddress> ipAddresses = Arrays.asList(ips);
        // Compares addr2's match before addr1's, so addresses of the preferred family sort first,
        // and the stable Collections.sort keeps the resolver's order inside each family. For
        // example, with preferIPv6=false, [v6a, v4a, v6b] becomes [v4a, v6a, v6b].
        Collections.sort(ipAddresses, new Comparator<InetAddress>() {
            public int compare(InetAddress addr1, InetAddress addr2)
            {
                final Class<? extends InetAddress> preferedType = (preferIPv6) ? Inet6Address.class : Inet4Address.class;
                return Boolean.compare(preferedType.isAssignableFrom(addr2.getClass()), preferedType.isAssignableFrom(addr1.getClass()));
            }
        });
        // Create final locations list
        final ImmutableList.Builder<SecurePeerLocation> listBuilder = ImmutableList.builder();
        for (InetAddress address : ipAddresses) {
            // Each entry copies the configured location and replaces only its address with the
            // resolved IP's textual form.
            SecurePeerLocation loc = new SecurePeerLocation(peerConnectionState.getLocation());
            loc.setAddress(address.getHostAddress());
            listBuilder.add(loc);
        }

        // The list is built inside the updater, so the write happens under the state lock like
        // every other change; a rejected update is logged rather than thrown.
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setAddresses(listBuilder.build());
            }
        });
    }

    /**
     * A blank or wildcard address counts as matching. Otherwise locations that are not equal are
     * different. Equal locations still differ when a plain location is being replaced by a secure
     * one, or when both are secure and their transport keys differ. A key mismatch is forgiven
     * when this location's key is requestable and the open session's live public key encodes to
     * the other key's bytes. Equal locations that go from secure to plain are not different.
     */
    boolean isAddressDifferent(PeerLocation anotherLocation)
    {
        // Note: check all possible wildcards
        String address = anotherLocation.getAddress();
        boolean different = false;
        if (!LangUtils.hasValue(address) || InetAddressUtil.isWildcardAddress(address)) {
            // must match existing, so no difference
        } else {
            PeerLocation thisLocation = peerConnectionState.getLocation();
            different = !anotherLocation.equals(thisLocation);
            if (!different) {
                // Perform finer compare of locations
                boolean thisIsSecure = thisLocation instanceof SecurePeerLocation;
                boolean otherIsSecure = anotherLocation instanceof SecurePeerLocation;
                if (!thisIsSecure && otherIsSecure) {
                    // upgrading to secure location
                    different = true; // change to secured
                } else if (thisIsSecure && otherIsSecure) {
                    // Check PPK for changes
                    SecurePeerLocation thisSPL = (SecurePeerLocation) thisLocation;
                    SecurePeerLocation otherSPL = (SecurePeerLocation) anotherLocation;
                    different = !LangUtils.equals(thisSPL.getTransportPublicKey(), otherSPL.getTransportPublicKey());
                    if (different && thisSPL.isTransportPublicKeyRequestable() && otherSPL.getTransportPublicKey() != null) {
                        // Check live session key if available
                        ISession s = getSession();
                        if (s != null && !s.isClosed()) {
                            PublicKey pbK = s.getPublicKey();
                            if (pbK != null && ByteArray.equals(pbK.getEncoded(), otherSPL.getTransportPublicKey().array())) {
                                // live session key matches location key so no difference
                                different = false;
                            }
                        }

                    }
                }
            }
        }
        return different;
    }

    /**
     * Null against null is the same. Null against non-null, in either direction, is different. Two
     * non-null locations are compared with equals.
     */
    boolean isPublicAddressDifferent(ILocation anotherPublicLocation)
    {
        boolean publicDifferent = false;

        if (anotherPublicLocation != null) {
            ILocation existingPubLoc = getPublicLocation();
            if (existingPubLoc == null || !anotherPublicLocation.equals(existingPubLoc)) {
                publicDifferent = true;
            }
        } else {
            if (getPublicLocation() != null) {
                publicDifferent = true;
            }
        }
        return publicDifferent;
    }

    public boolean isEitherAddressDifferent(PeerLocation anotherLocation, ILocation anotherPublicLocation)
    {
        // Both checks are stored in locals before combining, so each one always runs.
        boolean different = isAddressDifferent(anotherLocation);
        boolean publicDifferent = isPublicAddressDifferent(anotherPublicLocation);

        return different || publicDifferent;
    }

    @Override
    public String toString()
    {
        return formatPeerAndSession(this, getSession());
    }

    /**
     * Appends to the caller's builder and returns all of its contents, including anything appended
     * before this call.
     */
    public String toStringImpl(StringBuilder sb)
    {
        sb.append("RemotePeer-[");
        sb.append("guid=").append(getGuid());
        if (isClaimedServer()) {
            sb.append(", SERVER");
        }
        sb.append("]; ");

        sb.append(peerConnectionState);

        return sb.toString();
    }

    /**
     * Accepts null for either argument and writes a placeholder instead.
     */
    public static String formatPeerAndSession(RemotePeer peer, ISession session)
    {

        StringBuilder bld = new StringBuilder();
        if (peer != null) {
            peer.toStringImpl(bld);
        } else {
            bld.append("RemotePeeer-null");
        }

        bld.append("; ");

        if (session != null) {
            session.toStringImpl(bld);
        } else {
            bld.append("Session-null");
        }

        return bld.toString();
    }

    /**
     * Mutates the new-state builder in Arguments while updateState holds the monitor. Throwing
     * aborts before the new snapshot is stored, so the state stays as it was.
     */
    private interface IStateUpdater
    {

        void update(Arguments arguments) throws InvalidConnectStateException;
    }

    private void updateState(final Event event) throws InvalidConnectStateException
    {
        updateState(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                ConnectionStateMachine.updateState(arguments, event);
            }
        });
    }

    /**
     * First rejects a session the old state cannot accept, before anything changes. Then it
     * applies the event, stores the session (null clears the current one) and points the session
     * back at this peer, all under the monitor.
     */
    private void updateState(final Event event, final ISession session) throws InvalidConnectStateException
    {
        updateState(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                if (!arguments.getOldState().canAcceptSession(session)) {
                    throw new InvalidConnectStateException("Session already exists for " + RemotePeer.this.toString());
                }

                ConnectionStateMachine.updateState(arguments, event);

                // A null session should be allowed since we would use that
                // to clear the current session existing in the connection
                // state.
                arguments.getNewState().setSession(session);
                if (session != null) {
                    session.setRemotePeer(RemotePeer.this);
                }
            }
        });
    }

    /**
     * An invalid transition is logged and swallowed, and the snapshot stays unchanged.
     */
    private void updateStateNoThrow(Event event)
    {
        try {
            updateState(event);
        } catch (InvalidConnectStateException e) {
            log.warn("Unexpected state exception ", e);
        }
    }

    /**
     * Builds Arguments from the current snapshot, location, public location, description and
     * current time. It runs the updater and publishes the built snapshot, all in one synchronized
     * block, so the location values read inside match the snapshot. The queued side effects are
     * then applied outside the monitor, so calls into the peer group, event publishing and session
     * close do not run while holding this peer's lock.
     */
    private void updateState(IStateUpdater updater) throws InvalidConnectStateException
    {
        final Arguments arguments;

        // Make sure that only one thread can update the connecting state at a time.
        synchronized (this) {
            arguments =
                    new Arguments(peerConnectionState, getLocation(), getPublicLocation(), toString(), Time.getNowInMillis());

            updater.update(arguments);
            peerConnectionState = arguments.getNewState().build();

            log.debug("Updated connection state: {}", this);
        }

        // Side effects run in the order the state machine queued them. An unknown one throws after
        // the new snapshot is already stored, so the transition is not rolled back.
        for (SideEffect sideEffect : arguments.getSideEffects()) {
            log.trace("Applying side effect: {} -- {}", sideEffect, this);

            switch (sideEffect) {
            case PUBLISH_CONNECT_CYCLE_FAILED:
                getParent().publish(new ConnectAttemptCycleFailedEvent(getParent(), this));
                break;
            case WAKEUP_PEER_GROUP:
                getParent().getPeerGroup().wakeup();
                break;
            case CLOSE_SESSION:
                // Closes the session from the snapshot being replaced, not the one in the new
                // state.
                ISession session = arguments.getOldState().getSession();
                if (session != null && !session.isClosed()) {
                    session.close();
                } else {
                    log.warn("Unable to close session: {}", session);
                }

                break;
            default:
                throw new InvalidConnectStateException("Unimplemented side effect: " + sideEffect);
            }
        }
    }

    /**
     * Same as the Event variant: a rejected update is logged, and the state stays unchanged.
     */
    private void updateStateNoThrow(IStateUpdater updater)
    {
        try {
            updateState(updater);
        } catch (InvalidConnectStateException e) {
            log.warn("Unexpected state exception ", e);
        }
    }

    /**
     * While set, getDelay returns DUPLICATE_RETRY for previously connected peers, and the
     * shouldConnect safeguard uses DUPLICATE_RETRY instead of SAFEGUARD_RETRY.
     */
    private void setDuplicateRetry(final boolean isDuplicateRetry)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setDuplicateRetry(isDuplicateRetry);
            }
        });
    }

    void onSessionConnecting(ISession session) throws InvalidConnectStateException
    {
        // Throws InvalidConnectStateException if the old state cannot accept this session or the
        // transition is invalid.
        updateState(Event.IDENTIFICATION_STARTING, session);
    }

    void onSessionConnected(ISession session) throws InvalidConnectStateException
    {
        updateState(Event.TEST_SET_CONNECTED, session);
    }

    /**
     * session must be non-null, because it is dereferenced again after the close. A failed close
     * is only logged. If IDENTIFICATION_FAILED is rejected, the exception propagates and
     * onConnectionFailed is not reached.
     */
    void onConnectFailed(ISession session) throws InvalidConnectStateException
    {
        try {
            // do final clean up
            session.close();
        } catch (Exception ex) {
            log.warn("unable to complete session close for failed connection, session={}", session, ex);
        }

        updateState(Event.IDENTIFICATION_FAILED);

        log.trace("ConnectFailed caused by {}, remote={}", session.getStartException(), this);

        onConnectionFailed();
    }

    /**
     * session must be non-null. If close throws, SESSION_ENDED is never applied.
     */
    void onSessionEnded(ISession session) throws InvalidConnectStateException
    {
        session.close();
        updateState(Event.SESSION_ENDED);
    }

    /**
     * Two separate updates: the direct flag is stored first, so it stays true even if
     * TEST_SET_CONNECTING is rejected.
     */
    void setDirectConnecting() throws InvalidConnectStateException
    {
        setDirect(true);
        updateState(Event.TEST_SET_CONNECTING);
    }

    void setConnected() throws InvalidConnectStateException
    {
        updateState(Event.TEST_SET_CONNECTED);
    }

    void setDisconnected() throws InvalidConnectStateException
    {
        updateState(Event.TEST_SET_DISCONNECTED);
    }

    void onPeerConnectorConnecting() throws InvalidConnectStateException
    {
        updateState(Event.PEER_CONNECTOR_CONNECTING);
    }

    /**
     * The mode is read after the transition, from whatever snapshot is current at that point.
     */
    Mode onPeerGroupConnecting() throws InvalidConnectStateException
    {
        updateState(Event.PEER_GROUP_CONNECTING);
        return getMode();
    }

    /**
     * A rejected transition is only logged. Reconnectable is cleared in its own update regardless.
     */
    void onAddedFromLocation()
    {
        try {
            updateState(Event.ADDED_FROM_LOCATION);
        } catch (InvalidConnectStateException e) {
            log.warn(e);
        }
        setReconnectable(false);
    }

    /**
     * Logs and rethrows so that the caller still sees the rejected transition.
     */
    void onPeerAuthenticated() throws InvalidConnectStateException
    {
        try {
            updateState(Event.PEER_AUTHENTICATED);
        } catch (InvalidConnectStateException e) {
            log.warn("Failed to mark authenticated peer as connected. remote={}", this);
            throw e;
        }
    }

    /**
     * The index is written straight to the builder, with no range check here; any failure is
     * logged and rethrown.
     */
    void setNetworkLayerIndex(final int index) throws InvalidConnectStateException
    {
        try {
            updateState(new IStateUpdater() {
                @Override
                public void update(Arguments arguments) throws InvalidConnectStateException {
                    arguments.getNewState().setCurrentLayerIndex(index);
                }
            });
        } catch (InvalidConnectStateException e) {
            log.warn("Failed to set peer layer index to {}. remote={}", Integer.valueOf(index), this);
            throw e;
        }
    }

    void onConnectionFailed()
    {
        updateStateNoThrow(Event.CONNECTION_FAILED);
    }

    // ---- MISCLEANEOUS ---------------------------------------------------------------------------- //

    public void connectForced() throws InvalidConnectStateException
    {
        // The peer group is woken only when CONNECT_FORCED is accepted, because an exception skips
        // the wakeup.
        updateState(Event.CONNECT_FORCED);
        parent.getPeerGroup().wakeup();
    }

    /**
     * Cancels any pending connect in the peer group before applying DISCONNECT. A rejected
     * transition is only logged.
     */
    public void disconnect()
    {
        parent.getPeerGroup().cancelPeerConnect(this);
        updateStateNoThrow(Event.DISCONNECT);
    }

    /**
     * Polls every 100 ms until disconnected, up to the smaller of maxWaitMs and 60 s; with
     * maxWaitMs <= 0 it returns right after disconnect. For example, maxWaitMs=120000 stops
     * polling after about 60 s. The method returns the same way whether or not the peer actually
     * disconnected.
     */
    public void disconnectAndWait(long maxWaitMs)
    {
        disconnect();

        if (maxWaitMs <= 0)
            return;

        final long ABSOLUTE_MAX_WAIT_FOR_DISCONNECT = 1000L * 60L;
        final long start = Time.getNowInMillis();
        while (!isDisconnected()) {
            ThreadUtils.sleep(100);
            long elapsed = Time.getNowInMillis() - start;
            if (elapsed > maxWaitMs || elapsed > ABSOLUTE_MAX_WAIT_FOR_DISCONNECT)
                break;
        }
    }

    public void setLayerNames(final String[] layerNames)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setLayerNames(layerNames);
            }
        });
    }

    public int getNumLayers()
    {
        return peerConnectionState.getNumLayers();
    }

    public int getCurrentLayerIndex()
    {
        return peerConnectionState.getCurrentLayerIndex();
    }

    public boolean isDirect()
    {
        return peerConnectionState.isDirect();
    }

    public void setDirect(final boolean direct)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setDirect(direct);
            }
        });
    }

    @Deprecated
    public boolean isClaimedServer()
    {
        return peerConnectionState.isServer();
    }

    public void setReconnectable(final boolean reconnectable)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setReconnectable(reconnectable);
            }
        });
    }

    public boolean isReconnectable()
    {
        return peerConnectionState.isReconnectable();
    }

    /**
     * Basis for getInactivity and getNextRetryTime.
     */
    private long getLastActivityTime()
    {
        return peerConnectionState.getLastActivityTime();
    }

    /**
     * Resets the clock that shouldSendKeepAlive measures against.
     */
    void setKeepAliveSentTime()
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setKeepAliveSentTime(Time.getNowInMillis());
            }
        });
    }

    public boolean isConnecting()
    {
        return peerConnectionState.getConnectState() == State.CONNECTING;
    }

    /**
     * Claimed servers always get 30000 ms. Other peers get 5000*(1+attempts) capped at 30000: 0
     * attempts give 5000, 2 give 15000, and 5 or more give 30000.
     */
    long getConnectTimeout()
    {
        long timeout;
        if (isClaimedServer()) {
            timeout = MAX_CONNECT_TIMEOUT;
        } else {
            timeout = Math.min(CONNECT_TIMEOUT * (1 + getConnectAttempts()), MAX_CONNECT_TIMEOUT);
        }
        return timeout;
    }

    /**
     * True only while connected and more than 5 minutes after the last recorded keep-alive send.
     */
    boolean shouldSendKeepAlive()
    {
        if (isConnected()) {
            long duration = Time.getNowInMillis() - peerConnectionState.getKeepAliveSentTime();
            if (duration > KEEP_ALIVE_SEND_DELAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Direct peers are never dropped. Otherwise the peer must have a session, be connected, and
     * have been connected for more than 25 minutes (connectedTime > 0). Its session must also be
     * inactive and have read nothing for more than 25 minutes. An active session is never dropped
     * here.
     */
    boolean shouldDisconnectSilent()
    {
        if (peerConnectionState.isDirect()) {
            // direct connections are never dropped for being silent
            return false;
        }
        final PeerConnectionState state = peerConnectionState;

        ISession s = state.getSession();
        if (s != null && isConnected()) { // we don't need to kill if not connected

            final long missedKeepAliveDelay = MISSED_KEEP_ALIVE_DELAY;
            final long now = Time.getNowInMillis();
            final long connectedTime = state.getConnectedTime();
            if (connectedTime > 0 && now - connectedTime > missedKeepAliveDelay) {

                boolean active = s.isActive();
                if (!active) {
                    boolean noData = now - s.getLastReadTime() > missedKeepAliveDelay;
                    if (noData) {
                        return true;
                    }

                } else {
                    log.trace("Message(s) active. {}", this);
                }
            }
        }
        return false;
    }

    /**
     * True while connecting with no recorded activity for more than 5 minutes.
     */
    boolean shouldDisconnectStalled()
    {
        return isConnecting() && (getInactivity() > CONNECTING_DELAY);
    }

    /**
     * Only NEW peers, or reconnectable peers that are disconnected, are eligible, and PUBLIC ones
     * connect at once. PRIVATE non-server peers at or past a positive maxAttempts connect only
     * after the one-hour safeguard. Otherwise they connect once inactivity reaches getDelay, or
     * when inactivity or connecting duration passes the safeguard. For example, with
     * minRetry=30000, a previous connection, 2 attempts and inactivity of 100000, the delay is
     * 90000 and the result is true.
     */
    boolean shouldConnect(int maxAttempts)
    {
        final PeerConnectionState state = peerConnectionState;

        if (state.getConnectState() == State.NEW || (isReconnectable() && isDisconnected())) {
            log.trace("RP:RemotePeer shouldConnect() mode={}, reconnectable={}, maxAttempts={}, {}",
                    new Object[] { state.getConnectMode(), Boolean.valueOf(isReconnectable()), Integer.valueOf(maxAttempts),
                                  this });

            switch (state.getConnectMode()) {
            case PUBLIC: {
                return true;
            }
            case PRIVATE:
                if (!isClaimedServer() && maxAttempts > 0 && state.getConnectAttempts() >= maxAttempts) {
                    if (getLastConnectingDuration() > SAFEGUARD_MAX_ATTEMPTS_RETRY) {
                        log.debug("Max attempts safeguard time reached. maxAttempts={}, lastConnectingDuration={}",
                                Integer.valueOf(maxAttempts), Long.valueOf(getLastConnectingDuration()), this);
                        return true;
                    }
                    log.trace("RemotePeer shouldConnect() max attempts reached, skip. maxAttempts={}, {}",
                            Integer.valueOf(maxAttempts), this);
                    return false;
                }

                // getDelay does not return a negative value in the shown code, so the delay >= 0
                // test always passes and only the inactivity comparison decides.
                long inactivity = getInactivity();
                long delay = getDelay();
                if (delay >= 0 && (inactivity >= delay)) {
                    log.trace("RP:: RemotePeer delay reached so trying now. maxAttempts={}, {}",
                            Integer.valueOf(maxAttempts), this);
                    return true;
                }

                // if we reach here we haven't been able to connect and its been a really long time
                long safeGuardRetry = state.isDuplicateRetry() ? DUPLICATE_RETRY : SAFEGUARD_RETRY;
                if (inactivity > safeGuardRetry || getLastConnectingDuration() > safeGuardRetry) {
                    log.debug("RemotePeer connect has not been attempted for the maximum retry delay so try now. maxAttempts={}, safeGuardRetry={}, {}",
                            new Object[] { Integer.valueOf(maxAttempts), Long.valueOf(safeGuardRetry), this });
                    // we are doing this so we can't have a permanent duplicate
                    setDuplicateRetry(false);
                    return true;
                }
                // A PRIVATE peer that fails every check falls out of the switch and returns false.
                break;
            }
        }
        return false;
    }

    final State getState()
    {
        return peerConnectionState.getConnectState();
    }

    Mode getMode()
    {
        return peerConnectionState.getConnectMode();
    }

    /**
     * Returns 0 when the state holds no location.
     */
    public long getGuid()
    {
        final SecurePeerLocation location = peerConnectionState.getLocation();
        return location == null ? 0 : location.getPeerId();
    }

    public SecurePeerLocation getLocation()
    {
        return peerConnectionState.getLocation();
    }

    /**
     * Triggers the lazy DNS lookup, then prefers the state's current address and falls back to the
     * configured location when there is none.
     */
    public SecurePeerLocation getAddressLocation()
    {
        ensureHostnameLookup();
        final SecurePeerLocation currentAddress = peerConnectionState.getCurrentAddress();
        if (currentAddress != null)
            return currentAddress;
        return peerConnectionState.getLocation();
    }

    /**
     * The old location is merged with the new one under the monitor. The resolved addresses are
     * then cleared, so the next getAddressLocation resolves again.
     */
    public void setLocation(final PeerLocation location)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                // The previous location is read under the state lock.
                final SecurePeerLocation previousLocation = arguments.getOldState().getLocation();
                final SecurePeerLocation updatedLocation = makeUpdatedLocation(location, previousLocation);
                arguments.getNewState().setLocation(updatedLocation);
                // Reset hostnames looked up for this peer location
                arguments.getNewState().setAddresses(null);
            }
        });
    }

    /**
     * A secure location is stored as given and keeps its own transport key, or otherwise takes the
     * previous one; setTransportPublicKey is called on that same object. A plain location is
     * wrapped in a new SecurePeerLocation that carries the previous key. For example, a previous
     * key K plus a new secure location with no key gives that location with K set. With no
     * previous location, the key is the new one's or null.
     */
    private SecurePeerLocation makeUpdatedLocation(PeerLocation location, SecurePeerLocation previousLocation)
    {
        X509PublicKey pubKey = previousLocation == null ? null : previousLocation.getTransportPublicKey();
        SecurePeerLocation updatedLocation;
        if (location instanceof SecurePeerLocation) {
            updatedLocation = (SecurePeerLocation) location;
            pubKey = LangUtils.coalesce(updatedLocation.getTransportPublicKey(), pubKey);
        } else {
            updatedLocation = new SecurePeerLocation(location.getPeerId(), location);
        }
        updatedLocation.setTransportPublicKey(pubKey);
        return updatedLocation;
    }

    public ISession getSession()
    {
        return peerConnectionState.getSession();
    }

    public PeerLayer getParent()
    {
        return parent;
    }

    /**
     * Last activity plus getDelay. For example, a previously connected duplicate is due 300000 ms
     * after its last activity.
     */
    public long getNextRetryTime()
    {
        return getLastActivityTime() + getDelay();
    }

    public int getConnectAttempts()
    {
        return peerConnectionState.getConnectAttempts();
    }

    void resetConnectAttempts()
    {
        // The state machine decides how the counter is reset; a rejected event is only logged.
        updateStateNoThrow(Event.RESET_CONNECT_ATTEMPTS);
    }

    void setConnectAttempts(final int connectAttempts)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setConnectAttempts(connectAttempts);
            }
        });
    }

    public long getConnectedTime()
    {
        return peerConnectionState.getConnectedTime();
    }

    public boolean isConnected()
    {
        return peerConnectionState.isConnected();
    }

    public boolean isDisconnected()
    {
        return peerConnectionState.isDisconnected();
    }

    public ILocation getPublicLocation()
    {
        return peerConnectionState.getPublicLocation();
    }

    public void setPublicLocation(final ILocation publicLocation)
    {
        updateStateNoThrow(new IStateUpdater() {
            @Override
            public void update(Arguments arguments) throws InvalidConnectStateException {
                arguments.getNewState().setPublicLocation(publicLocation);
            }
        });
    }

    /**
     * Milliseconds since the last recorded activity; shouldConnect compares it against getDelay
     * and the safeguards.
     */
    public long getInactivity()
    {
        return Time.getNowInMillis() - getLastActivityTime();
    }

    /**
     * Milliseconds since the recorded connecting time; shouldConnect compares it against both
     * safeguard limits.
     */
    public long getLastConnectingDuration()
    {
        return Time.getNowInMillis() - peerConnectionState.getConnectingTime();
    }

    public long getDisconnectedTime()
    {
        return peerConnectionState.getDisconnectedTime();
    }

    void setDuplicateRetry()
    {
        setDuplicateRetry(true);
    }

    @VisibleForTesting
    public boolean isDuplicateRetry()
    {
        return peerConnectionState.isDuplicateRetry();
    }

    /**
     * Acts on the current session without changing the connection state. With no session the
     * identity is dropped and only a warning is logged.
     */
    public void setRemoteIdentity(PeerEntity identity)
    {
        ISession session = peerConnectionState.getSession();
        if (session == null) {
            log.warn("RemotePeer: No session to set remote identity on. Message auth will be affected.");
        } else {
            session.setRemoteIdentity(identity);
        }
    }

    public PeerEntity getRemoteIdentity()
    {
        final PeerConnectionState state = peerConnectionState;
        return state.getSession() == null ? null : state.getSession().getRemoteIdentity();
    }

    /**
     * Event.NONE makes this only a session swap, still guarded by canAcceptSession. It returns
     * false when the old state rejects the session.
     */
    final boolean setSession(ISession session)
    {
        try {
            updateState(Event.NONE, session);
            return true;
        } catch (InvalidConnectStateException e) {
            log.warn(e.getMessage());
            return false;
        }
    }

    /**
     * Sends without handing the returned Future to the caller.
     */
    public void sendMessage(IMessage message) throws PeerException
    {
        sendMessageWithFuture(message);
    }

    /**
     * Reads the snapshot once, so the closed check and the send use the same session. A closed
     * messaging layer disconnects this peer and throws PeerUnavailableException, while other
     * messaging failures are wrapped in PeerException.
     */
    public Future<Void> sendMessageWithFuture(IMessage message) throws PeerException
    {
        final PeerConnectionState state = peerConnectionState;
        if (state.getSession() == null || state.getSession().isClosed()) {
            throw new PeerUnavailableException("Can't send, bad session " + state.getSession());
        }
        try {
            return state.getSession().sendMessageWithFuture(message);
        } catch (MessagingClosedException e) {
            log.debug("Peer messaging is closed. Closing remote peer. {}", this);
            disconnect();
            throw new PeerUnavailableException();
        } catch (MessageException e) {
            throw new PeerException(String.format("MessageException sending message=%s, %s %s", message, e, this), e);
        }
    }

    void sendRequest(IRequestMessage message) throws PeerException
    {
        sendRequest(message, null);
    }

    /**
     * A context that implements IMessageReceiverProxyTarget also serves as the receiver; otherwise
     * the receiver is null.
     */
    public void sendRequest(IRequestMessage message, Object context) throws PeerException
    {
        if (context instanceof IMessageReceiverProxyTarget) {
            sendRequest(message, (IMessageReceiverProxyTarget) context, context);
        } else {
            sendRequest(message, null, context);
        }
    }

    /**
     * Same session check and exception mapping as sendMessageWithFuture, using one snapshot for
     * both the check and the send.
     */
    public void sendRequest(IRequestMessage message, IMessageReceiverProxyTarget receiver, Object context)
            throws PeerException
    {
        final PeerConnectionState state = peerConnectionState;
        if (state.getSession() == null || state.getSession().isClosed()) {
            throw new PeerUnavailableException();
        }
        try {
            state.getSession().sendRequest(message, receiver, context);
        } catch (MessagingClosedException e) {
            log.debug("Peer messaging is closed. Closing remote peer. " + this);
            disconnect();
            throw new PeerUnavailableException();
        } catch (MessageException e) {
            throw new PeerException("MessageException sending request=" + message + ", " + e + " " + this, e);
        }
    }
}
