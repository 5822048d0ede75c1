/*
 * Error codes for file transfers, passed to FileTransferException.
 */
package com.ixlatra.common.filetransfer;

public enum FileTransferErrorCode {
    DST_DIR_NOT_FOUND, SRC_MUST_BE_A_FILE, DST_DISK_FULL, DST_IO_ERROR, MESSAGE_ERROR, FILE_NOT_FOUND,
    MODULE_NOT_FOUND, NOT_A_FILE, IO_EXCEPTION
}
