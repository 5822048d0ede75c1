package com.renrilin.utils;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * A worker thread that calls doWork() again and again, with delay() between calls, until stopped. An exception from
 * doWork() goes to handleException(), which says whether to go on. start() after stop() runs a new thread.
 */
public abstract class AWorker implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(AWorker.class);

    private final String name;
    private volatile boolean stopped = true;
    private volatile Thread thread;

    public AWorker(String name) {
        this.name = name;
    }

    protected abstract void doWork() throws Throwable;

    /** Waits between two calls of doWork(); this base waits nothing, subclasses add their wait. */
    protected void delay() throws InterruptedException {
    }

    /** @return true to keep working */
    protected boolean handleException(Throwable t) {
        log.warn("Exception in worker {}", name, t);
        return true;
    }

    /** Called on the worker thread when it ends. */
    public void finish() throws Exception {
    }

    public synchronized void start() {
        if (thread != null && thread.isAlive() && !stopped) {
            return;
        }
        stopped = false;
        thread = new Thread(this, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the loop after the current doWork(); wakes the worker if it waits. */
    public void stop() {
        stopped = true;
        wakeup();
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Ends a wait on this worker's monitor early. */
    public void wakeup() {
        synchronized (this) {
            notifyAll();
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        try {
            while (!stopped && ownsLoop()) {
                try {
                    doWork();
                } catch (Throwable t) {
                    if (!handleException(t)) {
                        break;
                    }
                }
                if (!stopped) {
                    delay();
                }
            }
        } catch (InterruptedException e) {
            log.debug("Worker {} interrupted", name);
        } finally {
            synchronized (this) {
                if (ownsLoop()) {
                    stopped = true;
                }
            }
            try {
                finish();
            } catch (Exception e) {
                log.warn("Exception finishing worker {}", name, e);
            }
        }
    }

    private boolean ownsLoop() {
        Thread t = thread;
        return t == null || t == Thread.currentThread();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", stopped=" + stopped + "]";
    }
}
