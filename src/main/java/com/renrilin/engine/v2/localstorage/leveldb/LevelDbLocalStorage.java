/*
 * Owns the single MetadataLevelDB that the v2 engine keeps its local state in and builds the
 * virtual tables that share it, each separated by its own key prefix. Construction only wires the
 * tables to the database object. open and close manage the underlying handle, and each checks
 * isOpen first, so calling either twice is harmless. File-activity queue tables are not built here
 * but per backup session, from getMetadataLevelDb.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.ixlatra.service.CPService;
import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.engine.v2.localstorage.ILocalStorage;
import com.renrilin.io.FileLockException;
import com.renrilin.os.ClientCommonFolders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LevelDbLocalStorage implements ILocalStorage {

    // Key prefixes that separate the virtual tables sharing one LevelDB.
    static final byte FILE_ACTIVITY_QUEUE_PREFIX_0 = 0x08;
    static final byte FILE_ACTIVITY_QUEUE_PREFIX_1 = 0x09;
    static final byte LOCAL_FILE_VIEW_PREFIX = 0x0A;
    static final byte IN_FLIGHT_WORK_PREFIX = 0x0B;
    static final byte BACKUP_SESSION_DATA_PREFIX = 0x0C;
    static final byte PLAN_DATA_PREFIX = 0x0D;
    static final byte ENGINE_STATE_PREFIX = 0x0E;

    private static final String v2EngineAppDirName = "v2e";
    private static final String levelDbFileName = "ldb";

    private final MetadataLevelDB db;

    private LocalFileViewVirtualTable localFileViewFile;
    private InFlightWorkVirtualTable inFlightWorkFile;
    private BackupSessionDataVirtualTable backupSessionDataFile;
    private PlanDataVirtualTable planDataFile;
    private V2EngineStateVirtualTable engineStateFile;

    public LevelDbLocalStorage(String filePath) {
        // The database is not opened here, so open must run before the tables are read or written.
        this.db = new MetadataLevelDB(new File(filePath), false);

        localFileViewFile = new LocalFileViewVirtualTable(db);
        inFlightWorkFile = new InFlightWorkVirtualTable(db);
        backupSessionDataFile = new BackupSessionDataVirtualTable(db);
        planDataFile = new PlanDataVirtualTable(db);
        engineStateFile = new V2EngineStateVirtualTable(db);
    }

    public static String getLevelDbFilePath() {
        // Resolves a path under the app's cache folder and creates the v2e directory if needed.
        // mkdir makes only that last level, and the ldb path itself is only returned, not created.
        String basePath = ClientCommonFolders.getCacheFolder(CPService.getAppBaseName(), null);

        File v2AppDir = new File(basePath, v2EngineAppDirName);
        if (!v2AppDir.exists()) {
            v2AppDir.mkdir();
        }

        File ldb = new File(v2AppDir, levelDbFileName);
        return ldb.getAbsolutePath();
    }

    @Override
    public void open() throws FileNotFoundException, FileLockException, IOException {
        // The isOpen guard turns a second open into a no-op instead of reopening the database.
        if (!db.isOpen()) {
            db.open();
        }
    }

    @Override
    public void close() {
        if (db.isOpen()) {
            db.close();
        }
    }

    public LocalFileViewVirtualTable getLocalFileViewFile() {
        return localFileViewFile;
    }

    public InFlightWorkVirtualTable getInFlightWorkFile() {
        return inFlightWorkFile;
    }

    public BackupSessionDataVirtualTable getBackupSessionDataFile() {
        return backupSessionDataFile;
    }

    public PlanDataVirtualTable getPlanDataFile() {
        return planDataFile;
    }

    public V2EngineStateVirtualTable getEngineStateFile() {
        return engineStateFile;
    }

    /**
     * Package-private handle used to build per-session queue tables on the same database.
     */
    MetadataLevelDB getMetadataLevelDb() {
        return db;
    }

    boolean isOpen() {
        return db.isOpen();
    }

}
