package com.renrilin.backup;

import com.renrilin.messaging.ISession;

/**
 * One end of a backup connection with a remote computer, and the session it runs on.
 */
public abstract class BackupEntity {
    private final BackupId idPair;
    private volatile ISession session;
    private volatile long connectTime;

    protected BackupEntity(BackupId idPair) {
        this.idPair = idPair;
    }

    public BackupId getIdPair() {
        return idPair;
    }

    /** The guid of the computer at the other end. */
    public abstract long getRemoteId();

    public ISession getSession() {
        return session;
    }

    /** Attaches the session the remote computer connected on; the connect time starts now. */
    public void setSession(ISession session) {
        this.session = session;
        this.connectTime = System.currentTimeMillis();
    }

    public long getConnectTime() {
        return connectTime;
    }

    public boolean isConnected() {
        ISession s = session;
        return s != null && !s.isClosed();
    }

    public void closeSession() {
        ISession s = session;
        if (s != null) {
            s.close();
        }
    }

    /** Run every few minutes by the backup entity check. */
    public abstract void performPeriodicCheck();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + idPair + ", connected=" + isConnected() + "]";
    }
}
