/*
 * Reply that closes one file's transfer, identified by transferId; completed stays false until
 * setCompleted is called, and the reply counts as successful only while no error has been added to
 * it.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.peer.message.ALegacyResponseMessage;

/** Ends the sending of one file. */
public class FileTransferResponseMessage extends ALegacyResponseMessage implements IFileTransferMessage {
    private static final long serialVersionUID = 2063896577L;

    private byte protocolVersion;
    private long transferId;
    private boolean completed;

    public FileTransferResponseMessage() {
    }

    public FileTransferResponseMessage(byte protocolVersion, long transferId) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
    }

    public long getTransferId() { return transferId; }
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
}
