package com.ixlatra.common.cpc.message;

import java.io.Serializable;

/** A patch (upgrade) file the authority offers: its path on the download host, size and MD5 (hex). */
public class PatchFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final long length;
    private final String checksum;

    public PatchFile(String path, long length, String checksum) {
        this.path = path;
        this.length = length;
        this.checksum = checksum;
    }

    public String getPath() { return path; }
    public long getLength() { return length; }
    public String getChecksum() { return checksum; }

    @Override
    public String toString() {
        return "PatchFile[" + path + ", length=" + length + "]";
    }
}
