/*
 * Lets scan results travel through the same publisher that carries watcher-driver events, by
 * wrapping each one as a FileScanEvent.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.io.filewatcher.FileChangePublisher;
import com.renrilin.io.filewatcher.IFileWatcherDriver;

public class V2FileChangePublisher extends FileChangePublisher {
    public V2FileChangePublisher(IFileWatcherDriver driver) {
        super(driver);
    }

    void fileScanned(String filename, Boolean directory) {
        pub.send(new FileScanEvent(filename, directory));
    };
}
