package com.renrilin.utils;

import java.util.LinkedList;

/**
 * An unbounded FIFO queue whose dequeue() waits for an item. After close(), enqueue and dequeue throw
 * {@link ClosedException}, also in a thread already waiting.
 */
public class BlockingQueue {
    private final LinkedList<Object> items = new LinkedList<Object>();
    private boolean closed;

    public static class ClosedException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public ClosedException() {
            super("Queue is closed");
        }
    }

    public synchronized void enqueue(Object o) {
        if (closed) {
            throw new ClosedException();
        }
        items.add(o);
        notify();
    }

    /** Waits for an item; an interrupt while waiting ends the wait as if the queue were closed. */
    public synchronized Object dequeue() {
        while (items.isEmpty()) {
            if (closed) {
                throw new ClosedException();
            }
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ClosedException();
            }
        }
        return items.removeFirst();
    }

    public synchronized void close() {
        closed = true;
        items.clear();
        notifyAll();
    }

    public synchronized int size() {
        return items.size();
    }
}
