package com.renrilin.io.filewatcher;

import java.io.File;
import java.util.Set;

/**
 * Receives change callbacks for watched paths from its driver. Paths are watched recursively.
 */
public abstract class FileWatcher {

    private final IFileWatcherDriver driver;

    /** No driver: nothing can be watched until a subclass is built with one. */
    protected FileWatcher() {
        this(null);
    }

    protected FileWatcher(IFileWatcherDriver driver) {
        this.driver = driver;
        if (driver != null) {
            driver.setFileWatcher(this);
        }
    }

    public void startWatching(Set<File> paths) throws Exception {
        getDriver().startWatching(paths, true);
    }

    public void stopWatchingAll(Set<File> paths) {
        getDriver().stopWatchingAll(paths);
    }

    private IFileWatcherDriver getDriver() {
        if (driver == null) {
            throw new IllegalStateException("FileWatcher has no driver");
        }
        return driver;
    }

    public abstract void fileModified(String filename, Boolean directory);

    public abstract void fileDeleted(String filename, Boolean directory);

    public abstract void fileCreated(String filename, Boolean directory);

    /** Called by the driver when it stops. */
    public abstract void finished();
}
