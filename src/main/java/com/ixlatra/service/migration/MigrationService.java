/*
 * Captures Windows user state with USMT's scanstate into the migration backup folder, and records
 * in the service model when a capture last succeeded. The constructor registers a
 * MigrationScheduler built on this service with SystemWatcher. stop may come from another thread:
 * it sets a volatile flag and destroys the running scanstate, which it reaches through the
 * volatile process field.
 */
package com.ixlatra.service.migration;

import com.ixlatra.common.IMigrationService;
import com.ixlatra.service.CPService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.Time;
import com.renrilin.watcher.SystemWatcher;

import java.io.File;

/**
 * Windows user migration: every few days the user state is captured with USMT's scanstate into the
 * migration backup folder, which is then backed up with the rest. MigrationScheduler runs it.
 */
public class MigrationService implements IMigrationService {
    private static final Logger log = LoggerFactory.getLogger(MigrationService.class);

    private final CPService app;
    private volatile boolean stopped;
    private volatile Process process;

    public MigrationService(CPService app) {
        this.app = app;
        SystemWatcher.addSystemCheck(new MigrationScheduler(this));
    }

    @Override
    public boolean isEnabled() {
        return !stopped && SystemProperties.isOs(Os.Windows);
    }

    /** Days between runs. */
    @Override
    public int getFrequency() {
        // Read from the system property c42.user.migration.frequency, and 7 when that is unset.
        return SystemProperties.getOptionalInt("c42.user.migration.frequency", 7);
    }

    @Override
    public long getLastSuccessfulBackup() {
        final Long last = app.getModel().getMigrationLatestStoredFileTimestamp();
        // A null stored timestamp, meaning no capture has succeeded yet, is reported as 0.
        return last == null ? 0L : last;
    }

    @Override
    public void backup() {
        final File out = new File(MigrationUtils.getBackupPath());
        try {
            // Runs usmt/scanstate.exe relative to the working directory, with the store path and
            // the config.xml from the conf folder. inheritIO sends its output to the service's own
            // streams.
            process = new ProcessBuilder("usmt/scanstate.exe", out.getAbsolutePath(), "/o", "/c",
                    "/config:" + MigrationUtils.getConfFilesPath() + "/config.xml").inheritIO().start();
            // waitFor blocks the calling thread until scanstate ends. Only exit code 0 records the
            // time and saves the model, so a failed or destroyed run leaves the last success
            // unchanged.
            if (process.waitFor() == 0) {
                app.getModel().setMigrationLatestStoredFileTimestamp(Time.getNowInMillis());
                app.getModel().save();
            } else {
                log.warn("scanstate ended with {}", process.exitValue());
            }
        } catch (Exception e) {
            log.warn("User migration backup failed", e);
        } finally {
            // Cleared on every outcome, so a later stop has no ended process to destroy.
            process = null;
        }
    }

    @Override
    public void stop() {
        // From now on isEnabled is false. The process is read once into a local because backup may
        // set the field to null in between.
        stopped = true;
        final Process p = process;
        if (p != null) {
            p.destroy();
        }
    }
}
