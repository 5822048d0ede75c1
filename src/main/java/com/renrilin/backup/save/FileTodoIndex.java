package com.renrilin.backup.save;

import com.renrilin.backup.manifest.BackupFile;
import com.renrilin.io.path.FileId;

/**
 * A file waiting to be backed up, as seen when it was queued: path, whether it was deleted,
 * length and last-modified time. Keyed by the id of its path.
 */
public class FileTodoIndex {
    private final FileId fileId;
    private final String path;
    private final boolean deleted;
    private final long length;
    private final long lastModified;

    FileTodoIndex(String path, boolean deleted, long length, long lastModified) {
        this.fileId = FileId.getFileId(path);
        this.path = path;
        this.deleted = deleted;
        this.length = length;
        this.lastModified = lastModified;
    }

    public static FileTodoIndex newIndex(BackupFile backupFile, boolean deleted, long length, long lastModified) {
        return new FileTodoIndex(backupFile.getSourceFile().getPath(), deleted, length, lastModified);
    }

    public FileId getFileId() {
        return fileId;
    }

    public String getPath() {
        return path;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getLength() {
        return length;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        return "FileTodoIndex[" + path + (deleted ? ", deleted" : "") + ", length=" + length + ", lastModified="
                + lastModified + "]";
    }
}
