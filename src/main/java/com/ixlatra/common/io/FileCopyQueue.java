/*
 * A LinkedBlockingQueue at its default capacity of Integer.MAX_VALUE, holding source and
 * destination file pairs that FileCopierWorker takes in order and reads through the
 * package-private fields; toString gives "source -> destination" for the logs.
 */
package com.ixlatra.common.io;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

/** Files waiting to be copied (the model keeps it). */
public class FileCopyQueue extends LinkedBlockingQueue<FileCopyQueue.Copy> {
    private static final long serialVersionUID = 1L;

    public static class Copy implements Serializable {
        private static final long serialVersionUID = 1L;
        final File source;
        final File destination;

        public Copy(File source, File destination) {
            this.source = source;
            this.destination = destination;
        }

        @Override
        public String toString() {
            return source + " -> " + destination;
        }
    }
}
