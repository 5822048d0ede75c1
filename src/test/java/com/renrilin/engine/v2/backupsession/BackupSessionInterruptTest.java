package com.renrilin.engine.v2.backupsession;

import com.renrilin.engine.v2.EngineFixture;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.utils.Time;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupSessionInterruptTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static long lastBackupTs(EngineFixture engine) {
        return engine.storage.backupSessionDataGetLastBackupTs(engine.sessionId).get();
    }

    @Test
    public void aSessionInterruptedWhileScheduledCompletesAndIsRescheduled() throws Exception {
        EngineFixture engine = new EngineFixture().start(tmp.newFolder("cache"));
        BackupSession session = engine.controller.ensureLoaded(engine.sessionId).get();

        // Storage is not ready, so only a session interrupted while scheduled gets a last backup time.
        // An interrupt that came after the run began leaves none: schedule again, further ahead.
        for (long ahead = 200; lastBackupTs(engine) == 0 && ahead < 20000; ahead *= 2) {
            if (session.isIdle()) {
                session.startAt(Time.getNowInMillis() + ahead);
                try {
                    session.interrupt();
                } catch (IllegalStateException runAlreadyOver) {
                }
            }
            Thread.sleep(ahead + 100);
        }
        // the next run is one backup interval (default 5 minutes) after the interrupted one
        NioPeerLayerTest.await("rescheduled", () -> lastBackupTs(engine) > 0
                && session.getScheduledExecutionTimestamp() == lastBackupTs(engine) + 300000);
        engine.stop();
    }
}
