/*
 * Turns an outgoing message into one frame. It serializes the message and refuses a missing or
 * oversized body. It then writes a 9-byte header of id, length and a zero option byte, followed by
 * the body.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageRuntimeException;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a legacy message as a Sabre frame: its legacy id-map uid (the low 32 bits of its remote id),
 * uncompressed.
 */
public class LegacyMessageFrameEncoder extends MessageToByteEncoder<IMessage> {

    private final int maxMessageSize;

    public LegacyMessageFrameEncoder(int maxMessageSize) {
        // Passing true asks Netty to prefer a direct buffer for out.
        super(true);
        this.maxMessageSize = maxMessageSize;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, IMessage msg, ByteBuf out) {
        byte[] body = msg.toBytes();
        if (body == null) {
            throw new MessageRuntimeException("Unable to serialize message " + msg);
        }
        // A body exactly maxMessageSize long is still sent. An exception thrown here fails this
        // write rather than sending a partial frame.
        if (body.length > maxMessageSize) {
            throw new MessageRuntimeException("Message is too large to send. size=" + body.length + ", max=" + maxMessageSize);
        }
        out.writeInt((int) msg.getRemoteId());
        out.writeInt(body.length);
        // Option byte 0 leaves the compression bit clear, so the receiver takes the body as is.
        out.writeByte(0);
        out.writeBytes(body);
    }
}
