/*
 * Lets code outside the package create DetectionFile objects, whose constructor is
 * package-private.
 */
package com.renrilin.detect;

public final class DetectionFileFactory {
    private DetectionFileFactory() {
    }

    public static DetectionFile createFile(String path, FileEventType eventType) {
        return new DetectionFile(path, eventType);
    }
}
