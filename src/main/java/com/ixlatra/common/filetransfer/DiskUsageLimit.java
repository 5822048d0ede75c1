/*
 * Decides whether writing a given number of bytes would push used space on one mount point past a
 * fixed byte limit. Each check queries the current used space afresh, so results follow the disk
 * as it fills.
 */
package com.ixlatra.common.filetransfer;

import com.renrilin.os.DiskSpace;

import java.io.File;

public class DiskUsageLimit {

    private final File mountPointFile;
    private final long diskUsageLimit;
    private final double spaceComparisonModifier;

    public DiskUsageLimit(String mountPointPath, long diskUsageLimit, double spaceComparisonModifier) {
        mountPointFile = new File(mountPointPath);
        this.diskUsageLimit = diskUsageLimit;
        this.spaceComparisonModifier = spaceComparisonModifier;
    }

    public long getDiskUsageLimit() {
        return diskUsageLimit;
    }

    /**
     * Reads the current used space from DiskSpace on every call; nothing is cached.
     */
    private long getDiskUsage() {
        final DiskSpace ds = DiskSpace.getDiskSpace(mountPointFile);
        return ds.getUsedSpace();
    }

    /**
     * The incoming size is scaled by the modifier and truncated to a long; for example, used 900,
     * bytes 100 and modifier 1.5 give 900 + 150 = 1050, which exceeds a limit of 1000, so the
     * result is true.
     */
    public boolean isExceedingLimit(long bytes) {
        return (getDiskUsage() + (long) (bytes * spaceComparisonModifier)) > diskUsageLimit;
    }

    /**
     * The same test without the modifier: used 900 plus 100 bytes equals 1000, which does not
     * exceed a limit of 1000, so the result is false.
     */
    public boolean isExceedingLimitForFile(long bytes) {
        return (getDiskUsage() + bytes) > diskUsageLimit;
    }
}
