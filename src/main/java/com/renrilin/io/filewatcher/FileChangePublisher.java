/*
 * Turns file-watching callbacks into events. Each overridden FileWatcher method wraps its
 * arguments in a matching event object and sends it through one Publisher, which holds the
 * listeners added with addListener. The constructors pass either nothing or the given driver
 * straight to FileWatcher.
 */
package com.renrilin.io.filewatcher;

import com.renrilin.event.IListener;
import com.renrilin.event.Publisher;
import com.renrilin.io.filewatcher.events.FileCreatedEvent;
import com.renrilin.io.filewatcher.events.FileDeletedEvent;
import com.renrilin.io.filewatcher.events.FileModifiedEvent;
import com.renrilin.io.filewatcher.events.FinishedEvent;

public class FileChangePublisher extends FileWatcher {

    /** Constructs using the default driver of FileWatcher */
    public FileChangePublisher() {
        super();
    }

    /** Create an instance of FileChangePublisher using the passed driver for all file watching */
    public FileChangePublisher(IFileWatcherDriver driver) {
        super(driver);
    }

    protected final Publisher pub = new Publisher();

    /**
     * The raw Class parameter lets a caller register for any event class. The unchecked warning
     * comes from passing it on to Publisher.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addListener(IListener listener, Class eventClassType) {
        pub.addListener(listener, eventClassType);
    }

    public void removeListener(IListener listener) {
        pub.removeListener(listener);
    }

    @Override
    public void fileModified(String filename, Boolean directory) {
        pub.send(new FileModifiedEvent(filename, directory));
    }

    @Override
    public void fileDeleted(String filename, Boolean directory) {
        pub.send(new FileDeletedEvent(filename, directory));
    }

    @Override
    public void fileCreated(String filename, Boolean directory) {
        pub.send(new FileCreatedEvent(filename, directory));
    }

    @Override
    public void finished() {
        // This event carries this publisher instance in place of a file name and directory flag.
        pub.send(new FinishedEvent(this));
    }

}
