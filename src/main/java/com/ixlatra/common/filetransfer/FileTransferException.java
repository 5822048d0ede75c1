/*
 * An IOException that carries a set of error enums, with a message built from that set's text and
 * the path.
 */
package com.ixlatra.common.filetransfer;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

/** A transfer failed; carries the error codes. */
public class FileTransferException extends IOException {
    private static final long serialVersionUID = 1L;

    private final Set<Enum<?>> errors;

    public FileTransferException(String path, FileTransferErrorCode error) {
        // Wraps the single code in an immutable singleton set.
        this(path, Collections.<Enum<?>>singleton(error));
    }

    public FileTransferException(String path, Set<Enum<?>> errors) {
        // For example, DST_DISK_FULL with path "a/b" gives the message "[DST_DISK_FULL],
        // path=a/b".
        super(errors + ", path=" + path);
        this.errors = errors;
    }

    public Set<Enum<?>> getErrors() {
        return errors;
    }
}
