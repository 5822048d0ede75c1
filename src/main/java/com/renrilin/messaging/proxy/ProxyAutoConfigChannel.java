/*
 * Connects to a location through whichever proxy a proxy auto-config picks, falling back to a
 * direct connection. connect() asks the config for candidate proxy addresses. If there are any, a
 * background worker tries each in turn over an HTTP proxy channel. If there are none, it connects
 * straight to the real location. Every INioChannel method forwards to currentChannel, which is set
 * by connect() or by the worker, so connect() must run first. When proxies exist, that field is
 * assigned on the worker thread after connect() returns.
 */
package com.renrilin.messaging.proxy;

import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.network.nio.Context;
import com.renrilin.messaging.network.nio.HttpProxyNioNetworkChannel;
import com.renrilin.messaging.network.nio.INioChannel;
import com.renrilin.messaging.network.nio.INioChannelHandler;
import com.renrilin.messaging.network.nio.NioChannelManager;
import com.renrilin.messaging.proxy.pac.ProxyAutoConfig;
import com.renrilin.net.IOCounter;
import com.renrilin.nio.DataBufferList;
import com.renrilin.utils.AWorker;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/*
 * Wrapper for the real NioNetworkChannle/HttpProxy channel
 */
public class ProxyAutoConfigChannel implements INioChannel {
    private static final Logger log = LoggerFactory.getLogger(ProxyAutoConfigChannel.class);

    /**
     * Starts empty, so a failed PAC evaluation leaves no proxies and connect() takes the direct
     * path.
     */
    private List<String> proxyServers = new ArrayList<>();
    private final ILocation realLocation;
    private final INioChannelHandler channelHandler;
    /**
     * Used only for proxy channels; it wraps channelHandler so the CONNECT request is sent before
     * the caller's handler sees connected/ready.
     */
    private final INioChannelHandler proxyHandler;
    private final NioChannelManager nioChannelManager;
    private INioChannel currentChannel;
    private final ProxyAutoConfig pac;
    /**
     * Time allowed for each proxy attempt; with the 100 ms poll below, that is about 20 state
     * checks per proxy.
     */
    private static final long CONNECT_TIMEOUT = 2000; //ms

    public ProxyAutoConfigChannel(ILocation location,
                                  INioChannelHandler handler,
                                  NioChannelManager nioChannelManager,
                                  ProxyAutoConfig proxyConfig) {
        this.realLocation = location;
        this.nioChannelManager = nioChannelManager;
        this.channelHandler = handler;
        this.proxyHandler = new ProxyNioChannelHandler(location, handler);
        this.pac = proxyConfig;
    }

    /**
     * When proxies are found this returns at once and the channel is chosen later by
     * ConnectWorker; otherwise the direct channel is set before returning.
     */
    public void connect() throws IOException{
        log.debug("PROXY:: new proxy connect for: {}", realLocation);
        try {
            // Any exception from the PAC evaluation is logged and swallowed, leaving the previous
            // list in place.
            proxyServers = pac.getProxies(realLocation);
        } catch (Exception e) {
            log.error("PROXY:: Failed to eval PAC file, skipping proxy connect", e);
        }
        if (!proxyServers.isEmpty()) {
            new ConnectWorker().start();
        } else {
            log.warn("PROXY:: No proxies available, connecting to real location: {}", realLocation);
            // The direct connection uses the caller's handler unwrapped, so no CONNECT request is
            // sent.
            InetSocketAddress remoteAddress = new InetSocketAddress(realLocation.getAddress(), realLocation.getPort());
            currentChannel = nioChannelManager.connect(channelHandler, remoteAddress);
        }
    }

    /**
     * Tries the proxies in the order the PAC returned them, keeps the first whose channel leaves
     * state 0, and otherwise falls back to the real location.
     */
    class ConnectWorker extends AWorker {
        public ConnectWorker() {
            super("PROXY");
        }

        @Override
        protected void doWork() throws Throwable {
            long start = 0;
            long elapsed = 0;
            ProxyAutoConfigChannel connection = ProxyAutoConfigChannel.this;
            for (String proxyAddr: proxyServers) {
                // The clock restarts for each proxy, so every candidate gets its own full
                // CONNECT_TIMEOUT.
                start = System.currentTimeMillis();
                elapsed = 0;
                log.debug("PROXY:: Attempting proxy connect: {}->{}", proxyAddr, connection .realLocation.getFullAddress());
                try {
                    // A proxy string that does not parse, or a connect call that throws, lands in
                    // the catch below and moves on to the next proxy.
                    Location proxyLocation = new Location(proxyAddr);
                    InetSocketAddress remoteAddress = new InetSocketAddress(proxyLocation.getAddress(), proxyLocation.getPort());
                    connection.currentChannel = connection.nioChannelManager.connect(connection.proxyHandler, remoteAddress, null, HttpProxyNioNetworkChannel.class);
                    // Spin on state
                    do {
                        ThreadUtils.delay(100);
                        elapsed = System.currentTimeMillis() - start;
                    } while (elapsed < CONNECT_TIMEOUT && connection.currentChannel.getState() == 0
                            && connection.currentChannel.getContext().getFailureException() == null);
                    // State 0 here covers both a timeout and a recorded failure; either way the
                    // attempt is cancelled and the loop tries the next proxy.
                    if (connection.currentChannel.getState() == 0) {
                        log.debug("PROXY:: Cancel proxy connect:{}->{}", proxyAddr, connection.realLocation.getFullAddress());
                        connection.nioChannelManager.cancelConnect(connection.currentChannel);
                    } else {
                        // Successful proxy connnect
                        log.debug("PROXY:: Successful proxy connect:{}->{}", proxyAddr, connection.realLocation.getFullAddress());
                        break;
                    }
                } catch (Exception ex) {
                    log.warn("PROXY:: Connect caused exception:", ex);
                    continue;
                }
            }
            // None of the proxies worked so connect directly
            if (connection.currentChannel == null || connection.currentChannel.getState() == 0) {
                log.warn("PROXY:: proxy connect failed, trying real location: {}", connection.realLocation);
                InetSocketAddress remoteAddress = new InetSocketAddress(connection.realLocation.getAddress(), connection.realLocation.getPort());
                connection.currentChannel = connection.nioChannelManager.connect(connection.channelHandler, remoteAddress);
            }
            stop();
        }

        @Override
        protected boolean handleException(Throwable e) {
            // Reports any throwable that escapes doWork, such as a failure in the direct fallback
            // connect.
            log.error("PROXY:: Serious error while attempting to connect via proxy.", e);
            return false;
        }
    }

    /**
     * This and every method below pass straight through to currentChannel, whether that is the
     * winning proxy channel or the direct one.
     */
    @Override
    public byte getState() {
        return currentChannel.getState();
    }


    @Override
    public void setState(byte state) {
        currentChannel.setState(state);
    }


    @Override
    public void write(DataBufferList dataBufferList) throws IOException {
        currentChannel.write(dataBufferList);
    }


    @Override
    public int read() throws IOException {
        return currentChannel.read();
    }


    @Override
    public DataBufferList getDataBufferList() throws IOException {
        return currentChannel.getDataBufferList();
    }


    @Override
    public void clearCurrentDataBufferList() {
        currentChannel.clearCurrentDataBufferList();
    }


    @Override
    public Context getContext() {
        return currentChannel.getContext();
    }


    @Override
    public void setContext(Context context) {
        currentChannel.setContext(context);
    }


    @Override
    public void close() {
        currentChannel.close();
    }


    @Override
    public boolean isClosed() {
        return currentChannel.isClosed();
    }


    @Override
    public long getLastReadTime() {
        return currentChannel.getLastReadTime();
    }


    @Override
    public void setLastReadTime(long lastReadTime) {
        currentChannel.setLastReadTime(lastReadTime);
    }


    @Override
    public long getLastWriteTime() {
        return currentChannel.getLastWriteTime();
    }


    @Override
    public void setLastWriteTime(long lastWriteTime) {
        currentChannel.setLastWriteTime(lastWriteTime);
    }


    @Override
    public double getReadRateInBytesPerSec() {
        return currentChannel.getReadRateInBytesPerSec();
    }


    @Override
    public double getAverageReadRateInBytesPerSec() {
        return currentChannel.getAverageReadRateInBytesPerSec();
    }


    @Override
    public double getWriteRateInBytesPerSec() {
        return currentChannel.getWriteRateInBytesPerSec();
    }


    @Override
    public double getAverageWriteRateInBytesPerSec() {
        return currentChannel.getAverageWriteRateInBytesPerSec();
    }


    @Override
    public IOCounter getIoCounter() {
        return currentChannel.getIoCounter();
    }


    @Override
    public boolean isActive() {
        return currentChannel.isActive();
    }


    @Override
    public int getNumberPendingMessages() {
        return currentChannel.getNumberPendingMessages();
    }


    @Override
    public Future<Void> sendMessage(IMessage message) throws MessageException, MessagingClosedException {
        return currentChannel.sendMessage(message);
    }
}
