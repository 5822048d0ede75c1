/*
 * Wraps the engine's write batch so that put and delete calls can be chained; each change goes
 * straight into the wrapped batch, which DB.write() applies as one unit.
 */
package com.renrilin.jna.leveldb.api;

/**
 * Changes collected for one atomic DB.write().
 */
public class WriteBatch {
    final org.iq80.leveldb.WriteBatch batch;

    WriteBatch(org.iq80.leveldb.WriteBatch batch) {
        this.batch = batch;
    }

    public WriteBatch put(byte[] key, byte[] value) {
        batch.put(key, value);
        return this;
    }

    public WriteBatch delete(byte[] key) {
        batch.delete(key);
        return this;
    }
}
