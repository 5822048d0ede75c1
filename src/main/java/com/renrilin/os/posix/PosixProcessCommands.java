package com.renrilin.os.posix;

import com.sun.jna.Library;
import com.sun.jna.Native;

import jtux.UProcess;

/**
 * Ids and limits of this process from the C library (Linux, macOS and other POSIX systems).
 */
public class PosixProcessCommands {

    private interface LibC extends Library {
        int getuid();

        int getgid();

        int getpid();
    }

    private static final class Holder {
        static final LibC LIBC = Native.load("c", LibC.class);
    }

    public static int getuid() {
        return Holder.LIBC.getuid();
    }

    public static int getgid() {
        return Holder.LIBC.getgid();
    }

    public static int getpid() {
        return Holder.LIBC.getpid();
    }

    /** The soft (rlim_cur) and hard (rlim_max) limits on open files. */
    public static UProcess.s_rlimit getOpenFilesLimit() {
        UProcess.s_rlimit limit = new UProcess.s_rlimit();
        UProcess.getrlimit(UProcess.RLIMIT_NOFILE, limit);
        return limit;
    }
}
