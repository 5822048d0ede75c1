package com.renrilin.jna.leveldb.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrilin.io.FileLockException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelDbApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Options options(boolean readOnly) {
        return Options.builder().createIfMissing(true).readOnly(readOnly).writeBufferSize(0).build();
    }

    @Test
    public void keysAreOrderedAsUnsignedBytesBothWays() throws Exception {
        File path = new File(tmp.getRoot(), "ldb");
        try (DB db = DBFactory.open(path, options(false))) {
            for (int k : new int[] { 0xFF, 0x01, 0x80, 0x7F }) {
                db.put(new byte[] { (byte) k }, new byte[] { (byte) k });
            }
            db.delete(new byte[] { 0x7F });
            assertNull(db.get(new byte[] { 0x7F }));
            assertEquals(3, db.size());

            List<Integer> forward = new ArrayList<>();
            List<Integer> backward = new ArrayList<>();
            try (DBIterator it = db.iterator()) {
                for (it.seekToFirst(); it.valid(); it.next()) {
                    forward.add(it.key()[0] & 0xFF);
                }
                for (it.seekToLast(); it.valid(); it.prev()) {
                    backward.add(it.value()[0] & 0xFF);
                }
                it.seek(new byte[] { 0x02 });
                assertArrayEquals(new byte[] { (byte) 0x80 }, it.key());
            }
            assertEquals(List.of(0x01, 0x80, 0xFF), forward);
            assertEquals(List.of(0xFF, 0x80, 0x01), backward);
        }
    }

    @Test
    public void lockedReadOnlyAndMissingDatabases() throws Exception {
        File path = new File(tmp.getRoot(), "ldb");
        try (DB db = DBFactory.open(path, options(false))) {
            db.put(new byte[] { 1 }, new byte[] { 2 });
            try {
                DBFactory.open(path, options(false)).close();
                fail("a database open elsewhere must be refused");
            } catch (FileLockException expected) {
            }
        }
        try (DB readOnly = DBFactory.open(path, options(true))) {
            assertArrayEquals(new byte[] { 2 }, readOnly.get(new byte[] { 1 }));
            try {
                readOnly.put(new byte[] { 3 }, new byte[] { 4 });
                fail("a read-only database must refuse writes");
            } catch (IOException expected) {
            }
        }
        File missing = new File(tmp.getRoot(), "missing");
        try {
            DBFactory.open(missing, options(true));
            fail("a missing read-only database must not be created");
        } catch (FileNotFoundException expected) {
        }
        assertFalse(missing.exists());
    }
}
