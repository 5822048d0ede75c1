package com.renrilin.plan;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.crypto.ICipherPair;

/**
 * How a plan's archive is written: the cipher its blocks and paths are encrypted with and the
 * version of the hash strategy its checksums follow.
 */
public class PlanArchiveSpec {
    private final BackupCiphers backupCiphers;
    private final BackupCiphers.CipherCode cipherCode;
    private final int archiveHashStrategyVersion;

    public PlanArchiveSpec(BackupCiphers backupCiphers, BackupCiphers.CipherCode cipherCode, int archiveHashStrategyVersion) {
        this.backupCiphers = backupCiphers;
        this.cipherCode = cipherCode;
        this.archiveHashStrategyVersion = archiveHashStrategyVersion;
    }

    public BackupCiphers.CipherCode getCipherCode() {
        return cipherCode;
    }

    public ICipherPair getCipherPair() {
        return backupCiphers.getCipherPair(cipherCode);
    }

    public int getHashStrategyVersion() {
        return archiveHashStrategyVersion;
    }

    @Override
    public String toString() {
        return "PlanArchiveSpec[cipherCode=" + cipherCode + ", archiveHashStrategyVersion=" + archiveHashStrategyVersion + "]";
    }
}
