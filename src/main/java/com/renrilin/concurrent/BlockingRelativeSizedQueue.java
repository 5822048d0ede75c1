package com.renrilin.concurrent;

import com.renrilin.queue.RelativeSizedQueue;

import java.util.concurrent.BlockingQueue;

/**
 * A {@link RelativeSizedQueue} of bounded relative size: offer() and put() wait while the item would take it past
 * the capacity (an item larger than the capacity is taken once the queue is empty).
 */
public class BlockingRelativeSizedQueue<T> extends RelativeSizedQueue<T> {
    private final int capacity;

    public BlockingRelativeSizedQueue(BlockingQueue<T> queue, int capacity) {
        super(queue);
        this.capacity = capacity;
    }

    @Override
    public boolean offer(T item) {
        try {
            put(item);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public void put(T item) throws InterruptedException {
        int s = sizeOf(item);
        synchronized (lock) {
            while (size() > 0 && size() + s > capacity) {
                lock.wait();
            }
            super.offer(item);
        }
    }

    @Override
    public int remainingCapacity() {
        return Math.max(0, capacity - size());
    }
}
