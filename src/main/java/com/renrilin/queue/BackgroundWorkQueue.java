/*
 * Submitted work runs on a ThreadPoolExecutor whose threads take tasks from one unbounded queue.
 * Each task is wrapped so that a RuntimeException is logged and the thread carries on. close()
 * calls shutdownNow, which interrupts running work and discards queued work, and enqueue then
 * catches the rejection.
 */
package com.renrilin.queue;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs queued work on a pool of daemon threads named after the queue. After close() new work is dropped.
 */
public class BackgroundWorkQueue {
    private static final Logger log = LoggerFactory.getLogger(BackgroundWorkQueue.class);

    private final String name;
    private final ThreadPoolExecutor executor;

    public BackgroundWorkQueue(final String name, int numWorkers) {
        this.name = name;
        final AtomicInteger n = new AtomicInteger();
        // A pool size below 1 would make ThreadPoolExecutor throw, so zero or negative input gives
        // one worker.
        int workers = Math.max(1, numWorkers);
        // Core equals maximum and the queue is unbounded, so extra work waits rather than adding
        // threads; the 60 second keep-alive only matters once setMaxWorkers lets core threads time
        // out.
        executor = new ThreadPoolExecutor(workers, workers, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                r -> {
                    // The shared counter numbers threads from 0, e.g. BWQ-name-0, BWQ-name-1.
                    Thread t = new Thread(r, "BWQ-" + name + "-" + n.getAndIncrement());
                    t.setDaemon(true);
                    return t;
                });
    }

    /** Lets up to max workers run at once; workers above the first numWorkers end when idle for a minute. */
    public void setMaxWorkers(int max) {
        // The pool only grows; a smaller or equal max is ignored.
        if (max > executor.getMaximumPoolSize()) {
            // The maximum is raised before the core size, because a core size above the current
            // maximum is refused by the executor.
            executor.setMaximumPoolSize(max);
            executor.setCorePoolSize(max);
            executor.allowCoreThreadTimeOut(true);
        }
    }

    public void enqueue(final Runnable work) {
        try {
            executor.execute(() -> {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    log.warn("Background work failed in {}: {}", name, work, e);
                }
            });
        } catch (RejectedExecutionException e) {
            log.debug("Queue {} closed, dropping work {}", name, work);
        }
    }

    public void close() {
        executor.shutdownNow();
    }

    public int size() {
        // Counts tasks still waiting, not those running.
        return executor.getQueue().size();
    }
}
