/*
 * Shares a FIFO list between threads: adds append or push to the front and notify a waiting taker,
 * removeFirst takes from the head, and every list access happens under the instance monitor.
 * Closing clears the list, wakes all waiters and turns later adds into a logged no-op.
 */
package com.renrilin.queue;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class Queue<T> {
    private static final Logger log = LoggerFactory.getLogger(Queue.class);
    private final LinkedList<T> list = new LinkedList<T>();
    private volatile boolean closed;

    // allow other threads to take stuff off the queue
    public synchronized void add(T obj) {
        add(obj, false);
    }

    // allow other threads to take stuff off the queue
    public synchronized void add(T obj, boolean first) {
        if (closed) {
            log.debug("Attempt to add object {} to queue while closed. Ignoring.", obj);
            return;
        }
        if (first) {
            list.addFirst(obj);
        } else {
            list.add(obj);
        }
        notify();
    }

    public boolean isClosed() {
        return this.closed;
    }

    public synchronized boolean remove(T obj) {
        final boolean removed = list.remove(obj);
        notify();
        return removed;
    }

    public synchronized boolean contains(T obj) {
        return list.contains(obj);
    }

    public synchronized List<T> getCopy() {
        return new ArrayList<T>(list);
    }

    public synchronized List<T> getCopy(int num) {
        // The count is capped at the current size: with 3 items and num 5, toIndex is 3 and all
        // three are copied.
        final int toIndex = Math.min(num, list.size());
        return new ArrayList<T>(list.subList(0, toIndex));
    }

    public void close() {
        // The volatile flag is set before taking the lock, so any add that gets the monitor
        // afterwards sees it and drops its item.
        this.closed = true;
        synchronized (this) {
            list.clear();
            notifyAll();
        }
    }

    public synchronized T removeFirst() {
        T obj = null;
        if (list.size() > 0) {
            obj = list.removeFirst();
        }
        // When the list is empty, it waits once for a notify from add, remove or close, or for an
        // interrupt, then returns null without checking the list again, so an item arrives only on
        // a later call.
        if (obj == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.interrupted(); // Clears interrupted status!
            }
        }
        return obj;
    }

    public synchronized int size() {
        return list.size();
    }
}
