package com.ixlatra.common.command;

import com.ixlatra.common.IBackupApp;

/** A command run by name from the command line, the UI or the authority. Needs a no-argument constructor. */
public interface ICommand {

    void init(IBackupApp app);

    void execute(CommandResult result, String... args) throws Exception;
}
