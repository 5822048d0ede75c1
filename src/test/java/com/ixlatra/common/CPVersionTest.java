/*
 * Runs CPVersion.main with a temporary file path as its only argument and captures standard
 * output. It then checks that the printed version line and the properties written to that file
 * carry the same version number, version name and build number, plus a compact date property.
 */
package com.ixlatra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPVersionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainWritesPropertiesAndPrintsVersion() throws Exception {
        File file = new File(tmp.getRoot(), "version.properties");
        // The original System.out is kept so the finally block restores it even when main throws;
        // otherwise later tests in the same JVM would print into this buffer.
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            CPVersion.main(new String[] { file.getPath() });
        } finally {
            System.setOut(old);
        }
        assertTrue(printed.toString().contains(
                "Version: 4.7.0 - 1435813200470 (2015-07-02T05:00:00:470+0000) - Build: 344"));
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        assertEquals("1435813200470", props.getProperty("cp_version"));
        assertEquals("4.7.0", props.getProperty("cp_version_name"));
        assertEquals("344", props.getProperty("cp_build_number"));
        assertEquals("20150702", props.getProperty("cp_version_date"));
    }
}
