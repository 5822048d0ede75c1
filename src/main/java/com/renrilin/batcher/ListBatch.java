/*
 * Keeps batch items in an ArrayList, optionally presized, and returns that same list rather than a
 * copy.
 */
package com.renrilin.batcher;

import java.util.ArrayList;
import java.util.List;

public class ListBatch<T> implements IBatch<T> {

    private final List<T> batch;

    public ListBatch() {
        batch = new ArrayList<T>();
    }

    public ListBatch(int initSize) {
        this.batch = new ArrayList<T>(initSize);
    }

    @Override
    public void addItem(T item) {
        batch.add(item);
    }

    @Override
    public List<T> getBatchItems() {
        // Callers see later additions through the returned list.
        return batch;
    }

    @Override
    public int size() {
        return this.batch.size();
    }

}
