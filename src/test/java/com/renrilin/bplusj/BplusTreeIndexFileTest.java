/*
 * Tests BplusTreeIndexFile, a file-backed index that maps fixed-length byte keys to long
 * positions, here with keys of 4 bytes. The first test stores keys, removes one and reopens the
 * file, then checks lookups and key order. The second opens a file that holds plain text. It
 * checks that open throws BplusTreeCleared and still leaves an open, empty index that accepts
 * keys.
 */
package com.renrilin.bplusj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.utils.ByteArray;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BplusTreeIndexFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Puts b in the last of four bytes and zeros before it, matching the key length of 4 given to
     * the index. key(1) sorts before key(3) byte by byte.
     */
    private static ByteArray key(int b) {
        byte[] k = new byte[4];
        k[3] = (byte) b;
        return new ByteArray(k);
    }

    @Test
    public void keysAreFoundInOrderAfterReopening() throws Exception {
        String path = new File(tmp.getRoot(), "index.bpt").getPath();
        BplusTreeIndexFile index = new BplusTreeIndexFile(path, 4);
        index.open();
        // Inserted in the order 3, 1, 2 so that the iteration below shows the index keeps keys
        // sorted.
        index.set(key(3), 300L);
        index.set(key(1), 100L);
        index.set(key(2), 200L);
        index.removeKey(key(2));
        index.close();

        BplusTreeIndexFile reopened = new BplusTreeIndexFile(path, 4);
        reopened.open();
        assertEquals(100L, reopened.getPosition(key(1)));
        assertEquals(300L, reopened.getPosition(key(3)));
        // A removed or missing key gives -1 as its position.
        assertEquals(-1L, reopened.getPosition(key(2)));
        assertFalse(reopened.containsKey(key(2)));
        List<ByteArray> keys = new ArrayList<>();
        // Yields the remaining keys in ascending order: key(1), then key(3).
        for (com.renrilin.io.IOIterator<ByteArray> it = reopened.keyIterator(); it.hasNext();) {
            keys.add(it.next());
        }
        assertEquals(List.of(key(1), key(3)), keys);
        reopened.close();
    }

    @Test
    public void damagedFileIsClearedAndReportedOnOpen() throws Exception {
        File file = new File(tmp.getRoot(), "bad.bpt");
        Files.write(file.toPath(), "this is not an index file".getBytes());
        BplusTreeIndexFile index = new BplusTreeIndexFile(file.getPath(), 4);
        try {
            index.open();
            fail("a damaged index must be reported");
        } catch (BplusTreeCleared expected) {
            // the index was reset to an empty one
        }
        // Although open threw, the index is open and empty, and the lines below show it storing
        // and finding a new key.
        assertTrue(index.isOpen());
        assertEquals(0, index.getNumberOfKeys());
        index.set(key(7), 7L);
        assertEquals(7L, index.getPosition(key(7)));
        index.close();
    }
}
