/*
 * Stamps the wall-clock time of each inbound message and each outbound write request into two
 * volatile fields, which other threads read through the getters.
 */
package com.renrilin.messaging.network.sabre.handler;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

/**
 * Records when the channel last read and last wrote.
 */
public class ReadWriteTimeTrackingHandler extends ChannelDuplexHandler {

    /**
     * Both times start at construction, so a channel with no traffic yet reports its creation time
     * rather than 0.
     */
    private volatile long lastReadTime = System.currentTimeMillis();
    private volatile long lastWriteTime = System.currentTimeMillis();

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        lastReadTime = System.currentTimeMillis();
        ctx.fireChannelRead(msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
        // The time is taken when the write is requested, before later handlers encode or flush it.
        lastWriteTime = System.currentTimeMillis();
        ctx.write(msg, promise);
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }
}
