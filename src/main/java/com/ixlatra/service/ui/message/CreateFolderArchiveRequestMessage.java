/*
 * A request carrying a name and a path, read through getters; with no setters, only
 * deserialization fills them.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CreateFolderArchiveRequestMessage extends JsonMessage {
    private static final long serialVersionUID = 606690160L;
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
