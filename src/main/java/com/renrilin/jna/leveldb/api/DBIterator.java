package com.renrilin.jna.leveldb.api;

import org.iq80.leveldb.DBException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Comparator;

/**
 * A cursor over the database in key order: after a seek it rests on an entry while valid() is
 * true. The engine only walks forward, so seekToLast and prev walk from the first key.
 */
public class DBIterator implements AutoCloseable {
    private final org.iq80.leveldb.DBIterator it;
    private final Comparator<byte[]> keyOrder;
    /** Set when prev() steps off the first entry. */
    private boolean beforeFirst;

    DBIterator(org.iq80.leveldb.DBIterator it, Comparator<byte[]> keyOrder) {
        this.it = it;
        this.keyOrder = keyOrder;
    }

    /** Rests on the first entry at or after the key. */
    public void seek(byte[] key) {
        beforeFirst = false;
        it.seek(key);
    }

    public void seekToFirst() {
        beforeFirst = false;
        it.seekToFirst();
    }

    public void seekToLast() {
        seekToFirst();
        byte[] last = null;
        while (it.hasNext()) {
            last = it.next().getKey();
        }
        if (last != null) {
            it.seek(last);
        }
    }

    public boolean valid() {
        return !beforeFirst && it.hasNext();
    }

    public void next() {
        it.next();
    }

    /** Steps to the entry before the current one; stepping off the first entry makes it invalid. */
    public void prev() {
        byte[] current = it.peekNext().getKey();
        it.seekToFirst();
        byte[] before = null;
        while (it.hasNext() && keyOrder.compare(it.peekNext().getKey(), current) < 0) {
            before = it.next().getKey();
        }
        if (before == null) {
            beforeFirst = true;
        } else {
            it.seek(before);
        }
    }

    public byte[] key() throws IOException {
        try {
            return it.peekNext().getKey();
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    public byte[] value() throws IOException {
        try {
            return it.peekNext().getValue();
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() {
        try {
            it.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
