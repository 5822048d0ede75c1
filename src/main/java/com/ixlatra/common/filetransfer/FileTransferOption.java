package com.ixlatra.common.filetransfer;

public enum FileTransferOption {
    /** Send the data zlib compressed. */
    Compress,
    /** Delete the source once transferred. */
    Delete
}
