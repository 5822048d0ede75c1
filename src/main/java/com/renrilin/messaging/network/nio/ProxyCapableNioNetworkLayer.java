/*
 * Lets outbound sessions be routed through a proxy chosen by a local proxy auto-config file. When
 * the config both enables proxying and names a PAC file, openRemoteSession builds the same kind of
 * channel handler as the parent but connects through a ProxyAutoConfigChannel; otherwise it defers
 * to the parent.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.network.INioNetworkConfig;
import com.renrilin.messaging.proxy.ProxyAutoConfigChannel;
import com.renrilin.messaging.proxy.pac.ProxyAutoConfig;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class ProxyCapableNioNetworkLayer extends NioNetworkLayer {

	public ProxyCapableNioNetworkLayer(final INioNetworkConfig networkConfig) {
		super(networkConfig);
	}

	@Override
	public Closeable openRemoteSession(
			final ISessionListener listener,
			final ILocation location,
			final ILocation bindLocation,
			final SessionImpl.Builder builder) throws IOException {
		// Both conditions are required: with proxying enabled but no PAC path, the direct parent
		// path is taken. On the proxy path the bind location is not used.
		if (this.networkConfig.shouldUseProxy() && this.networkConfig.getLocalPACFile() != null) {
			final INioChannelHandler handler = new NioChannelHandler(listener, this, this.networkConfig, builder);
			// A new ProxyAutoConfig is built from the configured path on each outbound open.
			final ProxyAutoConfig pac = new ProxyAutoConfig(new File(this.networkConfig.getLocalPACFile()));
			final ProxyAutoConfigChannel proxy = new ProxyAutoConfigChannel(
					location,
					handler,
					this.getNioChannelManager(),
					pac);
			proxy.connect();
			// The proxy channel itself is returned as the Closeable, in place of the parent's
			// cancel-connect handle.
			return proxy;
		} else {
			return super.openRemoteSession(listener, location, bindLocation, builder);
		}
	}

}
