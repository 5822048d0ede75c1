package com.renrilin.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Checks that a folder can really be written: a small file is written, read back and removed.
 */
public class WriteAccessTest {
    private final String folder;

    public WriteAccessTest(String folder) {
        this.folder = folder;
    }

    /** Throws when the folder cannot be written. */
    public void performTest() throws IOException {
        byte[] probe = { 'w', 'r', 'i', 't', 'e' };
        File f = File.createTempFile(".writetest", ".tmp", new File(folder));
        try {
            Files.write(f.toPath(), probe);
            if (!Arrays.equals(probe, Files.readAllBytes(f.toPath()))) {
                throw new IOException("Data written to " + folder + " did not read back");
            }
        } finally {
            if (!f.delete()) {
                throw new IOException("Unable to delete " + f);
            }
        }
    }
}
