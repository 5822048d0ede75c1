/*
 * A request naming an archive by guid and a path; with no setters, both fields are filled only by
 * deserialization.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class AttachArchiveRequestMessage extends JsonMessage {
    private static final long serialVersionUID = 1758189414L;
    private long guid;
    private String path;

    public long getGuid() {
        return guid;
    }

    public String getPath() {
        return path;
    }
}
