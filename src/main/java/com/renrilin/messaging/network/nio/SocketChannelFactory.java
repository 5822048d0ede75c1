/*
 * Holds socket options that are set once through the setters, then applies them to each socket it
 * opens or is handed. For client sockets, configure is the one place where options are applied,
 * whether the socket is opened here, passed to init, or made as a plain socket. Every channel is
 * switched to non-blocking mode before it is returned. The traffic class is picked per peer
 * address. Buffer sizes left null, and a traffic class of 0, leave the system defaults in place.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.net.InetAddressUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Makes the non-blocking socket channels of an NioChannelManager and applies the configured socket options;
 * a peer on the local network gets the LAN traffic class.
 */
public class SocketChannelFactory {

    private static final Logger log = LoggerFactory.getLogger(SocketChannelFactory.class);

    private boolean keepAlive;
    private boolean reuseAddress;
    private boolean tcpNoDelay;
    private int trafficClass;
    private int lanTrafficClass;
    private Integer socketReceiveBufferSize;
    private Integer socketSendBufferSize;

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setReuseAddress(boolean reuseAddress) {
        this.reuseAddress = reuseAddress;
    }

    public void setTcpNoDelay(boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    public void setTrafficClass(int trafficClass) {
        this.trafficClass = trafficClass;
    }

    public void setLanTrafficClass(int lanTrafficClass) {
        this.lanTrafficClass = lanTrafficClass;
    }

    /** A size of 0 or less (the config's -1) keeps the system's default. */
    public void setSocketReceiveBufferSize(Integer socketReceiveBufferSize) {
        this.socketReceiveBufferSize = socketReceiveBufferSize != null && socketReceiveBufferSize > 0 ? socketReceiveBufferSize : null;
    }

    /**
     * Same rule as the receive size: null, 0 or a negative size becomes null, and configure then
     * leaves the send buffer alone.
     */
    public void setSocketSendBufferSize(Integer socketSendBufferSize) {
        this.socketSendBufferSize = socketSendBufferSize != null && socketSendBufferSize > 0 ? socketSendBufferSize : null;
    }

    /**
     * An unconnected channel for an outbound connection to the address.
     */
    public SocketChannel socketChannel(InetAddress remoteAddress) throws IOException {
        SocketChannel channel = SocketChannel.open();
        init(channel, remoteAddress);
        return channel;
    }

    public ServerSocketChannel serverSocketChannel() throws IOException {
        ServerSocketChannel channel = ServerSocketChannel.open();
        // Server sockets get only address reuse and the receive buffer size. The receive size is
        // set here, before the channel is bound, so that the sockets it accepts take it.
        channel.configureBlocking(false);
        channel.socket().setReuseAddress(reuseAddress);
        if (socketReceiveBufferSize != null) {
            channel.socket().setReceiveBufferSize(socketReceiveBufferSize);
        }
        return channel;
    }

    /**
     * Makes the channel non-blocking and sets its options.
     */
    public void init(SocketChannel channel, InetAddress remoteAddress) throws IOException {
        channel.configureBlocking(false);
        configure(channel.socket(), remoteAddress);
    }

    /**
     * A plain socket with the options, as used for reading the defaults.
     */
    public Socket socket() throws IOException {
        Socket socket = new Socket();
        configure(socket, null);
        return socket;
    }

    private void configure(Socket socket, InetAddress remoteAddress) throws IOException {
        socket.setKeepAlive(keepAlive);
        socket.setReuseAddress(reuseAddress);
        socket.setTcpNoDelay(tcpNoDelay);
        if (socketReceiveBufferSize != null) {
            socket.setReceiveBufferSize(socketReceiveBufferSize);
        }
        if (socketSendBufferSize != null) {
            socket.setSendBufferSize(socketSendBufferSize);
        }
        // The LAN class is used only for a known peer that InetAddressUtil.isSiteLocal accepts;
        // every other peer, and a null address as passed by socket(), gets trafficClass.
        int tc = (remoteAddress != null && InetAddressUtil.isSiteLocal(remoteAddress)) ? lanTrafficClass : trafficClass;
        // A chosen class of 0 skips the call entirely, so an unset class never overrides the
        // system's value.
        if (tc != 0) {
            try {
                socket.setTrafficClass(tc);
            } catch (IOException e) {
                log.debug("Unable to set traffic class {}: {}", tc, e.toString());
            }
        }
    }
}
