/*
 * Satisfies IFileWatcherDriver with empty methods, so starting, stopping or waking it has no
 * effect and it produces no file events. FileActivityService uses it on Linux.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.io.filewatcher.FileWatcher;
import com.renrilin.io.filewatcher.IFileWatcherDriver;

import java.io.File;
import java.util.Collection;

public class NoopFileWatcherDriver implements IFileWatcherDriver {
    @Override
    public void setFileWatcher(FileWatcher fileWatcher) {
    }

    @Override
    public void startWatching(Collection<File> paths, boolean recurse) throws Exception {
    }

    @Override
    public void stopWatchingAll(Collection<File> paths) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void wakeup() {
    }

}
