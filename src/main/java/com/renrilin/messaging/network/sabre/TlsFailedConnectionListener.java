package com.renrilin.messaging.network.sabre;

import io.netty.channel.AbstractChannel;
import io.netty.channel.Channel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

/**
 * Closes a channel whose TLS handshake failed and records why; the lifecycle handler then ends its session
 * with that start exception.
 */
public class TlsFailedConnectionListener extends AbstractConnectionFailedListener implements GenericFutureListener<Future<Channel>> {

    private final AbstractChannel channel;

    public TlsFailedConnectionListener(AbstractChannel channel) {
        this.channel = channel;
    }

    @Override
    public void operationComplete(Future<Channel> future) {
        if (!future.isSuccess()) {
            Throwable cause = future.cause();
            closeChannelAndAddException(channel, cause instanceof Exception ? (Exception) cause : new Exception(cause));
        }
    }
}
