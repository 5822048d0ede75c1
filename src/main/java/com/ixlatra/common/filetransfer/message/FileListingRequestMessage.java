/*
 * A request naming a transfer id, a module and a source path within it, tagged with a protocol
 * version byte. The fields are set by the constructor and read by getters. getRemotePeer finds the
 * sender through the session attached to the message.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.peer.message.ALegacyRequestMessage;
import com.renrilin.messaging.peer.RemotePeer;

/** Asks for the listing of a path of a module. */
public class FileListingRequestMessage extends ALegacyRequestMessage implements IFileTransferMessage {
    private static final long serialVersionUID = 1127376088L;

    private byte protocolVersion;
    private long transferId;
    private String moduleName;
    private String sourcePath;

    /**
     * Leaves version and id at 0 and the module and path null.
     */
    public FileListingRequestMessage() {
    }

    public FileListingRequestMessage(byte protocolVersion, long transferId, String moduleName, String sourcePath) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
        this.moduleName = moduleName;
        this.sourcePath = sourcePath;
    }

    public byte getProtocolVersion() { return protocolVersion; }
    @Override
    public long getTransferId() { return transferId; }
    public String getModuleName() { return moduleName; }
    public String getSourcePath() { return sourcePath; }

    public RemotePeer getRemotePeer() {
        // Goes through getSession(), so if no session is attached and it returns null, this throws
        // NullPointerException.
        return getSession().getRemotePeer();
    }
}
