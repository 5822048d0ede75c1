/*
 * Holds one immutable snapshot of a remote peer's connection: its lifecycle state and mode,
 * timestamps, attempt count, current session, candidate addresses with a current index, and
 * transport layer names with a current index. To change it, call toBuilder, which copies every
 * field into a PeerConnectionStateBuilder, set the fields that differ, then call build to get a
 * new instance; the original is never modified. Queries such as isConnecting and getCurrentAddress
 * derive their answers from the stored fields. equals and hashCode cover every field except the
 * session and the chosen location.
 */
package com.renrilin.messaging.peer;

import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.RemotePeer.Mode;
import com.renrilin.messaging.peer.RemotePeer.State;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.utils.Time;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;

/**
 * A snapshot of the current state associated with remote peers.
 * This PeerConnectionState should be treated as immutable (i.e. never modified).
 * <p>
 * It is built using a Builder named {@link PeerConnectionStateBuilder}, which you can create either using
 * {@link #toBuilder()} or by creating a new one, depending on your needs.
 */
class PeerConnectionState {
    
    private final Mode connectMode;
    /**
     * Lifecycle state; isConnecting, isConnected and isDisconnected read only this field, and NEW
     * counts as disconnected.
     */
    private final State connectState; 
    private final boolean firstConnect;
    /**
     * The connecting, connected and disconnected times are stored exactly as given and default to
     * 0; toString prints the disconnected time only when it is above 0.
     */
    private final long connectingTime;
    private final long connectedTime;    
    /**
     * Stored as given; nothing in this class increments it, so each new attempt count must be set
     * through the builder.
     */
    private final int connectAttempts;
    private final long disconnectedTime;
    private final long minRetry;
    private final boolean isDuplicateRetry;
    /**
     * Set to the current clock in milliseconds when the public constructor runs or a builder is
     * created, not when build() runs; getLastActivityTime takes the later of this and the
     * session's own activity time.
     */
    private final long connectActivityTime;
    private final long keepAliveSentTime;
    /**
     * Null in a fresh state; it is left out of equals and hashCode, so two states that differ only
     * in session compare equal.
     */
    private final ISession session;
    
    /**
     * Index into addresses with no range check here; getCurrentAddress returns null when it falls
     * outside the list.
     */
    private final int currentAddressIndex;
    /**
     * The public constructor starts this true, while a fresh PeerConnectionStateBuilder leaves it
     * false, so states from the two starting points are not equal.
     */
    private final boolean reconnectable;
    /**
     * When true, toString prints DIRECT in place of the layer position.
     */
    private final boolean direct;
    
    /**
     * Null until set; equals treats a null list and an empty list as different, although
     * getCurrentAddress returns null for both.
     */
    private final ImmutableList<SecurePeerLocation> addresses;
    /**
     * The chosen location; isServer and the transport key parts of toString read it, and equals
     * and hashCode ignore it.
     */
    private final SecurePeerLocation location;
    
    private final ILocation publicLocation;
    
    /**
     * Never null or empty, because both the private constructor and setLayerNames check this;
     * currentLayerIndex selects one name.
     */
    private final String[] layerNames;
    private final int currentLayerIndex;

    /**
     * Starting state: NEW in PRIVATE mode, reconnectable, a single layer named "default", and no
     * session or addresses. Because connectActivityTime reads the clock, two instances created in
     * different milliseconds are not equal.
     */
    public PeerConnectionState() {
        this.connectMode = Mode.PRIVATE;
        this.connectState = State.NEW;
        this.firstConnect = true;
        this.connectActivityTime = System.currentTimeMillis();
        this.connectingTime = 0;
        this.connectedTime = 0;
        this.connectAttempts = 0;
        this.disconnectedTime = 0;
        this.minRetry = 0;
        this.isDuplicateRetry = false;
        this.keepAliveSentTime = 0;
        this.session = null;
        this.currentAddressIndex = 0;
        this.reconnectable = true;
        this.direct = false;
        this.addresses = null;
        this.location = null;
        this.publicLocation = null;
        this.layerNames = new String[] {"default"};
        this.currentLayerIndex = 0;
    }
    
    /** Constructed with all private state. Use {@link #toBuilder()} if you need to create a builder. */
    private PeerConnectionState(Mode connectMode, 
                                State connectState, 
                                boolean firstConnect, 
                                long connectingTime, 
                                long connectedTime, 
                                int connectAttempts, 
                                long disconnectedTime, 
                                long minRetry, 
                                boolean isDuplicateRetry,
                                long connectActivityTime,
                                long keepAliveSentTime,
                                ISession session, 
                                int currentAddressIndex, 
                                boolean reconnectable,
                                boolean direct, 
                                Iterable<SecurePeerLocation> addresses, 
                                SecurePeerLocation location, 
                                ILocation publicLocation, 
                                String[] layerNames, 
                                int currentLayerIndex) {
        // Both checks throw before any field is assigned: a null array gives NullPointerException
        // and an empty one gives IllegalArgumentException. currentLayerIndex is not checked
        // against the array length.
        Preconditions.checkNotNull(layerNames);
        Preconditions.checkArgument(layerNames.length > 0);
        this.connectMode = connectMode;
        this.connectState = connectState;
        this.firstConnect = firstConnect;
        this.connectingTime = connectingTime;
        this.connectedTime = connectedTime;
        this.connectAttempts = connectAttempts;
        this.disconnectedTime = disconnectedTime;
        this.minRetry = minRetry;
        this.isDuplicateRetry = isDuplicateRetry;
        this.connectActivityTime = connectActivityTime;
        this.keepAliveSentTime = keepAliveSentTime;
        this.session = session;
        this.currentAddressIndex = currentAddressIndex;
        this.reconnectable = reconnectable;
        this.direct = direct;
        // A null list is kept as null rather than turned into an empty list, so the
        // null-versus-empty distinction in equals survives building.
        this.addresses = addresses != null ? ImmutableList.copyOf(addresses) : null;
        this.location = location;
        this.publicLocation = publicLocation;
        this.layerNames = layerNames;
        this.currentLayerIndex = currentLayerIndex;
    }

    /** Create a PeerConnectionStateBuilder prepopulated with the current state. */
    public PeerConnectionStateBuilder toBuilder() {
        // The builder copies every field, including a fresh copy of layerNames, so changing it and
        // calling build() leaves this instance untouched.
        return new PeerConnectionStateBuilder(this);
    }

    /**
     * Null-safe address text for toString; a missing location prints as "na".
     */
    private static String fullAddress(ILocation l) {
        return l != null ? l.getFullAddress() : "na";
    }

    @Override
    public String toString() {
        // Builds a one-line description; a zero disconnected time, false flags and null locations
        // are left out rather than printed as empty values.
        StringBuilder sb = new StringBuilder("PeerConnectionState-[");
        sb.append("state=").append(getConnectState());
        sb.append(", mode=").append(getConnectMode());
        sb.append(", currentAddressIndex=").append(currentAddressIndex);
        if (direct) {
            sb.append(", DIRECT");
        } else {
            // The layer position is shown one-based: index 0 with three names prints layer=1/3
            // followed by the first name in parentheses.
            sb.append(", layer=").append(currentLayerIndex + 1).append("/").append(layerNames.length);
            // Guards the array read, so an out-of-range index such as -1 with three names prints
            // layer=0/3(bad index) instead of throwing.
            if (currentLayerIndex >= 0 && currentLayerIndex < layerNames.length) {
                sb.append("(").append(layerNames[currentLayerIndex]).append(")");
            } else {
                sb.append("(bad index)");
            }
        }
        sb.append(", connecting=").append(Time.getTimeString(getConnectingTime()));
        sb.append(", connected=").append(Time.getTimeString(getConnectedTime()));
        if (getDisconnectedTime() > 0) {
            sb.append(", disconnected=").append(Time.getTimeString(getDisconnectedTime()));
        }
        sb.append(", attempts=").append(getConnectAttempts());
        sb.append(", connectActivity=").append(Time.getTimeString(getConnectActivityTime()));
        sb.append(", keepAliveSent=").append(Time.getTimeString(getKeepAliveSentTime()));
        sb.append(", minRetry=").append(getMinRetry());
        
        // When the flag is set, a fixed number is printed, not a field of this state.
        if (isDuplicateRetry()) {
            sb.append(", duplicateRetry=").append(300000L);
        }
        if (reconnectable) {
            sb.append(", reconnectable");
        }
        if (location != null) {
            sb.append(", location=").append(fullAddress(location));
            // Reached only with a non-null location, so these two calls never run on a missing
            // location.
            sb.append(", transportPbK=").append(location.getTransportPublicKey());
            sb.append(", transportPbKRequestable=").append(location.isTransportPublicKeyRequestable());
        }
        
        if (publicLocation != null) {
            sb.append(", public=").append(fullAddress(publicLocation));
        }
        sb.append("]");
        return sb.toString();
    }

    public Mode getConnectMode() {
        return connectMode;
    }

    public State getConnectState() {
        return connectState;
    }

    public boolean isFirstConnect() {
        return firstConnect;
    }

    public long getConnectingTime() {
        return connectingTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public int getConnectAttempts() {
        return connectAttempts;
    }

    public long getDisconnectedTime() {
        return disconnectedTime;
    }

    public long getMinRetry() {
        return minRetry;
    }

    public boolean isDuplicateRetry() {
        return isDuplicateRetry;
    }
    
    public long getConnectActivityTime() {
        return connectActivityTime;
    }
    
    public long getKeepAliveSentTime() {
        return keepAliveSentTime;
    }
    
    public ISession getSession() {
        return session;
    }
    
    public int getCurrentAddressIndex() {
        return currentAddressIndex;
    }

    public boolean isReconnectable() {
        return reconnectable;
    }
    
    public boolean isDirect() {
        return direct;
    }
    
    public ImmutableList<SecurePeerLocation> getAddresses() {
        return addresses;
    }
    
    public SecurePeerLocation getLocation() {
        return location;
    }
    
    public ILocation getPublicLocation() {
        return publicLocation;
    }
    
    /**
     * Always at least 1, since layerNames can never be empty.
     */
    public int getNumLayers() {
        return layerNames.length;
    }
    
    public int getCurrentLayerIndex() {
        return currentLayerIndex;
    }
    
    /**
     * Returns the internal array itself; the builder copies it with Arrays.copyOf before holding
     * on to it.
     */
    @VisibleForTesting
    String[] getLayerNames() {
        return this.layerNames;
    }
    
    /**
     * Takes the later of the two timestamps. With connectActivityTime 1000 and a session last
     * active at 1500 the result is 1500; with no session the result is connectActivityTime, unless
     * that is negative, in which case it is 0.
     */
    long getLastActivityTime() {
        return Math.max(getConnectActivityTime(), getSession() != null ? getSession().getLastActivityTime() : 0);
    }

    public boolean isConnecting() {
        return getConnectState() == State.CONNECTING;
    }
    
    /**
     * A fresh state in NEW also counts as disconnected, so for this check a peer that never tried
     * to connect looks the same as one that dropped.
     */
    public boolean isDisconnected() {
        return getConnectState() == State.NEW || getConnectState() == State.DISCONNECTED;
    }
    
    public boolean isConnected() {
        return getConnectState() == State.CONNECTED;
    }
    
    /**
     * Rejects a new session while a different session is still open, so duplicate connections
     * for the same {@link PeerConnectionState} are truncated here.
     */
    boolean canAcceptSession(ISession newSession) {
        // This is a check only when both sessions exist; if either side is null, the new session
        // is accepted.
        if (session != null && newSession != null) {
            // Sessions are compared by id: the same session offered again is accepted, and a
            // different one is accepted only once the held session is closed. For example, with
            // held id 7 still open, new id 9 gives false; after id 7 closes, id 9 gives true.
            if (!session.isClosed() && session.getSessionId() != newSession.getSessionId()) {
                // If there is an active session and we're trying to accept a duplicate connection, don't do it.
                return false;
            }
        }
        return true;
    }
    
    public SecurePeerLocation getCurrentAddress() {
        // Returns null for a null list or an index outside it; with two addresses, index 2 or -1
        // yields null and index 1 yields the second address.
        return addresses != null && currentAddressIndex >= 0 && currentAddressIndex < addresses.size() ? addresses.get(currentAddressIndex) : null;
    }
    
    /**
     * False while no location has been chosen.
     */
    public boolean isServer() {
        return location != null && location.isServer();
    }

    /**
     * Compares every field except session and location. addresses and publicLocation use their own
     * equals, with null matching only null, and layerNames are compared element by element.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // PeerConnectionState.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PeerConnectionState other = (PeerConnectionState) obj;
        if (addresses == null) {
            if (other.addresses != null) {
                return false;
            }
        } else if (!addresses.equals(other.addresses)) {
            return false;
        }
        if (connectActivityTime != other.connectActivityTime) {
            return false;
        }
        if (connectAttempts != other.connectAttempts) {
            return false;
        }
        if (connectMode != other.connectMode) {
            return false;
        }
        if (connectState != other.connectState) {
            return false;
        }
        if (connectedTime != other.connectedTime) {
            return false;
        }
        if (connectingTime != other.connectingTime) {
            return false;
        }
        if (currentAddressIndex != other.currentAddressIndex) {
            return false;
        }
        if (currentLayerIndex != other.currentLayerIndex) {
            return false;
        }
        if (direct != other.direct) {
            return false;
        }
        if (disconnectedTime != other.disconnectedTime) {
            return false;
        }
        if (isDuplicateRetry != other.isDuplicateRetry) {
            return false;
        }
        if (firstConnect != other.firstConnect) {
            return false;
        }
        if (keepAliveSentTime != other.keepAliveSentTime) {
            return false;
        }
        if (minRetry != other.minRetry) {
            return false;
        }
        // Arrays.equals compares contents, so states built from separate but identical name arrays
        // are equal.
        if (!Arrays.equals(layerNames, other.layerNames)) {
            return false;
        }
        if (publicLocation == null) {
            if (other.publicLocation != null) {
                return false;
            }
        } else if (!publicLocation.equals(other.publicLocation)) {
            return false;
        }
        if (reconnectable != other.reconnectable) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same fields as equals, leaving out session and location, so equal states always
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((addresses == null) ? 0 : addresses.hashCode());
        // Each long is folded to an int by XORing its high and low 32 bits before being mixed in.
        result = prime * result + (int) (connectActivityTime ^ (connectActivityTime >>> 32));
        result = prime * result + connectAttempts;
        result = prime * result + ((connectMode == null) ? 0 : connectMode.hashCode());
        result = prime * result + ((connectState == null) ? 0 : connectState.hashCode());
        result = prime * result + (int) (connectedTime ^ (connectedTime >>> 32));
        result = prime * result + (int) (connectingTime ^ (connectingTime >>> 32));
        result = prime * result + currentAddressIndex;
        result = prime * result + currentLayerIndex;
        // Booleans contribute 1231 for true and 1237 for false.
        result = prime * result + (direct ? 1231 : 1237);
        result = prime * result + (int) (disconnectedTime ^ (disconnectedTime >>> 32));
        result = prime * result + (isDuplicateRetry ? 1231 : 1237);
        result = prime * result + (firstConnect ? 1231 : 1237);
        result = prime * result + (int) (keepAliveSentTime ^ (keepAliveSentTime >>> 32));
        result = prime * result + (int) (minRetry ^ (minRetry >>> 32));
        result = prime * result + Arrays.hashCode(layerNames);
        result = prime * result + ((publicLocation == null) ? 0 : publicLocation.hashCode());
        result = prime * result + (reconnectable ? 1231 : 1237);
        return result;
    }

    /**
     * Mutable collector for the fields of a new PeerConnectionState. Each setter returns the
     * builder for chaining, and only setLayerNames validates its input; the other values are
     * checked, if at all, in build().
     */
    static class PeerConnectionStateBuilder {
        private Mode connectMode = Mode.PRIVATE;
        private State connectState = State.NEW;
        private boolean firstConnect = true; 
        private long connectingTime;
        private long connectedTime;    
        private int connectAttempts;
        private long disconnectedTime;
        private long minRetry;
        private boolean isDuplicateRetry;
        /**
         * Captured when the builder is created; a builder made from an existing state overwrites
         * this with that state's value.
         */
        private long connectActivityTime = System.currentTimeMillis();
        private long keepAliveSentTime;
        private ISession session;
        
        private int currentAddressIndex;
        private boolean reconnectable;
        private boolean direct;
        
        private ImmutableList<SecurePeerLocation> addresses = null;
        private SecurePeerLocation location = null;
        
        private ILocation publicLocation = null;
        
        private String[] layerNames = {"default"};
        private int currentLayerIndex;
        
        public PeerConnectionStateBuilder() {}
        
        /**
         * Copies a state field by field through its getters. layerNames is copied with
         * Arrays.copyOf, so the builder never shares the source state's array.
         */
        PeerConnectionStateBuilder(PeerConnectionState s) {
            this.connectMode = s.getConnectMode();
            this.connectState = s.getConnectState();
            this.firstConnect = s.isFirstConnect();
            this.connectingTime = s.getConnectingTime();
            this.connectedTime = s.getConnectedTime();
            this.connectAttempts = s.getConnectAttempts();
            this.disconnectedTime = s.getDisconnectedTime();
            this.minRetry = s.getMinRetry();
            this.isDuplicateRetry = s.isDuplicateRetry();
            this.connectActivityTime = s.getConnectActivityTime();
            this.keepAliveSentTime = s.getKeepAliveSentTime();
            this.session = s.getSession();
            this.currentAddressIndex = s.getCurrentAddressIndex();
            this.reconnectable = s.isReconnectable();
            this.direct = s.isDirect();
            // The list is shared rather than copied, which is enough because its type is
            // ImmutableList.
            this.addresses = s.getAddresses();
            this.location = s.getLocation();
            this.publicLocation = s.getPublicLocation();
            this.layerNames = Arrays.copyOf(s.getLayerNames(), s.getNumLayers());
            this.currentLayerIndex = s.getCurrentLayerIndex();
        }

        PeerConnectionStateBuilder setConnectMode(Mode connectMode) {
            this.connectMode = connectMode;
            return this;
        }

        PeerConnectionStateBuilder setConnectState(State connectState) {
            this.connectState = connectState;
            return this;
        }

        PeerConnectionStateBuilder setFirstConnect(boolean firstConnect) {
            this.firstConnect = firstConnect;
            return this;
        }

        PeerConnectionStateBuilder setConnectingTime(long connectingTime) {
            this.connectingTime = connectingTime;
            return this;
        }

        PeerConnectionStateBuilder setConnectedTime(long connectedTime) {
            this.connectedTime = connectedTime;
            return this;
        }

        PeerConnectionStateBuilder setConnectAttempts(int connectAttempts) {
            this.connectAttempts = connectAttempts;
            return this;
        }

        PeerConnectionStateBuilder setDisconnectedTime(long disconnectedTime) {
            this.disconnectedTime = disconnectedTime;
            return this;
        }

        PeerConnectionStateBuilder setMinRetry(long minRetry) {
            this.minRetry = minRetry;
            return this;
        }

        PeerConnectionStateBuilder setDuplicateRetry(boolean isDuplicateRetry) {
            this.isDuplicateRetry = isDuplicateRetry;
            return this;
        }
        
        PeerConnectionStateBuilder setConnectActivityTime(long connectActivityTime) {
            this.connectActivityTime = connectActivityTime;
            return this;
        }

        PeerConnectionStateBuilder setKeepAliveSentTime(long keepAliveSentTime) {
            this.keepAliveSentTime = keepAliveSentTime;
            return this;
        }
        
        PeerConnectionStateBuilder setSession(ISession session) {
            this.session = session;
            return this;
        }

        PeerConnectionStateBuilder setCurrentAddressIndex(int index) {
            this.currentAddressIndex = index;
            return this;
        }

        PeerConnectionStateBuilder setReconnectable(boolean reconnectable) {
            this.reconnectable = reconnectable;
            return this;
        }

        PeerConnectionStateBuilder setDirect(boolean direct) {
            this.direct = direct;
            return this;
        }

        PeerConnectionStateBuilder setAddresses(ImmutableList<SecurePeerLocation> addresses) {
            this.addresses = addresses;
            return this;
        }

        PeerConnectionStateBuilder setLocation(SecurePeerLocation location) {
            this.location = location;
            return this;
        }
        
        PeerConnectionStateBuilder setPublicLocation(ILocation publicLocation) {
            this.publicLocation = publicLocation;
            return this;
        }
        
        /**
         * Rejects a null or empty array at once, so build() cannot fail on layer names set through
         * here.
         */
        PeerConnectionStateBuilder setLayerNames(String[] layerNames) {
            Preconditions.checkNotNull(layerNames);
            Preconditions.checkArgument(layerNames.length > 0);
            this.layerNames = layerNames;
            return this;
        }
        
        /**
         * No range check; an index outside layerNames is accepted and later shows as bad index in
         * toString.
         */
        PeerConnectionStateBuilder setCurrentLayerIndex(int currentLayerIndex) {
            this.currentLayerIndex = currentLayerIndex;
            return this;
        }
        
        /**
         * Setters replace the builder's fields rather than changing shared objects, so building
         * again after more changes leaves earlier states as they were.
         */
        PeerConnectionState build() {
            return new PeerConnectionState(connectMode, 
                                           connectState, 
                                           firstConnect, 
                                           connectingTime, 
                                           connectedTime, 
                                           connectAttempts, 
                                           disconnectedTime, 
                                           minRetry, 
                                           isDuplicateRetry, 
                                           connectActivityTime, 
                                           keepAliveSentTime,
                                           session, 
                                           currentAddressIndex, 
                                           reconnectable, 
                                           direct, 
                                           addresses, 
                                           location, 
                                           publicLocation, 
                                           layerNames, 
                                           currentLayerIndex);
        }

    }
    
}
