/*
 * Immutable record of one source-to-target backup pairing, with the target-side destination guid
 * (null when there is none) and the archive hash strategy version used.
 */
package com.ixlatra.common;

import java.io.Serializable;

/** One source computer backing up to one target computer (and, on a storage server, its destination). */
public class TargetComputerUsage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long sourceGuid;
    private final long targetGuid;
    /**
     * Boxed so that null can mean the pair has no destination.
     */
    private final Long destinationGuid;
    private final int archiveHashStrategyVersion;

    public TargetComputerUsage(long sourceGuid, long targetGuid, Long destinationGuid, int archiveHashStrategyVersion) {
        this.sourceGuid = sourceGuid;
        this.targetGuid = targetGuid;
        this.destinationGuid = destinationGuid;
        this.archiveHashStrategyVersion = archiveHashStrategyVersion;
    }

    public long getSourceGuid() { return sourceGuid; }
    public long getTargetGuid() { return targetGuid; }
    public Long getDestinationGuid() { return destinationGuid; }
    public int getArchiveHashStrategyVersion() { return archiveHashStrategyVersion; }

    @Override
    public String toString() {
        // Example: source 1, target 2, no destination prints "TargetComputerUsage[1->2,
        // destinationGuid=null]"; the hash strategy version is not printed.
        return "TargetComputerUsage[" + sourceGuid + "->" + targetGuid + ", destinationGuid=" + destinationGuid + "]";
    }
}
