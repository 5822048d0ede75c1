package com.renrilin.backup;

import com.renrilin.messaging.ISession;

/**
 * The backup side of the service as the peer layer sees it.
 */
public interface BackupManager {

    /** The session with the computer guid ended. */
    void disconnect(long guid, ISession session);
}
