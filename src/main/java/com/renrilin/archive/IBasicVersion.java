package com.renrilin.archive;

/**
 * A stored version as retention sees it: when it was taken and whether it records a deletion.
 */
public interface IBasicVersion {
    long getVersionTimestamp();

    boolean isDeleted();
}
