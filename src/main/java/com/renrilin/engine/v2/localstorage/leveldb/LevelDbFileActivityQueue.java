/*
 * Keeps, for each backup session, a queue of file-activity events backed by two tables in the
 * shared LevelDB, one current and one future. Queues are built lazily on first use: the session's
 * stored queue-table mapping is read through IBackupSessionData, turned into two virtual tables,
 * wrapped in a BackupSessionFileActivityQueue and cached in a map for later calls. Once cached, a
 * session's queue is not rebuilt from storage, so flipQueues on the cached object is what switches
 * its tables in memory. Each public method reports a queue that cannot be built in its own way:
 * skip, false, error, zero or an exception.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.IBackupSessionData;
import com.renrilin.engine.v2.localstorage.IFileActivityQueue;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.FILE_ACTIIVITY_IO_ERROR;

public class LevelDbFileActivityQueue implements IFileActivityQueue {
    private static final Logger log = LoggerFactory.getLogger(LevelDbFileActivityQueue.class, "V2E::");

    /**
     * Cache of built queues keyed by session, and an entry is added only when creation succeeds,
     * so a session that failed is tried again on its next call.
     */
    private Map<BackupSessionId, BackupSessionFileActivityQueue> backupSessionQueues = Maps.newHashMap();
    private final IBackupSessionData backupSessionData;
    private final LevelDbLocalStorage localStorageDb;

    public LevelDbFileActivityQueue(IBackupSessionData backupSessionData, LevelDbLocalStorage localStorageDb) {
        this.backupSessionData = backupSessionData;
        this.localStorageDb = localStorageDb;
    }

    @Override
    public boolean enqueueFileEvent(FileActivityEvent event, Set<BackupSessionId> backupSessions) {
        // An empty set is reported as success without touching storage.
        if (backupSessions.isEmpty()) {
            log.debug("Ignoring event. No interested BackupSessions. {}", event);
            return true;
        }

        log.debug("Enqueing fileActivityEvent={}, backupSessions={}", event, backupSessions);

        try {
            for (BackupSessionId backupSessionId : backupSessions) {
                BackupSessionFileActivityQueue queue = getOrCreateQueue(backupSessionId);

                // A session whose queue cannot be built is skipped and the loop goes on, so the
                // method still returns true. Only an IOException from offer makes the result
                // false, possibly after earlier sessions already received the event.
                if (queue == null) {
                    continue;
                }

                queue.offer(event);
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean removeEvent(BackupSessionId backupSessionId, FileActivityEvent event, long observedLastMod) {
        try {
            BackupSessionFileActivityQueue queue = getOrCreateQueue(backupSessionId);

            if (queue == null) {
                return false;
            }

            // Removal is keyed by file path plus the last-modified time the caller observed, not
            // by the event object itself.
            queue.removeEntry(event.getFilePath(), observedLastMod);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public LocalStorageResult<FileActivityEvent> getNextFileEvent(BackupSessionId backupSessionId) {

        try {
            BackupSessionFileActivityQueue backupSessionQueue = getOrCreateQueue(backupSessionId);

            if (backupSessionQueue == null) {
                return LocalStorageResult.error(FILE_ACTIIVITY_IO_ERROR);
            }

            log.debug("Getting next event for {}", backupSessionId);
            // The event is peeked, not taken off, and removeEvent is this class's way to drop it
            // from the queue.
            FileActivityEvent event = backupSessionQueue.peek();
            return LocalStorageResult.of(event);
        } catch (IOException e) {
            return LocalStorageResult.error(LocalStorageResult.LocalStorageErrorCode.FILE_ACTIIVITY_IO_ERROR);
        }
    }

    @Override
    public LocalStorageResult<Long> getQueueSize(BackupSessionId backupSessionId) {
        try {
            BackupSessionFileActivityQueue backupSessionQueue = getOrCreateQueue(backupSessionId);

            // A queue that cannot be built is reported as size zero, not as an error.
            if (backupSessionQueue == null) {
                return LocalStorageResult.of(0L);
            }

            long size = backupSessionQueue.size();
            return LocalStorageResult.of(size);
        } catch (IOException e) {
            return LocalStorageResult.error(FILE_ACTIIVITY_IO_ERROR);
        }
    }

    @Override
    public boolean flipQueues(BackupSessionId backupSessionId) {
        // Unlike the other methods, this one throws when no queue can be built, and it flips only
        // the in-memory queue. The stored pointer is changed separately through
        // IBackupSessionData.toggleQueueTableMapping.
        BackupSessionFileActivityQueue backupSessionQueue = getOrCreateQueue(backupSessionId);

        if (backupSessionQueue == null) {
            throw new DebugRuntimeException("No BackupSessionQueue for backupSessionId={}", backupSessionId);
        }

        backupSessionQueue.flipQueues();

        return true;
    }

    private BackupSessionFileActivityQueue getOrCreateQueue(BackupSessionId backupSessionId) {
        BackupSessionFileActivityQueue queue = backupSessionQueues.get(backupSessionId);

        if (queue == null) {
            log.debug("Creating queue for {}", backupSessionId);
            queue = createAndStoreQueue(backupSessionId);
        }

        if (queue == null) {
            log.warn("Create BackupSessionQueue FAILED.  Unable to proceed. backupSessionId={}", backupSessionId);
        }

        return queue;
    }

    private BackupSessionFileActivityQueue createAndStoreQueue(BackupSessionId backupSessionId) {
        // When backed by LevelDbBackupSessionData, this throws if the session has no record, so
        // ensureExists must have run for it. Only an error result leads to the null return.
        LocalStorageResult<BackupSessionFileActivityQueueTableMapping> currentState = backupSessionData.getQueueTableMapping(backupSessionId);

        if (currentState.isError()) {
            return null;
        }

        BackupSessionFileActivityQueue queue = createBackupSessionFileActivityQueue(backupSessionId, currentState.get());

        backupSessionQueues.put(backupSessionId, queue);
        return queue;
    }

    BackupSessionFileActivityQueue createBackupSessionFileActivityQueue(BackupSessionId backupSessionId, BackupSessionFileActivityQueueTableMapping currentState) {
        // Both tables sit in the one MetadataLevelDB, are scoped to this session and differ only
        // by the prefix the mapping supplies.
        BackupSessionFileActivityVirtualTable currentQueue = new BackupSessionFileActivityVirtualTable(localStorageDb.getMetadataLevelDb(),
                currentState.toCurrentQueueTablePrefix(),
                backupSessionId);

        BackupSessionFileActivityVirtualTable futureQueue = new BackupSessionFileActivityVirtualTable(localStorageDb.getMetadataLevelDb(),
                currentState.toFutureQueueTablePrefix(),
                backupSessionId);

        BackupSessionFileActivityQueue queue = new BackupSessionFileActivityQueue(currentQueue, futureQueue);

        return queue;
    }

    /**
     * Returns the live cache map, not a copy.
     */
    Map<BackupSessionId, BackupSessionFileActivityQueue> getBackupSessionQueues() {
        return backupSessionQueues;
    }
}
