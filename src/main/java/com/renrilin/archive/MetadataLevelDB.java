package com.renrilin.archive;

import com.renrilin.archive.jna.ArchiveComparator;
import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.jna.leveldb.api.Options;
import com.renrilin.jna.leveldb.api.WriteBatch;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class MetadataLevelDB extends AbstractLevelDBFile implements Archive42File {
    private final Logger log = LoggerFactory.getLogger(MetadataLevelDB.class);

    public MetadataLevelDB(File path, boolean readOnly) {
        super(path, readOnly);
    }

    @Override
    protected Logger getLogger() {
        return log;
    }

    @Override
    public Options getLevelDBOptions() {
        // Builds on the base options, so readOnly and the other base settings are kept. This
        // comparator also reaches destroy and repair through getLevelDBOptions.
        return Options.builder(super.getLevelDBOptions())
                .writeBufferSize(131072)
                .comparator(ArchiveComparator.getV2VirtualTableComparator())
                .build();
    }

    @Override
    public void dump(OutputStream out) throws IOException {
        // not implemented
        throw new UnsupportedOperationException();
    }

    public DBIterator iterator() {
        // The caller owns the returned iterator and must close it.
        return this.getDB().iterator();
    }

    public void put(byte[] key, byte[] val) throws IOException {
        this.getDB().put(key, val);
    }

    public byte[] get(byte[] key) throws IOException {
        return this.getDB().get(key);
    }

    /*package private*/ WriteBatch createWriteBatch() throws IOException {
        // Changes added to the batch are not applied until the batch is passed to write().
        return getDB().createWriteBatch();
    }

    /*package private*/ void write(WriteBatch batch) throws IOException {
        getDB().write(batch);
    }

    public void delete(byte[] key) throws IOException {
        this.getDB().delete(key);
    }

    /**
     * Return a estimated length in bytes of the data stored in the range starting at the key {@code from} (inclusive)
     * and ending at the key {@code to} (exclusive).
     *
     * @param from key inclusive starting the range
     * @param to   key exclusive ending the range
     * @return estimate number of bytes between key from..to
     */
    long getApproximateSize(byte[] from, byte[] to) {
        // The result is an estimate. The from key is included in the range and the to key is
        // excluded.
        return this.getDB().getApproximateSize(from, to);
    }
}
