package com.renrilin.os.win.process;

import com.jniwrapper.win32.process.Process;

/**
 * Process calls used on Windows. The process id is read from the JVM; starting a process through
 * the Windows process library is a plain stand-in here (that native library is not available)
 * and refuses.
 */
public class ProcessUtil {

    public static long getProcessID() {
        return ProcessHandle.current().pid();
    }

    public static Process execute(String command, boolean wait, String workingDir) {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }
}
