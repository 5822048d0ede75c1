package com.renrilin.detect;

/**
 * What brought a file to detection's attention.
 */
public enum FileEventType {
    /** Found by a directory scan. */
    SCAN
}
