package com.renrilin.os;

import java.io.File;

/**
 * The size and use of the volume that holds a path.
 */
public class DiskSpace {
    private final long totalSpace;
    private final long freeSpace;

    private DiskSpace(long totalSpace, long freeSpace) {
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
    }

    public static DiskSpace getDiskSpace(File path) {
        return new DiskSpace(path.getTotalSpace(), path.getFreeSpace());
    }

    public long getUsedSpace() {
        return totalSpace - freeSpace;
    }
}
