/*
 * Base for session work tied to one transfer, adding a final transfer id and a toString that shows
 * the work's name, id and session.
 */
package com.ixlatra.common.filetransfer;

import com.renrilin.messaging.ASessionWork;
import com.renrilin.messaging.ISession;

/** Work of one transfer done off the messaging thread. */
public abstract class AFileTransferWork extends ASessionWork {

    protected final long transferId;

    public AFileTransferWork(String name, ISession session, long transferId) {
        super(name, session);
        this.transferId = transferId;
    }

    @Override
    public String toString() {
        // For example, name "send" with id 7 gives "send[tid=7, " followed by the session's text
        // and "]".
        return name + "[tid=" + transferId + ", " + session + "]";
    }
}
