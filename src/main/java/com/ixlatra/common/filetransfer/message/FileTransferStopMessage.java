/*
 * Carries a transfer id and a TransferStopReason; the no-argument constructor leaves the id zero
 * and the reason null. getRemotePeer reads the peer from the message's session, so it throws
 * NullPointerException if getSession returns null.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.peer.message.ALegacyMessage;
import com.renrilin.messaging.peer.RemotePeer;

/** Tells the sending side to stop a transfer. */
public class FileTransferStopMessage extends ALegacyMessage implements IFileTransferMessage {
    private static final long serialVersionUID = 2144989203L;

    public enum TransferStopReason {
        UNKNOWN, STOPPED, DISK_FULL, FAILED_CHECKSUM, CHANNEL_CLOSED, ERROR_WRITING_BYTES
    }

    private byte protocolVersion;
    private long transferId;
    private TransferStopReason transferStopReason;

    public FileTransferStopMessage() {
    }

    public FileTransferStopMessage(byte protocolVersion, long transferId, TransferStopReason reason) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
        this.transferStopReason = reason;
    }

    @Override
    public long getTransferId() { return transferId; }
    public TransferStopReason getTransferStopReason() { return transferStopReason; }

    public RemotePeer getRemotePeer() {
        return getSession().getRemotePeer();
    }
}
