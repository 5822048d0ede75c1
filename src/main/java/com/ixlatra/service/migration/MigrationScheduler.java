/*
 * Periodic system check that reruns the user migration backup once the last successful backup is
 * older than the service's frequency in days. getDelay supplies the wait between checks, read in
 * minutes from a system property. performCheck does nothing and returns false while the migration
 * service reports itself disabled; otherwise it compares the last backup time with now and returns
 * true whether or not a backup ran.
 */
package com.ixlatra.service.migration;

import com.ixlatra.common.IMigrationService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.Time;
import com.renrilin.watcher.ISystemCheck;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * <p>
 * Determines if the last successful user migration backup occurred at least N days
 * ago and re-runs it if needed. This is a Windows only feature.
 * </p>
 *
 */
public class MigrationScheduler implements ISystemCheck {

    public enum Config {
        /**
         * Value is in minutes; 60 is used when the property is not set.
         */
        Delay("c42.user.migration.delay", 60); // minutes

        private final String name;
        private final int defaultValue;

        private Config(String name, int defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public int getValue() {
            return SystemProperties.getOptionalInt(name, defaultValue);
        }

        public String getName() {
            return name;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

    }

    private final static Logger log = LoggerFactory.getLogger(MigrationScheduler.class);
    private IMigrationService migrationService;

    public MigrationScheduler(IMigrationService service) {
        migrationService = service;
    }

    @Override
    public long getDelay() {
        // Converts minutes to milliseconds, e.g. the default 60 gives 3,600,000; the long literal
        // keeps the multiplication in long arithmetic.
        return Config.Delay.getValue() * 60000L;
    }

    @Override
    public boolean performCheck() {
        log.debug("Checking if the user migration job needs to run");
        if (!migrationService.isEnabled()) {
            log.debug("Skipping user migration job; this is a Windows only feature.");
            return false;
        }

        DateTime now = new DateTime(Time.getNowInMillis());
        Days interval = Days.days(migrationService.getFrequency());
        long lastBackup = migrationService.getLastSuccessfulBackup();
        log.debug("User migration job scheduled to run every {}ms, last run {}, now {}", interval, lastBackup, now);
        // Runs when now minus the frequency is still later than the last backup, e.g. with a 7 day
        // frequency and a backup 8 days ago the backup is started, but after 6 days it is not.
        if (now.minus(interval).isAfter(lastBackup)) {
            log.debug("User migration job scheduled to run");
            migrationService.backup();
        }
        return true;
    }
}
