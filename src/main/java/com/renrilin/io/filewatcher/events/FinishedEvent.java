package com.renrilin.io.filewatcher.events;

import com.renrilin.event.IEvent;

import java.util.EventObject;

/**
 * Sent when a watcher has finished; the source is the watcher.
 */
public class FinishedEvent extends EventObject implements IEvent {
    private static final long serialVersionUID = 1L;

    public FinishedEvent(Object source) {
        super(source);
    }
}
