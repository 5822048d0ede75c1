/*
 * Keeps one lazily made UIClient to the service host and port from DesktopProperties and queues
 * requests while it is not connected. The first queued request starts the connect; connected then
 * sends the queue in order, and disconnected drops it. Each request's receiver serves as both
 * reply arguments of the client's sendRequest.
 */
package com.ixlatra.desktop;

import com.ixlatra.desktop.utils.DesktopProperties;
import com.ixlatra.service.ui.message.IServiceMessage;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.ui.IClientReceiver;
import com.renrilin.messaging.ui.UIClient;

import java.util.LinkedHashMap;
import java.util.Map;

/** The desktop's connection to the service's UI port, made on first use. */
public class Services implements IClientReceiver {
    private static final Logger log = LoggerFactory.getLogger(Services.class);
    private static Services instance;

    private final UIClient client;
    /** Requests waiting for the connection; sent once connected. */
    private final Map<IRequestMessage, IMessageReceiver> pending = new LinkedHashMap<IRequestMessage, IMessageReceiver>();
    private boolean connected;

    private Services() {
        final DesktopProperties p = DesktopProperties.getInstance();
        client = new UIClient("CPD", this, new Location(p.getServiceHost(), p.getServicePort()));
    }

    public static synchronized Services getInstance() {
        if (instance == null) {
            instance = new Services();
        }
        return instance;
    }

    /** Sends a request; the reply goes to the receiver. */
    public void sendRequest(IRequestMessage request, IMessageReceiver receiver) {
        synchronized (this) {
            // Both flags are checked, so a connection the client has lost before disconnected was
            // called still queues instead of sending.
            if (!connected || !client.isConnected()) {
                pending.put(request, receiver);
                try {
                    // Only the request that makes the map non-empty starts a connect, and later
                    // ones wait for the same attempt. A request equal to one already queued
                    // replaces its receiver without growing the map.
                    if (pending.size() == 1) {
                        client.connect(IServiceMessage.class);
                    }
                } catch (Exception e) {
                    log.warn("Unable to reach the service: {}", e.toString());
                    // A failed connect drops every queued request, so none of their receivers gets
                    // a reply.
                    pending.clear();
                }
                return;
            }
        }
        client.sendRequest(request, receiver, receiver);
    }

    @Override
    public void receiveMessage(IMessage message) {
        log.debug("Unrequested message from the service: {}", message);
    }

    @Override
    public void connected() {
        log.info("Connected to the service");
        final Map<IRequestMessage, IMessageReceiver> waiting;
        synchronized (this) {
            connected = true;
            // The queue is copied and cleared under the lock and sent outside it, so requests
            // arriving meanwhile see connected and go straight to the client.
            waiting = new LinkedHashMap<IRequestMessage, IMessageReceiver>(pending);
            pending.clear();
        }
        for (Map.Entry<IRequestMessage, IMessageReceiver> e : waiting.entrySet()) {
            client.sendRequest(e.getKey(), e.getValue(), e.getValue());
        }
    }

    @Override
    public synchronized void disconnected() {
        log.info("Disconnected from the service");
        connected = false;
        pending.clear();
    }
}
