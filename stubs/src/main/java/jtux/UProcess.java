/*
 * Stand-in for the jtux native library (not served by any registry): only the resource-limit calls
 * that the code makes, done for real through JNA onto the C library's getrlimit/setrlimit.
 */
package jtux;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;

public class UProcess {
    /** RLIMIT_NOFILE on Linux and macOS. */
    public static final int RLIMIT_NOFILE = System.getProperty("os.name", "").toLowerCase().contains("mac") ? 8 : 7;

    @Structure.FieldOrder({ "rlim_cur", "rlim_max" })
    public static class s_rlimit extends Structure {
        public long rlim_cur;
        public long rlim_max;
    }

    private interface LibC extends Library {
        int getrlimit(int resource, s_rlimit rlp);

        int setrlimit(int resource, s_rlimit rlp);
    }

    private static final class Holder {
        static final LibC LIBC = Native.load("c", LibC.class);
    }

    public static void getrlimit(int resource, s_rlimit rlp) {
        if (Holder.LIBC.getrlimit(resource, rlp) != 0) {
            throw new IllegalStateException("getrlimit failed, errno=" + Native.getLastError());
        }
    }

    public static void setrlimit(int resource, s_rlimit rlp) {
        if (Holder.LIBC.setrlimit(resource, rlp) != 0) {
            throw new IllegalStateException("setrlimit failed, errno=" + Native.getLastError());
        }
    }
}
