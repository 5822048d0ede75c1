/*
 * Client-side peer agent that owns a PeerLayer built from the app's listen location and network
 * config. It wraps connect, disconnect, send and status queries around that layer's peer group.
 * init must run before start and before the other calls. Every method that uses peer first checks
 * for null and returns false, 0 or NONE, because stop clears it. A peer counts as connected only
 * when its session is open and isValid reports true. Disconnected events go to the app's backup,
 * and join events go to the subclass through onJoined.
 */
package com.ixlatra.common.peer;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.CPVersion;
import com.ixlatra.common.IClientBackupApp;
import com.ixlatra.common.IComputer;
import com.ixlatra.common.ILegacyPeerController;
import com.ixlatra.common.peer.message.VersionMessage;
import com.ixlatra.common.util.CPRule;
import com.renrilin.event.Listener;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiverProxyTarget;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.event.ConnectedEvent;
import com.renrilin.messaging.event.DisconnectedEvent;
import com.renrilin.messaging.event.JoinEvent;
import com.renrilin.messaging.event.PeerEvent;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.message.Message;
import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.exception.AgentExistsException;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.AgentTearDownException;
import com.renrilin.peer.exception.InvalidConnectStateException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.google.common.base.Optional;

import java.security.KeyPair;
import java.util.List;

public abstract class PeerAgentController extends PeerAppController implements IPeerAgent, ILegacyPeerController {

    private static final Logger log = LoggerFactory.getLogger(PeerAgentController.class);

    /**
     * Passed to the peer layer factory in initPeer. updateTransportKeyPair also uses it to reach
     * the security provider.
     */
    protected final ANetworkLayerConfig networkConfig;

    protected PeerAgentController(final IClientBackupApp app, final ANetworkLayerConfig networkConfig) {
        super(app);
        this.networkConfig = networkConfig;
    }

    @Override
    public void init() throws PeerException {
        // initPeer must assign peer before the listener and the agent are added below, or those
        // calls would have no layer.
        final PeerLocation loc = app.getListenLocation();
        initPeer(loc);

        // The listener wraps this controller for every PeerEvent type. The handleEvent overloads
        // further down take the connected, join and disconnected events.
        peer.addEventListener(new Listener(this), PeerEvent.class);

        try {
            peer.addRegularAgent(this);
        } catch (final AgentExistsException e) {
            // A duplicate agent becomes an unchecked exception instead of a PeerException.
            throw new DebugRuntimeException("Unable to start peer controller, " + e.getMessage());
        }
    }

    @Override
    public void start() throws PeerException {
        // Incoming connections are accepted only when the app asks for them; otherwise start does
        // nothing.
        if (app.isListenForBackup()) {
            listen();
        }
    }

    protected void initPeer(final PeerLocation loc) {
        peer = ClientPeerLayerFactory.getInstance().create(loc, networkConfig);
    }

    protected void listen() throws PeerException {
        peer.listen();
        log.info("Backup LISTENING on {}", app.getListenLocation());
    }

    /**
     * With no security provider the key pair is ignored and connections stay up. Otherwise the new
     * pair is set and every peer in the group is disconnected.
     */
    public void updateTransportKeyPair(final KeyPair keyPair) {
        final ISecurityProvider securityProvider = networkConfig.getSecurityProvider();
        if (securityProvider != null) {
            securityProvider.setKeyPair(keyPair);
            disconnect();
        }
    }

    @Override
    public void stop() {
        if (peer == null) {
            return;
        }
        log.info("Closing peer={}", peer);
        ClientPeerLayerFactory.getInstance().closePeer(peer);
        // Cleared so later calls find no layer and return early.
        peer = null;

        try {
            // Short pause after closing the peer layer; an interrupt ends it early and stays set
            // for the caller.
            Thread.sleep(100);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        log.info("PeerController stopped.");
    }

    @Override
    public abstract void sessionStartUp(ISession session) throws AgentStartUpException;

    @Override
    public void sessionTearDown(final ISession session) throws AgentTearDownException {
    }

    /**
     * Returns false instead of throwing when the send fails. An unavailable peer is logged at
     * debug level and other failures at warn. If a session exists, it first records the message as
     * its request message.
     */
    public boolean sendMessage(final RemotePeer recipient, final IMessage message) {
        try {
            final ISession session = recipient.getSession();
            if (session != null) {
                session.setRequestMessage(message);
            }
            recipient.sendMessage(message);
            return true;
        } catch (final PeerUnavailableException e) {
            log.debug("Peer unavailable while sending message to peer={}, message={}", recipient, message.getClass().getName());
        } catch (final PeerException e) {
            log.warn("Unable to send message to peer={}, message={}", recipient, message.getClass().getName(), e);
        }
        return false;
    }

    public boolean sendRequest(final RemotePeer recipient, final IRequestMessage message) {
        return sendRequest(recipient, message, null, null);
    }

    /**
     * A context that is itself a receiver target serves as both the receiver and the context, so
     * responses come back to it. Any other context is sent with no receiver.
     */
    public boolean sendRequest(final RemotePeer recipient, final IRequestMessage message, final Object context) {
        if (context instanceof IMessageReceiverProxyTarget) {
            return sendRequest(recipient, message, (IMessageReceiverProxyTarget) context, context);
        } else {
            return sendRequest(recipient, message, null, context);
        }
    }

    private boolean sendRequest(final RemotePeer recipient, final IRequestMessage message, final IMessageReceiverProxyTarget receiver, final Object context) {
        // Only this path checks for a null recipient; sendMessage does not.
        if (recipient == null) {
            log.warn("Unable to send request to recipient, recipient doesn't exist.");
            return false;
        }
        try {
            final ISession session = recipient.getSession();
            if (session != null) {
                session.setRequestMessage(message);
            }
            recipient.sendRequest(message, receiver, context);
            return true;
        } catch (final PeerUnavailableException e) {
            log.debug("Peer unavailable while sending request to peer=" + recipient + ", message=" + message.getClass().getName());
        } catch (final PeerException e) {
            log.warn("Unable to send message to peer, " + e.getMessage() + " : " + message.getClass().getName() + " : " + recipient, e);
        }
        return false;
    }

    /**
     * Returns true if this peer is connected. Connected means the session is open and has been validated.
     */
    public boolean isConnected(final long uid) {
        // Works because getConnectedTimeInMillis returns 0 in every not-connected case, so any
        // positive time means connected.
        final long time = getConnectedTimeInMillis(uid);
        return time > 0L;
    }

    public long getConnectedTimeInMillis(final long guid) {
        // Guids below 1 are treated as invalid. It also returns 0 when there is no layer, the peer
        // is unknown, the session is missing or closed, or the session is not yet validated.
        if (guid < 1L || peer == null) {
            return 0L;
        }
        final RemotePeer p = peer.getPeerGroup().getPeer(guid);
        if (p != null) {
            final ISession s = p.getSession();
            if (s != null && !s.isClosed()) {
                // A validity that is not yet known (absent) counts as false.
                final boolean valid = isValid(p).or(false);
                return valid ? p.getConnectedTime() : 0L;
            }
        }
        return 0L;
    }

    protected boolean isBlacklisted(final long uid) {
        final RemotePeer remotePeer = getRemotePeer(uid);
        // Unknown peers and peers without a session count as not blacklisted.
        if (remotePeer!= null) {
            final ISession s = remotePeer.getSession();
            if (s != null) {
                return s.isBlacklisted();
            }
        }
        return false;
    }

    public IComputer.DisconnectedCode getDisconnectedCode(final long guid) {
        if (guid < 1L || peer == null) {
            return IComputer.DisconnectedCode.NONE;
        }
        final RemotePeer lPeer = peer.getPeerGroup().getPeer(guid);
        if (lPeer == null) {
            return IComputer.DisconnectedCode.NONE;
        }
        final ISession session = lPeer.getSession();
        // A valid session returns CONNECTED first. Otherwise the versions decide: ours 5 and
        // theirs 7 gives NEW_VERSION, and ours 7 and theirs 5 gives OLD_VERSION. Equal versions
        // give NOT_AUTHORIZED only for a claimed server whose session reports false; a null
        // authorization stays NONE.
        if (lPeer.isConnected() && session != null) {
            final Long theirVersion = session.getRemoteVersion().orNull();
            final boolean valid = isValid(lPeer).or(false);
            if (valid) {
                return IComputer.DisconnectedCode.CONNECTED;
            }
            if (theirVersion != null) {
                final long ourVersion = CPVersion.getVersion();
                if (lPeer.isClaimedServer() && ourVersion == theirVersion) {
                    final Boolean authorized = session.isAuthorized();
                    if (authorized != null && !authorized) {
                        return IComputer.DisconnectedCode.NOT_AUTHORIZED;
                    }
                }
                if (ourVersion == theirVersion) {
                    return IComputer.DisconnectedCode.NONE;
                }
                final boolean theyAreNewer = ourVersion < theirVersion;
                return theyAreNewer ? IComputer.DisconnectedCode.NEW_VERSION : IComputer.DisconnectedCode.OLD_VERSION;
            }
            return IComputer.DisconnectedCode.NONE;
        }
        // A peer that is not connected but has had at least one attempt is UNREACHABLE. A peer
        // that was never tried gives NONE.
        if (lPeer.getConnectAttempts() > 0) {
            // can't connect - assume unreachable
            return IComputer.DisconnectedCode.UNREACHABLE;
        }
        return IComputer.DisconnectedCode.NONE;
    }

    /**
     * Returns null unless CPRule treats the code as an error. NEW_VERSION then maps to
     * CPC_VERSION_NEW, and every other error code maps to CPC_VERSION_OLD.
     */
    public CPErrors.Error getDisconnectedError(final long guid, final String address) {
        CPErrors.Error error = null;
        final IComputer.DisconnectedCode dcode = getDisconnectedCode(guid);
        if (CPRule.isErrorDisconnectCode(dcode)) {
            if (dcode.equals(IComputer.DisconnectedCode.NEW_VERSION)) {
                error = new CPErrors.Error(CPErrors.Login.CPC_VERSION_NEW, address);
            } else {
                error = new CPErrors.Error(CPErrors.Login.CPC_VERSION_OLD, address);
            }
        }
        return error;
    }

    /**
     * Only a disconnected peer reports a retry time; all other cases give 0.
     */
    protected long getNextRetryTime(final long guid) {
        if (guid < 1L || peer == null) {
            return 0L;
        }
        final RemotePeer p = peer.getPeerGroup().getPeer(guid);
        if (p != null && p.isDisconnected()) {
            return p.getNextRetryTime();
        }
        return 0L;
    }

    // ========================================================================
    // Machine Controls

    private void connect() {
        // Forces a connect, without waiting, for every peer in the group.
        if (peer == null) {
            return;
        }
        final List<RemotePeer> peers = peer.getPeerGroup().getPeers();
        for (final RemotePeer p : peers) {
            connect(p.getGuid());
        }
    }

    public void connect(final long guid) {
        log.info("Attempt connect to guid=" + guid);
        // A wait time of 0 skips all waiting, so the boolean result (always false here) is
        // discarded.
        connect(guid, 0L, true);
    }

    @Override
    public void reconnect(final long guid) {
        disconnect(guid);
        // Half-second pause between the disconnect and the fresh connect.
        ThreadUtils.delay(500L);
        connect(guid);
    }

    /**
     * Returns true only when waitTime is positive and the session validates within it. With
     * waitTime 0, connected is never assigned and the result is false.
     */
    protected boolean connect(final long guid, final long waitTime, final boolean force) {
        if (guid < 1L || peer == null) {
            return false;
        }
        boolean connected = false;
        final RemotePeer p = peer.getPeerGroup().getPeer(guid);
        try {
            if (p != null) {
                // force reconnects even a peer that is already connected; without it, only an
                // unconnected peer is forced.
                if (force || !p.isConnected()) {
                    p.connectForced();
                }
                // If true we will wait up to waitTime ms for:
                // (1) peer to be connected
                // (2) the session to be validated, indicated by session.isValid().isPresent()
                if (waitTime > 0L) {
                    // Every 11 seconds of waiting, a peer that has dropped to disconnected is
                    // forced again. For example, with waitTime 30000 a peer that stays
                    // disconnected is retried at about 11 seconds and about 22 seconds.
                    final long retryDelay = 11000L;
                    long start = System.currentTimeMillis();
                    long waited = 0L;
                    long retry = System.currentTimeMillis();
                    // Polls every 100 ms. waited is measured from start, so both loops share the
                    // one waitTime budget.
                    while (!(connected = p.isConnected()) && ((waited = (System.currentTimeMillis() - start)) < waitTime)) { // (1)
                        ThreadUtils.delay(100);
                        if (System.currentTimeMillis() - retry > retryDelay) {
                            if (p.isDisconnected()) {
                                log.debug("... connect retrying, waited=" + waited + ", retryDelay=" + retryDelay + ", " + p);
                                p.connectForced();
                                retry = System.currentTimeMillis();
                            }
                        }
                    }
                    Optional<Boolean> valid = isValid(p);
                    if (connected) {
                        // Wait the rest of waitTime for isValid // (2)
                        while (!valid.isPresent() && ((waited = (System.currentTimeMillis() - start)) < waitTime)) {
                            ThreadUtils.delay(100);
                            valid = isValid(p);
                        }
                    }
                    log.debug("... connect end, connected=" + connected + ", waited=" + waited + ", valid=" + valid + ", " + p);
                    // The answer is the validity of the session, not the raw connection state. A
                    // connected but unvalidated peer gives false.
                    connected = valid.or(false);
                }
            }
        } catch (final InvalidConnectStateException e) {
            // Only logged; connected keeps its last value.
            log.warn("Unable to connect to remote peer " + p, e);
        }
        return connected;
    }

    /**
     * Present only once the session has reported a validation outcome; absent while it is
     * unconnected or has no session.
     */
    private Optional<Boolean> isValid(final RemotePeer p) {
        if (p.isConnected() && p.getSession() != null) {
            return p.getSession().isValid();
        }
        return Optional.absent();
    }

    public void disconnect() {
        if (peer == null) {
            return;
        }
        final List<RemotePeer> peers = peer.getPeerGroup().getPeers();
        for (final RemotePeer p : peers) {
            // Null entries in the peer list are skipped.
            if (p != null) {
                p.disconnect();
            }
        }
    }

    @Override
    public boolean disconnect(final long guid) {
        if (peer == null) {
            return false;
        }
        final RemotePeer p = peer.getPeerGroup().getPeer(guid);
        // Returns true once disconnect has been called on a known peer, and false for an unknown
        // guid or when there is no layer.
        if (p != null) {
            p.disconnect();
            return true;
        }
        return false;
    }

    public void reconnectAll() {
        disconnect();
        ThreadUtils.delay(500L);
        connect();
    }

    public RemotePeer getRemotePeer(final long uid) {
        // Returns null when there is no layer.
        return peer != null ? peer.getPeerGroup().getPeer(uid) : null;
    }

    protected RemotePeer getRemotePeer(final Message message) {
        // No null checks are made, so the message must carry a session.
        return message.getSession().getRemotePeer();
    }

    protected abstract void onJoined(final RemotePeer peer);

    // ========================================================================
    // Event Handlers

    public void handleEvent(final ConnectedEvent event) {
        log.trace("PeerController", "handleEvent", new Object[] { event });
    }

    public void handleEvent(final JoinEvent event) {
        log.trace("PeerController", "handleEvent", new Object[] { event });

        final RemotePeer remotePeer = event.getTargetPeer();
        onJoined(remotePeer);
    }

    public void handleEvent(final DisconnectedEvent event) {
        log.trace("PeerController", "handleEvent", new Object[] { event });

        final RemotePeer remotePeer = event.getTargetPeer();
        if (log.isTraceEnabled()) {
            log.trace("DISCONNECTED - " + remotePeer);
        }
        // Forwarded to the app's backup with the peer's guid and the session from the event.
        app.getBackup().disconnect(remotePeer.getGuid(), event.getSession());
    }

    // ========================================================================
    // Messages

    public void receiveMessage(final IMessage message) {
    }

    public abstract void receiveMessage(VersionMessage message);

    @Override
    public PeerLayer getPeerLayer() {
        // The same layer as getPeer, so it is null after stop.
        return getPeer();
    }

    @Override
    public void log() {
        // Does nothing once stop has cleared the layer.
        if (peer != null) {
            peer.log();
        }

    }
}
