/*
 * Lets the holder of one selection key act on it through named operations. Interest changes go
 * through the SelectorEngine that owns the key, while cancelling and the interest queries act on
 * the key directly.
 */
package com.renrilin.messaging.network.nio;

import java.nio.channels.SelectionKey;

class SelectionKeyProxy implements ISelectionKeyProxy {

    private final SelectorEngine engine;
    private final SelectionKey key;

    SelectionKeyProxy(SelectorEngine engine, SelectionKey key) {
        this.engine = engine;
        this.key = key;
    }

    @Override
    public void addReadInterest() {
        engine.addInterestOp(key, SelectionKey.OP_READ);
    }

    @Override
    public void removeReadInterest() {
        engine.removeInterestOp(key, SelectionKey.OP_READ);
    }

    @Override
    public void addWriteInterest() {
        engine.addInterestOp(key, SelectionKey.OP_WRITE);
    }

    @Override
    public void removeWriteInterest() {
        engine.removeInterestOp(key, SelectionKey.OP_WRITE);
    }

    @Override
    public void removeConnectInterest() {
        engine.removeInterestOp(key, SelectionKey.OP_CONNECT);
    }

    @Override
    public void cancelKey() {
        // After cancel the key is invalid, so from then on both has-interest checks return false.
        key.cancel();
    }

    @Override
    public boolean hasReadInterest() {
        // isValid is tested first because interestOps throws CancelledKeyException on a cancelled
        // key; a cancelled key therefore reports no interest.
        return key.isValid() && (key.interestOps() & SelectionKey.OP_READ) != 0;
    }

    @Override
    public boolean hasWriteInterest() {
        return key.isValid() && (key.interestOps() & SelectionKey.OP_WRITE) != 0;
    }
}
