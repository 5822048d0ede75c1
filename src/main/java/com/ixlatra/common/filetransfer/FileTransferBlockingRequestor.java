/*
 * Receives one file from a remote peer as the requesting side of a blocking request. The
 * constructor prepares and opens the output file. receiveMessage writes each data message to that
 * file and signals the inherited lock, while await keeps waiting for as long as data keeps
 * arriving. Each data block is counted, inflated with zlib when flagged as compressed, checked
 * against its rolling checksum and written through the file channel, unless dev-null mode skips
 * the write. Any failure, or a call to stop, marks the transfer stopped and sends the peer a stop
 * message carrying the reason; cleanup then deletes the output, or else closes it and copies the
 * source's last-modified time.
 */
package com.ixlatra.common.filetransfer;

import com.ixlatra.common.filetransfer.message.FileTransferDataMessage;
import com.ixlatra.common.filetransfer.message.FileTransferRequestMessage;
import com.ixlatra.common.filetransfer.message.FileTransferResponseMessage;
import com.ixlatra.common.filetransfer.message.FileTransferStopMessage;
import com.ixlatra.common.peer.BlockingRequester;
import com.renrilin.backup.save.Duration;
import com.renrilin.crypto.RollingChecksum;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.CompressUtility;
import com.renrilin.io.DeleteStrategy;
import com.renrilin.io.FileHandle;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.message.ResponseMessage;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

/**
 * Handles a single file receive.
 */
public class FileTransferBlockingRequestor extends BlockingRequester<FileTransferRequestMessage, ResponseMessage> {

    private static final Logger log = LoggerFactory.getLogger(FileTransferBlockingRequestor.class);

    /**
     * Runs from construction until the final response arrives; its elapsed time then goes into
     * duration along with the output file's length.
     */
    private final Stopwatch st = new Stopwatch();
    /**
     * Set after every handled data block and cleared by await; this is how await tells a data
     * signal from a completion or failure signal.
     */
    private boolean receivingData;
    private final File outputFile;
    private final FileHandle handle;
    private final FileTransferResult result;
    /**
     * Set by stop or by a failed data message; after that, incoming messages are dropped and
     * cleanup deletes the output file.
     */
    private boolean stopped;
    private final Duration duration = new Duration();
    /**
     * Collects the gaps between handled messages together with the bytes received as sent, before
     * decompression; its byte total also feeds the disk usage check.
     */
    private final Duration waitDuration = new Duration();
    private final Duration writeDuration = new Duration();
    /**
     * Reset after each data block is handled, so the next waitDuration entry measures only the gap
     * until the following message.
     */
    private long waitStartTime = System.currentTimeMillis();
    /**
     * Starting at zero makes the first data message always run the disk usage check.
     */
    private long lastDiskCheckTime = 0;
    private final DiskUsageLimit diskUsageLimit;
    private final DeleteStrategy deleteStrategy;
    private final boolean devNullMode;
    private long totalExpectedBytes = 0;
    /**
     * Stays UNKNOWN until a failure or stop sets it; it is the reason carried by every stop
     * message sent to the peer.
     */
    private FileTransferStopMessage.TransferStopReason transferStopReason = FileTransferStopMessage.TransferStopReason.UNKNOWN;
    private final FileTransfer.IFileTransferCallback fileTransferCallback;

    public FileTransferBlockingRequestor(RemotePeer recipient, FileTransferRequestMessage requestMessage, File outputFile,
                                         FileTransferResult result, DiskUsageLimit usageLimit, DeleteStrategy deleteStrategy,
                                         long totalExpectedBytes, FileTransfer.IFileTransferCallback fileTransferCallback) throws FileTransferException {
        super(recipient, requestMessage);
        this.outputFile = outputFile;
        // Both conditions are required: a DevNullFile outside the dev environment is written like
        // any other output file.
        this.devNullMode = SystemProperties.isDevEnv() && outputFile instanceof FileTransferService.DevNullFile;
        if (devNullMode) {
            log.info("Dev null mode. {}", outputFile);
        }
        this.result = result;
        this.diskUsageLimit = usageLimit;
        this.deleteStrategy = deleteStrategy;
        this.totalExpectedBytes = totalExpectedBytes;
        this.fileTransferCallback = fileTransferCallback;
        try {
            // Any existing output is deleted before the handle is opened; a failed delete is only
            // logged and does not stop construction.
            FileUtility.ensurePath(outputFile);
            if (this.outputFile.exists()) {
                log.info(msg("Output file exists, deleting."));
                if (!this.deleteStrategy.delete(outputFile)) {
                    log.info(msg("Failed to delete output file."));
                }
            }
            this.handle = new FileHandle(outputFile);
            this.handle.open(false, true);
        } catch (final Exception e) {
            log.warn(msg("Exception opening output file. " + e), e);
            throw new FileTransferException(requestMessage.getSourceFile().getPath(),
                                            FileTransferErrorCode.DST_IO_ERROR);
        }
    }

    public FileTransferStopMessage.TransferStopReason getTransferStopReason() {
        return this.transferStopReason;
    }

    @Override
    protected boolean await() throws InterruptedException {
        boolean signaled = false;

        boolean repeat = true;
        while (repeat) {
            repeat = false;
            signaled = this.lock.await(waitTime, TimeUnit.MILLISECONDS);
            if (signaled && this.receivingData) {
                this.receivingData = false;
                repeat = true; // more data coming!
            }
        }

        return signaled;
    }

    @Override
    public void stop() {
        super.stop();
        this.transferStopReason = FileTransferStopMessage.TransferStopReason.STOPPED;
        this.stopped = true;
        sendStopMessage();
    }

    @Override
    public void receiveMessage(ResponseMessage responseMessage) {
        // Messages arriving after a stop are dropped and answered with another stop message, so a
        // peer still sending is told again.
        if (this.stopped) {
            log.info(msg("Stopped, ignore message."));
            sendStopMessage();
            return;
        }
        try {
            this.lock.lock();
            if (responseMessage instanceof FileTransferResponseMessage) {
                // Cleared before delegating, so any wake-up of await from here on ends its loop
                // instead of being taken as more data.
                this.receivingData = false;
                super.receiveMessage(responseMessage);
                this.st.stop();
                this.duration.addTimeAndBytes(this.st.getElapsed(), this.outputFile.length());
                if (log.isDebugEnabled()) log.debug(msg("Completed file receive."));
            } else {
                // Every message that is not the final response is treated as a data block; any
                // other type fails this cast and goes to the catch below, which stops the
                // transfer.
                FileTransferDataMessage dataMsg = (FileTransferDataMessage) responseMessage;
                int weakChecksum = dataMsg.getWeakChecksum();
                boolean compressed = dataMsg.isCompressed();
                ByteBuffer dataBuffer = dataMsg.getDataBuffer();
                int numMsgBytes = dataBuffer.remaining();
                long now = System.currentTimeMillis();
                waitDuration.addTimeAndBytes(now - waitStartTime, numMsgBytes);
                // Example: with 10,000,000 expected bytes and 4,000,000 recorded in waitDuration,
                // the limit is asked about the remaining 6,000,000. The check runs at most once
                // every 60000 ms.
                if (diskUsageLimit != null && now - lastDiskCheckTime >= 60000) {
                    lastDiskCheckTime = now;
                    // check the disk usage limit at most once a minute
                    long bytesRemaining = totalExpectedBytes - waitDuration.getBytes();
                    if (diskUsageLimit.isExceedingLimitForFile(bytesRemaining)) {
                        this.transferStopReason = FileTransferStopMessage.TransferStopReason.DISK_FULL;
                        throw new Exception("Reached Disk Usage Limit!");
                    }
                }

                // Counts bytes as received, before decompression; numSrcBytes below counts them
                // after it.
                result.numIOBytes(numMsgBytes);

                // decompress
                ByteBuffer writeBuffer;
                if (compressed) {
                    writeBuffer = CompressUtility.decompressZlib(dataBuffer);
                } else {
                    writeBuffer = dataBuffer;
                }

                // weak checksum
                int calculated = RollingChecksum.calculate(writeBuffer);
                if (weakChecksum != calculated) {
                    this.transferStopReason = FileTransferStopMessage.TransferStopReason.FAILED_CHECKSUM;
                    throw new Exception("Weak checksum FAILED!");
                }

                // write
                int numSrcBytes = writeBuffer.remaining();

                result.numSrcBytes(numSrcBytes);

                FileChannel channel = handle.getFileChannel();
                if (channel == null) {
                    this.transferStopReason = FileTransferStopMessage.TransferStopReason.CHANNEL_CLOSED;
                    throw new Exception("Channel CLOSED!");
                }

                if (!devNullMode) {
                    int totalBytesWritten = 0;
                    int bytesWritten;
                    long start = System.currentTimeMillis();
                    // A channel write may take fewer bytes than remain, so the loop repeats until
                    // the buffer is empty or a write takes none; a short total then fails with
                    // ERROR_WRITING_BYTES.
                    do {
                        bytesWritten = channel.write(writeBuffer);
                        totalBytesWritten += bytesWritten;
                    } while (writeBuffer.hasRemaining() && bytesWritten > 0);

                    writeDuration.addTimeAndBytes(System.currentTimeMillis() - start, numSrcBytes);
                    if (totalBytesWritten != numSrcBytes) {
                        this.transferStopReason = FileTransferStopMessage.TransferStopReason.ERROR_WRITING_BYTES;
                        throw new DebugRuntimeException(msg("Bytes written DOES NOT MATCH num in buffer - " + "numSrcBytes="
                                                            + numSrcBytes + ", totalBytesWritten=" + totalBytesWritten));
                    }
                }

                // Marks this signal as data rather than completion, so await starts another wait
                // instead of returning.
                this.receivingData = true;
                this.lock.signalAll();
                waitStartTime = System.currentTimeMillis();

                if (fileTransferCallback != null) {
                    fileTransferCallback.onProgressMade();
                }
            }
        } catch (final Exception e) {
            log.warn(msg("Exception receiving data, stopping file transfer & deleting output file! " + e), e);
            this.stopped = true;

            this.receivingData = false;
            this.lock.signalAll();
            sendStopMessage();
            return;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    protected void cleanup() {
        super.cleanup();
        try {
            if (this.stopped) {
                log.info(msg("Stopped so deleting output file."));
                deleteStrategy.delete(outputFile);
            } else {
                if (outputFile.exists()) {
                    FileHandle.close(this.handle);

                    FileItem srcFile = requestMessage.getSourceFile();
                    boolean setLastModified = outputFile.setLastModified(srcFile.getLastModified());
                    if (!setLastModified) {
                        log.info(msg("Failed to set last mod date. srcFile=" + srcFile));
                    }
                }
            }
        } finally {
            FileHandle.close(this.handle);
        }
    }

    private void sendStopMessage() {
        // Send failures are logged and swallowed, so stop and receiveMessage never fail because
        // the peer cannot be reached.
        try {
            this.recipient.sendMessage(new FileTransferStopMessage(this.requestMessage.getProtocolVersion(),
                                                                   this.requestMessage.getTransferId(), this.transferStopReason));
        } catch (PeerException e) {
            log.warn(msg("Messaging problem sending file transfer stop message: " + e.getMessage()));
        } catch (Exception e) {
            log.warn(msg("Unexpected problem sending file transfer stop message"), e);
        }
    }

    private String msg(String s) {
        // Builds the prefix for every log line: transfer id, peer guid, a STOPPED marker, then the
        // message, output file, stopwatch and the three duration totals.
        return "FT::C-" + requestMessage.getTransferId() + ", guid=" + recipient.getGuid() + "; " + (stopped ? "STOPPED" : "") + "; "
               + s + "; " + outputFile + ", " + st + ", duration=" + duration + ", waitDuration=" + waitDuration
               + ", writeDuration=" + writeDuration;
    }

}
