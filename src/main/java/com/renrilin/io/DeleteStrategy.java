package com.renrilin.io;

import java.io.File;

/**
 * How a file is removed.
 */
public interface DeleteStrategy {
    /** True when the file is gone afterwards. */
    boolean delete(File file);
}
