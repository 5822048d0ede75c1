/*
 * A mutable record of one file in flight: its FileId and path are fixed at construction, while
 * checksums of sent blocks build up in insertion order in a list that starts empty.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.io.path.FileId;

import java.util.ArrayList;
import java.util.List;

public class InFlightWorkItem {

    private final FileId fileId;
    private final String path;
    private List<MD5Value> sentBlockChecksums;

    public InFlightWorkItem(FileId fileId, String path) {
        this.fileId = fileId;
        this.path = path;
        this.sentBlockChecksums = new ArrayList<MD5Value>();
    }
    public void addSentBlockChecksum(MD5Value sha256) {
        this.sentBlockChecksums.add(sha256);
    }
    public FileId getFileId() {
        return fileId;
    }
    public String getPath() {
        return path;
    }
    /**
     * Returns the live list rather than a copy, so anything a caller adds or removes changes this
     * item's recorded checksums.
     */
    public List<MD5Value> getSentBlockChecksums() {
        return sentBlockChecksums;
    }
}
