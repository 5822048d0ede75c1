/*
 * Runs a scan of a watched folder through FileActivityService on the EngineFixture engine, with
 * the local file view seeded as an earlier backup would have left it. After the scan it reopens
 * the LevelDB to read what was queued. The StorageReadyEvent is posted before seeding, so the
 * plan's backup session exists. The service is shut down and the engine stopped before the reopen,
 * since the same database directory is opened again. The check drains the session queue by path
 * and compares each event with the seeded record for that file.
 */
package com.renrilin.engine.v2.fileactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.service.event.StorageReadyEvent;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.transport.FileType;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: a watched folder is scanned, and its new, changed and deleted files are queued for the
 * plan's backup session in LevelDB state that survives a reopen.
 */
public class FolderScanJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scanQueuesNewChangedAndDeletedFilesThatSurviveReopen() throws Exception {
        // a.txt, b.txt and sub/c.txt exist on disk; gone.txt is only recorded, never written.
        File root = tmp.newFolder("watched");
        File changed = write(new File(root, "a.txt"), "abc");
        File unchanged = write(new File(root, "b.txt"), "b");
        File created = write(new File(root, "sub/c.txt"), "cc");
        File deleted = new File(root, "gone.txt");

        EngineFixture engine = new EngineFixture();
        // Read back through the fixture's settings manager as the plan's watched path.
        engine.planSettings.put("engine-v2-watched-paths", root.getPath());
        engine.start(tmp.newFolder("cache"));
        // the storage of the destination becomes ready: the plan's backup session is set up
        engine.eventBus.post(new StorageReadyEvent(Collections.singleton(engine.plan), engine.destination));

        // what an earlier backup recorded
        LocalStorageService storage = engine.storage;
        // Recorded 5 s older and 1 byte long, so both time and length differ from the file on
        // disk.
        storage.localFileViewPut(changed.getPath(), localFile(changed.lastModified() - 5000, 1));
        // Matches the file on disk exactly, so the scan must not queue b.txt.
        storage.localFileViewPut(unchanged.getPath(), localFile(unchanged.lastModified(), unchanged.length()));
        // A record with no file on disk, which the scan queues as a deletion with length 0.
        storage.localFileViewPut(deleted.getPath(), localFile(1000, 9));

        FileActivityService service = new FileActivityService(storage, engine.state, engine.settings, engine.context, engine.eventBus);
        // The loop below polls every 50 ms, for up to 20 s, until the plan's last scan timestamp
        // is set.
        service.initialize(Executors.newSingleThreadScheduledExecutor());
        long deadline = System.currentTimeMillis() + 20000;
        while (storage.planDataGetLastScanTs(engine.plan).get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        service.shutDown();
        engine.stop();

        // The same cache/ldb path the fixture opened, so this reads what the stopped engine
        // persisted.
        LocalStorageService reopened = new LocalStorageService(new File(tmp.getRoot(), "cache/ldb").getPath());
        reopened.startAsync().awaitRunning();
        try {
            assertTrue("scan finished", reopened.planDataGetLastScanTs(engine.plan).get() > 0);
            // Removes events up to the finished-files marker and keys them by path.
            Map<String, FileActivityEvent> queued = EngineFixture.drainQueue(reopened, engine.sessionId);

            FileActivityEvent modified = queued.get(changed.getPath());
            assertEquals(changed.lastModified(), modified.getLastMod());
            // 3 is the length of "abc" on disk, not the recorded 1.
            assertEquals(3, modified.getLength());
            assertEquals(FileType.FILE, modified.getFileType());
            assertEquals(FileType.DIR, queued.get(root.getPath()).getFileType());
            // The new sub directory on the way to c.txt is queued as a DIR entry too.
            assertEquals(FileType.DIR, queued.get(created.getParent()).getFileType());
            assertEquals(2, queued.get(created.getPath()).getLength());
            assertEquals(0, queued.get(deleted.getPath()).getLength());
            // a new directory brings in its parents that were never recorded
            assertTrue(queued.containsKey(root.getParent()));
            assertFalse(queued.containsKey(unchanged.getPath()));
        } finally {
            reopened.stopAsync().awaitTerminated();
        }
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    private static LocalFile localFile(long lastMod, long length) {
        // Only lastMod and length vary per record; type and checksum fields are the same for every
        // seeded entry.
        return new LocalFile.Builder().lastMod(lastMod).length(length).fileType(FileType.FILE)
                .md5(new MD5Value(new byte[16])).sha256(new SHA256Value(new byte[32])).build();
    }
}
