/*
 * Serves directory listings and file contents from named module directories to remote peers. Each
 * listing or transfer request is wrapped in a work item on the service's queue, so the message
 * callback returns at once. The queued work finds the path inside the module directory and replies
 * with a listing, a stream of data messages followed by a response, or error codes. A stop message
 * puts the transfer id into a bounded map. The work items, the send loop and each block check that
 * map, so a stop can end a transfer between blocks or suppress its final reply.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.filetransfer.message.FileListingRequestMessage;
import com.ixlatra.common.filetransfer.message.FileListingResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferDataMessage;
import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.ixlatra.common.filetransfer.message.FileTransferResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferStopMessage;
import com.ixlatra.common.filetransfer.message.IFileTransferMessage;
import com.renrilin.backup.save.Duration;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.RollingChecksum;
import com.renrilin.exception.DebugException;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressionIOException;
import com.renrilin.io.FileHandle;
import com.renrilin.io.FileUtility;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.AgentTearDownException;
import com.renrilin.utils.Counter;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.ThrottlerManager;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;

/**
 * The receiveMessage overloads only capture message fields and queue work. File reading, checksums
 * and replies all run later inside AFileTransferWork.performWork.
 */
public class FileTransferAgent implements IPeerAgent {

    /**
     * Called from sendFile only after the send loop ends without a stop or an exception, including
     * in the dev null mode.
     */
    public interface IHandler {
        void fileSent(File file);
    }

    /**
     * Integer tunables read from system properties, each falling back to its default when the
     * property is not set.
     */
    public enum Property {
        /**
         * The max size of the cache of stopped transfers.
         */
        FILE_TRANSFER_STOPPED_CACHE_MAX_SIZE("b42.filetransfer.stoppedcache.max.size", 64),
        /**
         * Max bytes for which we calculate a checksum... currently 256k.
         */
        FILE_TRANSFER_CHECKSUM_MAX_BYTES("b42.filetransfer.checksum.max.bytes", 256 * 1024);

        private final String propertyName;
        private final int defaultValue;

        private Property(String propertyName, int defaultValue) {
            this.propertyName = propertyName;
            this.defaultValue = defaultValue;
        }

        /**
         * Reads the property again on every call. The checksum limit is therefore looked up on
         * each getFileItem call, while the cache size is read once in the constructor.
         */
        public int getValue() {
            return SystemProperties.getOptionalInt(propertyName, defaultValue);
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getDefaultValue() {
            return defaultValue;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(FileTransferAgent.class);

    private final FileTransferService service;
    private final MessageReceiverProxy proxy = new MessageReceiverProxy(this);
    /**
     * Fed the byte count of every block in sendBlock and appended to every log line built by msg.
     */
    private final Counter counter = new Counter(1000, 10);
    /**
     * May be null, in which case sendFile skips the notification.
     */
    private IHandler handler;

    /** A LRU of stopped transfers */
    private final Map</* transferId */Long, Boolean> stoppedTransfers;

    FileTransferAgent(FileTransferService service) {
        this.service = service;

        int maxSize = Property.FILE_TRANSFER_STOPPED_CACHE_MAX_SIZE.getValue();
        // The access-order flag (true) makes each get in isStopped count as a use.
        // removeEldestEntry then drops the least recently put or looked-up id once size exceeds
        // maxSize. For example, with the default of 64 the 65th distinct id evicts one. In access
        // order a get also reorders entries, so reads need the synchronized wrapper as much as the
        // puts from stop messages.
        this.stoppedTransfers = Collections.synchronizedMap(new LinkedHashMap<Long, Boolean>(maxSize, .75F, true) {
            private static final long serialVersionUID = 4617471592750756284L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
                return size() > maxSize;
            }
        });
    }

    @Override
    public void sessionStartUp(ISession session) throws com.renrilin.peer.exception.AgentStartUpException {
        try {
            // Any failure while registering the proxy for IFileTransferMessage types is wrapped in
            // AgentStartUpException, so session start-up fails.
            session.setMessageReceiver(proxy, IFileTransferMessage.class);
        } catch (Throwable t) {
            throw new AgentStartUpException("FileTransferAgent.startUp exception! " + session + ", " + t, t);
        }
    }

    @Override
    public void sessionTearDown(ISession session) throws com.renrilin.peer.exception.AgentTearDownException {
    }

    public void setHandler(IHandler handler) {
        this.handler = handler;
    }

    /**
     * File transfer stop message, records the transfer as stopped.
     * 
     * @param message
     */
    public void receiveMessage(FileTransferStopMessage message) {
        log.warn(msg(message.getTransferId(), message.getRemotePeer(), "File Transfer Stopped, reason={}"),
                message.getTransferStopReason());
        // Nothing is cancelled here. Queued or running work sees the stop at its next isStopped
        // check.
        stoppedTransfers.put(message.getTransferId(), true);
    }

    /**
     * File listing request, return file listing
     * 
     * @param message
     */
    public void receiveMessage(final FileListingRequestMessage message) {
        final RemotePeer peer = message.getRemotePeer();
        final ISession session = message.getSession();
        final long transferId = message.getTransferId();
        final String moduleName = message.getModuleName();
        final String sourcePath = message.getSourcePath(); // file to list
        // The message fields are copied into finals first, so the queued work does not depend on
        // reading the message later.
        service.enqueueTransferWork(new AFileTransferWork("FileListingRequest", session, transferId) {

            @Override
            public void performWork() {
                // The work may have waited in the queue while a stop arrived, so it returns
                // without any reply.
                if (isStopped(transferId)) {
                    log.debug(msg(transferId, peer, "Ignoring work for stopped transfer"));
                    return;
                }

                try {
                    final FileListingResponseMessage response = new FileListingResponseMessage(service
                            .getProtocolVersion(), transferId);

                    final FileTransferService.Module module = service.getModule(moduleName);
                    if (module != null) {
                        final File moduleDir = module.getDirectory();
                        // For ordinary paths this can throw PathTraversalException. That falls
                        // into the catch-all below and closes the session.
                        final File localFile = getLocalFile(moduleDir, sourcePath);
                        final boolean exists = localFile.exists();
                        if (exists) {
                            final FileItem requested = getFileItem(moduleDir, localFile);
                            final FileListing fileListing = new FileListing(moduleName, requested);
                            if (requested.isDirectory()) {
                                // Lists only direct children, not a recursive tree. If listFiles
                                // returns null or an empty array, the listing holds just the
                                // requested item. Children the module excludes are skipped.
                                final File[] children = localFile.listFiles();
                                if ((children != null) && (children.length > 0)) {
                                    for (final File child : children) {
                                        if (!module.isExcluded(child)) {
                                            fileListing.addChild(getFileItem(moduleDir, child));
                                        }
                                    }
                                }
                            }
                            response.setFileListing(fileListing);
                        } else {
                            log.warn(msg(transferId, peer,
                                    "Src File NOT found for localFile={}, moduleName={}, sourcePath={}"), localFile,
                                    moduleName, sourcePath);
                            response.addError(FileTransferErrorCode.FILE_NOT_FOUND);
                        }
                    } else {
                        log.warn(msg(transferId, peer, "Module NOT found for moduleName={}"), moduleName);
                        response.addError(FileTransferErrorCode.MODULE_NOT_FOUND);
                    }

                    // Checked again because building the listing can be slow (disk usage and
                    // checksums). A stop that arrives meanwhile suppresses the reply.
                    if (!isStopped(transferId)) {
                        message.reply(response);
                    }

                } catch (final Throwable t) {
                    // A MessageException is logged briefly, while any other throwable is logged
                    // with its stack trace. In both cases the whole session is closed, not just
                    // this transfer.
                    if (t instanceof MessageException) {
                        log.warn(msg(transferId, peer, "MessageException in file listing. sourcePath={}, e={}"),
                                sourcePath, t.toString());
                    } else {
                        // Unexpected Exception. This is bad!
                        final DebugException d = new DebugException(msg(transferId, peer,
                                "Exception in file listing...closing. sourcePath= " + sourcePath + ", e=" + t), t);
                        log.warn(d.getMessage(), d);
                    }
                    message.getSession().close();
                }
            }

        });
    }

    @VisibleForTesting
    final static FileItem getFileItem(File moduleDirectory, File srcFile) throws FileNotFoundException, IOException {
        final String dirPath = moduleDirectory.getAbsolutePath();
        final String srcPath = srcFile.getAbsolutePath();
        final String relPath = srcPath.substring(dirPath.length());

        final long diskUsage = FileUtility.calcDiskUsage(srcFile);
        MD5Value checksum = null;
        if (!srcFile.isDirectory() && (diskUsage <= Property.FILE_TRANSFER_CHECKSUM_MAX_BYTES.getValue())) {
            checksum = FileUtility.generateFileChecksum(srcFile);
        }

        return new FileItem(relPath, srcFile.isDirectory(), srcFile.lastModified(), diskUsage, checksum);
    }

    /**
     * File transfer request, sends the requested file.
     * 
     * @param message
     */
    public void receiveMessage(final FileTransferRequestMessage message) {
        final RemotePeer peer = message.getRemotePeer();
        final ISession session = message.getSession();
        final long transferId = message.getTransferId();
        final String moduleName = message.getModuleName();
        // Only this item's path is used to find the local file; sendFile receives the item for its
        // log messages.
        final FileItem sourceFile = message.getSourceFile(); // file to send

        // queue the work to deal with this message at a later time as this reads files
        service.enqueueTransferWork(new AFileTransferWork("FileTransferRequest", session, transferId) {

            @Override
            public void performWork() {
                if (isStopped(transferId)) {
                    log.debug(msg(transferId, peer, "Ignoring work for stopped transfer"));
                    return;
                }

                try {
                    // Stays false unless sendFile returns true. An error, an IOException or a stop
                    // part-way all lead to a response marked not completed.
                    boolean completed = false;
                    final FileTransferResponseMessage response = new FileTransferResponseMessage(
                            service.getProtocolVersion(), transferId);

                    final FileTransferService.Module module = service.getModule(moduleName);
                    if (module != null) {
                        final File moduleDir = module.getDirectory();
                        final File localFile = getLocalFile(moduleDir, sourceFile.getPath());
                        final boolean exists = localFile.exists();
                        if (exists) {
                            if (localFile.isFile()) {
                                try {
                                    // An IOException from reading is turned into an IO_EXCEPTION
                                    // error code in the reply and the session stays open. A
                                    // MessageException from sending blocks escapes to the outer
                                    // catch and closes the session.
                                    completed = sendFile(message, peer, module, sourceFile, localFile);
                                } catch (final IOException e) {
                                    log.warn(msg(transferId, peer, "IOException transferring file - srcFile={}, {}"),
                                            localFile, e.toString());
                                    response.addError(FileTransferErrorCode.IO_EXCEPTION);
                                }
                            } else {
                                log.warn(msg(transferId, peer, "Src File NOT a normal file - srcFile={}"), localFile);
                                response.addError(FileTransferErrorCode.NOT_A_FILE);
                            }
                        } else {
                            log.warn(msg(transferId, peer, "Src File NOT found for srcFile={}"), localFile);
                            response.addError(FileTransferErrorCode.FILE_NOT_FOUND);
                        }
                    } else {
                        log.warn(msg(transferId, peer, "Module NOT found for moduleName={}"), moduleName);
                        response.addError(FileTransferErrorCode.MODULE_NOT_FOUND);
                    }

                    // we are done
                    response.setCompleted(completed);
                    // Data blocks may already have been sent, but after a stop the closing
                    // response is held back too.
                    if (!isStopped(transferId)) {
                        message.reply(response);
                    }
                } catch (final Throwable t) {
                    if (t instanceof MessageException) {
                        log.warn(msg(transferId, peer, "MessageException in file transfer. sourceFile= {}, e={}"),
                                sourceFile, t.toString());
                    } else {
                        // Unexpected Exception. This is bad!
                        final DebugException d = new DebugException(msg(transferId, peer,
                                "Exception in file transfer...closing. sourceFile={}, e={}"), sourceFile, t.toString(), t);
                        log.warn(d.getMessage(), d);
                    }
                    // kill the peer session
                    message.getSession().close();
                }
            }
        });
    }

    /**
     * Streams localFile as a series of data messages of at most blockSize bytes each. It returns
     * false as soon as a stop is seen at the top of the loop, and true when the loop ends
     * normally. Exceptions propagate to the caller, and the file handle is closed on every exit
     * path.
     */
    private boolean sendFile(final FileTransferRequestMessage message, final RemotePeer peer,
            final FileTransferService.Module module, final FileItem sourceFile, final File localFile) throws IOException,
                    MessageException {
        final long transferId = message.getTransferId();
        final boolean compressed = message.isCompressed();
        FileHandle handle = null;
        try {
            final ThrottlerManager.ThrottlerInstance throttler = module.getThrottler();

            // The module can raise or lower the log level for start and completion messages;
            // without one they go to DEBUG.
            final Level level = (module.getLevel() != null) ? module.getLevel() : Level.DEBUG;

            final Stopwatch st = new Stopwatch();
            final boolean siteLocal = peer.getSession().isSiteLocal();
            // The block size depends on whether the peer session is site-local, and it also sizes
            // the single buffer reused for every block.
            final int blockSize = module.getBlockSize(siteLocal);
            if (log.isEnabled(level)) {
                log.log(level, msg(transferId, peer,
                        "Starting file transfer. {}, {}, throttler={}, siteLocal={}, blockSize={}"),
                        ((compressed) ? "compressed, " : ""), sourceFile, localFile, throttler, siteLocal, blockSize);
            }

            Duration duration = new Duration();
            Duration readDuration = new Duration();
            Duration sendDuration = new Duration();

            long overallStart = System.currentTimeMillis();
            final ByteBuffer buf = ByteBuffer.allocate(blockSize);

            long len;
            // The dev null path is taken only in a dev environment and only for a DevNullFile,
            // which getLocalFile creates for special source paths.
            boolean devNullMode = SystemProperties.isDevEnv() && (localFile instanceof FileTransferService.DevNullFile);
            if (!devNullMode) {
                handle = new FileHandle(localFile);
                handle.open(false);
                final FileChannel channel = handle.getFileChannel();
                // The length is taken once before the loop, and the loop reads until the channel
                // position reaches it.
                len = channel.size();

                int readZero = 0;
                while (channel.position() < len) {
                    if (isStopped(transferId)) {
                        log.info(msg(transferId, peer, "Stopping file send for stopped transfer"));
                        return false; // NOT completed
                    }

                    buf.clear();

                    long start = System.currentTimeMillis();
                    final int numRead = channel.read(buf);
                    readDuration.addTimeAndBytes(System.currentTimeMillis() - start, numRead);

                    // Reaching end of stream before len, for example because the file shrank
                    // during the send, ends the loop and the transfer still counts as completed.
                    if (numRead == -1) {
                        log.info(msg(transferId, peer, "Read -1 from channel, ending transfer. {}, {}, {}"), st,
                                sourceFile, localFile);
                        break;
                    } else if (numRead == 0) {
                        // readZero is never reset, so zero-byte reads are counted over the whole
                        // file, not in a row. The first nine each wait 100 ms, and the tenth
                        // throws a runtime exception. The outer catch-all then closes the session.
                        if (++readZero >= 10) {
                            throw new DebugRuntimeException("Read zero more than 10 times, aborting send");
                        }
                        log.warn(msg(transferId, peer, "Read zero bytes, delay 100. #readZero={}"), readZero);
                        ThreadUtils.delay(100);
                        continue;
                    }

                    // Flipping sets the limit to numRead, so the checksum, compression and copy in
                    // sendBlock see only the bytes just read.
                    buf.flip();

                    sendBlock(message, throttler, sendDuration, numRead, buf);
                }
            } else {
                // dev mode: send the buffer repeatedly up to the file length without reading any file
                len = localFile.length();
                log.info("Sending DevNull file {}, len={}", localFile, len);

                long total = 0;
                while (total < len) {
                    // Sends the whole unfilled buffer each round, so the total can go past len.
                    // For example, len 10000 with blockSize 4096 sends three blocks, 12288 bytes.
                    sendBlock(message, throttler, sendDuration, blockSize, buf);
                    total += blockSize;
                    // Sending consumes the buffer's position, so it is rewound to send the full
                    // buffer again next round.
                    buf.rewind();
                }
            }
            // Records the file length, not the bytes actually sent, which can differ after an
            // early end of stream or in dev null mode.
            duration.addTimeAndBytes(System.currentTimeMillis() - overallStart, len);

            if (log.isEnabled(level)) {
                log.log(level, msg(transferId, peer,
                        "Completed file transfer. {}, {}, {}, duration={}, readDuration={}, sendDuration={}"), st,
                        sourceFile, localFile, duration, readDuration, sendDuration);
            }

            if (handler != null) {
                handler.fileSent(localFile);
            }

        } finally {
            FileHandle.close(handle);
        }// try..finally
        return true;
    }

    /**
     * Builds and sends one data message for the bytes between buf's position and limit, then
     * applies the module throttler. The block is skipped, but still counted and throttled, when
     * the transfer is stopped.
     */
    private void sendBlock(FileTransferRequestMessage message, ThrottlerManager.ThrottlerInstance throttler,
            Duration sendDuration, int numRead, ByteBuffer buf) throws com.renrilin.io.CompressionIOException,
                    MessageException {
        final long requestId = message.getRequestId();
        final long transferId = message.getTransferId();
        final boolean compressed = message.isCompressed();

        // Counts the block even if a stop below prevents it from being sent.
        counter.add(numRead, System.currentTimeMillis());

        // The weak checksum covers the uncompressed block, before any compression.
        final int weakChecksum = RollingChecksum.calculate(buf);

        ByteBuffer sendBuf;
        if (compressed) {
            sendBuf = CompressUtility.compressZlib(buf);
        } else {
            // Copies into a new buffer so the message holds its own bytes rather than the shared
            // buf, which the next read overwrites. put moves buf's position to its limit, and flip
            // limits sendBuf to the copied bytes.
            sendBuf = ByteBuffer.allocate(buf.capacity());
            sendBuf.put(buf);
            sendBuf.flip();
        }

        // check if stopped just before sending
        if (!isStopped(transferId)) {
            long start = System.currentTimeMillis();
            message.reply(new FileTransferDataMessage(service.getProtocolVersion(), requestId, transferId, compressed,
                    weakChecksum, sendBuf));
            // Times only the reply call, so it measures sending apart from reading and
            // compression.
            sendDuration.addTimeAndBytes(System.currentTimeMillis() - start, numRead);
        }

        if (throttler != null) {
            throttler.throttle();
        }
    }

    private boolean isStopped(long transferId) {
        // Uses get rather than containsKey; in the access-ordered map this lookup also marks the
        // id as recently used.
        return stoppedTransfers.get(transferId) != null;
    }

    /**
     * Builds a log prefix such as "FT::Server-tid=7, guid=<guid>; <text>; <counter>". Any {}
     * placeholders in s are filled by the logger from the caller's extra arguments.
     */
    private String msg(final long transferId, final RemotePeer peer, String s) {
        final StringBuilder sb = new StringBuilder("FT::Server-tid=");
        sb.append(transferId);
        sb.append(", guid=");
        sb.append(peer.getGuid());
        sb.append("; ");
        sb.append(s);
        sb.append("; ");
        sb.append(counter);
        return sb.toString();
    }

    /**
     * Special dev null names become a DevNullFile under the module directory, built by joining the
     * paths with "/". Every other path is resolved by FileUtility.getDescendentPath, and its
     * declared PathTraversalException ends up in the callers' catch-all, which closes the session.
     */
    private static File getLocalFile(File moduleDir, String sourcePath) throws FileUtility.PathTraversalException {
        if (FileTransferService.DevNullFile.isDevNull(sourcePath)) {
            FileTransferService.DevNullFile nullFile = new FileTransferService.DevNullFile(moduleDir.getPath() + "/"
                    + sourcePath);
            log.info("DEV NullFile. {}, len={}", nullFile, nullFile.length());
            return nullFile;
        }
        return FileUtility.getDescendentPath(moduleDir, sourcePath);
    }

}
