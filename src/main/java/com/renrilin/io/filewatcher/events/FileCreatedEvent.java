/*
 * A FileEvent marking a path as newly created, with no state of its own.
 */
package com.renrilin.io.filewatcher.events;

public class FileCreatedEvent extends FileEvent {
    private static final long serialVersionUID = 1L;

    public FileCreatedEvent(String filepath, Boolean directory) {
        super(filepath, directory);
    }
}
