/*
 * Contract for a selector loop: start and stop it, register channels with an attachment, and
 * change a key's interest ops through it.
 */
package com.renrilin.messaging.network.nio;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

public interface ISelectorEngine {

    void start();

    void stop();

    boolean isRunning();

    ISelectionKeyProxy registerChannel(SelectableChannel channel, int op, Object attachment) throws IOException;

    boolean addInterestOp(SelectionKey key, int op);

    boolean removeInterestOp(SelectionKey key, int op);
}
