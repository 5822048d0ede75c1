/*
 * Keeps batch items in a RelativeSizedQueue built over a LinkedBlockingQueue and hands them out as
 * a new list copied from the queue's array.
 */
package com.renrilin.batcher;

import com.renrilin.queue.RelativeSizedQueue;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class RelativeSizedBatch<T> implements IBatch<T> {

    private final RelativeSizedQueue<T> queue;

    public RelativeSizedBatch() {
        this.queue = new RelativeSizedQueue<T>(new LinkedBlockingQueue<T>());
    }

    @Override
    public void addItem(T item) {
        queue.add(item);
    }

    @Override
    public List<T> getBatchItems() {
        List<T> items = Lists.newArrayList();
        int size = size();
        // An empty queue short-circuits to a fresh empty list without calling toArray.
        if (size == 0) {
            return items;
        }
        return Lists.newArrayList((T[]) queue.toArray());
    }

    @Override
    public int size() {
        return queue.size();
    }

}
