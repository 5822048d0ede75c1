/*
 * Builds a /bin/sh -c process from the command and the fluent settings, then either starts it with
 * its output discarded or waits for it. In the waiting case stdin is closed at once, stdout and
 * stderr are drained at the same time into the optional buffers, and the exit code is taken only
 * after both streams end.
 */
package com.renrilin.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Runs a shell command line (/bin/sh -c). Unless async, start() waits for the end and collects the output.
 */
public class SystemCommandRunner {
    private final String command;
    private final boolean clearEnvironment;
    private File directory;
    private boolean async;
    private StringBuffer stdOut;
    private StringBuffer stdErr;

    public SystemCommandRunner(String command, boolean clearEnvironment) {
        this.command = command;
        this.clearEnvironment = clearEnvironment;
    }

    public SystemCommandRunner directory(File dir) {
        this.directory = dir;
        return this;
    }

    public SystemCommandRunner async(boolean async) {
        this.async = async;
        return this;
    }

    public SystemCommandRunner stdOut(StringBuffer out) {
        this.stdOut = out;
        return this;
    }

    public SystemCommandRunner stdErr(StringBuffer err) {
        this.stdErr = err;
        return this;
    }

    /** @return the exit code, or -1 if async */
    public int start() throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", command);
        if (clearEnvironment) {
            // Clearing leaves the shell with no inherited environment variables, PATH included.
            pb.environment().clear();
        }
        if (directory != null) {
            pb.directory(directory);
        }
        if (async) {
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.start();
            return -1;
        }
        Process p = pb.start();
        // Closing stdin gives a command that reads input an immediate end of file instead of a
        // wait that never ends.
        p.getOutputStream().close();
        // Stderr is drained on its own thread so that a full stderr pipe cannot stall the process
        // while stdout is being read.
        Thread errReader = new Thread(() -> collect(p.getErrorStream(), stdErr), "cmd-stderr");
        errReader.start();
        collect(p.getInputStream(), stdOut);
        // Joining first means stdErr is complete by the time the exit code is returned.
        errReader.join();
        return p.waitFor();
    }

    private static void collect(InputStream in, StringBuffer into) {
        try (InputStream is = in) {
            byte[] all = is.readAllBytes();
            // With no buffer the bytes are still read, which keeps the pipe drained.
            if (into != null) {
                into.append(new String(all, Charset.defaultCharset()));
            }
        } catch (IOException e) {
            // the process ended or closed its output
        }
    }
}
