/*
 * A FileEvent marking a path as changed, with no state of its own.
 */
package com.renrilin.io.filewatcher.events;

public class FileModifiedEvent extends FileEvent {
    private static final long serialVersionUID = 1L;

    public FileModifiedEvent(String filepath, Boolean directory) {
        super(filepath, directory);
    }
}
