package com.ixlatra.common.filetransfer.message;

import com.renrilin.messaging.IMessage;

/** The messages a file transfer agent receives. */
public interface IFileTransferMessage extends IMessage {

    long getTransferId();
}
