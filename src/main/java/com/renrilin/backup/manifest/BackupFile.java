package com.renrilin.backup.manifest;

import java.io.File;

/**
 * A file of the backup selection.
 */
public class BackupFile {
    private final File sourceFile;

    public BackupFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    public File getSourceFile() {
        return sourceFile;
    }
}
