/*
 * Event for one path reached by a scan walk, holding the path and whether it is a directory.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.io.filewatcher.events.FileEvent;

/**
 * FileScanEvent encapsulates file information
 */
public class FileScanEvent extends FileEvent {
    private static final long serialVersionUID = -5450301695609647466L;

    public FileScanEvent(String filepath, Boolean directory) {
        super(filepath, directory);
    }
}
