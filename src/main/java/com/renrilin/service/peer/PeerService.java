/*
 * Implements IPeerService by forwarding every call to the peer object returned by app.getPeer(),
 * converting ComputerGuid arguments with asPrimitive. Authority calls go to that object's
 * CPC-named methods. getPeer() is called afresh on each call, so the service follows whatever
 * object it returns at the time. The Guava lifecycle methods only log, and app is the only state
 * held.
 */
package com.renrilin.service.peer;

import com.ixlatra.common.IComputer;
import com.ixlatra.service.CPService;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.peer.RemotePeer;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Singleton;

@Singleton
public class PeerService extends AbstractIdleService implements IPeerService {

    private static final Logger log = LoggerFactory.getLogger(PeerService.class);

    private CPService app;

    public PeerService(CPService app) {
        this.app = app;
    }

    @Override
    public void handleAuthorized(boolean startUp) {}

    @Override
    public void handleDeauthorized(boolean shutdown) {}

    @Override
    protected void startUp() throws Exception {
        log.info("{} STARTED", IPeerService.class.getSimpleName());
    }

    @Override
    protected void shutDown() throws Exception {
        log.info("{} STOPPED", IPeerService.class.getSimpleName());
    }

    @Override
    public RemotePeer getAuthorityPeer() {
        return app.getPeer().getCPC();
    }

    @Override
    public boolean isAuthorityAvailable() {
        return app.getPeer().isCPCLoggedIn();
    }

    @Override
    public boolean sendRequestToAuthority(IRequestMessage message) {
        return app.getPeer().sendCPCRequest(message);
    }

    @Override
    public RemotePeer connectAuthority(boolean evenIfDeauthorized) {
        return app.getPeer().connectCPC(evenIfDeauthorized);
    }

    @Override
    public RemotePeer connectAuthority(boolean evenIfDeauthorized, long delay) {
        return app.getPeer().connectCPC(evenIfDeauthorized, delay);
    }

    @Override
    public boolean sendMessage(RemotePeer recipient, IMessage message) {
        return app.getPeer().sendMessage(recipient, message);
    }

    @Override
    public boolean sendRequest(RemotePeer recipient, IRequestMessage message) {
        return app.getPeer().sendRequest(recipient, message);
    }

    @Override
    public boolean sendRequest(RemotePeer recipient, IRequestMessage message, Object context) {
        return app.getPeer().sendRequest(recipient, message, context);
    }

    @Override
    public boolean isConnected(ComputerGuid guid) {
        // A null guid throws NullPointerException from asPrimitive before the peer object is
        // reached, as in every method here that takes a ComputerGuid.
        return app.getPeer().isConnected(guid.asPrimitive());
    }

    @Override
    public IComputer.DisconnectedCode getDisconnectedCode(ComputerGuid guid) {
        return app.getPeer().getDisconnectedCode(guid.asPrimitive());
    }

    @Override
    public void connect(ComputerGuid guid) {
        app.getPeer().connect(guid.asPrimitive());
    }

    @Override
    public void reconnect(ComputerGuid guid) {
        app.getPeer().reconnect(guid.asPrimitive());
    }

    @Override
    public void disconnect() {
        app.getPeer().disconnect();
    }

    @Override
    public boolean disconnect(ComputerGuid guid) {
        return app.getPeer().disconnect(guid.asPrimitive());
    }

    @Override
    public RemotePeer getRemotePeer(ComputerGuid uid) {
        return app.getPeer().getRemotePeer(uid.asPrimitive());
    }
}
