/*
 * Tests MultiSourceBlockManifest, a file-backed list of block records numbered from 0 in the order
 * they are added. block builds a record from a string: no number yet (-1), its UTF-8 length, its
 * String hashCode as the weak checksum and its MD5 as the strong checksum. The tests add, look up,
 * remove and truncate blocks across a reopen, and remove blocks that are not marked to keep. They
 * also check that a repeated block number is refused and that a damaged manifest file is refused
 * and can be deleted.
 */
package com.renrilin.backup.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.crypto.MD5Value;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiSourceBlockManifestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static BlockRecord block(String data) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // With -1 the manifest chooses the number, and addBlockRecord returns the number it chose.
        return new BlockRecord(-1, bytes.length, data.hashCode(), new MD5Value(MD5.generateChecksum(bytes)));
    }

    @Test
    public void recordsFindsRemovesAndTruncatesBlocksAcrossReopen() throws Exception {
        String path = tmp.getRoot().getPath() + "/bmf";
        MultiSourceBlockManifest bmf = new MultiSourceBlockManifest(path);
        bmf.open();
        assertEquals(0, bmf.addBlockRecord(block("alpha")));
        assertEquals(1, bmf.addBlockRecord(block("bravo!")));
        assertEquals(2, bmf.addBlockRecord(block("charlie")));

        SourceBlock bravo = bmf.getSourceBlock(1);
        // "bravo!" is six bytes in UTF-8.
        assertEquals(6, bravo.getSourceLength());
        assertEquals("bravo!".hashCode(), bravo.getWeakChecksum());
        assertEquals(new MD5Value(MD5.generateChecksum("bravo!".getBytes(StandardCharsets.UTF_8))), bravo.getStrongChecksum());
        // A block number that was never assigned gives null rather than an exception.
        assertNull(bmf.getSourceBlock(7));

        int[] cacheCleared = { 0 };
        // A lookup cache that only counts its clear calls, so the effect of removeBlock on the
        // cache can be seen.
        bmf.setBlockLookupCache(new BlockLookupCache() {
            public void close() {
            }

            public void clear() {
                cacheCleared[0]++;
            }

            public boolean delete() {
                return true;
            }
        });
        assertTrue(bmf.removeBlock(1));
        assertFalse(bmf.removeBlock(1));
        // Both removeBlock calls cleared the cache, including the second one, which found nothing
        // and returned false.
        assertEquals(2, cacheCleared[0]);
        assertNull(bmf.getSourceBlock(1));
        assertFalse(bmf.containsBlock(1));
        // Removing a block keeps its record in place: 3 records, 2 not removed and 1 skipped, and
        // record 2 still holds block 2.
        assertEquals(3, bmf.getNumRecords());
        assertEquals(2, bmf.getNumberOfNonRemovedRecords());
        assertEquals(1, bmf.getNumSkipped());
        assertEquals(2, bmf.getSourceBlockForRecordNum(2).getBlockNumber());
        // Finds no problem here, while the later test gets 1 for a block whose strong checksum was
        // never computed from data.
        assertEquals(0, bmf.verify(true, null));
        bmf.close();

        bmf = new MultiSourceBlockManifest(path);
        bmf.open();
        // After reopening, numbering continues at 3, after the removed block as well, so numbers
        // are not reused.
        assertEquals(3, bmf.getNextBlockNum());
        assertEquals(7, bmf.getSourceBlock(2).getSourceLength());
        // Keeps only block 0, which leaves one record; new numbers then start again at 1.
        bmf.truncateAfterBlockNumber(0);
        assertEquals(1, bmf.getNumRecords());
        assertEquals(1, bmf.getNewBlockNum());
        bmf.close();
    }

    @Test
    public void reductionRemovesBlocksNotMarkedToKeep() throws Exception {
        MultiSourceBlockManifest bmf = new MultiSourceBlockManifest(tmp.getRoot().getPath());
        bmf.open();
        for (String s : new String[] { "a", "b", "c" }) {
            bmf.addBlockRecord(block(s));
        }
        // Blocks 0 and 2 carry keep mark 2. A reduction with the same mark removes only the
        // unmarked block 1 and returns that count.
        bmf.markAsKeep(0, (byte) 2);
        bmf.markAsKeep(2, (byte) 2);
        assertEquals(1, bmf.removeReductionBlocks((byte) 2, null));
        assertFalse(bmf.containsBlock(1));
        assertTrue(bmf.containsBlock(2));
        bmf.close();
    }

    @Test
    public void blocksMustFollowTheLastNumber() throws Exception {
        MultiSourceBlockManifest bmf = new MultiSourceBlockManifest(tmp.getRoot().getPath());
        bmf.open();
        // Existing records already carry their number. Adding number 5 again does not follow the
        // last number, so it throws IOException.
        bmf.addExistingBlockRecord(new BlockRecord(5, 1, 1, new MD5Value(new byte[16])));
        try {
            bmf.addExistingBlockRecord(new BlockRecord(5, 1, 1, new MD5Value(new byte[16])));
            fail();
        } catch (IOException expected) {
        }
        assertEquals(1, bmf.verify(true, null)); // a block without a strong checksum
        bmf.close();
    }

    @Test
    public void aDamagedManifestFileIsRefused() throws Exception {
        // Writes text that is not a manifest to bmf/0/cpbmf. The manifest is opened at bmf and
        // reads that file, so open throws IOException.
        File silo = tmp.newFolder("bmf", "0");
        Files.write(new File(silo, "cpbmf").toPath(), "not a manifest".getBytes(StandardCharsets.UTF_8));
        MultiSourceBlockManifest bmf = new MultiSourceBlockManifest(silo.getParent());
        try {
            bmf.open();
            fail();
        } catch (IOException expected) {
        }
        // A manifest whose open failed can still be deleted, and delete removes the bmf folder
        // itself.
        assertTrue(bmf.delete());
        assertFalse(silo.getParentFile().exists());
    }
}
