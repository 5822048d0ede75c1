/*
 * Keeps a map from target guid to BackupClient, filled by setUp from the model's target usages
 * whose source is this computer and adjusted later by swapBackupComputers. Peer session events
 * attach a session to the matching client, or stop the client on disconnect. A BackupCiphers built
 * from the data key is held and replaced by setDataKey. Methods that touch the map are
 * synchronized on the controller; setUp and ciphers are volatile so unsynchronized readers see
 * their latest values.
 */
package com.ixlatra.service.backup;

import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.service.CPService;
import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.BackupClient;
import com.renrilin.backup.BackupEntity;
import com.renrilin.backup.BackupManager;
import com.renrilin.backup.BackupStopCode;
import com.renrilin.backup.DataKey;
import com.renrilin.crypto.MD5Value;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.watcher.SystemWatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy backup layer: one backup client per computer this computer backs up to, bound to the peer
 * session with that computer, and the ciphers made from the data key. It is set up only once this
 * computer is authorized.
 */
public class BackupController implements BackupManager, IPeerAgent {
    private static final Logger log = LoggerFactory.getLogger(BackupController.class);

    private final CPService app;
    private final PeerLayer peerLayer;
    private final BackupSetsManager backupSetsManager = new BackupSetsManager();
    /**
     * Insertion-ordered, so logs and the copied lists show targets in the order they were added.
     */
    private final Map<Long, BackupClient> clients = new LinkedHashMap<Long, BackupClient>();
    private volatile boolean setUp;
    private volatile BackupCiphers ciphers;

    public BackupController(CPService app, PeerLayer peerLayer) {
        this.app = app;
        this.peerLayer = peerLayer;
    }

    public CPService getApp() {
        return app;
    }

    public synchronized void setUp() {
        // Repeated calls do nothing until tearDown clears the flag.
        if (setUp) {
            return;
        }
        if (app.getModel().getDataKey() != null) {
            ciphers = new BackupCiphers(app.getModel().getDataKey());
        }
        for (TargetComputerUsage u : app.getModel().getSocial().getTargetComputerUsages()) {
            // Only usages whose source is this computer count; on computer 5, a usage 5→9 adds a
            // client for 9, while a usage 9→5 adds none.
            if (u.getSourceGuid() == app.getMyGuid()) {
                addClient(u.getTargetGuid());
            }
        }
        SystemWatcher.addSystemCheck(new BackupEntityCheck(this));
        setUp = true;
        log.info("Backup set up, targets={}", clients.keySet());
    }

    public synchronized void tearDown() {
        for (BackupClient c : clients.values()) {
            // Each client is stopped with the USER code before the map is emptied.
            c.stop(BackupStopCode.USER);
        }
        clients.clear();
        setUp = false;
        log.info("Backup torn down");
    }

    public boolean isSetUp() {
        return setUp;
    }

    public void licenseChanged() {
        log.info("Licence changed, authorized={}", app.getModel().isAuthorized());
        if (!app.getModel().isAuthorized()) {
            // Only losing authorization acts here, by tearing down; regaining it does not set
            // backup up again.
            tearDown();
        }
    }

    /** With changed, the archives' key is new and every client's session starts over. */
    public synchronized void setDataKey(DataKey dataKey, boolean notify, boolean changed) {
        // A null key clears the ciphers. With changed, every session is closed so the clients
        // start over under the new key; notify is only logged.
        ciphers = dataKey == null ? null : new BackupCiphers(dataKey);
        if (changed) {
            for (BackupClient c : clients.values()) {
                c.closeSession();
            }
        }
        log.info("Data key set={}, changed={}, notify={}", dataKey != null, changed, notify);
    }

    public BackupCiphers getBackupCiphers() {
        return ciphers;
    }

    public BackupSetsManager getBackupSetsManager() {
        return backupSetsManager;
    }

    /** The computers that are backup targets now get a client; the others lose theirs. */
    public synchronized void swapBackupComputers(Collection<Computer> computers) {
        // Before setUp or after tearDown the list is ignored, so no clients appear.
        if (!setUp) {
            return;
        }
        final List<Long> targets = new ArrayList<Long>();
        for (Computer c : computers) {
            // Available targets other than this computer keep or gain a client, and all other
            // clients are removed. For example, with clients 8 and 9 and computers 7 (a target)
            // and 8 (not a target), only client 7 is left.
            if (c.isAvailableTarget() && !c.isSelf()) {
                targets.add(c.getGuid());
                if (!clients.containsKey(c.getGuid())) {
                    addClient(c.getGuid());
                }
            }
        }
        // Iterating over a copy of the keys lets removeBackupClient change the map without a
        // ConcurrentModificationException.
        for (Long guid : new ArrayList<Long>(clients.keySet())) {
            if (!targets.contains(guid)) {
                removeBackupClient(guid);
            }
        }
    }

    private void addClient(long targetGuid) {
        final BackupClient client = new BackupClient(app.getMyGuid(), targetGuid);
        final RemotePeer peer = peerLayer.getPeerGroup().getPeer(targetGuid);
        // A client made before its peer connects has no session until sessionStartUp hands it one.
        if (peer != null && peer.getSession() != null) {
            client.setSession(peer.getSession());
        }
        clients.put(targetGuid, client);
    }

    public synchronized BackupClient getBackupClient(long guid) {
        return clients.get(guid);
    }

    public synchronized void removeBackupClient(long guid) {
        final BackupClient c = clients.remove(guid);
        if (c != null) {
            c.stop(BackupStopCode.USER);
        }
    }

    public synchronized List<BackupClient> getBackupClients() {
        return new ArrayList<BackupClient>(clients.values());
    }

    public synchronized Collection<BackupEntity> getBackupEntities() {
        return new ArrayList<BackupEntity>(clients.values());
    }

    /** The checksum of the key the device's archive is encrypted with, if this computer holds it. */
    public MD5Value findPrivateKeyChecksum(long guid) {
        final DataKey key = app.getModel().getDataKey();
        // Only this computer's own guid, with a data key present, gives a checksum; any other
        // guid, or no key, gives null.
        return guid == app.getMyGuid() && key != null ? key.getChecksum() : null;
    }

    /** The computer a backup is running to now, or null. */
    public synchronized Computer getCurrentBackupTargetComputer() {
        for (BackupClient c : clients.values()) {
            // The first busy client in insertion order decides the result.
            if (c.isBackingUp()) {
                return app.getModel().getSocial().getComputer(c.getRemoteId());
            }
        }
        return null;
    }

    /** Applies the bandwidth limit for now to the peer layer; idle time is not known, so the user counts as present. */
    public void idleCheck() {
        final long rate = app.getBandwidthRateService().getBandwidthRate(true);
        peerLayer.setGlobalWriteRateLimit(rate);
        log.debug("Write rate limit {} B/s", rate);
    }

    @Override
    public synchronized void sessionStartUp(ISession session) {
        // Sessions with no remote peer, or with a peer that is not a target, are ignored.
        final BackupClient c = session.getRemotePeer() == null ? null : clients.get(session.getRemotePeer().getGuid());
        if (c != null) {
            c.setSession(session);
        }
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    @Override
    public synchronized void disconnect(long guid, ISession session) {
        final BackupClient c = clients.get(guid);
        // Stops the client only when the ending session is the one it holds, so a late disconnect
        // of an old session leaves a newer one running.
        if (c != null && c.getSession() == session) {
            c.stop(BackupStopCode.DISCONNECTED);
        }
    }
}
