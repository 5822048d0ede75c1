/*
 * Wraps a LevelDB database stored at a directory path as an IDataFile, with subclasses supplying
 * the logger and optionally adjusted options. The db field is the shared state: it is null while
 * closed, open() fills it using getLevelDBOptions(), and close() releases it and sets it back to
 * null. Methods that call db directly (size, compact) need open() first, while delete, repair,
 * exists and length work from the path. The nested EntryIterator contract and its
 * DBIterator-backed skeleton let subclasses iterate entries, supplying only key and value
 * decoding.
 */
package com.renrilin.archive;

import com.renrilin.io.DataFileClosedException;
import com.renrilin.io.FileLockException;
import com.renrilin.io.FileUtility;
import com.renrilin.io.IDataFile;
import com.renrilin.jna.leveldb.api.DB;
import com.renrilin.jna.leveldb.api.DBFactory;
import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.jna.leveldb.api.Options;
import com.renrilin.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.Map;

/**
 * Base abstraction implementation for LevelDB files.
 *
 */
public abstract class AbstractLevelDBFile implements IDataFile, AutoCloseable {
    final File path;
    /**
     * Fixed at construction; it feeds both the readOnly option passed to LevelDB and canWrite().
     */
    private final boolean readOnly;
    /**
     * The only open/closed marker: isOpen, checkOpen, open and close all test it for null.
     */
    private DB db;

    protected AbstractLevelDBFile(File path, boolean readOnly) {
        this.path = path;
        this.readOnly = readOnly;
    }

    protected abstract Logger getLogger();

    /**
     * Built fresh on each open, destroy and repair call, so an override's changes, such as a
     * comparator, reach all three.
     */
    protected Options getLevelDBOptions() {
        return Options.builder()
                .createIfMissing(true)
                .sync(false)
                .paranoidChecks(true)
                .verifyChecksums(true)
                .readOnly(readOnly)
                .compressionType(Options.CompressionType.NONE)
                .maxOpenFiles(20)
                .blockCacheSize(0)
                .writeBufferSize(0)
                .build();
    }

    /**
     * Returns null while closed, so callers must have called open().
     */
    protected DB getDB() {
        return db;
    }

    /**
     * Returns the size reported by the underlying database.
     *
     * @return the database size
     */
    public long size() {
        // Needs an open database; while closed db is null and this throws NullPointerException.
        return db.size();
    }

    @Override
    public File getPath() {
        return path;
    }

    /**
     * Open the LevelDB database at the specified path, unless it is already open.
     */
    @Override
    public IDataFile open() throws FileNotFoundException, FileLockException, IOException {
        // Repeated calls keep the existing handle, so changed options take effect only after
        // close() and a new open().
        if (db != null) {
            return this;
        }

        // If DBFactory.open throws, db stays null and the file still reports closed.
        db = DBFactory.open(path, getLevelDBOptions());
        return this;
    }

    @Override
    public void checkOpen() throws DataFileClosedException {
        if (!isOpen()) {
            throw new DataFileClosedException("DataFile is closed " + this);
        }
    }

    public boolean isOpen() {
        return db != null;
    }

    @Override
    public void close() {
        if (db == null) {
            return;
        }

        db.close();
        // Clearing the field lets open() create a new handle and makes a second close() a no-op.
        db = null;
    }

    @Override
    public void clear() throws IOException {
        try {
            if (!delete()) {
                throw new IOException("Unable to clear db");
            }
        } finally {
            // Runs even when delete fails, so the file ends up open; an exception from open() here
            // replaces the "Unable to clear db" one.
            open();
        }
    }

    @Override
    public boolean delete() {
        try {
            // The open handle is released first so destroy runs against a closed database.
            close();
            DBFactory.destroy(path, getLevelDBOptions());
            return true;
        } catch (IOException e) {
            // Failures are logged and reported as false rather than thrown.
            getLogger().warn("Problem deleting db", e);
        }
        return false;
    }

    @Override
    public boolean exists() {
        return path.exists();
    }

    @Override
    public long length() {
        // Measures disk usage of the directory, unlike size(), which asks the open database.
        return FileUtility.calcDiskUsage(path);
    }

    @Override
    public boolean canWrite() {
        return !readOnly;
    }

    public void compact() throws IOException {
        db.compact();
    }

    public void repair() throws IOException {
        // Uses the path and fresh options, not the db handle.
        DBFactory.repair(path, getLevelDBOptions());
    }

    /**
     * Provides functionality to iterate over the key-value entries of a database.
     * @param <K> the persisted key object
     * @param <V> the persisted value object
     */
    public interface EntryIterator<K, V> extends AutoCloseable {
        void seekToFirst() throws IOException;

        void seekToLast() throws IOException;

        boolean valid() throws IOException;

        void next();

        void prev();

        @Override
        void close();

        K key() throws IOException;

        V value() throws IOException;

        /**
         * Combines key() and value() at the current position; call only while valid() is true.
         */
        Map.Entry<K, V> entry() throws IOException;
    }

    /**
     * A skeletal implementation of {@code EntryIterator} for LevelDB entry types that make use of every entry; some
     * prefixed entry types don't use every entry.
     *
     * @param <K> the database's key mapping type.
     * @param <V> the database's value mapping type.
     */
    protected static abstract class AbstractFullDBEntryIterator<K,V> implements EntryIterator<K, V> {
        /**
         * Every navigation method delegates straight to this iterator; subclasses decode its raw
         * key and value.
         */
        protected final DBIterator it;

        protected AbstractFullDBEntryIterator(DBIterator it) {
            this.it = it;
        }

        @Override
        public void seekToFirst() {
            it.seekToFirst();
        }

        @Override
        public void seekToLast() {
            it.seekToLast();
        }

        @Override
        public boolean valid() {
            return it.valid();
        }

        @Override
        public void next() {
            it.next();
        }

        @Override
        public void prev() {
            it.prev();
        }

        @Override
        public void close() {
            it.close();
        }

        @Override
        public Map.Entry<K, V> entry() throws IOException {
            // Decodes both sides immediately into an immutable pair, so the entry stays fixed
            // after the iterator moves.
            return new AbstractMap.SimpleImmutableEntry<>(key(), value());
        }
    }

}
