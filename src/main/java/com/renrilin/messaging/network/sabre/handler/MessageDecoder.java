package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.BaseLegacyMessageIdMap;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageRuntimeException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.UnknownMessageException;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.sabre.SabreChannelAttribute;
import com.renrilin.messaging.network.sabre.buffer.IMessageDispatchBuffer;
import com.renrilin.messaging.util.RecyclableInflater;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.protobuf.CodedInputStream;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ReplayingDecoder;
import io.netty.util.ReferenceCountUtil;

import java.util.List;

@VisibleForTesting
public class MessageDecoder extends ReplayingDecoder<MessageDecoder.DecodeState> {
  private static final Logger log = LoggerFactory.getLogger(MessageDecoder.class, "SABRE::");
  public static final String NAME = "MESSAGE_DECODER";

  private IMessageDispatchBuffer dispatchBuffer;

  private final int maxMessageSize;
  private final MessageFrame.Builder frameBuilder;

  enum DecodeState {
    UID,
    LENGTH,
    OPTIONS,
    BODY;

    static final DecodeState START_STATE = UID;
  }

  public MessageDecoder(IMessageDispatchBuffer dispatchBuffer) {
    this(dispatchBuffer, NetworkLayerOptions.DEFAULT_MAX_MESSAGE_SIZE);
  }

  public MessageDecoder(IMessageDispatchBuffer dispatchBuffer, int maxMessageSize) {
    this(dispatchBuffer, new MessageFrame.Builder(), maxMessageSize);
    // need this guard here since not all constructors are able to do this
    Preconditions.checkNotNull(dispatchBuffer);
  }

  public MessageDecoder(IMessageDispatchBuffer dispatchBuffer, MessageFrame.Builder frameBuilder, int maxMessageSize) {
    super(DecodeState.START_STATE);
    this.dispatchBuffer = dispatchBuffer;
    this.frameBuilder = frameBuilder;
    this.maxMessageSize = maxMessageSize;
  }

  @Override
  public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
    dispatchBuffer.registerChannel(ctx.channel());
    ctx.fireChannelRegistered();
  }

  @Override
  protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
      throws Exception {

    // header fields fall through so each checkpoint lets a replay resume where it left off
    switch (state()) {
      // If the body is short, the slice below throws the replay signal before the try block.
      // Cleanup then does not run, so the header values stay on the builder and decoding resumes
      // at BODY.
      case UID:
        frameBuilder.setUid(in.readInt());
        checkpoint(DecodeState.LENGTH);
      case LENGTH:
        frameBuilder.setLength(in.readInt());
        checkpoint(DecodeState.OPTIONS);
      case OPTIONS:
        byte options = in.readByte();
        MessageFrame.SabreHeaderOptions sabreHeaderOptions = new MessageFrame.SabreHeaderOptions(options);
        frameBuilder.setOptions(sabreHeaderOptions);
        checkpoint(DecodeState.BODY);
        // BODY reads nothing in the switch; the header is already on the builder and the body is
        // read below.
        break;
      case BODY:
        break;
      default:
        throw new RuntimeException("Unknown DecodeState: " + state());
    }

    int length = frameBuilder.getLength();
    // The length is checked before slicing, so an oversized frame fails without its body being
    // buffered first.
    if (length > maxMessageSize) {
      throw new MessageException("Message exceeded maximum size. Size=" + length);
    }

    // Take the original under-lying byte-buffer to create a slice that refers to
    // the message-body content for decoding, skipping the specified number of bytes
    // afterwards so as to move the input stream - readerIndex - forward
    ByteBuf bodySlice = in.slice(in.readerIndex(), length);
    // The slice shares memory with in and is not released on its own; skipping marks the body as
    // consumed.
    in.skipBytes(length);

    // Stays null if building the frame throws, so cleanup knows whether there is a frame to
    // recycle.
    MessageFrame msgFrame = null;
    try {
      // need to set body on the builder in case the body gets replaced via compression
      frameBuilder.setBody(bodySlice);
      inflateMessageBody(frameBuilder, ctx.alloc());

      // build the frame (using the frame-builder), build message, dispatch
      msgFrame = frameBuilder.buildFrame();
      IMessage msg = buildAndDispatchMessageFromFrame(ctx, msgFrame);
      // if the message is returned, then success, pass it along
      if (msg != null) {
        out.add(msg);
      }
    } finally {
      // Runs on success and on failure, so the next frame always starts at UID with an empty
      // builder.
      cleanupAfterMessageBuild(msgFrame, bodySlice);
    }
  }

  /**
   * @param frame Recyclable-MessageFrame to check and recycle
   * @param inputBuffer The inputBuffer originally on frame-Builder
   */
  private void cleanupAfterMessageBuild(MessageFrame frame, ByteBuf inputBuffer) {
    // if compression occurred, then body buffer doesn't equal local buffer
    ByteBuf bufferOnBuilder = frameBuilder.getBody();
    // Only a buffer made by inflation is released here; the slice belongs to in.
    if (bufferOnBuilder != null && bufferOnBuilder != inputBuffer) {
      frameBuilder.getBody().release();
    }
    frameBuilder.reset();
    checkpoint(DecodeState.START_STATE);

    // if the frame wasn't constructed correctly, then frame may be null
    if (frame != null) {
      frame.recycle();
    }
  }

  /**
   * Create the {@link IMessage} instance by delegating to the concrete builder and then enqueue the message into the
   * dispatch buffer
   * @return The message which was built and dispatched, or null if unable to build message
   */
  private IMessage buildAndDispatchMessageFromFrame(ChannelHandlerContext ctx, MessageFrame frame) throws Exception {
    // because we're copying the bytes off of this ctx, ctx shouldn't be retained or leaked outside the scope of this method
    ISession session = SabreChannelAttribute.get(ctx, SabreChannelAttribute.SESSION);
    // Uids with registered proto options are decoded as protobuf; all others go through the legacy
    // map.
    boolean isProto = BaseMessageIdMap.hasOptionsForUid((short) frame.getUid());

    ByteBuf msgBuffer = frame.getBody();
    // Taken before any read. For a compressed frame this is the inflated size, and it is what the
    // dispatch buffer is charged.
    int trueMsgSize = msgBuffer.readableBytes();

    IMessage msg;
    if (isProto) {
      com.google.protobuf.CodedInputStream protoInputStream = getProtoInputStream(msgBuffer);
      msg = com.renrilin.messaging.ProtoFactory.buildProtoMessage(frame.getUid(), protoInputStream, session);
    } else {
      msg = BaseLegacyMessageIdMap.getDefaultInstanceForUid(frame.getUid());
      if (msg == null) {
        handleUnknownMessage(session, frame);
        // Returning null means nothing is added to out, and cleanup still resets the decoder.
        return null; // return here, otherwise we will NPE below
      }
      // The bytes are copied because the body buffer is reused or released after decode returns.
      byte[] streamBytes = new byte[trueMsgSize];
      msgBuffer.readBytes(streamBytes);

      // copy the bytes out, since the buffer is reclaimed once decoding is done
      msg.setSession(session);
      msg.fromBytes(streamBytes);
    }

    if (log.isDebugEnabled()) {
      // only build the class name when the log level is on
      log.debug("{} HANDLED {} {} - {}", NAME, (isProto ? "PROTO" : "LEGACY"), msg.getActualMessageClass()
          .getSimpleName(), msg);
    }

    // The message is passed to the dispatch buffer and is also returned for the pipeline.
    dispatchBuffer.add(ctx.channel(), msg, trueMsgSize);
    return msg;
  }

  private void inflateMessageBody(MessageFrame.Builder frameBuilder, ByteBufAllocator allocator) throws Exception {
    if (!frameBuilder.getOptions().compression) {
      // not compressed
      return;
    }

    // self heal if we have to get a copy of the bytes. We don't want to blindly use the full array, as there may
    // be data after the message we are trying to use, which could point 'messageSize' to the end of the array and
    // have the inflater fail with an invalid_data error
    ByteBuf compressedBody = frameBuilder.getBody();
    // A compressed body starts with a 4-byte uncompressed size. Reading it advances readerIndex,
    // so compressedSize excludes it; e.g. length 104 leaves 100 deflate bytes.
    final int uncompressedSize = compressedBody.readInt();
    // Bounded before allocating, so a bad header cannot request a huge or negative buffer.
    if (uncompressedSize < 0 || uncompressedSize > maxMessageSize) {
      throw new MessageException("Uncompressed message size out of range. Size=" + uncompressedSize);
    }
    // A heap buffer, so its backing array can be handed to the inflater.
    final ByteBuf uncompressedBuffer = allocator.heapBuffer(uncompressedSize);
    final int compressedSize = compressedBody.readableBytes();
    final byte[] compressedArray;
    final int compressedArrayOffset;
    if (compressedBody.hasArray()) {
      // if the ByteBuffer is array backed, use it directly - offset to start of message
      compressedArray = compressedBody.array();
      // Adds arrayOffset and readerIndex, because a slice shares its parent's array and the size
      // header has already been read.
      compressedArrayOffset = compressedBody.arrayOffset() + compressedBody.readerIndex();
    } else {
      // if the ByteBuffer isn't array backed, have to do a copy so we can handle the compressed length
      compressedArray = new byte[compressedSize];
      compressedBody.readBytes(compressedArray);
      compressedArrayOffset = 0;
    }
    try (RecyclableInflater inflater = RecyclableInflater.getInstance()) {
      inflater.setInput(compressedArray, compressedArrayOffset, compressedSize);
      final int actualUncompressedSize = inflater.inflate(uncompressedBuffer.array(), uncompressedBuffer.arrayOffset(),
          uncompressedSize);
      // Rejects both a stream that ends early and one that holds more than the declared size.
      if (!inflater.finished() || actualUncompressedSize != uncompressedSize) {
        throw new MessageRuntimeException(String.format(
            "Invalid compressed message: uid=%d, compressedSize=%d, expectedUncompressed=%d", frameBuilder.getUid(),
            frameBuilder.getLength(), uncompressedSize));
      }
      // The inflater wrote into the array directly, so writerIndex must be moved by hand.
      uncompressedBuffer.writerIndex(uncompressedBuffer.writerIndex() + uncompressedSize);
      frameBuilder.setLength(uncompressedSize);
      // Now differs from the slice, so cleanup releases it.
      frameBuilder.setBody(uncompressedBuffer);
    } catch (Exception e) {
      // The new buffer is not on the builder yet, so it is released here. This also wraps the
      // size-mismatch exception thrown above.
      ReferenceCountUtil.release(uncompressedBuffer);
      throw new MessageRuntimeException("Error while decompressing message: uid=" + frameBuilder.getUid(), e);
    }
  }

  private com.google.protobuf.CodedInputStream getProtoInputStream(ByteBuf bodyBuffer) {
    if (bodyBuffer.hasArray()) {
      return CodedInputStream.newInstance(bodyBuffer.array(),
          bodyBuffer.arrayOffset() + bodyBuffer.readerIndex(),
          bodyBuffer.readableBytes());
    } else {
      // not array backed, so read through an NIO view of the readable bytes
      return CodedInputStream.newInstance(bodyBuffer.nioBuffer());
    }
  }

  /**
   * In the event we receive an unknown message, log and throw appropriate exception.
   */
  private void handleUnknownMessage(ISession session, MessageFrame frame) {
    // Unknown messages from a server are dropped; from anyone else they fail decoding.
    if (session.getRemoteIdentity().isServer()) {
      // unknown messages from a server are only logged and ignored
      log.info("Ignoring unknown message received from server. frame = {} session = {}", frame, session);
      return;
    }
    throw new UnknownMessageException("Unknown Message with uid " + frame.getUid());
  }
}
