/*
 * Last-resort exception handler for every channel pipeline; one shared instance logs the exception
 * and then closes the channel. Out-of-memory errors are logged at error level with allocator and
 * JVM memory figures. Decoder and IO exceptions are logged at info, and anything else at warn.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.jvm.JVMRuntimeStats;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.DecoderException;

import java.io.IOException;

@ChannelHandler.Sharable
public class ChannelExceptionHandler extends ChannelDuplexHandler {

    private static final Logger log = LoggerFactory.getLogger(ChannelExceptionHandler.class, "SABRE:: ");

    public static final String NAME = "EXCEPTION";

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        if (cause instanceof OutOfMemoryError) {
            ByteBufAllocator allocator = ctx.alloc();
            // Memory figures are gathered only in this branch, when memory is already exhausted,
            // to show which allocator and JVM pools were in use.
            log.error("Ran out of memory, oh no! allocator={} JVM memory stats - {}", allocatorStats(allocator),
                    JVMRuntimeStats.buildMemoryUsage(), cause);
        } else if (cause instanceof DecoderException) {
            // Decoder and IO errors usually stem from a bad frame or a dropped peer, so they get a
            // lower level than unexpected exceptions.
            log.infoWithDebugStack("Uncaught Decoder exception in channel pipeline! msg={} Closing ctx={}",
                    cause, cause.getMessage(), ctx);
        } else if (cause instanceof IOException) {
            log.infoWithDebugStack("Uncaught IOException in channel pipeline! msg={} Closing ctx={}",
                    cause, cause.getMessage(), ctx);
        } else {
            log.warn("Uncaught exception in channel pipeline! Closing ctx={}", ctx, cause);
        }
        ctx.close();
    }

    /**
     * Pooled allocators get arena and cache sizes, any other allocator its own toString, and a
     * null allocator the fixed text "[No Allocator]".
     */
    private String allocatorStats(ByteBufAllocator allocator) {
        if (allocator instanceof PooledByteBufAllocator) {
            PooledByteBufAllocator pool = (PooledByteBufAllocator) allocator;

            return new StringBuilder("PooledAllocator[")
                    .append("directArenas=").append(pool.numDirectArenas())
                    .append(", heapArenas=").append(pool.numHeapArenas())
                    .append(", numThreadLocalCaches=").append(pool.numThreadLocalCaches())
                    .append(", normalCacheSize=").append(pool.normalCacheSize())
                    .append(", smallCacheSize=").append(pool.smallCacheSize())
                    .append(", tinyCacheSize=").append(pool.tinyCacheSize())
                    .append(", isDirectPooled=").append(pool.isDirectBufferPooled())
                    .append("]\n")
                    .toString();
        } else if (allocator != null) {
            return allocator.toString();
        }

        return "[No Allocator]";
    }
}
