/*
 * A reply carrying a protocol version, the transfer id and a listing that is set after
 * construction through setFileListing.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.filetransfer.FileListing;
import com.ixlatra.common.peer.message.ALegacyResponseMessage;

/** The listing asked for, or the errors. */
public class FileListingResponseMessage extends ALegacyResponseMessage implements IFileTransferMessage {
    private static final long serialVersionUID = 1489029790L;

    private byte protocolVersion;
    private long transferId;
    private FileListing fileListing;

    public FileListingResponseMessage() {
    }

    /**
     * Builds the reply without a listing, so getFileListing returns null until setFileListing is
     * called.
     */
    public FileListingResponseMessage(byte protocolVersion, long transferId) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
    }

    public long getTransferId() { return transferId; }
    public FileListing getFileListing() { return fileListing; }
    public void setFileListing(FileListing fileListing) { this.fileListing = fileListing; }
}
