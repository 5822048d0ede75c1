/*
 * Checks three file helpers. FileUtility keeps resolved paths inside a directory and compares
 * parent paths by whole segments. CompressUtility detects gzip and zlib data and round-trips both.
 * CompressUtilityWhitelist rebuilds only objects of allowed classes from a compressed object
 * stream.
 */
package com.renrilin.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class FileRulesTest {

    @Test
    public void pathsStayUnderTheirDirectory() throws Exception {
        File dir = new File("/srv/module");
        // A '..' that stays inside the directory is accepted and normalised, and a leading '/' is
        // taken relative to dir.
        assertEquals(new File("/srv/module/a/b.txt"), FileUtility.getDescendentPath(dir, "/a/../a/b.txt"));
        // Each of these paths climbs above dir and must throw PathTraversalException.
        for (String bad : new String[] { "../secret", "a/../../secret", "/../etc/passwd" }) {
            try {
                FileUtility.getDescendentPath(dir, bad);
                fail("escaped the directory: " + bad);
            } catch (FileUtility.PathTraversalException expected) {
            }
        }
        assertTrue(FileUtility.isParent("/a/b", "/a/b/c"));
        // A backslash and a forward slash count as the same separator.
        assertTrue(FileUtility.isParent("C:\\a", "C:/a/c"));
        // "/a/bc" only shares a string prefix with "/a/b", so it is not a child.
        assertFalse(FileUtility.isParent("/a/b", "/a/bc"));
    }

    @Test
    public void compressionFormatsAreDetectedAndRoundTrip() throws Exception {
        byte[] data = "some data some data some data some data".getBytes();
        byte[] gz = CompressUtility.compressGzip(data);
        assertTrue(CompressUtility.isGzip(gz));
        assertFalse(CompressUtility.isZlib(gz));
        assertArrayEquals(data, CompressUtility.decompressGzip(gz));

        ByteBuffer src = ByteBuffer.wrap(data);
        ByteBuffer z = CompressUtility.compressZlib(src);
        // compressZlib leaves the source buffer's position where it was, so all of data is still
        // remaining.
        assertEquals(data.length, src.remaining());
        byte[] zbytes = new byte[z.remaining()];
        // Reads through a duplicate so that z keeps its position for decompressZlib below.
        z.duplicate().get(zbytes);
        assertTrue(CompressUtility.isZlib(zbytes));
        assertEquals(ByteBuffer.wrap(data), CompressUtility.decompressZlib(z));
        try {
            CompressUtility.decompressGzip(data);
            fail("plain data is no gzip");
        } catch (CompressionIOException expected) {
        }
    }

    @Test
    public void objectStreamsOnlyBuildAllowedClasses() throws Exception {
        byte[] list = CompressUtility.compressObject(new java.util.ArrayList<>(java.util.List.of("a", 1L)));
        assertEquals(java.util.List.of("a", 1L), CompressUtilityWhitelist.uncompressObject(list));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes a gzip-wrapped object stream by hand that holds a JDK class, which the fail
        // message below treats as outside the whitelist.
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(new javax.swing.text.SimpleAttributeSet());
        }
        try {
            CompressUtilityWhitelist.uncompressObject(bytes.toByteArray());
            fail("a class outside the whitelist was built");
        } catch (InvalidClassException expected) {
        }
    }
}
