/*
 * Plain stand-in for the Windows-only JNIWrapper process handle (a native Windows library that no
 * registry serves). It is only reached on Windows; here every call refuses.
 */
package com.jniwrapper.win32.process;

public class Process {
    /** The Windows process priority classes. */
    public enum PriorityClass {
        IDLE, BELOW_NORMAL, NORMAL, ABOVE_NORMAL, HIGH, REALTIME
    }

    public static long getProcessID(Process process) {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }

    public void close() {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }
}
