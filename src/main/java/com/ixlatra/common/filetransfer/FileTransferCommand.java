/*
 * Starts a transfer from a known remote peer into a local directory without waiting for it to
 * finish. execute checks that there are four arguments, finds the peer in the super peer group if
 * one exists or else in the peer's own group, and creates the target directory. It then hands the
 * creation and running of the transfer to a background daemon thread. Errors in that thread are
 * only logged, so the command result reports argument, peer and directory problems but never the
 * transfer's outcome.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.IBackupApp;
import com.ixlatra.common.command.CommandResult;
import com.ixlatra.common.command.ICommand;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.PeerGroup;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

import java.io.File;

import org.apache.logging.log4j.Level;

public class FileTransferCommand implements ICommand {

    private static Logger log = LoggerFactory.getLogger(FileTransferCommand.class);

    private IBackupApp app;

    public FileTransferCommand() {}

    @Override
    public void init(IBackupApp app) {
        this.app = app;
    }

    @Override
    public void execute(CommandResult result, String... args) throws Exception {
        // The expected arguments, in order, are the remote peer guid, module name, source path and
        // target path; a non-numeric guid makes Long.parseLong throw out of execute.
        if (args.length != 4) {
            result.setError(CPErrors.Command.USAGE);
            return;
        }

        final long remoteGuid = Long.parseLong(args[0]);
        final String module = args[1];
        final String srcPath = args[2];
        final String tgtPath = args[3];

        // A client has no super peer: its own group holds the peers it knows.
        final PeerLayer layer = this.app.getPeerController().getPeerLayer();
        final PeerGroup group = layer.getSuperPeerGroup() != null ? layer.getSuperPeerGroup() : layer.getPeerGroup();
        final RemotePeer remotePeer = group.getPeer(remoteGuid);
        if (remotePeer == null) {
            result.setError(CPErrors.Command.INVALID_COMPUTER);
            log.warn("Requested file transfer for unknown peer {}", remoteGuid);
            return;
        }

        // Make sure I can write this file
        final File destinationFile = new File(tgtPath);
        // The target path is treated as a directory; if it is still not one after mkdirs, execute
        // throws instead of starting a transfer.
        FileUtility.mkdirs(destinationFile);
        if (!destinationFile.exists() || !destinationFile.isDirectory()) {
            throw new DebugRuntimeException("Failed to create destination directories", tgtPath);
        }

        // this may take awhile
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    long transferId = FileTransferService.getInstance().create(remotePeer, module, srcPath, tgtPath, 600000, Level.TRACE);
                    FileTransferService.getInstance().transfer(transferId);
                } catch (final Exception e) {
                    FileTransferCommand.log.warn("Exception doing file transfer", e);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

}
