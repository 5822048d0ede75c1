package com.renrilin.backup;

import com.renrilin.backup.manifest.ClientManifestManager;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * This computer backing up to one target computer: whether the target accepted it, is validating the archive or
 * is receiving files.
 */
public class BackupClient extends BackupEntity {
    private static final Logger log = LoggerFactory.getLogger(BackupClient.class);

    private final ClientManifestManager manifestMgr = new ClientManifestManager();
    private volatile boolean authority;
    private volatile boolean authorized;
    private volatile long validateTime;
    private volatile boolean backingUp;

    public BackupClient(long sourceGuid, long targetGuid) {
        super(new BackupId(sourceGuid, targetGuid));
    }

    @Override
    public long getRemoteId() {
        return getIdPair().getTargetGuid();
    }

    /** Whether the target is the authority this computer is registered with. */
    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    public boolean isAuthority() {
        return authority;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isValidating() {
        return validateTime > 0;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public boolean isBackingUp() {
        return backingUp;
    }

    public ClientManifestManager getManifestMgr() {
        return manifestMgr;
    }

    public void stop(BackupStopCode code) {
        log.info("Stop backup {} code={}", getIdPair(), code);
        backingUp = false;
    }

    /** Once the connection is gone nothing the target granted holds any more. */
    @Override
    public void performPeriodicCheck() {
        if (!isConnected()) {
            authorized = false;
            validateTime = 0;
            backingUp = false;
        }
    }
}
