package com.renrilin.detect;

/**
 * A file that detection found, with what found it.
 */
public class DetectionFile {
    private final String path;
    private final FileEventType eventType;

    DetectionFile(String path, FileEventType eventType) {
        this.path = path;
        this.eventType = eventType;
    }

    public String getPath() {
        return path;
    }

    public FileEventType getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "DetectionFile[" + eventType + " " + path + "]";
    }
}
