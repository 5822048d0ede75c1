package com.renrilin.io.filewatcher;

import java.io.File;
import java.util.Collection;

/**
 * The operating-system side of a FileWatcher: it watches paths and reports changes through the
 * FileWatcher's callbacks.
 */
public interface IFileWatcherDriver {

    void setFileWatcher(FileWatcher fileWatcher);

    void startWatching(Collection<File> paths, boolean recurse) throws Exception;

    void stopWatchingAll(Collection<File> paths);

    void stop();

    void wakeup();
}
