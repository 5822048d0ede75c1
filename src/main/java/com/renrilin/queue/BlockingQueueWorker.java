/*
 * A subclass supplies handle, and start creates a new thread running this loop, which takes one
 * item at a time from the queue. stop interrupts that thread.
 */
package com.renrilin.queue;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.BlockingQueue;

/**
 * A thread that takes the items of a blocking queue one at a time and handles them, until interrupted.
 */
public abstract class BlockingQueueWorker<T> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BlockingQueueWorker.class);

    private final String name;
    private final BlockingQueue<T> queue;
    private Thread thread;

    public BlockingQueueWorker(String name, BlockingQueue<T> queue) {
        this.name = name;
        this.queue = queue;
    }

    protected abstract void handle(T item);

    /**
     * Each call makes a new thread on the same queue; stop reaches only the latest one.
     */
    public synchronized void start(boolean daemon) {
        thread = new Thread(this, name);
        thread.setDaemon(daemon);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        // An interrupt that arrives during handle is seen here, unless handle clears the flag.
        while (!Thread.currentThread().isInterrupted()) {
            T item;
            try {
                item = queue.take();
            } catch (InterruptedException e) {
                // stop while blocked in take lands here and ends the loop.
                break;
            }
            try {
                handle(item);
            } catch (RuntimeException e) {
                // One failing item is logged and the loop goes on to the next.
                log.warn("Worker {} failed to handle {}", name, item, e);
            }
        }
        log.debug("Worker {} stopped", name);
    }
}
