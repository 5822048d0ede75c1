/*
 * A FileEvent marking a path as removed, with no state of its own.
 */
package com.renrilin.io.filewatcher.events;

public class FileDeletedEvent extends FileEvent {
    private static final long serialVersionUID = 1L;

    public FileDeletedEvent(String filepath, Boolean directory) {
        super(filepath, directory);
    }
}
