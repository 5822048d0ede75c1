/*
 * Exercises MetadataLevelDB as one store shared by several virtual tables, each of which keeps its
 * keys behind a single leading prefix byte. StringTable is a minimal table of UTF-8 strings. Its
 * iterator accepts only keys that start with its prefix and strips that byte before decoding.
 * entries walks such an iterator from first to last. The tests write three tables, reopen the
 * database from disk, read, delete and clear entries, and check that seeking outside a table's
 * range is refused.
 */
package com.renrilin.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetadataLevelDBTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A table of UTF-8 strings under one prefix byte, the way the engine's tables are built. */
    static class StringTable extends VirtualLevelDBTable {
        /**
         * Every key of this table starts with this byte; the int given to the constructor is cut
         * to its low byte.
         */
        final byte prefix;

        StringTable(MetadataLevelDB db, int prefix) {
            super(db);
            this.prefix = (byte) prefix;
        }

        void put(String key, String value) throws Exception {
            // Puts the prefix byte in front of the key, which keeps the entries of tables 4, 5 and
            // 6 in the tests apart within the one store.
            getDB().put(addPrefix(prefix, utf8(key)), utf8(value));
        }

        @Override
        protected RangeBoundedEntryIterator<String, String> iterator() {
            // Wraps the database's iterator over the whole store; the overrides below limit it to
            // this table's keys.
            return new RangeBoundedEntryIterator<String, String>(getDB().iterator()) {
                protected String toKey(byte[] bytes) {
                    // Drops the prefix before decoding, so the stored key {5, 'a'} reads back as
                    // "a".
                    return new String(stripPrefix(bytes), StandardCharsets.UTF_8);
                }

                protected String toValue(byte[] bytes) {
                    return new String(bytes, StandardCharsets.UTF_8);
                }

                protected byte[] getFirstKeyInRange() {
                    return firstKey();
                }

                protected byte[] getLastKeyInRange() {
                    return lastKey();
                }

                // The length check rejects the empty key before key[0] is read; any other key
                // belongs to the table only if its first byte is the prefix.
                protected boolean isInRange(byte[] key) {
                    return key.length > 0 && key[0] == prefix;
                }
            };
        }

        @Override
        protected byte[] firstKey() {
            // The prefix byte on its own, which sorts before every longer key that starts with it.
            return new byte[] { prefix };
        }

        @Override
        protected byte[] lastKey() {
            // The prefix followed by 0xFF fill, with a length argument of 9; it sorts after the
            // one-letter keys used here, since 'c' is 0x63.
            return createFilledWithPrefix(prefix, 9, (byte) 0xFF);
        }

        @Override
        protected void dump(OutputStream out) {
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Gathers "key=value" strings in iteration order. The try-with-resources closes the iterator
     * even when decoding throws.
     */
    private static List<String> entries(StringTable table) throws Exception {
        List<String> out = new ArrayList<>();
        try (AbstractLevelDBFile.EntryIterator<String, String> it = table.iterator()) {
            for (it.seekToFirst(); it.valid(); it.next()) {
                out.add(it.key() + "=" + it.value());
            }
        }
        return out;
    }

    @Test
    public void storesAndIteratesOneTableAmongOthersAcrossReopen() throws Exception {
        File path = new File(tmp.getRoot(), "ldb");
        MetadataLevelDB db = new MetadataLevelDB(path, false);
        db.open();
        // Tables 4 and 6 sit on either side of table 5, so table 5's iteration has to stop at both
        // neighbours.
        StringTable before = new StringTable(db, 4), table = new StringTable(db, 5), after = new StringTable(db, 6);
        before.put("z", "0");
        // Written out of order (b, a, c) so that the sorted result after reopening comes from key
        // order, not insertion order.
        table.put("b", "2");
        table.put("a", "1");
        table.put("c", "3");
        after.put("a", "9");
        db.close();

        // A new instance on the same path shows that the entries were written to disk by close.
        db = new MetadataLevelDB(path, false);
        db.open();
        table = new StringTable(db, 5);
        assertEquals(List.of("a=1", "b=2", "c=3"), entries(table));
        // Counts only table 5's three keys; the entries of tables 4 and 6 are not included.
        assertEquals(3, table.size());
        try (AbstractLevelDBFile.EntryIterator<String, String> it = table.iterator()) {
            // seekToLast lands on "c", and prev moves back one entry to "b".
            it.seekToLast();
            assertEquals("c", it.key());
            it.prev();
            assertEquals("b", it.entry().getKey());
        }
        // Reads a neighbour table's entry straight from the store by building the prefixed key by
        // hand.
        assertEquals("9", new String(db.get(VirtualLevelDBTable.addPrefix((byte) 6, utf8("a"))), StandardCharsets.UTF_8));
        // A delete made directly on the shared store also disappears from table 5's view.
        db.delete(VirtualLevelDBTable.addPrefix((byte) 5, utf8("b")));
        assertEquals(List.of("a=1", "c=3"), entries(table));

        // clear empties the whole store, so every table is empty afterwards, as table 5's size and
        // table 6's key show.
        db.clear();
        assertEquals(0, table.size());
        assertNull(db.get(VirtualLevelDBTable.addPrefix((byte) 6, utf8("a"))));
        db.close();
        assertFalse(db.isOpen());
    }

    @Test
    public void aRangeIteratorRefusesKeysOutsideItsTable() throws Exception {
        MetadataLevelDB db = new MetadataLevelDB(new File(tmp.getRoot(), "ldb"), false);
        db.open();
        try (RangeBoundedEntryIterator<String, String> it = new StringTable(db, 5).iterator()) {
            // Byte 6 is the prefix of a different table, so seeking there must throw
            // IllegalArgumentException; fail() catches the case where it does not throw. The
            // finally block closes the database in either case.
            it.seekToBytes(new byte[] { 6 });
            fail();
        } catch (IllegalArgumentException expected) {
        } finally {
            db.close();
        }
    }
}
