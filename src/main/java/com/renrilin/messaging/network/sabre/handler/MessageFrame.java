/*
 * Keeps one frame's parts in objects pooled by Netty's Recycler. A reused Builder collects uid,
 * length, options and body, and buildFrame copies them into a frame taken from the pool. Writing
 * the frame puts it back in the pool. A frame may only be used until it is recycled, because the
 * pool can hand the same object out again with new contents.
 */
package com.renrilin.messaging.network.sabre.handler;

import io.netty.buffer.ByteBuf;
import io.netty.util.Recycler;

/**
 * One Sabre frame: int uid, int body length, one option byte (bit 0: the body is deflated), then the body.
 * Frames are pooled; recycle() gives one back.
 */
public class MessageFrame {

    private static final Recycler<MessageFrame> RECYCLER = new Recycler<MessageFrame>() {
        @Override
        protected MessageFrame newObject(Handle<MessageFrame> handle) {
            return new MessageFrame(handle);
        }
    };

    private final Recycler.Handle<MessageFrame> handle;
    private int uid;
    private int length;
    private SabreHeaderOptions options;
    private ByteBuf body;

    private MessageFrame(Recycler.Handle<MessageFrame> handle) {
        this.handle = handle;
    }

    public int getUid() {
        return uid;
    }

    public ByteBuf getBody() {
        return body;
    }

    public void recycle() {
        uid = 0;
        length = 0;
        options = null;
        // Clearing the fields first keeps the pooled object from holding on to the body buffer or
        // stale header values while it waits to be reused.
        body = null;
        handle.recycle(this);
    }

    /**
     * Writes the frame, body included, and gives the frame back to the pool.
     */
    public void writeFrameAndRecycle(ByteBuf out) {
        out.writeInt(uid);
        out.writeInt(length);
        // options must be set before writing, since toByte is called on it.
        out.writeByte(options.toByte());
        // Copies exactly length bytes starting at the body's reader index without moving that
        // index, so the body's own read position is unchanged.
        out.writeBytes(body, body.readerIndex(), length);
        recycle();
    }

    @Override
    public String toString() {
        return "MessageFrame[uid=" + uid + ", length=" + length + ", compressed=" + (options != null && options.compression) + "]";
    }

    /**
     * The option byte of a frame.
     */
    public static class SabreHeaderOptions {
        public final boolean compression;

        public SabreHeaderOptions(byte options) {
            // Only bit 0 is read. For a byte of 0x03, compression is true and toByte gives back
            // 0x01, so the other bits do not survive a round trip.
            this.compression = (options & 1) != 0;
        }

        byte toByte() {
            return (byte) (compression ? 1 : 0);
        }
    }

    /**
     * Collects a frame's parts; one builder is reused frame after frame.
     */
    public static class Builder {
        private int uid;
        private int length;
        private SabreHeaderOptions options;
        private ByteBuf body;

        public Builder setUid(int uid) {
            this.uid = uid;
            return this;
        }

        public int getUid() {
            return uid;
        }

        public Builder setLength(int length) {
            this.length = length;
            return this;
        }

        public int getLength() {
            return length;
        }

        public Builder setOptions(SabreHeaderOptions options) {
            this.options = options;
            return this;
        }

        public SabreHeaderOptions getOptions() {
            return options;
        }

        public Builder setBody(ByteBuf body) {
            this.body = body;
            return this;
        }

        public ByteBuf getBody() {
            return body;
        }

        public MessageFrame buildFrame() {
            MessageFrame frame = RECYCLER.get();
            frame.uid = uid;
            frame.length = length;
            frame.options = options;
            // The builder keeps its values after this call, so reset must run before the next
            // frame or the old body and header carry over.
            frame.body = body;
            return frame;
        }

        public void reset() {
            uid = 0;
            length = 0;
            options = null;
            body = null;
        }
    }
}
