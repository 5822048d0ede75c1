/*
 * The given queue holds the items and sets capacity, while relativeSize keeps a weighted total.
 * Adds go through offer, which counts the item. Removals go through removed, which subtracts the
 * item and wakes threads blocked in put or the timed offer.
 */
package com.renrilin.queue;

import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A blocking queue whose size() is the sum of its items' sizes: an {@link ISized} item counts its own size, any
 * other item counts 1. The items are kept in the given queue.
 */
public class RelativeSizedQueue<T> extends AbstractQueue<T> implements BlockingQueue<T> {
    private final BlockingQueue<T> queue;
    /** Guards the size; notified whenever items leave. */
    protected final Object lock = new Object();
    /**
     * Sum of sizeOf over queued items, e.g. an ISized of size 100 plus one plain item gives 101.
     */
    private int relativeSize;

    public RelativeSizedQueue(BlockingQueue<T> queue) {
        this.queue = queue;
    }

    protected static int sizeOf(Object item) {
        // The total stays right only if an item reports the same size when added and when removed.
        return item instanceof ISized ? ((ISized) item).size() : 1;
    }

    @Override
    public int size() {
        synchronized (lock) {
            return relativeSize;
        }
    }

    /** The number of items. */
    public int count() {
        return queue.size();
    }

    @Override
    public boolean offer(T item) {
        synchronized (lock) {
            // The total changes only when the given queue accepts the item.
            if (!queue.offer(item)) {
                return false;
            }
            relativeSize += sizeOf(item);
            return true;
        }
    }

    @Override
    public void put(T item) throws InterruptedException {
        synchronized (lock) {
            // The lock is reentrant, so the nested offer works, and wait releases it; removed's
            // notifyAll wakes this to retry. Blocking follows the given queue's capacity, not the
            // weighted size.
            while (!offer(item)) {
                lock.wait();
            }
        }
    }

    @Override
    public boolean offer(T item, long timeout, TimeUnit unit) throws InterruptedException {
        // The deadline is fixed once so retries don't stretch the wait: with a 2 second timeout
        // and a wake-up at 1.5 seconds, only 0.5 seconds remain.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!offer(item)) {
                long nanos = deadline - System.nanoTime();
                if (nanos <= 0) {
                    return false;
                }
                TimeUnit.NANOSECONDS.timedWait(lock, nanos);
            }
            return true;
        }
    }

    private T removed(T item) {
        // Null means nothing was taken (empty queue or timeout), so the total is unchanged.
        if (item != null) {
            synchronized (lock) {
                relativeSize -= sizeOf(item);
                lock.notifyAll();
            }
        }
        return item;
    }

    @Override
    public T poll() {
        return removed(queue.poll());
    }

    @Override
    public T take() throws InterruptedException {
        // take blocks on the given queue without holding the lock, so offers are not stalled
        // meanwhile.
        return removed(queue.take());
    }

    @Override
    public T poll(long timeout, TimeUnit unit) throws InterruptedException {
        return removed(queue.poll(timeout, unit));
    }

    @Override
    public T peek() {
        return queue.peek();
    }

    @Override
    public int remainingCapacity() {
        return queue.remainingCapacity();
    }

    @Override
    public int drainTo(Collection<? super T> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super T> c, int maxElements) {
        int n = 0;
        T item;
        // Going through poll subtracts each drained item's size.
        while (n < maxElements && (item = poll()) != null) {
            c.add(item);
            n++;
        }
        return n;
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = queue.iterator();
        return new Iterator<T>() {
            private T last;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                last = it.next();
                return last;
            }

            @Override
            public void remove() {
                // The given iterator removes first; if that throws, the total is left as it was.
                it.remove();
                removed(last);
            }
        };
    }
}
