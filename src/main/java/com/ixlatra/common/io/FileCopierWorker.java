/*
 * Drains a FileCopyQueue on one daemon thread, blocking on take while the queue is empty and
 * copying each job's source to its destination. start makes a thread only when none is set, and
 * stop interrupts it and clears the field. A failed copy is logged and skipped, so later jobs
 * still run.
 */
package com.ixlatra.common.io;

import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/** Copies the queued files one at a time on its own thread. */
public class FileCopierWorker implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(FileCopierWorker.class);

    private final FileCopyQueue queue;
    private volatile Thread thread;

    public FileCopierWorker(FileCopyQueue queue) {
        this.queue = queue;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "FileCopierWorker");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        final Thread me = Thread.currentThread();
        // Comparing with the field lets an old thread end after stop even if start has since made
        // a new one.
        while (thread == me) {
            try {
                final FileCopyQueue.Copy copy = queue.take();
                try {
                    FileUtility.copyFile(copy.source, copy.destination);
                    log.info("Copied {}", copy);
                } catch (Exception e) {
                    log.warn("Unable to copy {}", copy, e);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
