/*
 * Exercises LocalStorageService on a LevelDB in a temporary folder. Two services cannot open one
 * database at the same time. A record that cannot be read comes back as an error result, not as an
 * exception, and a later put can replace it. In-flight work is kept apart for each backup session.
 * Each service is started through start and is stopped with stopAsync().awaitTerminated() at the
 * end of its test.
 */
package com.renrilin.engine.v2.localstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.localstorage.leveldb.LocalFileViewVirtualTable;
import com.renrilin.io.FileLockException;
import com.renrilin.io.path.FileId;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.transport.FileType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalStorageErrorPathsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * awaitRunning blocks until the service runs, so a failure to open the database shows up here
     * as a thrown exception instead of later.
     */
    private LocalStorageService start(File ldb) {
        LocalStorageService storage = new LocalStorageService(ldb.getPath());
        storage.startAsync().awaitRunning();
        return storage;
    }

    @Test
    public void aSecondServiceOnTheSameLevelDbFailsToStartWithALockError() {
        File ldb = new File(tmp.getRoot(), "ldb");
        LocalStorageService first = start(ldb);
        try {
            // The second service on the same directory fails in awaitRunning with an
            // IllegalStateException, and the test requires its cause to be a FileLockException.
            start(ldb);
            fail("the LevelDB is held by the first service");
        } catch (IllegalStateException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof FileLockException);
        }
        // The first service must still answer after the second one failed to start.
        assertTrue(first.planDataEnsureExists(PlanUid.of(1)));
        first.stopAsync().awaitTerminated();
    }

    @Test
    public void aCorruptRecordIsReportedAsAStorageErrorAndCanBeOverwritten() throws Exception {
        File ldb = new File(tmp.getRoot(), "ldb");
        String path = new File(tmp.getRoot(), "file.txt").getPath();
        // Writes raw bytes under the file's view key through MetadataLevelDB directly, bypassing
        // the service, and closes the database before the service opens the same directory.
        MetadataLevelDB db = new MetadataLevelDB(ldb, false);
        db.open();
        db.put(LocalFileViewVirtualTable.toKeyBytes(path), new byte[] { (byte) 0xFF, 1, 2, 3 });
        db.close();

        LocalStorageService storage = start(ldb);
        LocalStorageService.LocalStorageResult<LocalFile> result = storage.localFileViewGet(path);
        // The unreadable record yields LOCAL_FILE_VIEW_IO_ERROR rather than a thrown exception or
        // an absent result.
        assertTrue(result.isError());
        assertEquals(LocalStorageService.LocalStorageResult.LocalStorageErrorCode.LOCAL_FILE_VIEW_IO_ERROR, result.getErrorCode());

        LocalFile file = new LocalFile.Builder().lastMod(5).length(6).fileType(FileType.FILE)
                .md5(new MD5Value(new byte[16])).sha256(new SHA256Value(new byte[32])).build();
        // A put over the unreadable record succeeds, and the next get returns a LocalFile equal to
        // the one written.
        assertTrue(storage.localFileViewPut(path, file));
        assertEquals(file, storage.localFileViewGet(path).get());
        storage.stopAsync().awaitTerminated();
    }

    @Test
    public void inFlightWorkIsKeptPerSessionAndAMissingItemIsAbsent() {
        LocalStorageService storage = start(new File(tmp.getRoot(), "ldb"));
        BackupSessionId session = new BackupSessionId(PlanUid.of(1), DestinationGuid.of(2));
        // Both sessions share plan 1 and differ only in destination, so keeping their work apart
        // depends on the whole session id.
        BackupSessionId other = new BackupSessionId(PlanUid.of(1), DestinationGuid.of(3));
        FileId fileId = FileId.getFileId(PlanUid.of(1), "/a");

        // An item that was never inserted is reported as neither an error nor present.
        LocalStorageService.LocalStorageResult<InFlightWorkItem> missing = storage.inFlightWorkGet(session, fileId);
        assertFalse(missing.isError());
        assertFalse(missing.isPresent());

        assertTrue(storage.inFlightWorkInsert(session, new InFlightWorkItem(fileId, "/a")));
        assertTrue(storage.inFlightWorkInsert(other, new InFlightWorkItem(fileId, "/a")));
        // One sent block is recorded against this session's item, and the next line reads it back
        // as a collection of size one.
        assertTrue(storage.inFlightWorkAddSentBlock(session, fileId, new MD5Value(new byte[16])));
        assertEquals(1, storage.inFlightWorkGet(session, fileId).get().getSentBlockChecksums().size());

        // The reset clears only the given session; the other session's item for the same file
        // remains.
        assertTrue(storage.inFlightWorkReset(session));
        assertFalse(storage.inFlightWorkGet(session, fileId).isPresent());
        assertTrue(storage.inFlightWorkGet(other, fileId).isPresent());
        storage.stopAsync().awaitTerminated();
    }
}
