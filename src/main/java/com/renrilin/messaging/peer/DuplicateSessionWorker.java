package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ASessionWork;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.peer.message.IdentifierResponseMessage2;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;
import com.google.common.base.Preconditions;

/**
 * Performs duplicate session disconnection work to allow a new session to finish authentication safely.
 */
class DuplicateSessionWorker extends ASessionWork {
    
    /**
     * Both settings are read from system properties on every getValue call, so a changed property
     * applies to the next wait. Values are in milliseconds.
     */
    public static enum Config {
        /** Maximum amount of time to wait for a remote peer to disconnect */
        DISCONNECT_WAIT("code42.messaging.dupid.disconnect.wait.ms", 5000),
        
        /** Polling freqency for disconnect retry */
        POLLING_FREQ("code42.messaging.dupid.polling.freq.ms", 100);

        public final String propName;
        
        private final int defValue;
        
        Config(String propName, int value) {
            this.propName = propName;
            this.defValue = value;
        }
        
        public int getValue() {
            return SystemProperties.getOptionalInt(this.propName, this.defValue);
        }
        
    }
    
    private static final Logger log = LoggerFactory.getLogger(DuplicateSessionWorker.class, "DUPID:: ");

    private final ISession newSession;

    private final RemotePeer oldRemote;

    private final IMessage authFinishMessage;

    private final PeerLayer layer;

    public DuplicateSessionWorker(ISession newSession, 
                                  RemotePeer oldRemote, 
                                  IMessage authFinishMessage, 
                                  PeerLayer layer) {
        super("DUPID-Work", newSession);
        this.newSession = newSession;
        this.oldRemote = oldRemote;
        this.authFinishMessage = authFinishMessage;
        this.layer = layer;
    }

    @Override
    public void performWork() {
        RemotePeer newRemote = newSession.getRemotePeer();
        
        if (newRemote == null) {
            log.warn("Could not find remote peer on new session. Disconnecting new.");
            newSession.close();
            return;
        }

        if (oldRemote == null || oldRemote.isDisconnected()) {
            log.info("Duplicate peer not found, finishing peer authentication. oldRemote={}, newRemote={}", oldRemote, newRemote);
            handlePeerAuthorized();
            return;
        } 
        
        if (oldRemote.isConnecting()) {
            // The old peer is still connecting: cancel its pending connect and disconnect it.
            cleanupConnectingStateDuplicate();
            handlePeerAuthorized();
            return;
        } 
            
        if (newSession.getRemoteIdentity().isServer()) {
            log.warn("Duplicate server identity. Are you using the correct type of guid? oldRemote={}, newRemote={}", oldRemote, newRemote);
        }
        
        // The old peer is connected, so it is asked to leave before the new session is authorized.
        // Authorizing first would leave two live sessions for one peer.
        log.info("Disconnect old session in duplicate resolution. oldRemote={}, newRemote={}, peer-layer={}", oldRemote, newRemote, layer);
        try {
            oldRemote.sendMessage(buildDuplicateMessage());
        } catch (PeerException e) {
            // A send failure is only logged. The wait below and the forced disconnect still remove
            // the old peer.
            log.warn("Failed to send duplicate disconnect message to {}. Continuing duplicate session work.", oldRemote, e);
        }
        // tell the old session to disconnect and block until it does.
        boolean disconnected = waitForRemoteDisconnect(oldRemote);
        if (Thread.currentThread().isInterrupted()) {
            newSession.close();
            return;
        }
        if (disconnected) {
            handlePeerAuthorized();
        } else {
            // Escalation runs in three stages: a polite message, then a forced disconnect, then
            // dropping the peer from the group. The new session is authorized unless a wait is interrupted.
            log.warn("Timed out waiting for old session to disconnect. Forcefully disconnecting and authenticating the new one. " +
                     "oldRemote={}, newRemote={}", oldRemote, newRemote);
            oldRemote.disconnect();
      
            boolean disconnectedForced = waitForRemoteDisconnect(oldRemote);
            if (Thread.currentThread().isInterrupted()) {
                newSession.close();
                return;
            }
            if (!disconnectedForced) {
                orphanRemotePeer(oldRemote);
            }
            
            // will disconnect new session on failure 
            handlePeerAuthorized();
        }
    }
    
    /**
     * Orphaning the old remote peer means we're not going to keep track of it in the peer group anymore.
     * The peer hasn't responded to normal methods of disconnection,
     * so we forget about it in order to have a working new remote peer for this guid.
     */
    private void orphanRemotePeer(RemotePeer oldRemote) {
        // This runs only after both the message wait and the forced-disconnect wait time out. It
        // makes the group stop tracking the old peer so its guid can be used by the new one.
        log.warn("Orphaning non-responsive old remote peer from peer group. oldRemote={}", oldRemote);
        layer.getPeerGroup().removeAndDisconnectPeer(oldRemote.getGuid());
    }
    
    private void cleanupConnectingStateDuplicate() {
        // This throws IllegalArgumentException if the old peer has left CONNECTING since
        // performWork checked it.
        Preconditions.checkArgument(oldRemote.isConnecting());
        log.info("Cleaning up duplicate peer in CONNECTING state. oldRemote={}", oldRemote);
        
        // The pending connect is cancelled before the peer is disconnected.
        layer.getPeerGroup().cancelPeerConnect(oldRemote);
        layer.getPeerGroup().disconnectPeer(oldRemote.getGuid());
    }
    
    /**
     * Returns true as soon as the remote reports disconnected. Returns false on timeout or
     * interrupt.
     */
    private boolean waitForRemoteDisconnect(RemotePeer oldRemote) {        
        Stopwatch sw = new Stopwatch();
        int maxWait = Config.DISCONNECT_WAIT.getValue();
        int pollingWait = Config.POLLING_FREQ.getValue();
        
        // The do-while checks at least once, even when DISCONNECT_WAIT is zero or negative. The
        // elapsed time is tested only after a sleep, so the wait can overrun by up to one polling
        // interval. With the defaults of 5000 and 100 that is about 50 checks.
        do {
            log.trace("Checking for duplicate session disconnect... remote={}", oldRemote);
            if (oldRemote.isDisconnected()) {
                log.info("Old remote disconnected after {}. oldRemote={}", sw, oldRemote);
                return true;
            } else {
                try {
                    Thread.sleep(pollingWait);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait; the interrupt status is kept for the caller.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        } while (sw.getElapsed() < maxWait);
        
        return false;
    }
    
    private void handlePeerAuthorized() {
        // Throws IllegalArgumentException if the new session was closed while this work ran.
        Preconditions.checkArgument(!newSession.isClosed());

        log.debug("Finishing peer authentication of new session {}", newSession);
        try {
            // Either failure closes the new session, so a half-authenticated session is never left
            // open.
            layer.peerAuthenticated(newSession, authFinishMessage);
        } catch (MessageException e) {
            log.warn("Failed to finish authentication of new session {}", newSession);
            newSession.close();
        } catch (PeerException e) {
            log.warn("Failed to finish authenticate of new session {}", newSession);
            newSession.close();
        }   
    }
    
    private IdentifierResponseMessage2 buildDuplicateMessage() {
        IdentifierResponseMessage2 response = new IdentifierResponseMessage2();
        response.setDuplicate(true);
        return response;
    }
}
