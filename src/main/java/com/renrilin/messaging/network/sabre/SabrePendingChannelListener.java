/*
 * Finishes an outbound connect attempt: when the ChannelFuture from
 * SabreNetworkLayer.openRemoteSession completes, it removes that GUID from the shared
 * pendingChannels map under the map's monitor, which frees the GUID for a new attempt. A
 * successful connect whose entry was still present leaves the channel open. A failed connect, or a
 * completion whose entry is already gone, closes the channel and ends the session through the
 * inherited closeChannelAndEndSession with a cause. Any exception is logged and rethrown.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.base.Preconditions;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.Map;

/**
 * Class to listen to the ChannelFuture produced by client connections. It is responsible for
 * dealing with connections which did not succeed and removing the pending channels from
 * the pendingChannels map.
 */
class SabrePendingChannelListener extends AbstractConnectionFailedListener implements ChannelFutureListener {

    private final static Logger log = LoggerFactory.getLogger(SabrePendingChannelListener.class, "SABRE::");
    /**
     * The same map instance the layer owns; synchronizing on it pairs with the lock in
     * openRemoteSession.
     */
    private final Map<Long, ChannelFuture> pendingChannels;
    private final Long guid;

    public SabrePendingChannelListener(Map<Long, ChannelFuture> pendingChannels, Long guid) {
        Preconditions.checkNotNull(pendingChannels);
        Preconditions.checkNotNull(guid);
        this.pendingChannels = pendingChannels;
        this.guid = guid;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        try {
            final Channel channel = future.channel();
            // A null channel throws NullPointerException, which the catch below logs and rethrows.
            Preconditions.checkNotNull(channel);

            ChannelFuture futureInMap = null;
            synchronized (pendingChannels) {
                futureInMap = pendingChannels.remove(guid);
            }

            Exception failureCause = null;
            // A missing entry counts as a failure even if the connect succeeded, so the channel is
            // still closed.
            if (futureInMap == null) {
                // Should never get here if this is working correctly
                log.warn("ChannelFuture fired but no pending channel was found, closing channel. guid={}, channel={}, future={}",
                    guid, channel, future);
                failureCause = new IllegalStateException("ChannelFuture fired but no pending future was found.");
            } else if (future.isSuccess()) {
                log.debug("Channel connect was successful. guid={}, channel={}", guid, channel);
                // Channel succeeded, keep it open
                // no more work to do here
            } else {
                // A null cause becomes an IllegalStateException logged as "unknown". Otherwise the
                // cause is wrapped in a ChannelException, and the log uses its message, or its
                // class name when the message is null.
                Throwable failureThrowable = future.cause();
                String failureMessage;
                if (failureThrowable == null) {
                    failureCause = new IllegalStateException("Channel connect failed for an unknown reason.");
                    failureMessage = "unknown";
                } else {
                    failureCause = new ChannelException(failureThrowable);
                    failureMessage = failureCause.getMessage() != null ? failureCause.getMessage() : failureCause.getClass().getName();
                }
                log.info("Channel connect failed for guid {}, cause={}", guid, failureMessage);
            }

            // Only the success-with-entry branch leaves failureCause null, so every other path
            // closes the channel.
            if (failureCause != null) {
                // Make sure the failed channel is closed
                closeChannelAndEndSession(channel, failureCause);
            }
        } catch (Exception e) {
            log.warn("operationComplete throwing exception: ", e);
            throw e;
        }
    }
}
