package com.renrilin.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * An open file and its channel, for reading or writing.
 */
public class FileHandle {
    private final File file;
    private RandomAccessFile raf;

    public FileHandle(File file) {
        this.file = file;
    }

    /** Opens for reading only. */
    public void open(boolean append) throws IOException {
        open(append, false);
    }

    /**
     * Opens for reading, or with write for reading and writing (the file is created when
     * missing); a write handle starts at the end with append, otherwise on an emptied file.
     */
    public void open(boolean append, boolean write) throws IOException {
        raf = new RandomAccessFile(file, write ? "rw" : "r");
        if (write) {
            if (append) {
                raf.seek(raf.length());
            } else {
                raf.setLength(0);
            }
        }
    }

    public FileChannel getFileChannel() {
        return raf.getChannel();
    }

    public void close() throws IOException {
        if (raf != null) {
            raf.close();
            raf = null;
        }
    }

    /** Closes the handle, if any, ignoring failures. */
    public static void close(FileHandle handle) {
        if (handle != null) {
            try {
                handle.close();
            } catch (IOException e) {
                // nothing left to do with a handle that fails to close
            }
        }
    }

    @Override
    public String toString() {
        return "FileHandle[" + file + "]";
    }
}
