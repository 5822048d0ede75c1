/*
 * A local ServerSocket acts as the HTTP proxy. It accepts the channel's connection, writes only
 * the status line of a CONNECT reply and closes. The test then gives that socket to an
 * HttpProxyNioNetworkChannel and expects one of up to 100 read calls to throw IOException.
 */
package com.renrilin.messaging.network.nio;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;

import org.junit.Test;

/**
 * A connection through an HTTP proxy that the proxy closes before its reply to CONNECT is complete.
 */
public class HttpProxyNioNetworkChannelTest {

    @Test(timeout = 10000)
    public void proxyClosingBeforeItsReplyEndsFailsTheRead() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 on loopback picks a free port, with a backlog of one connection.
        try (ServerSocket proxy = new ServerSocket(0, 1, loopback);
                SocketChannel socket = SocketChannel.open(new InetSocketAddress(loopback, proxy.getLocalPort()))) {
            // Closing right after the status line leaves the reply without the blank line that
            // ends HTTP headers.
            try (Socket accepted = proxy.accept()) {
                accepted.getOutputStream().write("HTTP/1.1 200 OK\r\n".getBytes("US-ASCII"));
            }
            HttpProxyNioNetworkChannel channel = new HttpProxyNioNetworkChannel();
            Context ctxt = Context.instance(channel);
            ctxt.setSocketChannel(socket);
            channel.setContext(ctxt);

            // The channel manager closes a connection only when read() throws
            for (int i = 0; i < 100; i++) {
                try {
                    channel.read();
                } catch (IOException expected) {
                    return;
                }
            }
            fail("read() never reported the closed proxy connection");
        }
    }
}
