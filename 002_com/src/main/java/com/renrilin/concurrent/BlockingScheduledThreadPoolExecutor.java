package com.renrilin.concurrent;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A scheduled pool of daemon threads that lets at most queueSize tasks wait: execute() and submit() block while the
 * queue is full, rather than reject.
 */
public class BlockingScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    private static final AtomicInteger poolNumber = new AtomicInteger();

    private final Semaphore slots;

    public BlockingScheduledThreadPoolExecutor(int corePoolSize, int maxPoolSize) {
        this(corePoolSize, maxPoolSize, Integer.MAX_VALUE);
    }

    public BlockingScheduledThreadPoolExecutor(int corePoolSize, int maxPoolSize, int queueSize) {
        super(corePoolSize, daemonFactory());
        setMaximumPoolSize(Math.max(corePoolSize, maxPoolSize));
        this.slots = new Semaphore(queueSize);
    }

    private static ThreadFactory daemonFactory() {
        final int pool = poolNumber.incrementAndGet();
        final AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "BlockingPool-" + pool + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    @Override
    public void execute(Runnable command) {
        try {
            slots.acquire();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Interrupted while waiting for queue space", e);
        }
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            slots.release();
            throw e;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        slots.release();
    }
}
