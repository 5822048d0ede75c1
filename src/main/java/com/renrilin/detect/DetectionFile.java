package com.renrilin.detect;

/**
 * A file that detection found, with what found it; sent as JSON.
 */
public class DetectionFile {
    private final String path;
    private final FileEventType eventType;

    DetectionFile(String path, FileEventType eventType) {
        this.path = path;
        this.eventType = eventType;
    }
}
