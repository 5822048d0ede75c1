/*
 * Connects channel lifecycle events to sessions. On connect, a NioNetworkChannel gets a new
 * session with its location and buffer settings, and the listener is told the session was created.
 * On ready, the security provider starts a secure exchange, or the listener is told the session is
 * ready when there is no provider. On disconnect, the context's failure exception is stored on the
 * session, the listener is told it ended and the network layer removes it. Each event accepts only
 * NioNetworkChannel and throws RuntimeException for any other type.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.network.INioNetworkConfig;
import com.renrilin.messaging.security.ISecurityProvider;

import java.net.Socket;
import java.nio.channels.SocketChannel;

class NioChannelHandler implements INioChannelHandler {

	private final ISessionListener listener;
	private final NioNetworkLayer networkLayer;
	private final INioNetworkConfig networkConfig;
    private final SessionImpl.Builder sessionBuilder;
	
	NioChannelHandler(ISessionListener listener, NioNetworkLayer networkLayer, INioNetworkConfig networkConfig) {
	    // Uses a fresh SessionImpl.Builder, which this handler then reconfigures for each channel
	    // it initialises.
	    this(listener, networkLayer, networkConfig, new SessionImpl.Builder());
    }
	 
	NioChannelHandler(ISessionListener listener, NioNetworkLayer networkLayer, INioNetworkConfig networkConfig, SessionImpl.Builder builder) {
		this.listener = listener;
		this.networkLayer = networkLayer;
		this.sessionBuilder = builder;
		this.networkConfig = networkConfig;
	}

	private final void init(NioNetworkChannel networkChannel) {
        // Without a network config, messages are not discarded.
        networkChannel.setDiscardMessages(this.networkConfig != null ? this.networkConfig.shouldDiscardMessages() : false);
        networkChannel.setMessageQueue(networkLayer.getMessageQueue());
        this.sessionBuilder.setNetworkChannel(networkChannel).setSessionListener(listener);
        ISession s = networkLayer.newSession(this.sessionBuilder);
        // A channel in state 1 marks its session as the acceptor side.
        s.setIsAcceptor(networkChannel.getState() == 1);
        Context ctxt = networkChannel.getContext();
        SocketChannel channel = ctxt.getSocketChannel();
        // add location info
        if (channel != null) {
            Socket socket = channel.socket();
            Location local = new Location(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
            s.setLocalLocation(local);
            if (socket.getInetAddress() != null) {
                Location remote = new Location(socket.getInetAddress().getHostAddress(), socket.getPort());
                s.setRemoteLocation(remote);
            }
        }
        networkChannel.setSession(s);
        
        final int inboundMessageBufferSize;
        final int outboundMessageBufferSize;
        // Site-local sessions take their own inbound and outbound buffer sizes from the network
        // layer.
        if (s.isSiteLocal()) {
            inboundMessageBufferSize = networkLayer.getSiteLocalInboundMessageBufferSize();
            outboundMessageBufferSize = networkLayer.getSiteLocalOutboundMessageBufferSize();
        } else {
            inboundMessageBufferSize = networkLayer.getInboundMessageBufferSize();
            outboundMessageBufferSize = networkLayer.getOutboundMessageBufferSize();
        }
        // This and the following settings are applied only when positive; zero or less leaves the
        // channel's own default, such as the 1310720-byte outbound queue in NioChannel.
        if (inboundMessageBufferSize > 0) {
            networkChannel.setInboundMessageBufferSize(inboundMessageBufferSize);
        }
        if (outboundMessageBufferSize > 0) {
            networkChannel.setOutboundMessageBufferSize(outboundMessageBufferSize);
        }
        final int outboundMessageBufferPriorityOverflow = networkLayer.getOutboundMessageBufferPriorityOverflow();
        if (outboundMessageBufferPriorityOverflow > 0) {
            networkChannel.setOutboundMessageBufferPriorityOverflow(outboundMessageBufferPriorityOverflow);
        }
        final long outboundEnqueueTimeout = networkLayer.getOutboundEnqueueTimeoutMillis();
        if (outboundEnqueueTimeout > 0) {
            networkChannel.setOutboundMessageBufferEnqueueTimeout(outboundEnqueueTimeout);
        }
        final int maxMessageSize = networkLayer.getMaxMessageSize();
        if (maxMessageSize > 0) {
            networkChannel.setMaxMessageSize(maxMessageSize);
        }
    }
	
	public void connected(INioChannel channel) {
		if (channel instanceof NioNetworkChannel) {
			NioNetworkChannel mc = (NioNetworkChannel)channel;
			this.init(mc);
			ISession s = mc.getSession();
			this.listener.sessionCreated(s);
		} else {
			throw new RuntimeException("Invalid channel type " + channel.getClass().getName());
		}
	}
	
	public void ready(INioChannel channel) {
		if (channel instanceof NioNetworkChannel) {
			NioNetworkChannel mc = (NioNetworkChannel) channel;
			ISession s = mc.getSession();
            ISecurityProvider sp = this.networkLayer.getSecurityProvider();
            if (sp != null) {
                sp.startSecureSessionExchange(s);
            } else {
                listener.sessionReady(s);
            }
        } else {
            throw new RuntimeException("Invalid channel type " + channel.getClass().getName());
        }
    }
	
	public void disconnected(INioChannel channel) {
		if (channel instanceof NioNetworkChannel) {
            NioNetworkChannel ch = (NioNetworkChannel) channel;
	    	ISession s = ch.getSession();
			// A channel that disconnects before connected() ran has no session yet; one is built
			// here so the listener always receives a session to end.
			if (s == null) {
				// initialize
				this.init(ch);
				s = ch.getSession();
			}

            // add any exception from this channel to the session
	        Exception startException = channel.getContext().getFailureException();
	        // May be null when the context recorded no failure.
	        s.setStartException(startException);

            // notify listener and remove session
	        this.listener.sessionEnded(s);
	        networkLayer.removeSession(s);
		} else {
			throw new RuntimeException("Invalid channel type " + channel.getClass().getName());
		}
	}

}
