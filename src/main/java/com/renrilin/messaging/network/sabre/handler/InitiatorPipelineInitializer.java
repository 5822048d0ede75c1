/*
 * Client-side pipeline setup for outgoing connections, reusing the shared pipeline built by
 * BasePipelineInitializer. It supplies a client-mode TLS builder and attaches the listener that
 * starts the app protocol once the channel is ready.
 */
package com.renrilin.messaging.network.sabre.handler;

import com.renrilin.messaging.network.ISabreNetworkConfig;
import com.renrilin.messaging.network.sabre.buffer.IMessageDispatchBuffer;

import io.netty.channel.AbstractChannel;
import io.netty.channel.Channel;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.traffic.GlobalTrafficShapingHandler;
import io.netty.util.concurrent.Future;

import javax.net.ssl.KeyManagerFactory;

public class InitiatorPipelineInitializer extends BasePipelineInitializer {

    public InitiatorPipelineInitializer(ChannelLifecycleHandler lifecycleHandler,
                                        GlobalTrafficShapingHandler globalTrafficShaper,
                                        IMessageDispatchBuffer readBuffer,
                                        ISabreNetworkConfig networkConfig) {
        super(lifecycleHandler, globalTrafficShaper, readBuffer, networkConfig);
    }

    /**
     * The key manager argument is not needed here because the base class adds it to the builder
     * afterwards, so the client still presents its certificate.
     */
    @Override
    protected SslContextBuilder getSslContextBuilder(KeyManagerFactory keyManager){
        return SslContextBuilder.forClient();
    }

    /**
     * The future is the TLS handshake future, or the on-active promise for direct channels.
     */
    @Override
    protected void registerAppStartListener(AbstractChannel channel, Future<Channel> future) {
        future.addListener(AppProtocolStartListener.forInitiator(channel));
    }
}
