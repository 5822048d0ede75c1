/*
 * A service response that returns a long guid, set by the service and copied across by fromObject.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CreateFolderArchiveResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 703128454L;

    private long guid;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // The cast throws ClassCastException for any other type; the inherited state is copied
        // first by super.fromObject.
        final CreateFolderArchiveResponseMessage m = (CreateFolderArchiveResponseMessage) o;
        guid = m.guid;
    }
}
