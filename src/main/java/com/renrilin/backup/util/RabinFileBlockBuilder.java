package com.renrilin.backup.util;

/**
 * Sizes of the blocks that source files are cut into.
 */
public final class RabinFileBlockBuilder {
    /** The smallest block: 32 KiB. */
    public static final int MIN_BLOCK_SIZE = 32 * 1024;

    private RabinFileBlockBuilder() {
    }
}
