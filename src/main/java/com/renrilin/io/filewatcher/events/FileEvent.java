package com.renrilin.io.filewatcher.events;

import com.renrilin.event.IEvent;

import java.io.Serializable;

/**
 * A change seen at a path. The directory flag is as the source reported it and may be null.
 */
public class FileEvent implements IEvent, Serializable {
    private static final long serialVersionUID = 1L;

    private final String filepath;
    private final Boolean directory;

    public FileEvent(String filepath, Boolean directory) {
        this.filepath = filepath;
        this.directory = directory;
    }

    public String getFilepath() {
        return filepath;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + filepath + (Boolean.TRUE.equals(directory) ? " (dir)]" : "]");
    }
}
