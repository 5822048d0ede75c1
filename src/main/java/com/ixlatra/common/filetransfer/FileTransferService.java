/*
 * Singleton service that sets up and runs file transfers with remote peers; init builds the
 * instance and getInstance throws until it has run. create validates the paths, builds a
 * FileTransfer under a new unique id and stores it in the transfers map. transfer(id) runs that
 * FileTransfer on the calling thread and removes it afterwards, so each created transfer runs at
 * most once. Modules, which are named directories with their own settings, sit in a second map,
 * and each map is guarded by its own lock. A shared work queue exists only when init gets a
 * positive worker count.
 */
package com.ixlatra.common.filetransfer;

import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.DefaultDeleteStrategy;
import com.renrilin.io.DeleteStrategy;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.queue.BackgroundWorkQueue;
import com.renrilin.utils.PatternList;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.ThrottlerManager;
import com.renrilin.utils.UniqueId;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;

/**
 * High level FileTransfer service.
 * 
 * Example:
 * <ol>
 *   <li>Initialize the service via {@link #init(int, int)}</li>
 *   <li>Add "modules" which maps a name to Java Directory via {@link #addModule(String, File)}</li>
 * </ol>
 */
public class FileTransferService {

    private static final Logger log = LoggerFactory.getLogger(FileTransferService.class);

    //
    // Static implementation of the service.
    //
    private static FileTransferService instance;

    //
    // FileTransfer service implementation.
    //

    private final FileTransferAgent peerAgent;

    /**
     * Protocol version passed to every FileTransfer this service creates.
     */
    private final byte protocolVersion = 1;

    /** Shared work queue. */
    private final BackgroundWorkQueue workQueue;

    /** Module specific settings. */
    private final Map<String, Module> modules = new HashMap<String, Module>();

    /** Active transfers. */
    private final Map<Long, FileTransfer> transfers = new HashMap<Long, FileTransfer>();

    /** Factory */
    private final IFileTransferBlockingRequestorFactory requestorFactory;

    /**
     * Create the service, with a shared work queue only if {@code numWorkers} is positive.
     */
    private FileTransferService(int numWorkers, int maxWorkers, IFileTransferBlockingRequestorFactory requestorFactory) {
        this.peerAgent = new FileTransferAgent(this);

        // With zero or negative numWorkers there is no queue and enqueueTransferWork must not be
        // called; maxWorkers applies only when a queue exists and the value is positive.
        if (numWorkers > 0) {
            this.workQueue = new BackgroundWorkQueue("FileTransfer", numWorkers);
            if (maxWorkers > 0) {
                this.workQueue.setMaxWorkers(maxWorkers);
            }
        } else {
            this.workQueue = null;
        }

        this.requestorFactory = requestorFactory;
    }

    @VisibleForTesting
    static void init() {
        // Sets up the service with no work queue and the default requestor factory.
        init(0, 0);
    }

    public static void init(int numWorkers, int growthMaxWorkers) {
        init(numWorkers, growthMaxWorkers, new FileTransferBlockingRequestorFactory());
    }

    @VisibleForTesting
    static synchronized void init(int numWorkers, int growthMaxWorkers, IFileTransferBlockingRequestorFactory requestorFactory) {
        // Each call replaces the current instance; from then on, getInstance returns the new one.
        instance = new FileTransferService(numWorkers, growthMaxWorkers, requestorFactory);
        log.info("FT:: initialized - numWorkers={}, growthMaxWorkers={}", numWorkers, growthMaxWorkers);
    }

    /**
     * Get the static instance to the service.
     */
    public static synchronized FileTransferService getInstance() {
        if (instance == null) {
            throw new RuntimeException("FileTransfer has not been initialized!");
        }
        return instance;
    }

    /**
     * Stop the static instance including stopping the service.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance._stop();
        }
    }

    private void _stop() {
        if (this.workQueue != null) {
            this.workQueue.close();
        }
        Map<Long, FileTransfer> copy;
        // The transfers are copied under the lock and stopped outside it, so each
        // FileTransfer.stop runs without holding the map's lock and removals by transfer() cannot
        // disturb the iteration.
        synchronized (this.transfers) {
            copy = new HashMap<Long, FileTransfer>(this.transfers);
        }

        for (FileTransfer ft : copy.values()) {
            ft.stop();
        }
    }

    /**
     * An unknown or already finished id is ignored.
     */
    public void stop(Long id) {
        FileTransfer transfer;
        synchronized (this.transfers) {
            transfer = this.transfers.get(id);
        }
        if (transfer != null) {
            transfer.stop();
        }
    }

    public FileTransferAgent getPeerAgent() {
        return this.peerAgent;
    }

    /**
     * @throws FileNotFoundException if the directory does not exist
     * @throws RuntimeException if the specified module name already exist. 
     * @see {@link #addModule(String, File, boolean)}
     */
    public Module addModule(String moduleName, File directory) throws FileNotFoundException {
        return addModule(moduleName, directory, true);
    }

    /**
     * @throws FileNotFoundException if the file does not exist.
     * @throws RuntimeException if the module name exist and {@code failIfPresent} is true.
     * @return The actual {@link Module} instance.
     */
    public Module addModule(String moduleName, File directory, boolean failIfPresent) throws FileNotFoundException {
        // The directory is checked before the map is touched, so a missing directory never
        // registers a module.
        if (!directory.exists() || !directory.isDirectory()) {
            throw new FileNotFoundException("Module directory does not exist or is not a directory! moduleName=" + moduleName
                                            + ", directory=" + directory);
        }

        Module m;
        synchronized (this.modules) {
            m = this.modules.get(moduleName);
            // For a duplicate name, failIfPresent makes this throw; otherwise the existing module
            // is returned unchanged and the new directory is ignored.
            if (m != null) {
                if (failIfPresent) {
                    throw new RuntimeException("Module name already exists! " + m);
                }
                return m;
            }

            m = new Module(moduleName, directory);
            this.modules.put(moduleName, m);
        }
        log.info("FT:: Added module. {} -> {}", moduleName, directory);
        return m;

    }

    public void setModuleLogLevel(String moduleName, Level level) {
        // Unknown module names are ignored.
        synchronized (this.modules) {
            Module module = this.modules.get(moduleName);
            if (module != null) {
                module.setLevel(level);
            }
        }
    }

    Module getModule(String moduleName) {
        Module m;
        synchronized (this.modules) {
            m = this.modules.get(moduleName);
        }
        return m;
    }

    public byte getProtocolVersion() {
        return this.protocolVersion;
    }

    public long create(RemotePeer peer, String moduleName, String srcPath, String dstPath, long dataWaitTime, Level level,
            FileTransferOption... options) throws FileTransferException {
        return create(peer,
                      moduleName,
                      srcPath,
                      dstPath,
                      dataWaitTime,
                      level,
                      null,
                      new DefaultDeleteStrategy(),
                      null,
                      options);
    }

    public long create(RemotePeer peer, String moduleName, String srcPath, String dstPath, long dataWaitTime, Level level,
            DiskUsageLimit usageLimit, DeleteStrategy deleteStrategy, FileTransfer.IFileTransferCallback fileTransferCallback,
            FileTransferOption... options) throws FileTransferException {
        // Direct peers are not supported
        if (peer != null && peer.isDirect()) {
            throw new UnsupportedOperationException("DIRECT File transfer is NOT supported! " + peer + ", moduleName="
                                                    + moduleName + ", srcPath=" + srcPath);
        }

        // The separators are fixed first, so the trailing "/" checks in validatePaths run on the
        // fixed paths.
        srcPath = FileUtility.fixSeparators(srcPath);
        dstPath = FileUtility.fixSeparators(dstPath);

        File dstFile = validatePaths(srcPath, dstPath);

        long transferId = UniqueId.generateId();

        FileTransfer t = new FileTransfer(
            this.protocolVersion,
            transferId,
            peer,
            moduleName,
            srcPath,
            dstFile,
            dataWaitTime,
            level,
            this.requestorFactory,
            usageLimit,
            deleteStrategy,
            fileTransferCallback,
            options);

        // The id is returned only after the transfer is registered, so transfer(id) and stop(id)
        // can find it straight away.
        synchronized (this.transfers) {
            transfers.put(transferId, t);
        }

        return transferId;
    }

    public FileTransferResult transfer(RemotePeer peer, String moduleName, String srcPath, String dstPath, long dataWaitTime,
            Level level, FileTransferOption... options) throws FileTransferException {

        // Creates the transfer and runs it at once on the calling thread, returning its result.
        long id = create(peer, moduleName, srcPath, dstPath, dataWaitTime, level, options);
        return transfer(id);
    }

    public FileTransferResult transfer(long id) throws FileTransferException {
        FileTransfer t;
        synchronized (this.transfers) {
            t = this.transfers.get(id);
        }

        if (t == null) {
            throw new DebugRuntimeException("No transfer found for id=" + id);
        }

        // The removal in finally runs whether execute returns or throws, so a second transfer(id)
        // with the same id fails with "No transfer found".
        try {
            return t.execute();
        } finally {
            synchronized (this.transfers) {
                this.transfers.remove(id);
            }
        }
    }

    /**
     * Validate the source and destination paths.
     * @return the {@link File} equivalent of dstPath
     * @throws FileTransferException on invalid path
     * @see FileTransferErrorCode
     */
    private File validatePaths(String srcPath, String dstPath) throws FileTransferException {

        // If dst is a file then it DOES NOT need to exist yet.
        // If dst is a directory then it MUST exist.
        File dstFile = new File(dstPath);
        // For example, dstPath "backup/" with no such directory fails with DST_DIR_NOT_FOUND.
        // srcPath "docs/" with dstPath "out.bin", which is not a directory, fails with
        // SRC_MUST_BE_A_FILE. srcPath "a.txt" with dstPath "out.bin" passes even if out.bin does
        // not exist yet.
        if (dstPath.endsWith("/") && !dstFile.isDirectory()) {
            throw new FileTransferException(srcPath, FileTransferErrorCode.DST_DIR_NOT_FOUND);
        }

        // If src is a directory then dst must be a directory too
        if (!dstFile.isDirectory() && srcPath.endsWith("/")) {
            throw new FileTransferException(srcPath, FileTransferErrorCode.SRC_MUST_BE_A_FILE);
        }

        return dstFile;
    }

    /**
     * Can only be called if we have a workQueue.
     */
    void enqueueTransferWork(AFileTransferWork work) {
        assert workQueue != null;

        this.workQueue.enqueue(work);
    }

    //
    // Inner classes
    //

    /**
     * Transfer module ... a mapping between a name and a Java directory.
     */
    public static class Module {
        /**
         * Settings for one named directory. The block-size overrides start at 0, so the system
         * properties apply; the level starts null, and nothing is excluded until patterns are set.
         */
        private final String name;
        private final File directory;
        private ThrottlerManager.ThrottlerInstance throttler;
        private PatternList excludePatterns;
        private int wanBlockSize;
        private int lanBlockSize;
        private Level level;

        public Module(String name, File directory) {
            this.name = name;
            this.directory = directory;
        }

        public String getName() {
            return this.name;
        }

        public File getDirectory() {
            return this.directory;
        }

        public ThrottlerManager.ThrottlerInstance getThrottler() {
            return this.throttler;
        }

        public void setThrottler(ThrottlerManager.ThrottlerInstance throttler) {
            this.throttler = throttler;
        }

        /**
         * Determine if the specified {@code path} should be excluded from the transfer.
         */
        public boolean isExcluded(File path) {
            // With no patterns set, nothing is excluded.
            boolean excluded = (excludePatterns != null) ? excludePatterns.match(path) : false;

            return excluded;
        }

        /**
         * Set the patterns used to exclude paths from the transfer.
         */
        public void setExcludePatterns(String... excludePatterns) {
            // A null or empty argument leaves the current patterns in place; otherwise the earlier
            // patterns are replaced, not extended.
            if (excludePatterns == null || excludePatterns.length == 0) {
                return;
            }
            this.excludePatterns = new PatternList();
            for (String regex : excludePatterns) {
                this.excludePatterns.addPattern(regex);
            }
        }

        // Override properties
        public void setWanBlockSize(int wanBlockSize) {
            this.wanBlockSize = wanBlockSize;
        }

        public void setLanBlockSize(int lanBlockSize) {
            this.lanBlockSize = lanBlockSize;
        }

        final int getBlockSize(boolean siteLocal) {
            // A positive override wins; otherwise the system property is read. For example, a
            // site-local peer with lanBlockSize 0 gets b42.filetransfer.lanBlockSize, or 1048576
            // when that property is unset.
            int blockSize;
            if (siteLocal) {
                blockSize = this.lanBlockSize > 0 ? this.lanBlockSize : getLanBlockSize();
            } else {
                blockSize = this.wanBlockSize > 0 ? this.wanBlockSize : getWanBlockSize();
            }
            return blockSize;
        }

        public Level getLevel() {
            return level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

    }

    /**
     * Advanced FileTransfer Properties
     */
    public enum Property {
        /**
         * Each constant pairs a system property name with its default; getValue reads the property
         * on every call, so a change takes effect at the next block-size lookup.
         */
        FILE_TRANSFER_WAN_BLOCK_SIZE("b42.filetransfer.wanBlockSize", 256 * 1024), // 256K
        FILE_TRANSFER_LAN_BLOCK_SIZE("b42.filetransfer.lanBlockSize", 1024 * 1024); // 1M

        private final String propertyName;
        private final int defaultValue;

        private Property(String propertyName, int defaultValue) {
            this.propertyName = propertyName;
            this.defaultValue = defaultValue;
        }

        public int getValue() {
            return SystemProperties.getOptionalInt(this.propertyName, this.defaultValue);
        }

        public String getPropertyName() {
            return this.propertyName;
        }

        public int getDefaultValue() {
            return this.defaultValue;
        }
    }

    static final int getWanBlockSize() {
        return Property.FILE_TRANSFER_WAN_BLOCK_SIZE.getValue();
    }

    static final int getLanBlockSize() {
        return Property.FILE_TRANSFER_LAN_BLOCK_SIZE.getValue();
    }

    /**
     * A file whose data is not written to disk in dev environments; its length is taken from the number after the
     * name prefix.
     */
    static final class DevNullFile extends File {
        /**
         * The length comes from the file name with the prefix removed: "DevNullFile-4096" gives
         * 4096, while a name with anything other than digits left makes Long.valueOf throw
         * NumberFormatException in the constructor.
         */
        private static final long serialVersionUID = 501582334060868152L;

        private static final String PREFIX = "DevNullFile-";
        private final long length;

        public DevNullFile(String pathname) {
            super(pathname);
            String name = getName();
            this.length = Long.valueOf(name.replace(PREFIX, ""));
        }

        @Override
        public long length() {
            return length;
        }

        @Override
        public boolean exists() {
            // Always reports an existing regular file whose last-modified time is the current
            // time, so no real file is needed.
            return true;
        }

        @Override
        public boolean isFile() {
            return true;
        }

        @Override
        public long lastModified() {
            return System.currentTimeMillis();
        }

        static boolean isDevNull(String name) {
            // Both a dev environment and the prefix somewhere in the name are required.
            return SystemProperties.isDevEnv() && name.contains(PREFIX);
        }
    }
}
