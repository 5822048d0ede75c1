/*
 * Default factory that FileTransferService.init(int, int) installs. Each create builds a
 * FileTransferBlockingRequestor directly; the short overload fills in the optional settings and
 * delegates to the full one.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.renrilin.io.DefaultDeleteStrategy;
import com.renrilin.io.DeleteStrategy;
import com.renrilin.messaging.peer.RemotePeer;

import java.io.File;

class FileTransferBlockingRequestorFactory implements IFileTransferBlockingRequestorFactory {

    @Override
    public FileTransferBlockingRequestor create(RemotePeer recipient, FileTransferRequestMessage requestMessage,
                                                File outputFile, FileTransferResult result) throws FileTransferException {
        // The short form uses no disk usage limit, a DefaultDeleteStrategy, zero expected bytes
        // and no progress callback; with a null limit, the requestor never runs its disk check.
        return create(recipient, requestMessage, outputFile, result, null, new DefaultDeleteStrategy(), 0, null);
    }

    @Override
    public FileTransferBlockingRequestor create(RemotePeer recipient, FileTransferRequestMessage requestMessage,
                                                File outputFile, FileTransferResult result, DiskUsageLimit usageLimit,
                                                DeleteStrategy deleteStrategy, long totalExpectedBytes, FileTransfer.IFileTransferCallback callback)
                                                                                                                                       throws FileTransferException {
        return new FileTransferBlockingRequestor(recipient, requestMessage, outputFile, result, usageLimit, deleteStrategy,
                                                 totalExpectedBytes, callback);
    }

}
