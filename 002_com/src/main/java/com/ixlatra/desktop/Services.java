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

/** The desktop's connection to the service's UI port, made on first use. */
public class Services implements IClientReceiver {
    private static final Logger log = LoggerFactory.getLogger(Services.class);
    private static Services instance;

    private final UIClient client;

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
        try {
            synchronized (this) {
                if (!client.isConnected()) {
                    client.connect(IServiceMessage.class);
                }
            }
            client.sendRequest(request, receiver, receiver);
        } catch (Exception e) {
            log.warn("Unable to reach the service: {}", e.toString());
        }
    }

    @Override
    public void receiveMessage(IMessage message) {
        log.debug("Unrequested message from the service: {}", message);
    }

    @Override
    public void connected() {
        log.info("Connected to the service");
    }

    @Override
    public void disconnected() {
        log.info("Disconnected from the service");
    }
}
