/*
 * Replaces each outbound ProtoWrapper with the message it wraps and passes every other object
 * through unchanged. The caller's promise is forwarded, so the write's outcome still reaches the
 * writer. The handler keeps no state, which lets one Sharable instance serve many pipelines.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.messaging.ProtoWrapper;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

/**
 * Passes the protobuf message inside a ProtoWrapper on to the proto frame encoder.
 */
@ChannelHandler.Sharable
public class ProtoWrapperUnboxingHandler extends ChannelOutboundHandlerAdapter {

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
        if (msg instanceof ProtoWrapper) {
            ctx.write(((ProtoWrapper<?>) msg).getMessage(), promise);
        } else {
            ctx.write(msg, promise);
        }
    }
}
