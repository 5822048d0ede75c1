/*
 * One piece of a streamed reply, holding a block of file bytes with its transfer id, a compression
 * flag and a weak checksum. Because isLastResponse returns false, more replies follow each such
 * block. The constructor copies the buffer's remaining bytes into the message's own array, and
 * getDataBuffer wraps that array for reading.
 */
package com.ixlatra.common.filetransfer.message;

import com.ixlatra.common.peer.message.ALegacyResponseMessage;

import java.nio.ByteBuffer;

/** One block of a file being sent, with the weak checksum of its uncompressed bytes. */
public class FileTransferDataMessage extends ALegacyResponseMessage implements IFileTransferMessage {
    private static final long serialVersionUID = -576480751L;

    private byte protocolVersion;
    private long transferId;
    private boolean compressed;
    private int weakChecksum;
    private byte[] data;

    public FileTransferDataMessage() {
    }

    public FileTransferDataMessage(byte protocolVersion, long requestId, long transferId, boolean compressed,
            int weakChecksum, ByteBuffer buf) {
        // Ties this block to the request id it answers.
        setRequestId(requestId);
        this.protocolVersion = protocolVersion;
        this.transferId = transferId;
        this.compressed = compressed;
        this.weakChecksum = weakChecksum;
        // Sized by remaining(); for example, a buffer with position 10 and limit 4106 gives a
        // 4096-byte array.
        this.data = new byte[buf.remaining()];
        // duplicate() reads through a separate position, so the caller's buffer position and limit
        // are left unchanged.
        buf.duplicate().get(data);
    }

    /** The file's next blocks and the transfer's response follow. */
    @Override
    protected boolean isLastResponse() {
        return false;
    }

    public long getTransferId() { return transferId; }
    public boolean isCompressed() { return compressed; }
    public int getWeakChecksum() { return weakChecksum; }

    public ByteBuffer getDataBuffer() {
        // Wraps the internal array without copying, so writes through the returned buffer change
        // this message's data.
        return ByteBuffer.wrap(data);
    }
}
