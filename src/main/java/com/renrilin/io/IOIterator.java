package com.renrilin.io;

import java.io.IOException;

/**
 * An iterator whose steps may fail with an IOException.
 */
public interface IOIterator<T> {
    boolean hasNext() throws IOException;

    T next() throws IOException;

    void remove() throws IOException;
}
