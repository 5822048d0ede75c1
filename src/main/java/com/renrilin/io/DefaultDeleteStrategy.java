package com.renrilin.io;

import java.io.File;

/**
 * Deletes the file right away.
 */
public class DefaultDeleteStrategy implements DeleteStrategy {
    @Override
    public boolean delete(File file) {
        return file.delete() || !file.exists();
    }
}
