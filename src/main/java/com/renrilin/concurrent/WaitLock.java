package com.renrilin.concurrent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock with one condition to wait on. await() must be called with the lock held.
 */
public class WaitLock extends ReentrantLock {
    private static final long serialVersionUID = 1L;

    private final Condition condition = newCondition();

    /** @return false if the time ran out before a signal */
    public boolean await(long time, TimeUnit unit) throws InterruptedException {
        return condition.await(time, unit);
    }

    /** Wakes every waiter; the lock must be held. */
    public void signalAll() {
        condition.signalAll();
    }

    /** Takes the lock, wakes every waiter and releases it. */
    public static void signalAll(WaitLock lock) {
        lock.lock();
        try {
            lock.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
