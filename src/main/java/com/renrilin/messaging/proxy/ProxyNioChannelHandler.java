/*
 * Drives a channel opened to an HTTP proxy. It holds back the wrapped handler's connected event.
 * On ready, it writes a CONNECT request naming the real location. proxyReady, once the tunnel is
 * usable, replays connected and then ready to the wrapped handler. Disconnects are passed through
 * immediately.
 */
package com.renrilin.messaging.proxy;

import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.network.nio.INioChannel;
import com.renrilin.messaging.network.nio.INioChannelHandler;
import com.renrilin.nio.DataBuffer;
import com.renrilin.nio.DataBufferList;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ProxyNioChannelHandler implements INioChannelHandler {
    private static final Logger log = LoggerFactory.getLogger(ProxyNioChannelHandler.class) ;

    private final ILocation realLocation;
    private final INioChannelHandler delegate;
    /**
     * The %s becomes realLocation.getFullAddress(); the empty line after the request line ends the
     * header block.
     */
    final String proxyMsg = "CONNECT %s HTTP/1.1\r\n\r\n";

    public ProxyNioChannelHandler(ILocation realLocation, INioChannelHandler delegate) {
        this.realLocation = realLocation;
        this.delegate = delegate;
    }

    @Override
    public void connected(INioChannel channel) {
        // ignore connect event. Will delegate when the proxy connect is ready
    }

    @Override
    public void ready(INioChannel channel) {
        String connect = String.format(proxyMsg, realLocation.getFullAddress());
        try {
            // Any IOException from encoding or writing is logged and rethrown unchecked, so the
            // channel's caller sees the tunnel failure.
            ByteBuffer byteBuf = ByteBuffer.wrap(connect.getBytes("UTF-8"));
            DataBuffer dataBuf = new DataBuffer(byteBuf);
            DataBufferList bufferList = new DataBufferList(new DataBuffer[]{dataBuf}, false, false);
            channel.write(bufferList);
        } catch (IOException e) {
            log.error("PROXY:: Failed to create proxy tunnel [" + connect +"]", e);
            throw new DebugRuntimeException("PROXY:: Failed to create proxy tunnel [" + connect +"]", e);
        }
    }

    @Override
    public void disconnected(INioChannel channel) {
        delegate.disconnected(channel);
    }

    /**
     * Once we're connected to the http proxy call the registred handler's lifecycle methods
     */
    public void proxyReady(INioChannel channel) {
        // Calls connected before ready, in the order the wrapped handler would see on a plain
        // channel.
        delegate.connected(channel);
        delegate.ready(channel);
    }
}
