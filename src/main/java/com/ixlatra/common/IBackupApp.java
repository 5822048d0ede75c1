package com.ixlatra.common;

/** What a command sees of the application it runs in. */
public interface IBackupApp {

    ILegacyPeerController getPeerController();
}
