package com.renrilin.backup;

/** Why a backup stopped. */
public enum BackupStopCode {
    COMPLETED, USER, DISCONNECTED, STALLED
}
