package com.renrilin.bplusj;

import java.io.IOException;

/**
 * Thrown by {@link BplusTreeIndexFile} after it wiped a damaged index and started an empty one,
 * so callers know the entries are gone.
 */
public class BplusTreeCleared extends IOException {
    private static final long serialVersionUID = 1L;

    public BplusTreeCleared(String path, Throwable cause) {
        super("BplusTree cleared: " + path, cause);
    }
}
