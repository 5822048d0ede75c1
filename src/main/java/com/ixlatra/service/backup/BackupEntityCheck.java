/*
 * Periodic system check that supervises backup clients and entities. Each run first walks the
 * backup clients: it closes sessions stuck unauthorized, stuck validating or without backup
 * progress, and reconnects idle disconnected peers that still have files pending. It then calls
 * performPeriodicCheck on every backup entity and requests a gc. Both walks skip items once more
 * than 30 minutes have passed since the previous run, and lastCheckTimestamp is reset at the end
 * of each run. Warnings about closed sessions carry a thread dump.
 */
package com.ixlatra.service.backup;

import com.renrilin.backup.BackupClient;
import com.renrilin.backup.BackupEntity;
import com.renrilin.backup.BackupStopCode;
import com.renrilin.backup.save.BackupClientStats;
import com.renrilin.backup.save.BackupStats;
import com.renrilin.backup.save.BackupUsageStats;
import com.renrilin.exception.DebugException;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.messaging.network.nio.NioNetworkChannel;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.utils.SystemProperties;
import com.renrilin.watcher.ISystemCheck;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackupEntityCheck implements ISystemCheck {

    private static final Logger log = LoggerFactory.getLogger(BackupEntityCheck.class);

    /**
     * 900000 ms, that is 15 minutes, returned by getDelay as this check's delay.
     */
    private static final long DELAY = 900000L;

    /**
     * Two hours; a disconnected peer is only reconnected after its last connecting duration
     * exceeds this.
     */
    private static final long LAST_CONNECT_ATTEMPT_DELAY = 7200000L;

    private final BackupController backup;
    /**
     * Starts at construction time so the first run is not seen as asleep; performCheck advances it
     * after every run, even one that threw.
     */
    private long lastCheckTimestamp = System.currentTimeMillis();

    public BackupEntityCheck(BackupController backup) {
	this.backup = backup;
    }

    @Override
    public long getDelay() {
	return DELAY;
    }

    @Override
    public boolean performCheck() {
	// Targets are checked before entities; a Throwable from either is logged and swallowed, so an
	// error in checkTargets also skips checkEntities and the gc for that run, and the method still
	// returns true.
	try {
	    checkTargets();
	    checkEntities();
	    SystemProperties.gc("BackupEntityCheck");
	} catch (Throwable e) {
	    log.warn("Exception performing backup entity check! " + e, e);
	}

	lastCheckTimestamp = System.currentTimeMillis();
	return true;
    }

    private void checkEntities() {
	Collection entities = backup.getBackupEntities();
	Iterator iter = entities.iterator();
	while (iter.hasNext()) {
	    BackupEntity entity = (BackupEntity) iter.next();
	    // lastCheckTimestamp only changes after the run, so once the 30 minute gap is seen every
	    // remaining entity of this run is skipped.
	    if (wasAsleep()) {
		continue;
	    }

	    entity.performPeriodicCheck();
	}
    }

    private void checkTargets() {
	List<BackupClient> targets = backup.getBackupClients();
	for (BackupClient t : targets) {
	    // delay restores the interrupt flag, so an interrupt during a sleep below ends the walk at
	    // the next client.
	    if (Thread.currentThread().isInterrupted()) {
		return;
	    }
	    if (wasAsleep()) {
		continue;
	    }
	    if (t.isConnected()) {
		if (!t.isAuthorized()) {
		    long diff = System.currentTimeMillis() - t.getConnectTime();
		    if (log.isTraceEnabled()) {
			log.trace("" + t.getIdPair() + " connected and NOT authorized; diff=" + diff);
		    }
		    // Example: connected at time T and checked at T+960000 gives diff 960000, past the 15
		    // minutes, so the session is closed.
		    if (diff >= 900000L) {
			logWarningWithThreadDump("Closing " + t.getIdPair() + " BackupTarget, connected but not authorized for more than 15 minutes.", t);
			t.closeSession();
		    }
		} else if (t.isValidating()) {
		    long diff = System.currentTimeMillis() - t.getValidateTime();
		    if (log.isTraceEnabled()) {
			log.trace("" + t.getIdPair() + " connected and validating; diff=" + diff);
		    }
		    // 86400000 ms is one day of validation.
		    if (diff >= 86400000L) {
			logWarningWithThreadDump("Closing " + t.getIdPair() + " BackupTarget, connected and stuck validating for more than 1 day.", t);
			t.closeSession();
		    }
		} else if (t.isBackingUp()) {
		    BackupStats stats = t.getManifestMgr().initStats();
		    long diff = System.currentTimeMillis() - stats.getSessionLastSourceBytesCompletedTimestamp();
		    if (log.isTraceEnabled()) {
			log.trace("" + t.getIdPair() + " connected and backing up; diff=" + diff);
		    }
		    // 90 minutes without newly completed source bytes, but only for a session that has
		    // completed some bytes; one stuck before its first byte is not stopped here.
		    if (diff > 5400000L && stats.getSessionSourceBytesCompleted() > 0) {
			// Ensure that we still have a Connection
			delay(2500);
			// Rereads the connection state after the 2.5 second pause, so a client that
			// disconnected meanwhile, or an interrupted thread, is left alone.
			if (!Thread.currentThread().isInterrupted() && t.isConnected()) {
			    // Check if any update is in-progress?
			    boolean updateInProgress = backup.getBackupSetsManager().isUpdateInProgress();
			    if (updateInProgress) {
				log.info("Backup set update in-progress so don't trigger a STALLED. " + t);
			    } else {
				logWarningWithThreadDump("Closing " + t.getIdPair() + " BackupTarget, connected and stuck backing up for more than 90 minutes.", t);
				t.stop(BackupStopCode.STALLED);
				t.closeSession();
			    }
			}
		    }
		}
	    } else {
		// disconnected
		long remoteId = t.getRemoteId();
		RemotePeer remotePeer = backup.getApp().getPeer().getRemotePeer(remoteId);
		// A null peer means nothing is known for this remote id, and nothing is done.
		if (remotePeer != null && remotePeer.isDisconnected() && remotePeer.getLastConnectingDuration() > LAST_CONNECT_ATTEMPT_DELAY) {
		    BackupClientStats stats = t.getManifestMgr().initStats();
		    BackupUsageStats usageStats = stats.getOverallUsageStats();
		    // Example: a next backup time already past with 3 files remaining triggers a connect;
		    // a future time or zero files leaves the peer alone.
		    if (usageStats.getNextBackupTimestamp() < System.currentTimeMillis() &&
			    usageStats.getNumRemainingFilesToBackup() > 0) {
			log.info("Attempting to connect peer that has something todo. nextBackupTimestamp="
				+ new Date(usageStats.getNextBackupTimestamp())
				+ ", numRemainingFilesToBackup=" + usageStats.getNumRemainingFilesToBackup() + ", " + t);
			backup.getApp().getPeer().connect(remoteId);
		    }
		}
	    }

	}
    }

    private boolean wasAsleep() {
	long now = System.currentTimeMillis();
	// 1800000 ms is 30 minutes, twice DELAY.
	return now - lastCheckTimestamp > 1800000L;
    }

    /**
     * Takes any BackupEntity, which is how BackupClient targets are passed in.
     */
    private void logWarningWithThreadDump(String msg, BackupEntity entity) {
	// Try to get a stack
	NioNetworkChannel ch = null;
	ISession s = entity.getSession();
	if (s != null) {
	    INetworkChannel networkChannel = s.getNetworkChannel();
	    // The channel is only recorded when it is a NioNetworkChannel; otherwise the message shows
	    // null.
	    if (networkChannel != null && networkChannel instanceof NioNetworkChannel) {
		ch = (NioNetworkChannel) networkChannel;
	    }
	}

	Object[] objects = { "" + entity, "MessageConnection=" + ch, ThreadUtils.dumpThreads(true).toString() };
	// DebugException carries the objects, so the entity, channel and full thread dump are logged
	// with a stack trace; the next line logs the same list plainly.
	log.warn(msg, new DebugException(msg, objects));
	log.warn("+++++ objects=" + Arrays.asList(objects));

	delay(1000);
    }

    /**
     * Sleeps, and on interruption restores the interrupt flag instead of throwing, so callers
     * detect it through isInterrupted.
     */
    private void delay(long ms) {
	try {
	    Thread.sleep(ms);
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	}
    }
}
