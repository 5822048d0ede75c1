/*
 * Runs an external command line and reports only whether launching it threw. On Windows the
 * command is prefixed with "cmd /c start /b ", started through ProcessUtil in the working
 * directory (or "."), and its handle is closed after a two-second pause; the asynchronous and
 * clearEnvironment flags are not used there. Elsewhere SystemCommandRunner runs it, either
 * detached or with stdout and stderr captured into buffers that are logged afterwards.
 */
package com.ixlatra.common.util;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.win.process.ProcessUtil;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemCommandRunner;
import com.renrilin.utils.SystemProperties;

import java.io.File;

public class SystemUtil {
    private static final Logger log = LoggerFactory.getLogger(SystemUtil.class, "EXEC:: ");

    public static boolean executeCommand(String command, File workingDir, boolean asynchronous) {
        return executeCommand(command, workingDir, asynchronous, true);
    }

    /**
     * Returns true whenever no step threw; the command's exit status is not examined here.
     */
    public static boolean executeCommand(String command, File workingDir, boolean asynchronous, boolean clearEnvironment) {
        try {
            log.info("executeCommand(). cmd={}, dir={}", command, workingDir);
            if (SystemProperties.isOs(Os.Windows)) {
                String path = ".";
                if (workingDir != null) {
                    path = workingDir.getAbsolutePath();
                }
                final com.jniwrapper.win32.process.Process p = ProcessUtil.execute("cmd /c start /b " + command, false, path);
                final long processId = com.jniwrapper.win32.process.Process.getProcessID(p);
                log.info("Process started. processId={}, cmd={}, dir={}", processId, "cmd /c start /b " + command, path);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                p.close();
            } else {
                // Relative commands are resolved against the working directory
                if (!command.startsWith("/") && (workingDir != null)) {
                    // Example: "run.sh -v" with workingDir /opt/app becomes "/opt/app/run.sh -v";
                    // absolute commands and a null workingDir leave it unchanged.
                    command = workingDir.getAbsolutePath() + "/" + command;
                }
                log.debug(command);
                if (asynchronous) {
                    new SystemCommandRunner(command, clearEnvironment).directory(workingDir).async(true).start();
                } else {
                    StringBuffer stdOut = new StringBuffer();
                    StringBuffer stdErr = new StringBuffer();
                    new SystemCommandRunner(command, clearEnvironment).directory(workingDir).stdOut(stdOut).stdErr(stdErr).start();
                    // The buffers are read after start() returns; empty output is not logged, and
                    // stderr text is logged at warn level.
                    String result = stdOut.toString();
                    if (LangUtils.hasValue(result)) {
                        log.info(command + "  (stdout)\n" + result);
                    }

                    result = stdErr.toString();
                    if (LangUtils.hasValue(result)) {
                        log.warn(command + "  (stderr)\n" + result);
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            // Here command holds the value after any directory prefix was added, so the "unzip "
            // test matches only when no prefix was applied; either way the failure becomes a false
            // return.
            if (command.startsWith("unzip ")) {
                log.info("Unable to execute system 'unzip'; attempting fallback to Java 'unzip' implementation");
            } else {
                log.warn("Exception running command={}", command, e);
            }
            return false;
        }
    }

    public static String getOpenCommand(Os os) {
        // The result depends on the OS the JVM runs on: "start" for Windows, "open" for Macintosh
        // and "gnome-open" for every other system.
        String cmd = "start";
        if (SystemProperties.isOs(Os.Windows)) {
            cmd = "start";
        } else if (SystemProperties.isOs(Os.Macintosh)) {
            cmd = "open";
        } else {
            cmd = "gnome-open";
        }
        return cmd;
    }
}
