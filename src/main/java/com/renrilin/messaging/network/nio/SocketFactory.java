/*
 * Renders a socket's options as one line of text for logging; the class only holds this static
 * method, and its private constructor keeps it from being instantiated.
 */
package com.renrilin.messaging.network.nio;

import java.net.Socket;
import java.net.SocketException;

/**
 * Describes the options of a socket for the log.
 */
public class SocketFactory {

    private SocketFactory() {
    }

    public static String getSocketDetail(Socket socket) {
        try {
            return "Socket[keepAlive=" + socket.getKeepAlive() + ", reuseAddress=" + socket.getReuseAddress()
                    + ", tcpNoDelay=" + socket.getTcpNoDelay() + ", trafficClass=" + socket.getTrafficClass()
                    + ", receiveBufferSize=" + socket.getReceiveBufferSize() + ", sendBufferSize="
                    + socket.getSendBufferSize() + ", soLinger=" + socket.getSoLinger() + ", soTimeout="
                    + socket.getSoTimeout() + "]";
        } catch (SocketException e) {
            // If any getter fails with SocketException, for example on a closed socket, the text
            // shows the exception in place of the options instead of throwing.
            return "Socket[" + e + "]";
        }
    }
}
