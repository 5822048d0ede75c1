package com.ixlatra.common;

import com.renrilin.backup.BackupManager;
import com.renrilin.peer.PeerLocation;

/** The backup client application as its peer controllers see it. */
public interface IClientBackupApp extends IBackupApp {

    PeerLocation getListenLocation();

    boolean isListenForBackup();

    BackupManager getBackup();
}
