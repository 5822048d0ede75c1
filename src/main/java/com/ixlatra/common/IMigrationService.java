package com.ixlatra.common;

/** Backs up the user's migration (settings) data on a schedule. */
public interface IMigrationService {

    boolean isEnabled();

    /** Days between migration backups. */
    int getFrequency();

    /** Time of the last successful migration backup in ms, 0 if none. */
    long getLastSuccessfulBackup();

    void backup();

    void stop();
}
