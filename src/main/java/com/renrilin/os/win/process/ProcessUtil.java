/*
 * Partly a plain stand-in: of the process calls used on Windows, starting a process through the
 * Windows process library (that native library is not available here) refuses. The process id is
 * read from the JVM.
 */
package com.renrilin.os.win.process;

import com.jniwrapper.win32.process.Process;

public class ProcessUtil {

    public static long getProcessID() {
        return ProcessHandle.current().pid();
    }

    public static Process execute(String command, boolean wait, String workingDir) {
        throw new UnsupportedOperationException("Windows process calls are not available on this platform");
    }
}
