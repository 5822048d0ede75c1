package com.renrilin.queue;

/**
 * An item with a size of its own (for example bytes), which a {@link RelativeSizedQueue} counts.
 */
public interface ISized {
    int size();
}
