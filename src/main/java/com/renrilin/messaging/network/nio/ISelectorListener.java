package com.renrilin.messaging.network.nio;

import java.nio.channels.SelectionKey;
import java.util.Set;

/**
 * Handles the keys a selector found ready.
 */
public interface ISelectorListener {

    void processKeys(Set<SelectionKey> keys);
}
