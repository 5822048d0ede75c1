package com.ixlatra.common.filetransfer;

import com.renrilin.crypto.MD5Value;

import java.io.Serializable;

/** A file or directory of a module, by its path relative to the module directory. */
public class FileItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final boolean directory;
    private final long lastModified;
    private final long length;
    private final MD5Value checksum;

    public FileItem(String path, boolean directory, long lastModified, long length, MD5Value checksum) {
        this.path = path;
        this.directory = directory;
        this.lastModified = lastModified;
        this.length = length;
        this.checksum = checksum;
    }

    public String getPath() { return path; }
    public boolean isDirectory() { return directory; }
    public long getLastModified() { return lastModified; }
    /** The size, for a directory the size of everything in it. */
    public long getLength() { return length; }
    /** Null when not computed (directories and large files). */
    public MD5Value getChecksum() { return checksum; }

    @Override
    public String toString() {
        return "FileItem[" + path + (directory ? "/" : "") + ", length=" + length + "]";
    }
}
