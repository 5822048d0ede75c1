package com.renrilin.engine.v2.fileactivity;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.engine.v2.localstorage.ILocalFilePathIterator;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.event.IEvent;
import com.renrilin.event.Listener;
import com.renrilin.io.FileUtility;
import com.renrilin.io.filewatcher.events.FileEvent;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.transport.FileType;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Accepts FileEvents and handles processing said events in order to determine EventType
 * and interested backup sessions. A FileActivityEvent is enqueued for each relevant change.
 */
public class FileActivityHandler {
    private static final Logger log = LoggerFactory.getLogger(FileActivityHandler.class, "V2E::");
    private final LocalStorageService localStorageService;
    private final V2EngineSettingsService settingsService;
    private final BackupSessionStateService backupSessionStateService;
    private final Listener fileEventListener;

    enum EventType {
        CREATED, MODIFIED, DELETED, UNCHANGED, UNSUPPORTED;
    }

    /* These are the event types we want to ignore */
    private static EnumSet<EventType> IGNORED_TYPES = EnumSet.of(EventType.UNCHANGED, EventType.UNSUPPORTED);

    FileActivityHandler(LocalStorageService localStorageService, BackupSessionStateService backupSessionStateService, V2EngineSettingsService settingsService) {
        this.localStorageService = localStorageService;
        this.backupSessionStateService = backupSessionStateService;
        this.settingsService = settingsService;
        this.fileEventListener = new Listener(new FileEventListener());
    }

    /**
     * Both entry points lock the handler. A watcher event and a scan event therefore never
     * interleave their view lookup and enqueue.
     */
    synchronized void handleFileEvent(FileEvent event) {
        log.debug("Received FileEvent: {}", event);
        handleEvent(event);
    }

    synchronized void handleFileScanEvent(FileScanEvent event) {
        log.debug("Received FileScanEvent: {}", event);
        EventType eventType = handleEvent(event);
        // Parent entries are added only when a scan finds a new directory. An ignored, failed or
        // modified result skips this.
        if (eventType == EventType.CREATED) {
            File scannedFile = new File(event.getFilepath());
            // ensure that there are parent directory entries if the event was a created directory
            if (scannedFile.isDirectory()) {
                log.debug("Ensure parents for new directory {}", scannedFile);
                ensureParents(scannedFile);
            }
        }
    }

    /**
     * Returns the derived type. On a storage error it returns UNSUPPORTED, which callers treat
     * like an ignored event.
     */
    private EventType handleEvent(FileEvent event) {
        LocalStorageService.LocalStorageResult<LocalFile> lf = localStorageService.localFileViewGet(event.getFilepath());
        if (lf.isError()) {
            log.warn("Error accessing LocalFileView. Dropping event {}", event);
            return FileActivityHandler.EventType.UNSUPPORTED;
        }

        // getEventType treats a null LocalFile as a path the view does not know.
        EventType eventType = getEventType(event, lf.get());
        if (IGNORED_TYPES.contains(eventType)) {
            log.debug("Ignoring file event for path={}[{}]", event.getFilepath(), eventType);
        } else {
            enqueueFileActivityEvent(event, eventType, lf.get());
        }
        return eventType;
    }

    /**
     * The session set is looked up from the triggering event's path. Every child event of a
     * deleted directory goes to the directory's sessions.
     */
    private void enqueueFileActivityEvent(FileEvent event, EventType eventType, LocalFile localFile) {
        List<FileActivityEvent> events = createAllEvents(event, eventType, localFile);
        Set<BackupSessionId> backupSessions = null;
        for (FileActivityEvent e : events) {
            backupSessions = getConcernedBackupSessions(event.getFilepath());
            // The first failed enqueue drops this event and every event after it in the list.
            if (!this.localStorageService.fileActivityQueueEnqueue(e, backupSessions)) {
                log.warn("Error enqueuing fileActivityEvent. Dropping event for all backup sessions. {}", e);
                return;
            }

        }
    }

    /**
     * Create a list of FileActivityEvent items to be enqueued. By default one FileActivity event is created. In case of
     * a deleted directory, one FileActivity event will also be created for each of its known children.
     */
    private List<FileActivityEvent> createAllEvents(FileEvent event, EventType eventType, LocalFile localFile) {
        File file = new File(event.getFilepath());
        if (eventType == EventType.DELETED) {
            return createEventsForDeletedFile(file, localFile);
        }

        // buildEvent returns null if the path vanished after the type was chosen. The exists check
        // keeps null out of the list, and the result is then empty.
        FileActivityEvent e = buildEvent(file);
        if (file.exists()) {
            return Lists.newArrayList(e);
        } else {
            return Collections.<FileActivityEvent> emptyList();
        }
    }

    /**
     * Creates a list of events for the deleted file. If it's a file, only the deleted file's event is created. For
     * directories, the directory and each of its children is considered to be deleted.
     */
    private List<FileActivityEvent> createEventsForDeletedFile(File deletedFile, LocalFile localFile) {
        // Reached only for DELETED, which getEventType returns only when localFile is non-null.
        if (!localFile.getFileType().equals(FileType.DIR)) {
            return Lists.newArrayList(buildDeleteEvent(deletedFile, localFile));
        }

        return createDeletedDirAndChildrenEvents(deletedFile, localFile);
    }

    /**
     * Creates delete events for the given directory and each path the local file view iterates under it. Note that
     * sub-files and sub-directories that are not present in the local storage will not be represented. If reading the
     * local file view fails, the events collected so far are returned; if iterating fails, the list will be empty.
     */
    private List<FileActivityEvent> createDeletedDirAndChildrenEvents(File dir, LocalFile localFile) {
        // The directory's own event comes first. Children follow in iterator order.
        List<FileActivityEvent> events = Lists.newLinkedList();
        events.add(buildDeleteEvent(dir, localFile));
        String dirPath = dir.getAbsolutePath();
        ILocalFilePathIterator iter = this.localStorageService.localFileViewGetPathIterator(dirPath);
        try {
            iter.seekToStart();
            while (iter.valid()) {
                String localPath = null;
                try {
                    localPath = iter.getPath();
                    if (localPath.equals(dirPath)) { // iterator should be inclusive so do not re-add the same one
                        continue;
                    }
                    if (!FileUtility.isParent(dirPath, localPath)) { // a sibling whose name extends the directory's
                        continue;
                    }

                    LocalStorageService.LocalStorageResult<LocalFile> currentLocalFile = localStorageService.localFileViewGet(localPath);
                    if (currentLocalFile.isError()) {
                        log.warn("Error when attempting to read from local file view");
                        return events;
                    }
                    if (currentLocalFile.isPresent()) {
                        events.add(buildDeleteEvent(new File(localPath), currentLocalFile.get()));
                    } else {
                        log.warn("Unable to access LocalFile that should be present in LocalFileView. Will not create delete event");
                    }
                } finally {
                    // next() sits in finally so the continue path still advances. Without it the
                    // loop would stay on the same path.
                    iter.next();
                }
            }
        } catch (IOException e) {

            /* Treat this situation as if the list is empty */
            return Lists.newLinkedList();
        } finally {
            iter.close();
        }
        return events;
    }

    /**
     * Walks up from the new directory's parent toward the root. It enqueues an event for each
     * ancestor missing from the view and stops at the first one present, on a storage error, or on
     * a failed enqueue.
     */
    private void ensureParents(File directory) {
        File parentFile = directory;
        Set<BackupSessionId> backupSessions = null;
        // Sessions are resolved once, from the new directory's path. Ancestors are queued for the
        // sessions interested in the child.
        backupSessions = getConcernedBackupSessions(directory.getAbsolutePath());

        while ((parentFile = parentFile.getParentFile()) != null) {
            LocalStorageService.LocalStorageResult<LocalFile> localParentResult = this.localStorageService
                    .localFileViewGet(parentFile.getAbsolutePath());
            if (localParentResult.isError()) {
                log.warn("LocalStorage error, unable to determine if parent is present for directory. {}",
                        directory.getAbsolutePath());
                return;
            }
            if (localParentResult.isPresent()) {
                // no error, present, bail out
                return;
            }

            FileActivityEvent fileActivityEvent = buildEvent(parentFile);
            if (!this.localStorageService.fileActivityQueueEnqueue(fileActivityEvent, backupSessions)) {
                log.warn("Error enqueuing fileActivityEvent. Stopping further processing of parents. {}",
                        fileActivityEvent);
                return;
            }
            log.debug("Created missing parent directory entry: {} for {}", parentFile, directory);
        }
    }

    static FileActivityEvent buildEvent(FileEvent event) {
        File file = new File(event.getFilepath());
        return buildEvent(file);
    }

    static FileActivityEvent buildDeleteEvent(File file, LocalFile localFile) {
        // lastMod is the time of processing, not a disk value, and length is 0.
        return new FileActivityEvent(file.getAbsolutePath(), localFile.getFileType(), System.currentTimeMillis(), 0);
    }

    /**
     * Returns null when the path does not exist, so callers must check.
     */
    static FileActivityEvent buildEvent(File file) {
        if (!file.exists()) {
            return null;
        }

        return new FileActivityEvent(file.getAbsolutePath(), file.isDirectory() ? FileType.DIR : FileType.FILE,
                file.lastModified(), file.length());
    }

    static EventType getEventType(FileEvent event, LocalFile localFile) {
        File fileOnDisk = new File(event.getFilepath());
        // Something that exists but is neither a regular file nor a directory is ignored.
        if (fileOnDisk.exists() && !fileOnDisk.isFile() && !fileOnDisk.isDirectory()) {
            return EventType.UNSUPPORTED;
        }

        // We don't know anything about this file, so we will record the event only if it currently exists
        if (localFile == null) {
            return fileOnDisk.exists() ? EventType.CREATED : EventType.UNCHANGED;
        }

        // We know this file exists, but it no longer exists on disk
        if (!fileOnDisk.exists()) {
            return EventType.DELETED;
        }

        // Known locally and present on disk: compare the recorded attributes against the disk
        return fileChangedOnDisk(localFile, fileOnDisk) ? EventType.MODIFIED : EventType.UNCHANGED;
    }

    private static boolean fileChangedOnDisk(LocalFile lf, File fileOnDisk) {
        boolean wasDir = lf.getFileType().equals(FileType.DIR);
        // A change between file and directory counts as a modification. Length is compared only
        // for non-directories, because File.length is unspecified for a directory.
        return wasDir != fileOnDisk.isDirectory() || lf.getLastMod() != fileOnDisk.lastModified()
                || (!fileOnDisk.isDirectory() && lf.getLength() != fileOnDisk.length());
    }

    /**
     * Maps the plans interested in the path to their backup sessions. These are the sessions that
     * receive the queued events.
     */
    private Set<BackupSessionId> getConcernedBackupSessions(String filePath) {
        Set<PlanUid> interestedPlanUids = settingsService.getInterestedPlans(filePath);
        return backupSessionStateService.getBackupSessionIds(interestedPlanUids);
    }

    public final class FileEventListener {

        public void handleFileEvent(FileEvent event) {
            log.debug("Handling fileEvent={}", event);
            FileActivityHandler.this.handleFileEvent(event);
        }

        public void handleFileScanEvent(FileScanEvent event) {
            log.debug("Handling fileScanEvent={}", event);
            FileActivityHandler.this.handleFileScanEvent(event);
        }

        /**
         * Any other event type is only logged.
         */
        public void handleEvent(IEvent event) {
            log.warn("Unhandled event {}", event);
        }
    }

    Listener getListener() {
        return this.fileEventListener;
    }
}
