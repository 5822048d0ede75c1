/*
 * Bounds outstanding tasks with a semaphore. Each task takes a permit when the pool decorates it,
 * on the submitting thread, and gives it back once it has run. A periodic task keeps its permit
 * across its repeated runs and returns it only when its future is done. Threads come from a
 * per-pool factory and are named by pool and thread number.
 */
package com.renrilin.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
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
        // With Integer.MAX_VALUE permits the semaphore does not block in practice.
        this(corePoolSize, maxPoolSize, Integer.MAX_VALUE);
    }

    public BlockingScheduledThreadPoolExecutor(int corePoolSize, int maxPoolSize, int queueSize) {
        super(corePoolSize, daemonFactory());
        // Math.max keeps the maximum from falling below the core size, which setMaximumPoolSize
        // would reject with IllegalArgumentException.
        setMaximumPoolSize(Math.max(corePoolSize, maxPoolSize));
        this.slots = new Semaphore(queueSize);
    }

    private static ThreadFactory daemonFactory() {
        final int pool = poolNumber.incrementAndGet();
        final AtomicInteger n = new AtomicInteger();
        // Names such as "BlockingPool-2-1" for the second pool's first thread. Daemon threads do
        // not keep the JVM alive.
        return r -> {
            Thread t = new Thread(r, "BlockingPool-" + pool + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /** Every path (execute, submit, schedule) decorates its task here, so each takes one slot. */
    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Runnable r, RunnableScheduledFuture<V> task) {
        acquireSlot();
        return task;
    }

    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> c, RunnableScheduledFuture<V> task) {
        acquireSlot();
        return task;
    }

    private void acquireSlot() {
        try {
            slots.acquire();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // Turns the interrupt into an unchecked rejection for execute and submit callers, with
            // the interrupt flag set again.
            throw new RejectedExecutionException("Interrupted while waiting for queue space", e);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A periodic task's run leaves it scheduled again, so its permit is kept until the future
        // is done.
        if (!(r instanceof RunnableScheduledFuture) || !((RunnableScheduledFuture<?>) r).isPeriodic()
                || ((RunnableScheduledFuture<?>) r).isDone()) {
            slots.release();
        }
    }
}
