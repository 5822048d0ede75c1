/*
 * Checks the read-only mode of the JNA LevelDB wrapper. A database written normally can be read
 * back after it is reopened read-only, and a write to it throws IOException. Opening a missing
 * directory read-only throws FileNotFoundException and creates nothing, even though
 * createIfMissing is set.
 */
package com.renrilin.jna.leveldb.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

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
    public void readOnlyAndMissingDatabases() throws Exception {
        File path = new File(tmp.getRoot(), "ldb");
        // try-with-resources closes the writing handle before the database is reopened read-only.
        try (DB db = DBFactory.open(path, options(false))) {
            db.put(new byte[] { 1 }, new byte[] { 2 });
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
        // readOnly wins over createIfMissing: nothing was made on disk.
        assertFalse(missing.exists());
    }
}
