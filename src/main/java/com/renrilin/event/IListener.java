package com.renrilin.event;

/**
 * Receives the events it was registered for.
 */
public interface IListener {

    void handleEvent(IEvent event);
}
