package com.renrilin.io;

/**
 * Handed to long-running file operations (manifest verify and cleanup) to follow and steer them.
 */
public interface ProgressControl {
}
