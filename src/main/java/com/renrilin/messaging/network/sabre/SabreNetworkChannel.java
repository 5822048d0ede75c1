/*
 * Adapts a Netty Channel to the messaging INetworkChannel contract. Read and write timestamps come
 * from a ReadWriteTimeTrackingHandler, and throughput figures come from a
 * ChannelTrafficShapingHandler; both are looked up in the pipeline when the channel is wrapped.
 * Outgoing messages go through a ChannelWriteArbiter that each wrapper creates for itself. Closing
 * shuts the Netty channel first and then the arbiter.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.messaging.network.sabre.buffer.ChannelWriteArbiter;
import com.renrilin.messaging.network.sabre.handler.ReadWriteTimeTrackingHandler;
import com.google.common.base.Preconditions;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.handler.traffic.ChannelTrafficShapingHandler;
import io.netty.util.concurrent.BlockingOperationException;

import java.util.concurrent.Future;

public class SabreNetworkChannel implements INetworkChannel {

    private static final Logger log = LoggerFactory.getLogger(SabreNetworkChannel.class, "SABRE::");
    private final Channel channel;
    private final ChannelTrafficShapingHandler channelTrafficShaper;
    private final ReadWriteTimeTrackingHandler activityHandler;
    private final ChannelWriteArbiter writeArbiter;

    /**
     * Handlers are fetched once here; pipeline.get gives null for an absent handler, and handlers
     * added later are not seen. Wrapping the same channel twice builds two separate arbiters.
     */
    private SabreNetworkChannel(Channel channel) {
        this.channel = channel;
        this.channelTrafficShaper = channel.pipeline().get(ChannelTrafficShapingHandler.class);
        this.activityHandler = channel.pipeline().get(ReadWriteTimeTrackingHandler.class);
        this.writeArbiter = new ChannelWriteArbiter(channel);
    }

    /**
     * Throws NullPointerException with the given message if either handler is missing, before any
     * wrapper or arbiter is built.
     */
    public static SabreNetworkChannel wrap(Channel channel) {
        Preconditions.checkNotNull(channel.pipeline().get(ChannelTrafficShapingHandler.class),
                "SabreNetworkChannel requires having a channel traffic shaper");
        Preconditions.checkNotNull(channel.pipeline().get(ReadWriteTimeTrackingHandler.class),
                "SabreNetworkChannel requires having an activity tracking handler");

        return wrapUnsafe(channel);
    }

    /**
     * Wraps the channel without checking that the traffic shaper and activity tracking handlers are present.
     */
    public static SabreNetworkChannel wrapUnsafe(Channel channel) {
        return new SabreNetworkChannel(channel);
    }

    public ChannelWriteArbiter getWriteArbiter() {
        return writeArbiter;
    }

    @Override
    public long getLastReadTime() {
        return activityHandler.getLastReadTime();
    }

    /**
     * Timestamps are kept by the tracking handler, so they cannot be set through this wrapper.
     */
    @Override
    public void setLastReadTime(long lastReadTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLastWriteTime() {
        return activityHandler.getLastWriteTime();
    }

    @Override
    public void setLastWriteTime(long lastWriteTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getReadRateInBytesPerSec() {
        return channelTrafficShaper.trafficCounter().lastReadThroughput();
    }

    /**
     * Reports the same last-interval read throughput as getReadRateInBytesPerSec.
     */
    @Override
    public double getAverageReadRateInBytesPerSec() {
        return channelTrafficShaper.trafficCounter().lastReadThroughput();
    }

    @Override
    public double getWriteRateInBytesPerSec() {
        return channelTrafficShaper.trafficCounter().getRealWriteThroughput();
    }

    @Override
    public double getAverageWriteRateInBytesPerSec() {
        // Reports the same figure as getWriteRateInBytesPerSec.
        return channelTrafficShaper.trafficCounter().getRealWriteThroughput();
    }

    @Override
    public boolean isActive() {
        return channel.isActive();
    }

    @Override
    public Future<Void> sendMessage(IMessage message) throws MessagingClosedException, MessageException {
        // The arbiter decides write ordering and supplies the future that signals completion.
        return writeArbiter.write(message);
    }

    @Override
    public void close() {

        // Does nothing to the channel when it is already neither open nor active; otherwise the
        // calling thread blocks until the close completes.
        if (channel.isOpen() || channel.isActive()) {
            ChannelFuture closeFuture = channel.close();
            try {
                // Netty throws BlockingOperationException when this wait runs on the channel's own
                // event loop thread. That case is only logged, and the close finishes
                // asynchronously.
                closeFuture.awaitUninterruptibly();
            }
            catch (BlockingOperationException ex) {
                log.warn("unable to wait for close during event loop thread callback");
            }

        }

        // Runs in every case, even when the channel was already closed or the wait was refused.
        writeArbiter.close();
    }

    @Override
    public boolean isClosed() {
        // Based on activity rather than openness, so a channel that is open but not yet connected
        // reports closed.
        return !channel.isActive();
    }

}
