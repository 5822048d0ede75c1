/*
 * Plain stand-in for the macOS-only native call that sets this process's disk I/O policy (it
 * needs the macOS native helper library, which is not available here). Every call refuses.
 */
package com.renrilin.os.mac.io;

public class IOPolicy {
    private static final IOPolicy INSTANCE = new IOPolicy();

    public static IOPolicy getInstance() {
        return INSTANCE;
    }

    public void setIoPolicy(MacIOPriority priority) {
        throw new UnsupportedOperationException("The macOS I/O policy is not available on this platform");
    }

    public MacIOPriority getIoPolicy() {
        throw new UnsupportedOperationException("The macOS I/O policy is not available on this platform");
    }
}
