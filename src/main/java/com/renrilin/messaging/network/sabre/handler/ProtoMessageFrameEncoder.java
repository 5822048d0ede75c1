/*
 * Turns protobuf messages into binary frames for a Netty pipeline. The message's registered
 * options supply its uid and whether it may be compressed. The message is serialized into a heap
 * buffer and, if allowed, deflated behind a 4-byte uncompressed-size prefix. The chosen body is
 * checked against the maximum size, then its uid, options byte, body and length are set on the
 * shared frame builder, whose built frame writes into the output buffer. Both intermediate buffers
 * are released once encoding ends, whether it succeeds or throws.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.io.BinaryByteUnit;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.MessageRuntimeException;
import com.renrilin.messaging.UnknownMessageException;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.util.RecyclableDeflater;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;
import com.renrilin.utils.properties.BinaryByteProperty;
import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.google.common.annotations.VisibleForTesting;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

public class ProtoMessageFrameEncoder extends MessageToByteEncoder<Message> {
  private static final Logger log = LoggerFactory.getLogger(ProtoMessageFrameEncoder.class, "SABRE::");
  public static final String NAME = "PROTO_MESSAGE_FRAME_ENCODER";
  /** Size of deflate header. */
  public static final int DEFLATE_SIZE_HEADER_BYTES = 4;

  /**
   * One builder is reused for every message and reset before each frame is filled in, so encode
   * calls on one instance must not overlap.
   */
  private final MessageFrame.Builder frameBuilder;
  private final int maxMessageSize;

  /**
   * Both compression settings are read once in the constructor, so later property changes do not
   * affect an encoder that already exists.
   */
  private final boolean compressionEnabled;
  private final int smallestCompressableMsg;

  @PropertyContainer
  @VisibleForTesting
  public static class Config {

 // CHECKSTYLE.OFF: LineLength

    @Property(
        name = "c42.messaging.sabre.deflater.minCompressSizeBytes",
        defaultValue = "6",
        requiresRestart = false)
    @PropertyDescription("The smallest message which has any potential benefit to compression. The reason is we have a fixed 4 byte header for uncompressed size and a single byte cannot be compressed further. Therefore the minimum is 6 bytes.")
    public static final BinaryByteProperty MINIMUM_COMPRESSION_SIZE_ATTEMPT =
        BinaryByteProperty.create(BinaryByteUnit.BYTE, BinaryByteUnit.MEGABYTE.convertBI(100L, BinaryByteUnit.BYTE));

    @Property(
        name = "c42.messaging.sabre.deflater.enabled",
        defaultValue = "true",
        requiresRestart = true)
    @PropertyDescription("Toggle compression globally. This does *not* allow you to start compressing all messages since it also depends on the setting for the message itself. It *does* allow you to disable compression for all messages.")
    public static final BooleanProperty COMPRESSION_ENABLED = BooleanProperty.create();

  // CHECKSTYLE.ON: LineLength

  }

  /**
   * Takes the max message size that can be sent by the serving channel.
   *
   * @param maxMessageSize the max size of the message that can be written by the serving channel
   */
  ProtoMessageFrameEncoder(int maxMessageSize) {
    this(new MessageFrame.Builder(), maxMessageSize);
  }

  ProtoMessageFrameEncoder() {
    this(new MessageFrame.Builder(), NetworkLayerOptions.DEFAULT_MAX_MESSAGE_SIZE);
  }

  ProtoMessageFrameEncoder(MessageFrame.Builder frameBuilder, int maxMessageSize) {
    // Passing true asks the encoder to prefer a direct buffer for the output, which is separate
    // from the heap buffers used internally.
    super(true);
    this.frameBuilder = frameBuilder;
    this.maxMessageSize = maxMessageSize;

    this.compressionEnabled = Config.COMPRESSION_ENABLED.getValueAsPrimitive();
    this.smallestCompressableMsg = Config.MINIMUM_COMPRESSION_SIZE_ATTEMPT.getValue(BinaryByteUnit.BYTE).intValue();
  }

  @Override
  protected void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
    // A null result means the message type has no registered uid, so no frame header could be
    // written for it.
    Code42MessageOptions msgOptions = BaseMessageIdMap.getOptionsByMessage(msg);
    if (msgOptions == null) {
      throw new UnknownMessageException("Unknown message while encoding frame: " + msg.getClass());
    }

    // Write out the unmodified message to a heap ByteBuf (using its underlying byte-array), so it can then be compressed
    int uncompressedSize = msg.getSerializedSize();
    // A heap buffer is required because the serializer and the deflater both work on its backing
    // array.
    ByteBuf uncompressedData = ctx.alloc().heapBuffer(uncompressedSize);
    ByteBuf compressedData = null;
    ByteBuf finalMessageBuffer = uncompressedData;
    try {
      // write local data
      CodedOutputStream protoOutputStream =
          CodedOutputStream.newInstance(uncompressedData.array(), uncompressedData.arrayOffset(), uncompressedSize);
      msg.writeTo(protoOutputStream);

      // advance the writerIndex past the serialized bytes, since they were written to the backing array directly
      uncompressedData.writerIndex(uncompressedData.writerIndex() + uncompressedSize);

      // With the default minimum of 6 bytes, a 5-byte message is always sent uncompressed, even
      // when its type allows compression.
      if (compressionEnabled && msgOptions.isCompress() && uncompressedSize >= smallestCompressableMsg) {
        // be very careful using compressedData as it could still be null
        compressedData = ctx.alloc().heapBuffer((DEFLATE_SIZE_HEADER_BYTES + uncompressedSize) - 1);
        int compressedSize = compressMessage(uncompressedData, compressedData, uncompressedSize);
        if (compressedSize > 0) {
          // we prefix the compressed data with 4-bytes of uncompressed size
          compressedData.writeInt(uncompressedSize);
          finalMessageBuffer = compressedData;
          compressedData.writerIndex(compressedData.writerIndex() + compressedSize);
        }
      }

      int bytesInBuf = finalMessageBuffer.readableBytes();
      // The limit applies to the body actually sent, so a message that is too large uncompressed
      // still passes if its compressed form fits.
      if (bytesInBuf > maxMessageSize) {
        throw new MessageRuntimeException("Message is too large to send. size=" + bytesInBuf + ", max=" + maxMessageSize);
      }

      // flag the frame as compressed only when the compressed buffer is the one sent
      MessageFrame.SabreHeaderOptions headerOptions =
          new MessageFrame.SabreHeaderOptions(finalMessageBuffer == compressedData ? (byte) 1 : 0);
      frameBuilder.reset();
      frameBuilder.setUid(msgOptions.getMessageUid());
      frameBuilder.setOptions(headerOptions);
      frameBuilder.setBody(finalMessageBuffer);
      frameBuilder.setLength(finalMessageBuffer.readableBytes());

      frameBuilder.buildFrame().writeFrameAndRecycle(out);
      log.debug("{} ENCODED : {} - {}", NAME, msg.getClass(), msg);
    } finally {
      // Releasing null is a no-op, so this cleanup runs safely even when compression was never
      // tried.
      ReferenceCountUtil.release(uncompressedData);
      // compressedData could be null
      ReferenceCountUtil.release(compressedData);
    }
  }

  @VisibleForTesting
  int compressMessage(ByteBuf uncompressed, ByteBuf compressed, int uncompressedSize) throws Exception {
    try (RecyclableDeflater deflater = RecyclableDeflater.getInstance()) {
      final byte[] compressedArray = compressed.array();
      final int arrayOffset = compressed.arrayOffset();

      deflater.setInput(uncompressed.array(), uncompressed.arrayOffset(), uncompressedSize);
      // Calling finish marks all input as supplied, so finished() becomes true only if the whole
      // deflate stream fit into the space given.
      deflater.finish();
      // start at the header's offset, go to the end of array
      int compressedSize =
          deflater.deflate(compressedArray, arrayOffset + DEFLATE_SIZE_HEADER_BYTES, compressed.capacity()
              - DEFLATE_SIZE_HEADER_BYTES);
      if (!deflater.finished()) {
        log.trace("Message compression failed to decrease message size. uncompressed={} bytes, compressed={} bytes",
            uncompressedSize, compressedSize);
        // Returning -1 leaves the caller on the uncompressed buffer, and the partially filled
        // compressed buffer is released by the caller's finally block.
        return -1;
      }

      return compressedSize;
    }
  }
}
