package com.renrilin.backup;

import java.io.Serializable;

/**
 * The pair of computers a backup archive belongs to: the source that backs up and the target that stores it.
 */
public class BackupId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long sourceGuid;
    private final long targetGuid;

    public BackupId(long sourceGuid, long targetGuid) {
        this.sourceGuid = sourceGuid;
        this.targetGuid = targetGuid;
    }

    public long getSourceGuid() {
        return sourceGuid;
    }

    public long getTargetGuid() {
        return targetGuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BackupId && ((BackupId) o).sourceGuid == sourceGuid && ((BackupId) o).targetGuid == targetGuid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(sourceGuid) * 31 + Long.hashCode(targetGuid);
    }

    @Override
    public String toString() {
        return sourceGuid + "->" + targetGuid;
    }
}
