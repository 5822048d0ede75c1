/*
 * Starts a FileActivityService on an EngineFixture whose plan settings name the watched folders,
 * then drives it by posting settings-update notifications on the fixture's event bus. The first
 * test checks that the watched set changes only when a notification carries the watched-paths key.
 * The second test first waits for the first scan. It then shrinks the paths and forces a full
 * scan, which must remove the stored view entry of a file under the dropped folder and keep the
 * entry under the kept folder. Each test shuts the service down before stopping the engine, in a
 * finally block, so a failed assertion still releases both.
 */
package com.renrilin.engine.v2.fileactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.keys.PlanUid;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.service.settings.SettingValue;
import com.renrilin.service.settings.SettingsUpdateNotification;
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
 * The watched set follows the plans' watched-path settings: an update of another setting leaves it
 * alone, a change of the paths replaces it.
 */
public class WatchedPathsSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onlyAChangeOfTheWatchedPathsChangesTheWatchedSet() throws Exception {
        String first = tmp.newFolder("first").getPath();
        String second = tmp.newFolder("second").getPath();
        EngineFixture engine = new EngineFixture();
        // The setting is written before the engine starts, so the watched set is already {first}
        // right after initialize.
        engine.planSettings.put("engine-v2-watched-paths", first);
        engine.start(tmp.newFolder("cache"));
        FileActivityService service = new FileActivityService(engine.storage, engine.state, engine.settings, engine.context, engine.eventBus);
        service.initialize(Executors.newSingleThreadScheduledExecutor());
        try {
            assertEquals(Collections.singleton(first), service.getWatchedPaths());

            // A change to an unrelated key of the same plan; the watched set must stay exactly
            // {first}.
            engine.eventBus.post(updated(engine.plan, "engine-v2-backup-interval", "60000"));
            assertEquals(Collections.singleton(first), service.getWatchedPaths());

            // The stored setting and the posted notification both carry the new path, so the
            // expected set {second} holds whichever of the two the service reads.
            engine.planSettings.put("engine-v2-watched-paths", second);
            engine.eventBus.post(updated(engine.plan, "engine-v2-watched-paths", second));
            assertEquals(Collections.singleton(second), service.getWatchedPaths());
        } finally {
            service.shutDown();
            engine.stop();
        }
    }

    @Test
    public void theNextScanPrunesAnUnwatchedFolderWhoseNameExtendsAWatchedOne() throws Exception {
        File kept = new File(tmp.newFolder("docs"), "a.txt");
        // The name docs2 begins with docs, so a plain string-prefix test would count b.txt as
        // inside the kept folder; the scan must still drop it.
        File dropped = new File(tmp.newFolder("docs2"), "b.txt");
        Files.write(kept.toPath(), new byte[] { 1 });
        Files.write(dropped.toPath(), new byte[] { 2 });
        EngineFixture engine = new EngineFixture();
        // Both folders are watched at first, joined into one setting value with ';'.
        engine.planSettings.put("engine-v2-watched-paths", kept.getParent() + ";" + dropped.getParent());
        engine.start(tmp.newFolder("cache"));
        // The view entries are put straight into storage, so the test can watch the scan delete
        // one of them.
        engine.storage.localFileViewPut(kept.getPath(), localFile());
        engine.storage.localFileViewPut(dropped.getPath(), localFile());
        FileActivityService service = new FileActivityService(engine.storage, engine.state, engine.settings, engine.context, engine.eventBus);
        service.initialize(Executors.newSingleThreadScheduledExecutor());
        try {
            // Waits until a first scan has stored its timestamp, so the pruning checked below
            // comes from the forced scan and not from the initial one.
            NioPeerLayerTest.await("first scan", () -> engine.storage.planDataGetLastScanTs(engine.plan).get() > 0);

            engine.planSettings.put("engine-v2-watched-paths", kept.getParent());
            engine.eventBus.post(updated(engine.plan, "engine-v2-watched-paths", kept.getParent()));
            // Asks for a full scan at once instead of waiting for the schedule.
            service.scheduleFullScanNow(engine.plan);
            // Polls for up to ten seconds until the dropped entry is gone; the two assertions
            // below judge the outcome whether or not the loop ran out of time.
            long deadline = System.currentTimeMillis() + 10000;
            while (engine.storage.localFileViewGet(dropped.getPath()).isPresent() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertFalse(engine.storage.localFileViewGet(dropped.getPath()).isPresent());
            assertTrue(engine.storage.localFileViewGet(kept.getPath()).isPresent());
        } finally {
            service.shutDown();
            engine.stop();
        }
    }

    /**
     * Builds the record stored for both files; its fields only need to form a complete LocalFile,
     * since the test checks only whether the entries exist.
     */
    private static LocalFile localFile() {
        return new LocalFile.Builder().lastMod(1000).length(1).fileType(FileType.FILE)
                .md5(new MD5Value(new byte[16])).sha256(new SHA256Value(new byte[32])).build();
    }

    /**
     * Builds a notification that changes only the given key of the given plan; the first and third
     * maps stay empty.
     */
    private static SettingsUpdateNotification updated(PlanUid plan, String key, String value) {
        Map<String, SettingValue> values = Collections.singletonMap(key, new SettingValue(value, 1L));
        return new SettingsUpdateNotification(Collections.emptyMap(), Collections.singletonMap(plan, values), Collections.emptyMap());
    }
}
