package com.renrilin.jna.leveldb.api;

import org.iq80.leveldb.DBException;
import org.iq80.leveldb.Range;
import org.iq80.leveldb.WriteOptions;
import org.iq80.leveldb.impl.DbImpl;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * An open LevelDB database. Reads and writes report engine failures as IOException; a database
 * opened read-only refuses every write.
 */
public class DB implements AutoCloseable {
    private final org.iq80.leveldb.DB db;
    private final Options options;
    private final WriteOptions writeOptions;

    DB(org.iq80.leveldb.DB db, Options options) {
        this.db = db;
        this.options = options;
        this.writeOptions = new WriteOptions().sync(options.sync);
    }

    /** The number of entries, counted by walking the whole database. */
    public long size() {
        long count = 0;
        try (DBIterator it = iterator()) {
            for (it.seekToFirst(); it.valid(); it.next()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void close() {
        try {
            db.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the in-memory buffer out to table files. */
    public void compact() throws IOException {
        checkWritable();
        try {
            ((DbImpl) db).compactMemTable();
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    /** The caller owns the iterator and must close it. */
    public DBIterator iterator() {
        return new DBIterator(db.iterator(), options.keyOrder());
    }

    /** Null when the key is absent. */
    public byte[] get(byte[] key) throws IOException {
        try {
            return db.get(key);
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    public void put(byte[] key, byte[] value) throws IOException {
        checkWritable();
        try {
            db.put(key, value, writeOptions);
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    public void delete(byte[] key) throws IOException {
        checkWritable();
        try {
            db.delete(key, writeOptions);
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    public WriteBatch createWriteBatch() throws IOException {
        checkWritable();
        return new WriteBatch(db.createWriteBatch());
    }

    /** Applies every change of the batch at once. */
    public void write(WriteBatch batch) throws IOException {
        checkWritable();
        try {
            db.write(batch.batch, writeOptions);
        } catch (DBException e) {
            throw new IOException(e);
        }
    }

    /** Estimated bytes stored for keys from {@code from} (inclusive) to {@code to} (exclusive). */
    public long getApproximateSize(byte[] from, byte[] to) {
        return db.getApproximateSizes(new Range(from, to))[0];
    }

    private void checkWritable() throws IOException {
        if (options.readOnly) {
            throw new IOException("LevelDB database is open read-only");
        }
    }
}
