/*
 * Represents one connection between two endpoints. It sends outgoing messages through a network
 * channel and dispatches incoming messages to receivers registered by message class. On send,
 * messages are converted to protobuf-wrapped or legacy form to match the usingProtos flag.
 * Incoming messages are converted back to legacy form when no receiver matches the wrapped
 * payload. Receiver registrations live in an ordered list guarded by a read/write lock, with a
 * concurrent cache of resolved lookups (misses included) that each registration partly
 * invalidates. Closing happens once: it notifies the network layer, closes the channel and clears
 * every receiver; registrations made after closing are ignored.
 */
package com.renrilin.messaging;

import com.renrilin.concurrent.CompletedFuture;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.network.nio.NioSessionState;
import com.renrilin.messaging.network.sabre.PassThroughSabreSessionCipher;
import com.renrilin.messaging.network.sabre.SabreSessionState;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.messaging.security.SecurityProvider;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.protos.api.IProtobufSerializable;
import com.renrilin.utils.OneWaySwitch;
import com.renrilin.utils.Time;
import com.renrilin.utils.UniqueId;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.protobuf.Message;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Abstracts a session between two endpoints.
 */
// TODO Parameterize this class based on what kind of MessageContext should be
// used.
public class SessionImpl implements ISession {

    private final static Logger log = LoggerFactory.getLogger(SessionImpl.class);

    /**
     * Minimum gap in milliseconds between two warnings about discarded messages, compared against
     * System.currentTimeMillis in trackDiscarded.
     */
    private static final long DISCARDED_LOG_INTERVAL = 60000;

    /**
     * Sentinel stored in resolvedReceiversCache for a type with no receiver, so a repeated miss is
     * answered from the cache without scanning the list. findReceiver turns it back into null, so
     * it is never handed out, and calling it throws.
     */
    protected static final IMessageReceiver NULL_RECEIVER_OBJECT = new IMessageReceiver() {

        @Override
        public void receiveMessage(IMessage message) {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * Taken from the builder with no null check; the read, write and activity queries guard
     * against null and report 0 or false.
     */
    private final INetworkChannel networkChannel;

    /**
     * Defaults to false, so a session counts as the initiator until setIsAcceptor(true) is called.
     */
    private boolean acceptor = false;

    protected final long sessionId;

    protected final long startedTime;

    /**
     * Registrations in insertion order. A new type is placed ahead of the first registered type it
     * is assignable from, which puts a supertype before its subtypes; findReceiverHelper scans
     * from the end so the more specific match wins. Guarded by unresolvedReceiversLock.
     */
    private final List<Pair> unresolvedMessageReceivers = new ArrayList<Pair>(256);

    /**
     * Write lock for registering and clearing; read lock for lookups and snapshots of the list.
     */
    private final ReadWriteLock unresolvedReceiversLock = new ReentrantReadWriteLock();

    /**
     * Maps a concrete message class to its resolved receiver, or to NULL_RECEIVER_OBJECT when none
     * matched. Entries are dropped by clearCachedReceiversForType and clearReceivers.
     */
    private final Map<Class<?>, IMessageReceiver> resolvedReceiversCache = new ConcurrentHashMap<Class<?>, IMessageReceiver>();

    private IMessageFactory messageFactory;

    private ISessionListener listener;

    private INetworkLayer networkLayer;

    private Location localLocation;

    private Location remoteLocation;

    /**
     * Starts on and is turned off by close; isOff() is how every method here tests for a closed
     * session.
     */
    private OneWaySwitch closedSwitch = new OneWaySwitch();

    private Exception startException;

    private boolean direct;

    private INetworkLayerSessionState networkLayerSessionState;

    private boolean usingProtos = false;

    private boolean blacklisted;

    /**
     * The first two discard counters are lifetime totals; the two "since last log" counters are
     * reset each time a discard warning is written.
     */
    private int discardedCount;

    private long discardedBytes;

    private long lastDiscardedLogTz;

    private int discardedCountSinceLastLog;

    private long discardedBytesSinceLastLog;

    /**
     * Null means no override was set, so isSiteLocal derives the answer from the remote address.
     */
    private Boolean siteLocal;

    private PeerEntity remoteIdentity;

    /**
     * Atomic so the flag set by completedAuthentication is visible to threads reading it.
     */
    private AtomicBoolean completedAuthentication = new AtomicBoolean(false);

    /**
     * Request id to reply context. Entries are added by sendRequest and removed only by
     * removeMessageContext.
     */
    private final Map<Long, MessageContext> requestMessageContexts = Maps.newConcurrentMap();

    private RemotePeer remotePeer;

    private Optional<Long> sessionAuthorityClusterGuid = Optional.absent();

    private Class messageTypeKey;

    private String appCode;

    private Object coreSession;

    private Optional<Integer> userId = Optional.absent();

    private Optional<Boolean> valid = Optional.absent();

    private Optional<Long> version = Optional.absent();

    private PublicKey publicKey;

    private boolean publicKeyIsRequestable;

    private SecurityProvider.HandshakeState handshakeState;

    private Object peerConnectionLoginKey;

    private IMessage requestMessage;

    private boolean loggedIn;

    /**
     * Plain HashMap keyed by target id; setLastConnected overwrites any earlier value for the same
     * target.
     */
    private Map<Long, Long> lastConnected = Maps.newHashMap();

    private Optional<Long> remoteBuildNumber = Optional.absent();

    private boolean authorized;

    private long uiClientSessionId;

    private boolean disconnectNormally;

    private Date lastConnectedTrackingDate;

    /**
     * use build() method
     */
    protected SessionImpl(Builder builder) {
        // Each session gets a fresh id from UniqueId and a start time of construction. Fields the
        // builder does not carry keep their defaults: remoteIdentity starts as
        // PeerEntity.DEFAULT_IDENTITY and the Optionals start absent.
        sessionId = UniqueId.generateId();

        networkChannel = builder.networkChannel;
        networkLayer = builder.networkLayer;
        remotePeer = builder.remotePeer;
        messageFactory = builder.messageFactory;
        listener = builder.sessionListener;
        startedTime = Time.getNowInMillis();

        this.publicKey = builder.publicKey;
        this.publicKeyIsRequestable = builder.publicKeyIsRequestable;
        remoteIdentity = PeerEntity.DEFAULT_IDENTITY;
        userId = builder.userId;
        messageTypeKey = builder.messageTypeKey;

        direct = builder.isDirect;
        networkLayerSessionState = builder.sessionState;
    }

    @Override
    public long getStartedTime() {
        return startedTime;
    }

    @Override
    public IMessageFactory getMessageFactory() {
        return messageFactory;
    }

    @Override
    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    @Override
    public INetworkLayer getNetworkLayer() {
        return networkLayer;
    }

    @Override
    public void setNetworkLayer(INetworkLayer networkLayer) {
        this.networkLayer = networkLayer;
    }

    @Override
    public void setIsAcceptor(boolean isAcceptor) {
        this.acceptor = isAcceptor;
    }

    @Override
    public boolean isAcceptor() {
        return acceptor;
    }

    @Override
    public boolean isInitiator() {
        return !acceptor;
    }

    @Override
    public ISessionListener getSessionListener() {
        return listener;
    }

    @Override
    public INetworkChannel getNetworkChannel() {
        return networkChannel;
    }

    @Override
    @Deprecated
    public boolean isEncrypted() {
        // Any Sabre state counts as encrypted. Otherwise the session is encrypted only when NIO
        // state exists and holds a cipher pair.
        if (SabreSessionState.getState(this) != null) {
            return true;
        } else {
            NioSessionState nioState = NioSessionState.getState(this);
            return nioState != null && nioState.getSessionCipherPair() != null;
        }
    }

    @Override
    public void setMessageReceiver(IMessageReceiver receiver, Class<?> messageType) {
        // Delegates with overwrite disabled, so registering a different receiver for an already
        // registered type throws.
        setMessageReceiver(receiver, messageType, false);
    }

    // TODO Junits call this method to bypass overwrite throwing duplicate
    // exception
    @VisibleForTesting
    @Override
    public void setMessageReceiver(IMessageReceiver newReceiver, Class<?> newMessageType,
            boolean overwriteMessageReceivers) {
        // Registration takes the receiver list's write lock for both the scan and the insert. It
        // then drops the cached lookups the new entry could change, after the lock is released.
        Preconditions.checkNotNull(newReceiver);

        // Only subclasses of IMessage or of the protobuf Message class may be registered. Protobuf
        // types match the payload that findReceiver unwraps from a ProtoWrapper.
        if (!(IMessage.class.isAssignableFrom(newMessageType) || Message.class.isAssignableFrom(newMessageType))) {
            throw new ClassCastException("Attempt to set a receiver for a non-message type: " + newMessageType);
        }

        // Find the first registered type that is the new message type or a subtype of it.
        int insertionPoint = 0;
        Class<?> existingType = null;
        IMessageReceiver existingReceiver = null;

        // The scan and the insert hold the write lock together, so the insertion point is not stale.
        unresolvedReceiversLock.writeLock().lock();
        try {

            // The scan stops at the first entry whose type the new type is assignable from.
            // Example: with the list [Sub], registering Base stops at index 0 and gives [Base,
            // Sub]. With the list [Base], registering Sub walks past Base, reaches index 1 and
            // gives [Base, Sub].
            for (Pair pair : unresolvedMessageReceivers) {
                if (newMessageType.isAssignableFrom(pair.type)) {
                    existingType = pair.type;
                    existingReceiver = pair.receiver;
                    break;
                } else {
                    insertionPoint++;
                }
            }

            // Ensure session hasn't closed before the write lock was taken.
            if (closedSwitch.isOff()) {
                log.debug("Session closed while adding new receivers {}", this);
                return;
            }

            Pair newPair = new Pair(newMessageType, newReceiver);
            // Same exact type: this throws unless the same receiver instance is re-registered or
            // overwriting is allowed. In either allowed case the entry is replaced in place, so
            // the list never holds the type twice.
            if (existingType != null && existingType.equals(newMessageType)) {
                if ((existingReceiver == null || existingReceiver != newReceiver) && !overwriteMessageReceivers) {
                    throw new DuplicateMessageReceiverException(
                            "Attempting to overwrite an existing message receiver, currentReceiver={}, newReceiver={}, messageType={}",
                            existingReceiver, newReceiver, newMessageType);
                }
                // Overwriting with new version for same type
                log.debug("Overwriting an existing message receiver! currentReceiver={}, newReceiver={}, messageType={}",
                        existingReceiver, newReceiver, newMessageType);
                unresolvedMessageReceivers.set(insertionPoint, newPair);
            } else {
                // A new type, or a supertype of an existing entry, is inserted at the scan
                // position. When nothing matched, insertionPoint equals the list size and this
                // appends.
                unresolvedMessageReceivers.add(insertionPoint, newPair);
            }

        } finally {
            unresolvedReceiversLock.writeLock().unlock();
        }

        // Must run after the insert: a cached miss for a subtype would otherwise keep hiding the
        // new receiver.
        clearCachedReceiversForType(newMessageType);
    }

    private void clearCachedReceiversForType(Class<?> newMessageType) {
        // Only keys that are the new type or its subtypes are dropped, because only those lookups
        // can now match the new entry. Example: registering Base evicts cached Sub and Base
        // entries but keeps an unrelated Other entry.
        for (Class<?> msgType : resolvedReceiversCache.keySet()) {
            // The new message type is the same as or a supertype of an existing
            // type.
            // Therefore the resolved cache may now be stale.
            if (newMessageType.isAssignableFrom(msgType)) {
                resolvedReceiversCache.remove(msgType);
            }

        }

    }

    /**
     * Get the session id generated by {@link UniqueId}.
     */
    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    @Deprecated
    public ICipherPair getSessionCipherPair() {
        // NIO sessions return their stored cipher pair, which may be null. Any other session gets
        // a new PassThroughSabreSessionCipher on every call.
        if (NioSessionState.getState(this) != null) {
            return NioSessionState.getState(this).getSessionCipherPair();
        }

        // TODO: we're using the sabre session API, but the SessionCipherPair
        // is an NIO interface. This can certainly be cleaned-up. but at this
        // point perhaps the SessionCipherPair interface should really be moved
        // into the sabre project.

        return new PassThroughSabreSessionCipher();
    }

    @Override
    public long getLastActivityTime() {
        // Example: last read 1000 and last write 1500 give 1500. Without a channel both are 0, so
        // the result is 0.
        return Math.max(getLastReadTime(), getLastWriteTime());
    }

    @Override
    public final long getLastReadTime() {
        return networkChannel == null ? 0 : networkChannel.getLastReadTime();
    }

    @Override
    public final long getLastWriteTime() {
        return networkChannel == null ? 0 : networkChannel.getLastWriteTime();
    }

    @Override
    public boolean isActive() {
        return networkChannel != null && networkChannel.isActive();
    }

    @Override
    public void receiveMessage(IMessage msgIn) {
        // First lookup uses the message as received. A ProtoWrapper is looked up by the class of
        // its payload.
        IMessageReceiver receiver = findReceiver(msgIn);

        if (receiver != null) {
            MessageLogger.recv(msgIn);
            receiver.receiveMessage(msgIn);
            return;
        }

        // We couldn't find a receiver, check if this is a ProtoWrapped message,
        // and if we've registered a receiver for the legacy message.
        IMessage legacyWrapper = msgIn;
        // Retry path: a wrapped message with a legacy equivalent is converted, so receivers
        // registered only for the legacy class still get it.
        if (msgIn instanceof ProtoWrapper && ProtoFactory.hasLegacyEquivalent((ProtoWrapper) msgIn)) {
            legacyWrapper = ProtoFactory.convertToLegacy((ProtoWrapper) msgIn);
        }

        // When no conversion applied, this repeats the first lookup on the same message. The miss
        // is already cached, so it returns null without scanning.
        receiver = findReceiver(legacyWrapper);
        if (receiver != null) {
            MessageLogger.recv(legacyWrapper);
            receiver.receiveMessage(legacyWrapper);
        } else {
            logNoReceiver(legacyWrapper);
        }
    }

    private void logNoReceiver(IMessage msg) {
        // Names the payload class for wrapped messages, matching the key findReceiver used.
        StringBuilder sb = new StringBuilder("**** No receiver assigned for message type ");

        if (msg instanceof ProtoWrapper) {
            sb.append(((ProtoWrapper) msg).getMessage().getClass());
        } else {
            sb.append(msg.getClass());
        }

        // Sessions that have not completed authentication are tagged "[DMZ session]" in the
        // warning.
        if (!hasCompletedAuthentication())
            sb.append(" [DMZ session]");

        RemotePeer remote = getRemotePeer();

        if (remote != null)
            sb.append(", remoteGuid=").append(remote.getGuid());

        sb.append(", ").append(this);

        log.warn(sb.toString());
    }

    @Override
    public void sendMessage(IMessage msg) throws MessageException {
        sendMessageWithFuture(msg);
    }

    @Override
    public Future<Void> sendMessageWithFuture(IMessage msg) throws MessageException {
        // Holds the message actually sent, after any conversion; the discard handler reports and
        // measures this one rather than the caller's object.
        IMessage newMsg = msg;
        // Only the two exception types caught below are handled here. A MessageException raised
        // for a failed legacy conversion goes to the caller.
        try {

            // TODO Not all messagers are sent through sessions - need to
            // force setting of session to ensure this is always not null? Then
            // this code block can be removed...
            msg.setSession(this);

            // If this session is using protos, then ensure all protobuf
            // messages are wrapped.
            if (isUsingProtos()) {
                // Conversion to proto happens only for an unwrapped IProtobufSerializable with a
                // known proto equivalent. Anything else is sent unchanged, with a trace message
                // when no equivalent exists.
                if (!(msg instanceof ProtoWrapper) && msg instanceof IProtobufSerializable) {
                    if (ProtoFactory.hasProtoEquivalent((IProtobufSerializable) msg)) {
                        newMsg = (IMessage) ProtoFactory.convertToProtoMessage((IProtobufSerializable) msg);
                        // The converted message is a separate object, so it needs the session set
                        // again.
                        newMsg.setSession(this);
                    } else if (log.isTraceEnabled()) {
                        log.trace(
                                "Session tried to convert '{}' to proto, but could not find a proto equivalent. Sending the legacy message.",
                                msg.getClass().getCanonicalName());
                    }
                }
            }

            // If this session is not using protos, ensure all messages
            // unwrapped
            // If we are not able to unwrap, throw an exception.
            if (!isUsingProtos() && newMsg instanceof ProtoWrapper) {
                // A non-proto session cannot send a wrapper. It is unwrapped to its legacy
                // equivalent, or the send fails with a MessageException.
                if (ProtoFactory.hasLegacyEquivalent((ProtoWrapper) newMsg)) {
                    newMsg = ProtoFactory.convertToLegacy((ProtoWrapper) newMsg);
                } else {
                    throw new MessageException("Could not send Proto wrapped message "
                            + msg.getClass().getCanonicalName()
                            + ". Session requires legacy messages, and ProtoFactory could not find a legacy equivalent. Check the type conversion map in ProtoFactory.");
                }
            }

            MessageLogger.send(newMsg);

            // The channel's future is returned as is; sendMessage ignores it.
            return this.networkChannel.sendMessage(newMsg);

        } catch (MessagingClosedException wrappedNotYetCreated) {
            // A closed sender makes the whole session unusable, so the session is closed before
            // the exception is rethrown.
            log.debug("MessageSender is closed.  Closing session={}", this);
            close();
            throw wrappedNotYetCreated;
        } catch (MessageDiscardedException wrappedNotYetCreated) {
            // Discards are not thrown. The caller gets an already failed future, and sendMessage
            // callers see nothing beyond the rate-limited warning.
            log.trace("MESSAGE DISCARDED: {}: {}", newMsg.getClass(), this);
            trackDiscarded(newMsg, wrappedNotYetCreated.getLength());

            return CompletedFuture.failure(wrappedNotYetCreated);
        }
    }

    private void trackDiscarded(IMessage msg, int length) {
        // Example: after a log, three 100-byte discards within the interval raise the
        // since-last-log counters to 3 and 300. The next discard more than 60000 ms after that log
        // writes 4 and 400 and resets both to zero.
        discardedCount++;
        discardedBytes += length;
        discardedCountSinceLastLog++;
        discardedBytesSinceLastLog += length;

        // Log no more than once per DISCARDED_LOG_INTERVAL
        long now = System.currentTimeMillis();
        // lastDiscardedLogTz starts at 0, so the first discard in a session is always logged.
        if (now - lastDiscardedLogTz > DISCARDED_LOG_INTERVAL) {
            log.warn(
                    "MESSAGE DISCARDED: numDiscarded={}, bytesDiscarded={}, lastDiscardedLogTz={}, totalNumDiscarded={}, totalBytesDiscarded={}, {}: {}",
                    discardedCountSinceLastLog, discardedBytesSinceLastLog, lastDiscardedLogTz, discardedCount,
                    discardedBytes, msg.getClass(), this);
            lastDiscardedLogTz = now;
            discardedCountSinceLastLog = 0;
            discardedBytesSinceLastLog = 0L;
        }
    }

    @Override
    public void sendRequest(IRequestMessage msg, IMessageReceiver receiver, Object messageContext)
            throws MessageException {
        // The context is stored before sending so that it is already present when a reply is
        // looked up by request id. Reusing a request id replaces the earlier context.
        MessageContext ctx = new MessageContext(receiver, messageContext);
        requestMessageContexts.put(msg.getRequestId(), ctx);

        sendMessage(msg);
    }

    @Override
    public void sendRequest(IRequestMessage msg, IMessageReceiverProxyTarget receiverProxyTarget,
            Object messageContext) throws MessageException {
        // Same as the other overload, but the context wraps a proxy target instead of a receiver.
        MessageContext ctx = new MessageContext(receiverProxyTarget, messageContext);
        requestMessageContexts.put(msg.getRequestId(), ctx);

        sendMessage(msg);
    }

    @Override
    public void close() {
        if (isDirect()) {
            log.debug("Closing direct session {}", this);
        }

        // Teardown runs only when turnOff returns true, so repeated close calls do not notify the
        // layer or close the channel twice.
        if (closedSwitch.turnOff()) {
            blacklisted = false;

            if (networkLayer != null) {
                networkLayer.closeSession(this);
            }

            if (networkChannel != null) {
                networkChannel.close();
            }

            // The switch is already off at this point, so clearReceivers passes its closed-state
            // check and does not throw.
            clearReceivers();
        }
    }

    @Override
    public boolean isClosed() {
        return closedSwitch.isOff();
    }

    @Override
    public MessageContext getMessageContext(long requestId) {
        // Returns null for an unknown or already removed request id.
        return requestMessageContexts.get(requestId);
    }

    @Override
    public void removeMessageContext(long requestId) {
        requestMessageContexts.remove(requestId);
    }

    @Override
    public RemotePeer getRemotePeer() {
        return remotePeer;
    }

    @Override
    public boolean hasRemotePeer() {
        return remotePeer != null;
    }

    @Override
    public void setRemotePeer(RemotePeer remote) {
        this.remotePeer = remote;
    }

    @Override
    public void setNetworkLayerSessionState(INetworkLayerSessionState state) {
        // Settable once and never null; a second call, or a call after the builder supplied a
        // state, fails the argument check.
        Preconditions.checkNotNull(state);
        Preconditions.checkArgument(networkLayerSessionState == null);
        networkLayerSessionState = state;
    }

    @Override
    public <T extends INetworkLayerSessionState> T getNetworkLayerSessionState(Class<T> clazz) {
        Preconditions.checkNotNull(clazz);

        // Returns null when no state is set or when it is not an instance of the requested class,
        // so callers can probe for NIO or Sabre state.
        if (networkLayerSessionState == null) {
            return null;
        }

        if (!clazz.isInstance(networkLayerSessionState)) {
            return null;
        }

        return clazz.cast(networkLayerSessionState);
    }

    /**
     * @param msg
     * @return The first MessageReceiver registered to receive an object of the
     *         type of {@code msg}
     */
    @Override
    @VisibleForTesting // Junits want to assert this. It shouldn't be used
    // outside of tests.
    public IMessageReceiver findReceiver(IMessage msg) {
        // The cache key is the payload class for wrapped messages, so registrations of protobuf
        // Message types match wrapped traffic.
        Class<?> msgType = null;
        if (msg instanceof ProtoWrapper) {
            msgType = ((ProtoWrapper) msg).getMessage().getClass();
        } else {
            msgType = msg.getClass();
        }

        IMessageReceiver messageReceiver = getCachedReceiver(msgType);
        // A cached miss is reported as null without taking the lock.
        if (messageReceiver == NULL_RECEIVER_OBJECT) {
            return null;
        }
        if (messageReceiver == null) {
            log.debug("Message type was not cached. Type = {}", msgType);
            // Misses are cached as well, so a type with no receiver is resolved under the read
            // lock only once until a new registration clears it. The put stays under the read
            // lock, so a registration's clear cannot come between the lookup and the put.
            unresolvedReceiversLock.readLock().lock();
            try {
                // findReceiverHelper takes the read lock again; ReentrantReadWriteLock allows the
                // same thread to hold it twice.
                messageReceiver = findReceiverHelper(msgType);
                resolvedReceiversCache.put(msgType, (messageReceiver != null) ? messageReceiver : NULL_RECEIVER_OBJECT);
            } finally {
                unresolvedReceiversLock.readLock().unlock();
            }
        }
        return messageReceiver;
    }

    private IMessageReceiver findReceiverHelper(Class<?> msgType) {
        unresolvedReceiversLock.readLock().lock();

        try {
            // Scans from the end so the most specific registered type is tried first. Example:
            // with [IMessage, ChatMsg], a ChatMsg goes to the ChatMsg receiver and anything else
            // to the IMessage receiver.
            for (int i = unresolvedMessageReceivers.size() - 1; i >= 0; i--) {
                Pair pair = unresolvedMessageReceivers.get(i);

                if (pair.type.isAssignableFrom(msgType)) {
                    return pair.receiver;
                }
            }

            return null;
        } finally {
            unresolvedReceiversLock.readLock().unlock();
        }
    }

    @VisibleForTesting
    @Override
    public IMessageReceiver getCachedReceiver(Class<?> msgType) {
        // Raw cache read: returns null when the type was never resolved, and NULL_RECEIVER_OBJECT
        // when it resolved to no receiver.
        return resolvedReceiversCache.get(msgType);
    }

    /**
     * Immutable registration entry. setMessageReceiver replaces whole Pairs and never mutates
     * them.
     */
    private class Pair {
        final Class<?> type;

        final IMessageReceiver receiver;

        Pair(Class<?> type, IMessageReceiver receiver) {
            this.type = type;
            this.receiver = receiver;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("Pair [receiver=");
            builder.append(receiver);
            builder.append(", type=");
            builder.append(type);
            builder.append("]");
            return builder.toString();
        }

    }

    @Override
    public Location getLocalLocation() {
        return localLocation;
    }

    @Override
    public void setLocalLocation(Location location) {
        this.localLocation = location;
    }

    @Override
    public ILocation getRemoteLocation() {
        return remoteLocation;
    }

    @Override
    public void setRemoteLocation(Location remoteLocation) {
        this.remoteLocation = remoteLocation;
    }

    @Override
    public synchronized Exception getStartException() {
        return startException;
    }

    @Override
    public synchronized void setStartException(Exception startException) {
        this.startException = startException;
    }

    @Override
    public void setSiteLocal(boolean value) {
        this.siteLocal = value;
    }

    @Override
    public boolean isSiteLocal() {
        // An explicit setSiteLocal value always wins over the address check.
        if (siteLocal != null) {
            return siteLocal;
        }

        boolean lan = false;

        // Without a remote location, or with an address that cannot be resolved, the session
        // counts as not site-local.
        if (remoteLocation != null) {
            try {
                InetAddress addr = InetAddressUtil.forString(remoteLocation.getAddress());
                lan = InetAddressUtil.isSiteLocal(addr);
            } catch (UnknownHostException e) {
                lan = false;
            }
        }

        return lan;
    }

    @Override
    public boolean isDirect() {
        return direct;
    }

    @Override
    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    @Override
    public void setUsingProtos(boolean b) {
        log.trace("Session: {} setUsingProtos = {}", sessionId, b);
        usingProtos = b;
    }

    @Override
    public boolean isUsingProtos() {
        return usingProtos;
    }

    @Override
    public boolean isBlacklisted() {
        return blacklisted;
    }

    @Override
    public void setBlacklisted(boolean b) {
        blacklisted = b;
    }

    @Override
    public PeerEntity getRemoteIdentity() {
        return this.remoteIdentity;
    }

    @Override
    public void setRemoteIdentity(PeerEntity identity) {
        // Null is rejected, so getRemoteIdentity returns the default identity until a real one is
        // set.
        if (identity != null) {
            this.remoteIdentity = identity;
        } else {
            throw new IllegalArgumentException("Cannot set session remote identity to null");
        }
    }

    @Override
    public void completedAuthentication() {
        // One-way flag: nothing in this class sets it back to false.
        this.completedAuthentication.set(true);
    }

    @Override
    public boolean hasCompletedAuthentication() {
        return this.completedAuthentication.get();
    }

    @Override
    public Optional<Long> getAuthorityClusterGuid() {
        return sessionAuthorityClusterGuid;
    }

    @Override
    public void setAuthorityClusterGuid(long authorityClusterGuid) {
        // Absent until this is first called; later calls replace the value.
        this.sessionAuthorityClusterGuid = Optional.of(authorityClusterGuid);
    }

    @Override
    public void setMessageTypeKey(Class messageTypeKey) {
        this.messageTypeKey = messageTypeKey;
    }

    @Override
    public Class getMessageTypeKey() {
        return this.messageTypeKey;
    }

    @Override
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Override
    public String getAppCode() {
        return this.appCode;
    }

    @Override
    public void setCoreSession(Object coreSession) {
        this.coreSession = coreSession;
    }

    @Override
    public Object getCoreSession() {
        return this.coreSession;
    }

    @Override
    public void setValid(boolean valid) {
        this.valid = Optional.of(valid);
    }

    @Override
    public Optional<Boolean> isValid() {
        return valid;
    }

    @Override
    public void setRemoteVersion(long version) {
        this.version = Optional.of(version);
    }

    @Override
    public Optional<Long> getRemoteVersion() {
        return version;
    }

    @Override
    public void setPublicKey(PublicKey key) {
        this.publicKey = key;
    }

    @Override
    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    @Override
    public void setPublicKeyIsRequestable(boolean publicKeyIsRequestable) {
        this.publicKeyIsRequestable = publicKeyIsRequestable;
    }

    @Override
    public boolean isPublicKeyRequestable() {
        return this.publicKeyIsRequestable;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = Optional.of(userId);
    }

    @Override
    public Optional<Integer> getUserId() {
        return this.userId;
    }

    @Override
    public void setHandshakeState(SecurityProvider.HandshakeState handshakeState) {
        this.handshakeState = handshakeState;
    }

    @Override
    public SecurityProvider.HandshakeState getHandshakeState() {
        return handshakeState;
    }

    @Override
    public void setPeerConnectionLoginKey(Object key) {
        this.peerConnectionLoginKey = key;
    }

    @Override
    public Object getPeerConnectionLoginKey() {
        return peerConnectionLoginKey;
    }

    @Override
    public void setRequestMessage(IMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public IMessage getRequestMessage() {
        return requestMessage;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    @Override
    public void setLastConnected(long targetId, long lastConnected) {
        this.lastConnected.put(targetId, lastConnected);
    }

    @Override
    public Optional<Long> getLastConnected(long targetId) {
        // Absent when nothing was recorded for that target.
        return Optional.fromNullable(this.lastConnected.get(targetId));
    }

    @Override
    public void setRemoteBuildNumber(long remoteBuildNumber) {
        this.remoteBuildNumber = Optional.of(remoteBuildNumber);
    }

    @Override
    public Optional<Long> getRemoteBuildNumber() {
        return remoteBuildNumber;
    }

    @Override
    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    @Override
    public boolean isAuthorized() {
        return authorized;
    }

    @Override
    public void setUiSessionId(long uiClientSessionId) {
        this.uiClientSessionId = uiClientSessionId;
    }

    @Override
    public long getUiSessionId() {
        return this.uiClientSessionId;
    }

    @Override
    public void setDisconnectNormally(boolean disconnectNormally) {
        this.disconnectNormally = disconnectNormally;
    }

    @Override
    public boolean getDisconnectNormally() {
        return this.disconnectNormally;
    }

    @Override
    public void setLastConnectedTrackingDate(Date lastConnectedDate) {
        this.lastConnectedTrackingDate = lastConnectedDate;

    }

    @Override
    public Date getLastConnectedTrackingDate() {
        return lastConnectedTrackingDate;
    }

    /**
     * Clear all registered and cached message receivers. The session must be closed.
     */
    private void clearReceivers() {
        // Only a closed session may be cleared; otherwise this logs and throws
        // IllegalStateException.
        if (closedSwitch.isOff()) {
            unresolvedReceiversLock.writeLock().lock();
            try {
                unresolvedMessageReceivers.clear();
            } finally {
                unresolvedReceiversLock.writeLock().unlock();
            }

            // The cache is cleared after the list, so a lookup between the two steps can only
            // re-cache a miss.
            resolvedReceiversCache.clear();
        } else {
            log.warn("Refusing to clear receivers a non-closed session {}", this);
            throw new IllegalStateException("Session must be closed to clear receivers");
        }
    }

    @Override
    @VisibleForTesting
    public List<IMessageReceiver> getRegisteredReceivers() {
        unresolvedReceiversLock.readLock().lock();
        try {
            // Returns an immutable copy taken under the read lock, in list order with supertypes
            // ahead of their subtypes, so later registrations do not change it.
            return ImmutableList.copyOf(Collections2.transform(unresolvedMessageReceivers,
                    new Function<SessionImpl.Pair, IMessageReceiver>() {

                        @Override
                        public IMessageReceiver apply(Pair pair) {
                            return pair.receiver;
                        }
                    }));
        } finally {
            unresolvedReceiversLock.readLock().unlock();
        }
    }

    @Override
    public String toString() {
        // Formatting is handed to RemotePeer.formatPeerAndSession together with the remote peer,
        // which may be null.
        return RemotePeer.formatPeerAndSession(remotePeer, this);
    }

    @Override
    public String toStringImpl(StringBuilder b) {
        b.append("Session-[");
        b.append("id=").append(sessionId);
        if (networkLayer != null) {
            b.append(", layer=").append(networkLayer.getName());
        }
        b.append(", closed=").append(closedSwitch.isOff());
        b.append(", isAcceptor=").append(this.acceptor);
        b.append(", remoteIdentity=").append(getRemoteIdentity());
        b.append(", completedAuth=").append(hasCompletedAuthentication());
        b.append(", lat=").append(Time.getTimeString(getLastActivityTime()));
        b.append(", lrt=").append(Time.getTimeString(getLastReadTime()));
        b.append(", lwt=").append(Time.getTimeString(getLastWriteTime()));
        // Labelled "enqueued" but reports isActive(), which is false without a channel.
        b.append(", enqueued=").append(isActive());
        // Direct sessions print DIRECT in place of the local and remote locations.
        if (direct) {
            b.append(", DIRECT");
        } else {
            b.append(", local=").append(localLocation);
            b.append(", remote=").append(this.remoteLocation);
        }

        b.append(", usingProtos=").append(usingProtos);
        b.append(", sessionState=").append(networkLayerSessionState);
        if (blacklisted) {
            b.append(", BLACKLISTED");
        }

        // Prints LAN or WAN from isSiteLocal. "-OVERRIDE" is added when the value came from
        // setSiteLocal rather than the address.
        b.append(", ").append(isSiteLocal() ? "LAN" : "WAN").append(siteLocal != null ? "-OVERRIDE" : "");

        b.append("]");

        return b.toString();
    }

    /**
     * Create a session for the Test.
     * 
     * @param networkChannel
     * @param listener
     * @return session
     */
    public static ISession createSessionForTest(INetworkChannel networkChannel, ISessionListener listener) {
        // Test helper: a session with only a channel and listener; every other field keeps its
        // default.
        return new Builder().setNetworkChannel(networkChannel).setSessionListener(listener).build();
    }

    /**
     * For Testing
     * 
     * Create a session for the Test.
     * 
     * @param networkChannel
     * @return session
     */

    public static ISession createSessionForTest(INetworkChannel networkChannel) {
        return new Builder().setNetworkChannel(networkChannel).build();
    }

    /**
     * Test helper that also attaches network layer state, so a later setNetworkLayerSessionState
     * call on it fails.
     */
    public static ISession createSessionForTest(INetworkChannel networkChannel, INetworkLayerSessionState sessionState) {
        return new Builder().setNetworkChannel(networkChannel).setNetworkLayerSessionState(sessionState).build();
    }

    /**
     * Collects constructor inputs; unset fields stay null, false or absent. Each setter returns
     * the builder for chaining.
     */
    public static class Builder {

        protected INetworkChannel networkChannel;

        private ISessionListener sessionListener;

        private RemotePeer remotePeer;

        private IMessageFactory messageFactory;

        private INetworkLayer networkLayer;

        private boolean isDirect;

        private PublicKey publicKey;

        private boolean publicKeyIsRequestable;

        /**
         * Absent unless setUserId is called; passed to the session unchanged.
         */
        private Optional<Integer> userId = Optional.absent();

        protected Class messageTypeKey;

        private INetworkLayerSessionState sessionState;

        public Builder setNetworkChannel(INetworkChannel networkChannel) {
            this.networkChannel = networkChannel;
            return this;
        }

        public Builder setSessionListener(ISessionListener sessionListener) {
            this.sessionListener = sessionListener;
            return this;
        }

        public Builder setRemotePeer(RemotePeer remotePeer) {
            this.remotePeer = remotePeer;
            return this;
        }

        public RemotePeer getRemotePeer() {
            return remotePeer;
        }

        public Builder setMessageFactory(IMessageFactory messageFactory) {
            this.messageFactory = messageFactory;
            return this;
        }

        public Builder setNetworkLayer(INetworkLayer networkLayer) {
            this.networkLayer = networkLayer;
            return this;
        }

        public Builder setIsDirect(boolean isDirect) {
            this.isDirect = isDirect;
            return this;
        }

        public Builder setUserId(int userId) {
            this.userId = Optional.of(userId);
            return this;
        }

        public Builder setPublicKey(PublicKey publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setPublicKeyIsRequestable(boolean publicKeyIsRequestable) {
            this.publicKeyIsRequestable = publicKeyIsRequestable;
            return this;
        }

        public Builder setMessageTypeKey(Class messageTypeKey) {
            this.messageTypeKey = messageTypeKey;
            return this;
        }

        public Builder setNetworkLayerSessionState(INetworkLayerSessionState sessionState) {
            this.sessionState = sessionState;
            return this;
        }

        private void validate() {
            // TODO: validate.
        }

        /**
         * Each call creates a new session with its own id and start time, so one builder can
         * produce several sessions.
         */
        public ISession build() {
            validate();
            return new SessionImpl(this);
        }

    }
}
