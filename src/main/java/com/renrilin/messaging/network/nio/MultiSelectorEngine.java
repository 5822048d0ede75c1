/*
 * Splits each set of selected keys by ready operation and hands each group to its own listener.
 * Start, stop, registration and interest changes go straight to a wrapped SelectorEngine. That
 * engine is built with this object as its listener, so the keys it passes on reach processKeys
 * here. A key ready for several operations lands in several groups, and the groups go out in the
 * fixed order accept, connect, read, write.
 */
package com.renrilin.messaging.network.nio;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.util.HashSet;
import java.util.Set;

/**
 * A selector engine that hands the ready keys to one listener per operation: accept, connect, read, then
 * write. A key ready for several operations reaches each of their listeners.
 */
class MultiSelectorEngine implements ISelectorEngine, ISelectorListener {

    private final SelectorEngine engine;
    private final ISelectorListener acceptListener;
    private final ISelectorListener connectListener;
    private final ISelectorListener readListener;
    private final ISelectorListener writeListener;

    MultiSelectorEngine(String name, ISelectorListener acceptListener, ISelectorListener connectListener,
            ISelectorListener readListener, ISelectorListener writeListener) {
        this.acceptListener = acceptListener;
        this.connectListener = connectListener;
        this.readListener = readListener;
        this.writeListener = writeListener;
        // The engine receives this object while the constructor is still running, which is why the
        // four listeners are assigned before it is built.
        this.engine = new SelectorEngine(this, name);
    }

    @Override
    public void processKeys(Set<SelectionKey> keys) {
        Set<SelectionKey> accept = new HashSet<SelectionKey>();
        Set<SelectionKey> connect = new HashSet<SelectionKey>();
        Set<SelectionKey> read = new HashSet<SelectionKey>();
        Set<SelectionKey> write = new HashSet<SelectionKey>();
        for (SelectionKey key : keys) {
            // A cancelled key, or a key on a closed channel, is skipped here because readyOps on a
            // cancelled key throws CancelledKeyException.
            if (!key.isValid()) {
                continue;
            }
            // The four tests are independent: readyOps of OP_READ | OP_WRITE (1 | 4 = 5) puts the
            // key in both the read set and the write set.
            int ready = key.readyOps();
            if ((ready & SelectionKey.OP_ACCEPT) != 0) {
                accept.add(key);
            }
            if ((ready & SelectionKey.OP_CONNECT) != 0) {
                connect.add(key);
            }
            if ((ready & SelectionKey.OP_READ) != 0) {
                read.add(key);
            }
            if ((ready & SelectionKey.OP_WRITE) != 0) {
                write.add(key);
            }
        }
        dispatch(acceptListener, accept);
        dispatch(connectListener, connect);
        dispatch(readListener, read);
        dispatch(writeListener, write);
    }

    private static void dispatch(ISelectorListener listener, Set<SelectionKey> keys) {
        // Empty groups are not passed on, so a listener is called only when it has at least one
        // key.
        if (!keys.isEmpty()) {
            listener.processKeys(keys);
        }
    }

    @Override
    public void start() {
        engine.start();
    }

    @Override
    public void stop() {
        engine.stop();
    }

    @Override
    public boolean isRunning() {
        return engine.isRunning();
    }

    @Override
    public ISelectionKeyProxy registerChannel(SelectableChannel channel, int op, Object attachment) throws IOException {
        return engine.registerChannel(channel, op, attachment);
    }

    @Override
    public boolean addInterestOp(SelectionKey key, int op) {
        return engine.addInterestOp(key, op);
    }

    @Override
    public boolean removeInterestOp(SelectionKey key, int op) {
        return engine.removeInterestOp(key, op);
    }
}
