/*
 * Server-side pipeline setup for accepted connections, reusing the shared pipeline built by
 * BasePipelineInitializer. It supplies a TLS context builder in server mode and attaches the
 * listener that starts the app protocol once the channel is ready.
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

public class AcceptorPipelineInitializer extends BasePipelineInitializer {

    public AcceptorPipelineInitializer(ChannelLifecycleHandler lifecycleHandler,
                                       GlobalTrafficShapingHandler globalTrafficShaper,
                                       IMessageDispatchBuffer readBuffer,
                                       ISabreNetworkConfig networkConfig) {
        super(lifecycleHandler, globalTrafficShaper, readBuffer, networkConfig);
    }

    /**
     * The server builder needs the key manager up front because it presents this side's
     * certificate; the base class also sets the same key manager afterwards.
     */
    @Override
    protected SslContextBuilder getSslContextBuilder(KeyManagerFactory keyFactory){
        return SslContextBuilder.forServer(keyFactory);
    }

    /**
     * The future is the TLS handshake future, or the on-active promise for direct channels.
     */
    @Override
    protected void registerAppStartListener(AbstractChannel channel, Future<Channel> future) {
        future.addListener(AppProtocolStartListener.forAcceptor(channel));
    }
}
