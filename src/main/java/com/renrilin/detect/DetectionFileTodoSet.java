package com.renrilin.detect;

import com.renrilin.backup.manifest.BackupFile;
import com.renrilin.backup.save.FileTodoIndex;
import com.renrilin.backup.save.FileTodoSet;
import com.renrilin.bplusj.BplusTreeCleared;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Thread safe wrapper around a FileTodoSet used for file change detection. All access to the underlying set is synchronized.
 * 
 * @see com.renrilin.backup.save.FileTodoSet
 */
public class DetectionFileTodoSet {
    private static final Logger log = LoggerFactory.getLogger(DetectionFileTodoSet.class);

    /**
     * Serves both as the store and as the lock object for every method below; wakeup locks on this
     * wrapper instead.
     */
    private final FileTodoSet fileTodoSet;

    public DetectionFileTodoSet(String todoSetPath) throws IllegalArgumentException {
        Preconditions.checkArgument(todoSetPath != null, "todoSetPath is null");

        fileTodoSet = new FileTodoSet(todoSetPath);
        try {
            // An IOException here is only logged, so construction succeeds even when the set could
            // not be opened.
            open();
        } catch (IOException e) {
            log.warn("Unable to open file todo set", e);
        }
    }

    public void open() throws IOException {
        synchronized (fileTodoSet) {
            try {
                fileTodoSet.open();
            } catch (BplusTreeCleared e) {
                log.warn("The detection file todo set was cleared", e);
                fileTodoSet.open();
            }
        }
    }

    public void close() {
        synchronized (fileTodoSet) {
            fileTodoSet.close();
        }
    }

    public void clear() throws IOException {
        synchronized (fileTodoSet) {
            fileTodoSet.clear();
        }
    }

    public int getNumTodos() {
        synchronized (fileTodoSet) {
            return fileTodoSet.getNumTodos();
        }
    }

    public void addFileTodo(BackupFile backupFile) throws IOException, IllegalArgumentException {
        Preconditions.checkArgument(backupFile != null, "backupFile is null");

        // The index records the source file's length and last-modified time as read at this
        // moment, before the lock is taken.
        FileTodoIndex fileTodoIndex = FileTodoIndex.newIndex(backupFile, false, backupFile.getSourceFile().length(), backupFile
            .getSourceFile()
            .lastModified());
        log.debug("Adding fileTodoIndex: {}", fileTodoIndex);
        synchronized (fileTodoSet) {
            fileTodoSet.addFileTodoIndex(fileTodoIndex);
        }
        // Notifies after the set's lock is released and on a different monitor, so waking waiters
        // does not hold up other users of the set.
        wakeup();
    }

    public FileTodoIndex getNextFileTodo() {
        synchronized (fileTodoSet) {
            try {
                // On IOException the warning is logged and null is returned, so a caller sees the
                // same null for a failed read as for a null result from the set.
                return fileTodoSet.getNextFileTodo(null);
            } catch (IOException e) {
                log.warn("Unable to retrieve next fileTodo", e);
            }
            return null;
        }
    }

    public void removeFileTodo(FileTodoIndex fileTodo) {
        synchronized (fileTodoSet) {
            try {
                fileTodoSet.removeFileTodoIndex(fileTodo.getFileId());
            } catch (IOException e) {
                log.warn("Unable to remove fileTodo: {}", fileTodo, e);
            }
        }
    }

    private void wakeup() {
        synchronized (this) {
            notifyAll();
        }
    }
}
