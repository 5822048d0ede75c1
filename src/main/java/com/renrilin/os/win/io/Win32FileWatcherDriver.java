/*
 * Plain stand-in for the Windows ReadDirectoryChangesW file watcher, which needs a native library for that
 * operating system that is not available here. Watching refuses; the rest does nothing.
 */
package com.renrilin.os.win.io;

import com.renrilin.io.filewatcher.FileWatcher;
import com.renrilin.io.filewatcher.IFileWatcherDriver;

import java.io.File;
import java.util.Collection;

public class Win32FileWatcherDriver implements IFileWatcherDriver {

    @Override
    public void setFileWatcher(FileWatcher fileWatcher) {
    }

    @Override
    public void startWatching(Collection<File> paths, boolean recurse) throws Exception {
        throw new UnsupportedOperationException("Windows ReadDirectoryChangesW file watching is not available on this platform");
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
