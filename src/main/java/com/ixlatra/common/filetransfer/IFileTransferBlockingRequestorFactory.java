/*
 * Creates the blocking requestor that receives one file. FileTransferService hands its factory to
 * each FileTransfer, and the package-private init accepts other implementations, such as one for
 * tests. The four-argument form leaves the optional settings to the implementation.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.renrilin.io.DeleteStrategy;
import com.renrilin.messaging.peer.RemotePeer;

import java.io.File;

interface IFileTransferBlockingRequestorFactory {

    FileTransferBlockingRequestor create(RemotePeer recipient, FileTransferRequestMessage requestMessage, File outputFile,
            FileTransferResult result) throws FileTransferException;

    FileTransferBlockingRequestor create(RemotePeer recipient, FileTransferRequestMessage requestMessage, File outputFile,
            FileTransferResult result, DiskUsageLimit usageLimit, DeleteStrategy deleteStrategy, long totalExpectedBytes,
            FileTransfer.IFileTransferCallback callback) throws FileTransferException;

}
