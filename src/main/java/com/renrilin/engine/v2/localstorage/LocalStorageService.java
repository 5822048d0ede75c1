/*
 * Keeps the client's backup-engine state for one authorized session as a Guava idle service. One
 * LevelDbLocalStorage is opened when the service starts and closed when it stops, and it backs
 * separate views for engine state, the local file view, in-flight work, plan data, backup session
 * data and the file activity queue. File chains are kept per backup session in an in-memory map
 * instead. Most public methods pass straight through to one view and return its boolean or
 * LocalStorageResult unchanged. backupSessionDataToggleQueueState is the one method that drives
 * two views in a fixed order: it toggles the session's mapping and then flips its queues.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.inmemory.InMemoryFileChain;
import com.renrilin.engine.v2.localstorage.leveldb.BackupSessionFileActivityQueueTableMapping;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbBackupSessionData;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbEngineState;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbFileActivityQueue;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbInFlightWork;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbLocalFileView;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbLocalStorage;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbPlanData;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.io.FileLockException;
import com.renrilin.io.path.FileId;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Local storage for the client state
 */
@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class LocalStorageService extends AbstractIdleService implements IAuthorizedService {
    
    private static final Logger log = LoggerFactory.getLogger(LocalStorageService.class, "V2E::");
    
    /**
     * Every view below is backed by the one LevelDbLocalStorage built in the constructor.
     */
    private final ILocalStorage localStorage;
    private final IEngineState engineState;
    private final ILocalFileView localFileView;
    private final IInFlightWork inFlightWork;
    private final IPlanData planData;
    private final IBackupSessionData backupSessionData;
    private final IFileActivityQueue fileActivityQueue;
    /**
     * Chains live only in this map, not in LevelDB, so they start empty again for each new service
     * instance.
     */
    private final Map<BackupSessionId,IFileChain> fileChains;
    
    @Inject
    public LocalStorageService() {
        this(LevelDbLocalStorage.getLevelDbFilePath());
    }
    
    /**
     * Each view gets its own file from the shared storage. backupSessionData must exist before
     * fileActivityQueue, which takes it as a constructor argument.
     */
    public LocalStorageService(String persistentStorePath) {
        // Only this object is built from the path. Every other view is built from a file it hands
        // out, so all of them share one store.
        LevelDbLocalStorage levelDbLocalStorage = new LevelDbLocalStorage(persistentStorePath);
        this.localStorage = levelDbLocalStorage;
        this.engineState = new LevelDbEngineState(levelDbLocalStorage.getEngineStateFile());
        this.localFileView = new LevelDbLocalFileView(levelDbLocalStorage.getLocalFileViewFile());
        this.inFlightWork = new LevelDbInFlightWork(levelDbLocalStorage.getInFlightWorkFile());
        this.planData = new LevelDbPlanData(levelDbLocalStorage.getPlanDataFile());
        this.backupSessionData = new LevelDbBackupSessionData(levelDbLocalStorage.getBackupSessionDataFile());
        // Unlike the other views, the queue gets the whole storage object instead of a single
        // file, along with the backup session data view.
        this.fileActivityQueue = new LevelDbFileActivityQueue(backupSessionData, levelDbLocalStorage);
        // The map starts empty and gains entries through backupSessionLoad or the lazy creation in
        // fileChainGet.
        this.fileChains = new HashMap<BackupSessionId,IFileChain>();
    }
    
    /**
     * AbstractIdleService runs this when the service starts. An exception thrown by open makes the
     * start fail.
     */
    @Override
    public void startUp() throws FileNotFoundException, FileLockException, IOException {
        log.info("Starting");
        localStorage.open();
    }

    /**
     * Runs when the service stops. It closes only the shared storage, and the in-memory fileChains
     * map is left as it is.
     */
    @Override
    public void shutDown() {
        log.info("Stopping");
        localStorage.close();
    }

    /**
     * Outcome of a storage read, in one of three states. of(value) is present, of(null) is neither
     * present nor an error, and error(code) is an error with a null value.
     */
    public static class LocalStorageResult<T> {
        
        public static enum LocalStorageErrorCode {
            FILE_ACTIIVITY_IO_ERROR,
            LOCAL_FILE_VIEW_IO_ERROR,
            IN_FLIGHT_WORK_IO_ERROR,
            BACKUP_SESSION_DATA_IO_ERROR,
            PLAN_DATA_IO_ERROR,
            ENGINE_STATE_IO_ERROR
        }

        /**
         * Set only by of(). It stays null both for error() and for of(null).
         */
        private T result;        
        /**
         * Null for every of() result, so isError() is false even when of(null) was used.
         */
        private LocalStorageErrorCode errorCode;
        /**
         * Private, so results come only from error() and of(), and neither of these sets both
         * fields.
         */
        private LocalStorageResult(T result, LocalStorageErrorCode error) {
            this.result = result;
            this.errorCode= error;
        }
        public static <T> LocalStorageResult<T> error(LocalStorageErrorCode error) {
            return new LocalStorageResult<T>(null, error);
        }
        public static <T> LocalStorageResult<T> of(T result) {
            return new LocalStorageResult<T>(result, null);
        }
        
        /**
         * An error result is never present, because error() stores null.
         */
        public boolean isPresent() {
            return (result instanceof Void) || result != null;
        }
        
        /**
         * Separate from isPresent. An of(null) result is neither present nor an error, so a caller
         * has to check both to tell absence apart from failure.
         */
        public boolean isError() {
            return errorCode != null;
        }
        
        /**
         * Returns null when the result is not an error.
         */
        public Enum getErrorCode() {
            // The declared return type is the raw Enum, but the value is always a
            // LocalStorageErrorCode or null.
            return this.errorCode;
        }
        
        public T get() {
            return result;
        }
    }
    
    /**
     * From here on, each public method is named after its view and then its operation. It returns
     * that view's result without changing it.
     */
    public LocalStorageResult<IEngineState.IMaintenanceData> engineStateMaintenanceDataGet() {
        return engineState.getMaintenanceData();
    }
    public boolean engineStateMaintenanceDataPut(IEngineState.IMaintenanceData maintenanceData) {
        return engineState.putMaintenanceData(maintenanceData);
    }
    public LocalStorageResult<LocalFile> localFileViewGet(String filePath) {
        return localFileView.get(filePath);
    }
    public ILocalFilePathIterator localFileViewGetPathIterator(String prefix) {
        return localFileView.pathIterator(prefix);
    }
    public boolean localFileViewPut(String filePath, LocalFile localFile) {
        return localFileView.put(filePath, localFile);
    }
    public boolean localFileViewRemove(String filePath) {
        return localFileView.remove(filePath);
    }
    /**
     * Always installs a fresh empty chain and replaces any existing chain for the session.
     */
    public void backupSessionLoad(BackupSessionId backupSessionId) {
        fileChains.put(backupSessionId, new InMemoryFileChain());
    }
    /**
     * Drops the session's chain. The next fileChain* call for that session creates a new empty
     * chain through fileChainGet.
     */
    public void backupSessionRemove(BackupSessionId backupSessionId) {
        fileChains.remove(backupSessionId);
    }
    public boolean inFlightWorkInsert(BackupSessionId backupSessionId, InFlightWorkItem inFlightWorkItem) {
        return inFlightWork.add(backupSessionId, inFlightWorkItem);
    }
    public LocalStorageResult<InFlightWorkItem> inFlightWorkGet(BackupSessionId backupSessionId, FileId fileId) {
        return inFlightWork.get(backupSessionId, fileId);
    }
    public boolean inFlightWorkItemRemove(BackupSessionId backupSessionId, FileId fileId) {
        return inFlightWork.removeInFlightWorkItem(backupSessionId, fileId);
    }
    public boolean inFlightWorkReset(BackupSessionId backupSessionId) {
        return inFlightWork.reset(backupSessionId);
    }
    /**
     * Records one block checksum for the in-flight item stored under this session and file.
     */
    public boolean inFlightWorkAddSentBlock(BackupSessionId backupSessionId, FileId fileId, MD5Value blockChecksum) {
        return inFlightWork.addSentBlockChecksum(backupSessionId, fileId, blockChecksum);
    }
    /**
     * These three methods have empty bodies and do not touch storage.
     */
    public void blockViewInsert(BackupSessionId backupSessionId, MD5Value blockChecksum) {
    }
    public void blockViewRemove(BackupSessionId backupSessionId, MD5Value blockChecksum) {
    }
    public void blockViewInvalidate(BackupSessionId backupSessionId) {
    }
    /**
     * Every fileChain* method gets its chain through fileChainGet. Calling any of them for an
     * unknown session therefore first creates an empty chain for it.
     */
    public void fileChainUpdate(BackupSessionId backupSessionId, IFileChain.TxType txType, FileId fileId) {
        fileChainGet(backupSessionId).update(txType, fileId);
    }
    public FileChainEntry fileChainGetLastEntry(BackupSessionId backupSessionId) {
        return fileChainGet(backupSessionId).getLatestEntry();
    }
    public FileChainEntry fileChainRemoveLastEntry(BackupSessionId backupSessionId) {
        return fileChainGet(backupSessionId).removeLatestEntry();
    }
    public void fileChainReset(BackupSessionId backupSessionId) {
        fileChainGet(backupSessionId).reset();
    }
    public Iterator<FileChainEntry> fileChainIterator(BackupSessionId backupSessionId) {
        return fileChainGet(backupSessionId).iterator();
    }
    /**
     * The checksum is looked up only in the chain for the given session.
     */
    public boolean fileChainHasChecksum(BackupSessionId backupSessionId, MD5Value rollingChecksum) {
        return fileChainGet(backupSessionId).containsChecksum(rollingChecksum);
    }

    /**
     * Creates an empty chain on first use, so the fileChain* methods never need an explicit
     * backupSessionLoad.
     */
    private IFileChain fileChainGet(BackupSessionId backupSessionId) {
        // Example: on the first call for a session, get returns null, backupSessionLoad puts a new
        // InMemoryFileChain into the map, and the second get returns that chain.
        IFileChain fc = this.fileChains.get(backupSessionId);
        if (fc == null) {
            backupSessionLoad(backupSessionId);
            fc = this.fileChains.get(backupSessionId);
            // If the chain is still missing after loading, the method throws instead of returning
            // null.
            if (fc == null) {
                throw new RuntimeException("FileChain is null. backupSessionId=" + backupSessionId);
            }
        }
        return fc;
    }
    /**
     * The timestamp is passed on as a raw long, with no unit conversion here.
     */
    public boolean planDataPutLastScanTs(PlanUid planUid, long lastScanTimestamp) {
        return planData.putLastScanTs(planUid, lastScanTimestamp);
    }
    public LocalStorageResult<Long> planDataGetLastScanTs(PlanUid planUid) {
        return planData.getLastScanTs(planUid);
    }
    public boolean planDataEnsureExists(PlanUid planUid) {
        // What ensureExists does when a record already exists is decided by the view.
        return planData.ensureExists(planUid);
    }
    public LocalStorageResult<Long> backupSessionDataGetLastBackupTs(BackupSessionId backupSessionId) {
        return backupSessionData.getLastBackupTs(backupSessionId);
    }
    public boolean backupSessionDataPutLastBackupTs(BackupSessionId backupSessionId, long lastBackupTs) {
        return backupSessionData.putLastBackupTs(backupSessionId, lastBackupTs);
    }
    public LocalStorageResult<BackupSessionFileActivityQueueTableMapping> backupSessionDataGetQueueState(BackupSessionId backupSessionId){
        return backupSessionData.getQueueTableMapping(backupSessionId);
    }
    /**
     * The return value reports only the mapping toggle. flipQueues runs whether or not the toggle
     * succeeded, and its own result is dropped.
     */
    public boolean backupSessionDataToggleQueueState(BackupSessionId backupSessionId){
        boolean success = backupSessionData.toggleQueueTableMapping(backupSessionId);
        // Always runs after the mapping toggle, so the queue view is called only after the mapping
        // change has been attempted.
        fileActivityQueue.flipQueues(backupSessionId);
        return success;
    }
    public boolean backupSessionDataEnsureExists(BackupSessionId backupSessionId) {
        return backupSessionData.ensureExists(backupSessionId);
    }
    /**
     * One call enqueues the event for every session in the set and returns a single boolean for
     * the whole call.
     */
    public boolean fileActivityQueueEnqueue(FileActivityEvent fileActivityEvent, Set<BackupSessionId> backupSessionIds){
        return fileActivityQueue.enqueueFileEvent(fileActivityEvent, backupSessionIds);
    }
    public boolean fileActivityQueueRemove(BackupSessionId backupSessionId, FileActivityEvent fileActivityEvent, long initialDequeueTs){
        return fileActivityQueue.removeEvent(backupSessionId, fileActivityEvent, initialDequeueTs);
    }
    /**
     * Reads the next event without removing it. Call fileActivityQueueRemove to take it off the
     * queue.
     */
    public LocalStorageResult<FileActivityEvent> fileActivityQueuePeek(BackupSessionId backupSessionId){
        return fileActivityQueue.getNextFileEvent(backupSessionId);
    }
    /**
     * The size comes back wrapped in a LocalStorageResult, so a failed read can be reported as an
     * error instead of as a count.
     */
    public LocalStorageResult<Long> fileActivityQueueGetSize(BackupSessionId backupSessionId) {
        return fileActivityQueue.getQueueSize(backupSessionId);
    }
    
}
