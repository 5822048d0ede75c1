/*
 * Runs one transfer by asking the remote peer for a listing of srcPath and then either fetching
 * that single file or walking the listing depth first, asking for a fresh listing for each
 * subdirectory and issuing one file request per file. Every request blocks on a BlockingRequester
 * for up to dataWaitTime, and the latest requester is kept so stop() can abort whatever is
 * currently waiting. One FileTransferResult per execute() gathers listings and completed, skipped
 * and failed counts, while totalExpectedBytes and totalReceivedBytes give each file request the
 * bytes still to come. Before any write, each output path is checked to lie under dstPath.
 * Existing files that match on length, time and checksum are skipped, and with the Delete option,
 * local entries missing from the source are removed.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.filetransfer.message.FileListingRequestMessage;
import com.ixlatra.common.filetransfer.message.FileListingResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.ixlatra.common.filetransfer.message.FileTransferResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferStopMessage;
import com.ixlatra.common.peer.BlockingRequester;
import com.renrilin.crypto.MD5Value;
import com.renrilin.io.DeleteStrategy;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.utils.Formatter;
import com.renrilin.utils.MathUtils;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.logging.log4j.Level;

/**
 * Client side of a single file transfer. Requests file listings and file data from the remote
 * peer via messaging and writes the results to the local destination path.
 */
public class FileTransfer {
    private static final Logger log = LoggerFactory.getLogger(FileTransfer.class);

    /**
     * Static (or default) properties of FTC
     */
    public interface Property {
        /**
         * The lower bound is given in megabytes and multiplied by 1,000,000 in execute(), so the
         * default of 128 means 128,000,000 bytes.
         */
        public static final int FILE_TRANSFER_LIMIT_LOWER_BOUND_MB_DEFAULT = 128;
        public static final String FILE_TRANSFER_LIMIT_LOWER_BOUND_MB = "b42.transfer.limit.lower.bound.mb";
    }

    private final byte protocolVersion;
    private final long transferId;
    private final RemotePeer peer;
    private final String moduleName;
    private final String srcPath;
    private final File dstPath;
    private final long dataWaitTime;
    private final Level level;
    private final Set<FileTransferOption> options = EnumSet.noneOf(FileTransferOption.class);
    private final IFileTransferBlockingRequestorFactory requestorFactory;
    /**
     * Replaced by a new result at the start of each execute() call; stop() logs it.
     */
    private FileTransferResult result;
    /**
     * Holds the listing or file requester most recently started, so stop() reaches only the
     * request currently blocking.
     */
    private BlockingRequester requester;
    private final DeleteStrategy deleteStrategy;
    private IFileTransferCallback fileTransferCallback;
    /**
     * Not final, because execute() sets it to null for small directories, and every later file
     * request then gets null too.
     */
    private DiskUsageLimit diskUsageLimit;

    //bytes expected in total and bytes received so far.
    private long totalExpectedBytes = 0;
    /**
     * Grows only by the full length of each completed file, so skipped and failed files still
     * count as remaining.
     */
    private long totalReceivedBytes = 0;

    FileTransfer(byte protocolVersion, long transferId, RemotePeer peer, String moduleName,
             String srcPath, File dstPath, long dataWaitTime, Level level,
             IFileTransferBlockingRequestorFactory requestorFactory, DiskUsageLimit usageLimit,
             DeleteStrategy deleteStrategy, IFileTransferCallback cb, FileTransferOption... options) {
        // Delegates all shared setup to the other constructor, then adds the progress callback,
        // which is handed on to each file requestor.
        this(protocolVersion, transferId, peer, moduleName, srcPath, dstPath, dataWaitTime, level, requestorFactory, usageLimit, deleteStrategy, options);
        this.fileTransferCallback = cb;
    }


    /**
     * The FileTransfer contains all of the state and behavior of a specific file transfer request.
     *
     * @param protocolVersion
     * @param transferId
     * @param peer
     * @param moduleName
     * @param srcPath
     * @param dstPath
     * @param dataWaitTime
     * @param level
     * @param requestorFactory
     * @param options
     */
    FileTransfer(byte protocolVersion, long transferId, RemotePeer peer, String moduleName,
                 String srcPath, File dstPath, long dataWaitTime, Level level,
                 IFileTransferBlockingRequestorFactory requestorFactory, DiskUsageLimit limit,
                 DeleteStrategy deleteStrategy, FileTransferOption... options) {
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
        this.peer = peer;
        this.moduleName = moduleName;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.dataWaitTime = dataWaitTime;
        this.level = level;
        this.diskUsageLimit = limit;
        // Null options are dropped, and the EnumSet ignores duplicates.
        for (FileTransferOption o : options) {
            if (o != null) {
                this.options.add(o);
            }
        }
        this.requestorFactory = requestorFactory;
        this.deleteStrategy = deleteStrategy;
    }

    private boolean isOption(FileTransferOption o) {
        return options.contains(o);
    }

    FileTransferResult execute() throws FileTransferException {
        log.info(msg("START. moduleName={}, srcPath={}, dstPath={}, dataWaitTime={}, options={}"),
                moduleName, srcPath, dstPath, dataWaitTime, options);
        // The check runs only when assertions are enabled; otherwise a call from a messaging
        // thread is not stopped here.
        assert (!Thread.currentThread().getName().startsWith("MQ-")) : "File Transfer cannot be run from a messaging thread";

        this.result = new FileTransferResult(transferId);

        final FileListing l = getFileListing(srcPath);

        final FileItem requested = l.getRequested();

        // A directory source can only be copied into an existing directory; copying it onto a file
        // path is rejected before anything is written.
        if (!dstPath.isDirectory() && requested.isDirectory()) {
            throw new FileTransferException(srcPath, FileTransferErrorCode.SRC_MUST_BE_A_FILE);
        }

        totalExpectedBytes = requested.getLength();

        if (diskUsageLimit != null) {
            if (requested.isDirectory()) {
                // Example: with the default bound, a directory of 100,000,000 bytes is at or below
                // 128,000,000, so the limit is dropped for the whole transfer, including every
                // file inside it.
                final long bytes = SystemProperties.getOptionalLong(Property.FILE_TRANSFER_LIMIT_LOWER_BOUND_MB,
                        Property.FILE_TRANSFER_LIMIT_LOWER_BOUND_MB_DEFAULT) * 1000000L;
                if (totalExpectedBytes <= bytes) {
                    log.debug(msg("Small directory size, ignoring disk usage limit."));
                    // directories at or below the lower bound skip the disk usage check
                    diskUsageLimit = null;
                }
            }
            // Single files are always checked against the limit when one is set; directories are
            // checked only when they are above the bound.
            if (diskUsageLimit != null && diskUsageLimit.isExceedingLimit(totalExpectedBytes)) {
                throw new FileTransferException(srcPath, FileTransferErrorCode.DST_DISK_FULL);
            }
        }

        if (requested.isDirectory()) {
            //start processing the listing.
            processListing(l);
        } else {
            transferFile(requested);
        }

        // The rate comes from the source bytes recorded in the result divided by the elapsed time
        // on the result's stopwatch.
        final long overallRateInSec = (long) MathUtils.getRate(result.getNumSrcBytes(), result.getSt().getElapsed());
        log.info(msg("{}, DONE. overallRateInSec={}/s , srcPath={}, dstPath={}, result={}"), result.getSt(),
                Formatter.getFileSizeString(overallRateInSec), srcPath, dstPath, result);
        return result;
    }

    /**
     * Stop the current activity.
     */
    public void stop() {
        // Does nothing before the first request is made; afterward it stops only the current
        // requester, and the next request builds a new one.
        if (requester != null) {
            log.info(msg("STOP. {}"), result);
            requester.stop();
        }
    }

    /**
     * Creates each subdirectory before asking for its listing and recursing, so files are always
     * written into directories that already exist.
     */
    private void processListing(FileListing l) throws FileTransferException {
        final ArrayList<FileItem> children = l.getChildren();

        for (FileItem child : children) {
            if (child.isDirectory()) {
                final File outputFile = getOutputFile(child);
                if (!isInsideDestination(outputFile)) {
                    throw new FileTransferException(child.getPath(), FileTransferErrorCode.DST_IO_ERROR);
                }

                // The mkdir result is ignored; the timestamp is set only if the directory exists
                // afterward, whether new or already there.
                outputFile.mkdir();
                if (outputFile.exists()) {
                    outputFile.setLastModified(child.getLastModified());
                }

                final FileListing childListing = getFileListing(child.getPath());
                //RECURSION
                processListing(childListing);
            } else {
                transferFile(child);
            }
        }

        // Deletion runs after all children are handled, so a failure on any child throws before
        // any local file is removed.
        if (l.getRequested().isDirectory()) {
            final boolean delete = isOption(FileTransferOption.Delete);
            if (delete) {
                deleteMissing(l);
            }
        }
    }

    /**
     * Compare ALL of the children of the source directory with the children of the
     * destination directory. Any files that are in the destination directory that
     * are not in the source directory are deleted.
     */
    private void deleteMissing(FileListing l) {
        // Example: source children a and b, local children a and c: a is removed from the
        // destination set because it matches, and c is deleted.
        assert (l.getRequested().isDirectory());

        final Set<File> srcSet = getSrcSet(l);
        final Set<File> dstSet = getDstSet(l);

        final Iterator<File> iterator = dstSet.iterator();
        while (iterator.hasNext()) {
            final File dstFile = iterator.next();
            // Matching uses File equality, which compares pathnames, so a source entry must map
            // through getOutputFile to the same pathname that listFiles() gives for the local
            // entry.
            if (srcSet.contains(dstFile)) {
                iterator.remove();
            }
        }

        for (File toDelete : dstSet) {
            log.log(level, msg("Deleting local file. " + toDelete));
            deleteStrategy.delete(toDelete);
        }
    }

    private Set<File> getSrcSet(FileListing l) {
        final ArrayList<FileItem> children = l.getChildren();
        final Set<File> srcSet = new HashSet<File>(children.size());

        for (FileItem child : children) {
            srcSet.add(getOutputFile(child));
        }
        return srcSet;

    }

    private Set<File> getDstSet(FileListing l) {
        final Set<File> dstSet = new HashSet<File>();

        final FileItem requested = l.getRequested();
        final File outputFile = getOutputFile(requested);
        // An output directory outside the destination yields an empty set, so nothing is deleted
        // there.
        if (!isInsideDestination(outputFile)) {
            return dstSet;
        }

        final File[] listFiles = outputFile.listFiles();
        // listFiles() returns null for a non-directory or on an I/O error, which also leaves the
        // set empty.
        if (listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                dstSet.add(child);
            }
        }

        return dstSet;
    }

    private FileListing getFileListing(String srcPath) throws FileTransferException {

        final Stopwatch st = new Stopwatch();

        final FileListingRequestMessage request = new FileListingRequestMessage(protocolVersion, transferId, moduleName,
                srcPath);
        final BlockingRequester<FileListingRequestMessage, FileListingResponseMessage> requester = new BlockingRequester<FileListingRequestMessage, FileListingResponseMessage>(
                peer, request);
        // Kept in the field so stop() can abort this listing request while it blocks.
        this.requester = requester;
        requester.setWaitTime(dataWaitTime);

        final FileListingResponseMessage response = requester.sendAndBlock();

        // A null response means the wait ran out, reported as MESSAGE_ERROR.
        if (response == null) {
            // timeout
            log.warn(msg("getFileListing(): Messaging response timed out... {}"), peer);
            throw new FileTransferException(srcPath, FileTransferErrorCode.MESSAGE_ERROR);
        }

        if (!response.isSuccess()) {
            //we failed to get the listing.
            throw new FileTransferException(srcPath, response.errorSet());
        }

        final FileListing l = response.getFileListing();

        log.log(level, msg("{}, {}"), st, l);

        // Each listing fetched is added to the result, including the listing of every subdirectory
        // visited.
        result.add(l);

        return l;
    }


    private void transferFile(FileItem srcFile) throws FileTransferException {
        final File outputFile = getOutputFile(srcFile);
        // Rejects any source path whose output file would land outside dstPath, before anything is
        // written.
        if (!isInsideDestination(outputFile)) {
            throw new FileTransferException(srcFile.getPath(), FileTransferErrorCode.DST_IO_ERROR);
        }

        try {
            if (skipSourceFile(srcFile, outputFile)) {
                log.log(level, msg("Skipping existing file. {}"), outputFile);
                result.numSkipped();
                return;
            }
        } catch (FileTransferException e) {
            // A checksum failure during the skip check is only logged, and the file is transferred
            // anyway.
            log.debug(msg("Unable to determine if source file should be skipped, not skipping by default; srcFile={}, outputFile={}, error={}"),
                    srcFile, outputFile, e.getMessage());
        }

        final Stopwatch st = new Stopwatch();

        if (log.isTraceEnabled()) {
            log.trace(msg("Starting file transfer. {}, outputFile={}"), srcFile, outputFile);
        }

        // Example: 500 expected and 200 received leaves 300 for the requestor to check against the
        // disk limit.
        final long remainingBytes = totalExpectedBytes - totalReceivedBytes;

        //setup the file xfer request
        final boolean compressed = isOption(FileTransferOption.Compress);
        final FileTransferRequestMessage request = new FileTransferRequestMessage(protocolVersion, transferId,
                moduleName, srcFile, compressed);
        final FileTransferBlockingRequestor
                tmpRequester =
                requestorFactory.create(peer,
                        request,
                        outputFile,
                        result,
                        diskUsageLimit,
                        deleteStrategy,
                        remainingBytes,
                        fileTransferCallback);
        this.requester = tmpRequester;
        tmpRequester.setWaitTime(dataWaitTime);

        final FileTransferResponseMessage response = (FileTransferResponseMessage) tmpRequester.sendAndBlock();
        if (response == null) {
            // timeout or stopped transfer
            log.warn(msg("transferFile(): Messaging response timed out... {}"), peer);
            // A null response can come from a timeout or from a stop; the requester's stop reason
            // decides whether it is reported as disk full or as a message error.
            throw new FileTransferException(srcFile.getPath(), mapReasonToError(tmpRequester.getTransferStopReason()));
        }
        // error will be set in failed status
        if (!response.isSuccess()) {
            throw new FileTransferException(srcFile.getPath(), response.errorSet());
        }

        final boolean completed = response.isCompleted();
        // A successful response that is not marked completed counts as a failure but throws
        // nothing, so the walk goes on with the next file.
        if (completed) {
            //copy completed!
            totalReceivedBytes += srcFile.getLength();
            result.numCompleted();
            log.log(level, msg("{}, transfered: {}, outputFile={}"), st, srcFile, outputFile);
        } else {
            //copy failed.
            result.numFailed();
            log.warn(msg("{}, FAIL: {}, outputFile={}"), st, srcFile, outputFile);
        }
    }

    private File getOutputFile(FileItem srcFile) {
        final String path = srcFile.getPath();

        // A DevNullFile is always placed under dstPath, whether or not dstPath is a directory.
        if (FileTransferService.DevNullFile.isDevNull(path)) {
            final FileTransferService.DevNullFile nullFile = new FileTransferService.DevNullFile(dstPath + "/" + path);
            log.info("DEV NullFile. {}, len={}", nullFile, nullFile.length());
            return nullFile;
        }

        final File outputFile;
        // a directory destination gets the source path appended...
        if (dstPath.isDirectory()) {
            // Example: dstPath /data with source path x/y.txt gives /data/x/y.txt.
            outputFile = new File(dstPath + "/" + path);
        } else {
            // otherwise the destination is the file itself.
            outputFile = dstPath;
        }
        return outputFile;
    }

    private boolean isInsideDestination(File outputFile) {
        // DevNullFile outputs and dstPath itself are always accepted.
        if (outputFile instanceof FileTransferService.DevNullFile || outputFile.equals(dstPath)) {
            return true;
        }
        try {
            // Normalizing removes ".." steps first, so /data/../etc/x becomes /etc/x and fails for
            // dstPath /data, and Path.startsWith compares whole name elements, so /data2 does not
            // count as inside /data.
            return outputFile.toPath().toAbsolutePath().normalize()
                    .startsWith(dstPath.toPath().toAbsolutePath().normalize());
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * Compare the sourceFile with the outputFile to determine if we should skip it or not.
     * <p/>
     * TRUE if (exists, same length, same lastModified and same checksum (only if the source has a checksum))
     *
     * @param sourceFile -- metadata about the source file
     * @param outputFile -- reference to the local File object
     * @return true if the sourceFile should be skipped
     */
    @VisibleForTesting
    static boolean skipSourceFile(FileItem sourceFile, File outputFile) throws FileTransferException {
        // Example: an existing file of the same length whose time rounds to the same even second
        // is skipped when the source has no checksum; if the source has a checksum, the local
        // file's MD5 must also match.
        if (!outputFile.exists()) {
            return false;
        }
        final boolean equalLength = outputFile.length() == sourceFile.getLength();

        final boolean equalLastModified = compareLastModified(outputFile.lastModified(), sourceFile.getLastModified());
        if (equalLength && equalLastModified) {
            if (sourceFile.getChecksum() == null) {
                return true;
            } else {
                try {
                    final MD5Value outputFileChecksum = FileUtility.generateFileChecksum(outputFile);
                    return sourceFile.getChecksum().equals(outputFileChecksum);
                } catch (IOException e) {
                    // An I/O error while reading the local file becomes a DST_IO_ERROR, which
                    // transferFile logs before it transfers the file anyway.
                    throw new FileTransferException("Unable to generate checksum for output file",
                            FileTransferErrorCode.DST_IO_ERROR);
                }
            }
        }
        return false;
    }

    /**
     * Only DISK_FULL gets its own code; every other reason is reported as MESSAGE_ERROR.
     */
    private FileTransferErrorCode mapReasonToError(FileTransferStopMessage.TransferStopReason transferStopReason) {
        switch (transferStopReason) {
            case DISK_FULL:
                return FileTransferErrorCode.DST_DISK_FULL;

            default:
                return FileTransferErrorCode.MESSAGE_ERROR;
        }
    }

    /**
     * Prefixes each log pattern with the transfer id and the peer's guid, so lines from concurrent
     * transfers can be told apart.
     */
    private String msg(String s) {
        final StringBuilder sb = new StringBuilder();
        sb.append("FT::Client-tid=");
        sb.append(transferId);
        sb.append(", guid=");
        sb.append(peer.getGuid());
        sb.append("; ");
        sb.append(s);
        return sb.toString();
    }

    /**
     * Example: 2001 ms and 3500 ms both convert to 4 and compare equal, while 1000 ms converts to
     * 2 and does not match them.
     */
    private static boolean compareLastModified(long output, long src) {
        return convertLastModified(output) == convertLastModified(src);
    }

    /**
     * Converts a last modified time in milliseconds to whole seconds, rounded up to the
     * next even second, so that times stored with different resolutions compare equal.
     */
    @VisibleForTesting
    static long convertLastModified(long lastMod) {
        // round up to the nearest second
        long newVal = (lastMod + 999L) / 1000L;
        // round a second up to an even second
        if (newVal % 2 != 0) {
            // if odd then make it even
            newVal++;
        }

        // Example: 1500 gives (1500 + 999) / 1000 = 2, which is even and stays 2; 2001 gives 3,
        // which is odd and becomes 4.
        return newVal;
    }

    /**
     * This class never calls the callback itself; it only passes it to each file requestor through
     * the factory.
     */
    public static interface IFileTransferCallback {
        public void onProgressMade();

        void cbCopyComplete(boolean success, Object result);
    }
}
