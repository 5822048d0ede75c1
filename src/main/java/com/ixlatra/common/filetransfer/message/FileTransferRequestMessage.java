/*
 * A request for one file of a module under a transfer id, carrying the source file's FileItem, a
 * compression flag and a protocol version byte. The fields are set by the constructor and read by
 * getters. getRemotePeer finds the sender through the attached session.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.filetransfer.FileItem;
import com.ixlatra.common.peer.message.ALegacyRequestMessage;
import com.renrilin.messaging.peer.RemotePeer;

/** Asks for one file of a module; it comes back as data messages and then a response. */
public class FileTransferRequestMessage extends ALegacyRequestMessage implements IFileTransferMessage {
    private static final long serialVersionUID = -898953768L;

    private byte protocolVersion;
    private long transferId;
    private String moduleName;
    /**
     * The whole FileItem is sent, so the receiver gets its path, length and checksum, which may be
     * null.
     */
    private FileItem sourceFile;
    private boolean compressed;

    /**
     * Leaves version and id at 0, the module and file null, and compression false.
     */
    public FileTransferRequestMessage() {
    }

    public FileTransferRequestMessage(byte protocolVersion, long transferId, String moduleName, FileItem sourceFile,
            boolean compressed) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
        this.moduleName = moduleName;
        this.sourceFile = sourceFile;
        this.compressed = compressed;
    }

    public byte getProtocolVersion() { return protocolVersion; }
    @Override
    public long getTransferId() { return transferId; }
    public String getModuleName() { return moduleName; }
    public FileItem getSourceFile() { return sourceFile; }
    public boolean isCompressed() { return compressed; }

    public RemotePeer getRemotePeer() {
        // Goes through getSession(), so if no session is attached and it returns null, this throws
        // NullPointerException.
        return getSession().getRemotePeer();
    }
}
