package com.renrilin.engine.v2.backupsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.utils.Time;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupSessionInterruptTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aSessionInterruptedWhileScheduledCompletesAndIsRescheduled() throws Exception {
        EngineFixture engine = new EngineFixture().start(tmp.newFolder("cache"));
        BackupSession session = engine.controller.ensureLoaded(engine.sessionId).get();

        session.startAt(Time.getNowInMillis() + 200);
        session.interrupt();

        long deadline = System.currentTimeMillis() + 10000;
        long lastBackupTs = 0;
        while ((lastBackupTs == 0 || session.getScheduledExecutionTimestamp() != lastBackupTs + 300000)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            lastBackupTs = engine.storage.backupSessionDataGetLastBackupTs(engine.sessionId).get();
        }
        assertTrue("the interrupted run completed", lastBackupTs > 0);
        // the next run is one backup interval (default 5 minutes) after the interrupted one
        assertEquals(lastBackupTs + 300000, session.getScheduledExecutionTimestamp());
        engine.stop();
    }
}
