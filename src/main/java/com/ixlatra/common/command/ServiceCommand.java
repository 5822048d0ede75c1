/*
 * The registry that CliExecutor.buildFromClass reads: each constant links a command name to its
 * ICommand class, which is created by reflection for every run. Exit is the only command defined
 * here; the others live in other classes.
 */
package com.ixlatra.common.command;

import com.ixlatra.common.IBackupApp;
import com.ixlatra.common.filetransfer.FileTransferCommand;
import com.ixlatra.service.CPService;
import com.ixlatra.service.command.CleanCommand;
import com.renrilin.engine.v2.V2PushEngine;

/** The commands of the backup service; a command's name is its constant's name, case-insensitive. */
public enum ServiceCommand implements ICommandDefinition {
    /**
     * The constant's name, lower-cased, is the word typed; renaming a constant renames the
     * command.
     */
    CLEAN(CleanCommand.class),
    FILETRANSFER(FileTransferCommand.class),
    EXIT(Exit.class),
    STARTBACKUPSESSION(V2PushEngine.StartBackupSessionCommand.class),
    INTERRUPTBACKUPSESSION(V2PushEngine.InterruptBackupSessionCommand.class),
    SCANPLAN(V2PushEngine.ScanPlanCommand.class),
    GETSCHEDULEDBACKUPTIMESTAMPS(V2PushEngine.GetScheduledBackupTimestampsCommand.class),
    GETLASTBACKUPTIMESTAMPS(V2PushEngine.GetLastBackupTimestampsCommand.class);

    private final Class<? extends ICommand> impl;

    ServiceCommand(Class<? extends ICommand> impl) {
        this.impl = impl;
    }

    @Override
    public Class<? extends ICommand> getImpl() {
        return impl;
    }

    /** Stops the service. */
    public static class Exit implements ICommand {
        /**
         * Needs nothing from the application, because it stops the service through a static call.
         */
        @Override
        public void init(IBackupApp app) {
        }

        @Override
        public void execute(CommandResult result, String... args) {
            // Writes nothing into the result, so the command reports success unless stop throws.
            CPService.stop();
        }
    }
}
