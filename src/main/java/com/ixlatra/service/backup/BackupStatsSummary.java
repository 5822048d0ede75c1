package com.ixlatra.service.backup;

import java.io.Serializable;

/**
 * The system-wide part of the backup stats that the desktop shows: when a paused system resumes,
 * and whether the system is busy or on a blocking battery.
 */
public class BackupStatsSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long resumeSystemTime;
    private final boolean systemBusy;
    private final boolean batteryBlocked;

    public BackupStatsSummary(long resumeSystemTime, boolean systemBusy, boolean batteryBlocked) {
        this.resumeSystemTime = resumeSystemTime;
        this.systemBusy = systemBusy;
        this.batteryBlocked = batteryBlocked;
    }

    public long getResumeSystemTime() {
        return resumeSystemTime;
    }

    public boolean isSystemBusy() {
        return systemBusy;
    }

    public boolean isBatteryBlocked() {
        return batteryBlocked;
    }

    @Override
    public String toString() {
        return "BackupStatsSummary[resumeSystemTime=" + resumeSystemTime + ", systemBusy=" + systemBusy
                + ", batteryBlocked=" + batteryBlocked + "]";
    }
}
