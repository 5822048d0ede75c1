/*
 * Plain stand-in for the Windows-only JNIWrapper handle on the running process (a native Windows
 * library that no registry serves). It is only reached on Windows; here every call refuses.
 */
package com.jniwrapper.win32.process;

public class CurrentProcess extends Process {
    public void setPriorityBoost(boolean boost) {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }

    public void setPriorityClass(PriorityClass priorityClass) {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }
}
