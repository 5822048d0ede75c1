package com.renrilin.batcher;

import java.util.List;

/**
 * Items gathered together so that a batcher can hand them to a callback as one unit.
 */
public interface IBatch<T> {

    /**
     * Add an item to the batch
     * 
     * @param item
     */
    public void addItem(T item);

    /**
     * Retrieve items currently in the batch
     * 
     * @return
     */
    public List<T> getBatchItems();

    /**
     * Indicate how many items are in the batch
     * 
     * @return
     */
    public int size();
}
