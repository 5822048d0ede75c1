package com.renrilin.archive;

import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.utils.ByteArray;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Map;

/**
 * A specialized class of {@code DBIterator} that iterates over a single range of the database, starting at the first
 * key of a range and ending when a key is no longer within the range bounded by {@link #getLastKeyInRange()}.
 *
 * @param <K> type for keys
 * @param <V> type for values
 * @see AbstractLevelDBFile.EntryIterator
 */
public abstract class RangeBoundedEntryIterator<K,V> implements AbstractLevelDBFile.EntryIterator<K,V> {
    private final DBIterator it;
    /**
     * Caches the current key bytes. Every move clears the cache, so key() never returns a key from
     * an earlier position.
     */
    private byte[] lastKey = null;

    protected RangeBoundedEntryIterator(DBIterator it) {
        this.it = it;
    }

    @Override
    public void seekToFirst() throws IOException {
        invalidateLastKey();
        it.seek(getFirstKeyInRange());
    }

    @Override
    public void seekToLast() throws IOException {
        invalidateLastKey();
        // seek lands on the first key at or after the range's last key, which is inclusive.
        it.seek(getLastKeyInRange());

        // no key at or past the last key of the range; fall back to the last key of the database
        if (!it.valid()) {
            it.seekToLast();
        }

        // The database is empty.
        if (!it.valid()) {
            return;
        }

        byte[] key = it.key();
        // Landing exactly on the last key, or on an in-range key reached by the fallback, needs no
        // step back.
        if (isInRange(key)) {
            return;
        }
        // The position is past the range, so step back one entry. The new key may still fall
        // outside the range, and valid() then returns false.
        it.prev();
    }

    @Override
    public boolean valid() throws IOException {
        invalidateLastKey();

        // the iterator is exhausted
        if (!it.valid()) {
            return false;
        }

        // valid only while the current key is in the range
        this.lastKey = it.key();
        return isInRange(lastKey);
    }

    @Override
    public void next() {
        invalidateLastKey();
        it.next();
    }

    @Override
    public void prev() {
        invalidateLastKey();
        it.prev();
    }

    @Override
    public void close() {

        invalidateLastKey();
        it.close();
    }

    // may be invoked by subclasses
    public void invalidateLastKey() {
        this.lastKey = null;
    }

    @Override
    final public K key() throws IOException {
        // Covers key() being called without a preceding valid().
        if (lastKey == null) {
            lastKey = it.key();
        }
        return toKey(lastKey);
    }

    @Override
    final public V value() throws IOException {
        // Value bytes are not cached and are read from the iterator on each call.
        return toValue(it.value());
    }

    @Override
    public Map.Entry<K, V> entry() throws IOException {
        return new AbstractMap.SimpleImmutableEntry<>(key(), value());
    }

    protected byte[] getKeyBytes() throws IOException {
        if (lastKey == null) {
            lastKey = it.key();
        }
        return lastKey;
    }

    protected void seekToBytes(byte[] bytes) {
        // The check runs before invalidating or seeking, so a rejected key leaves the position
        // unchanged.
        if (!isInRange(bytes)) {
            throw new IllegalArgumentException("Cannot seek to key that is not in range; " + ByteArray.asHex(bytes));
        }
        invalidateLastKey();
        it.seek(bytes);
    }

    /**
     * Returns the key object according to the key bytes yielded from the inner {@code DBIterator}.
     *
     * @param bytes the yielded bytes of the inner {@code DBIterator}
     * @return the key object representing the bytes
     */
    protected abstract K toKey(byte[] bytes);

    /**
     * Returns the value object according to the value bytes yielded from the inner {@code DBIterator}.
     *
     * @param bytes the yielded bytes of the inner {@code DBIterator}
     * @return the value object representing the bytes
     */
    protected abstract V toValue(byte[] bytes) throws InvalidProtocolBufferException;

    /**
     * Returns the starting range (inclusive).
     *
     * @return the first key of the range
     */
    protected abstract byte[] getFirstKeyInRange();

    /**
     * Returns ending range (inclusive).
     * @return the last key of the range
     */
    protected abstract byte[] getLastKeyInRange();

    /**
     * Indicates if the key found at an iteration position is within the bounds of the range.
     *
     * @param key an iterated key
     * @return true if the key is within the range
     */
    protected abstract boolean isInRange(byte[] key);
}
