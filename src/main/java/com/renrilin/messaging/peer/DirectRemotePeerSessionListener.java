package com.renrilin.messaging.peer;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;

/**
 * Session listener of an in-process direct session: ties the new session to its remote peer, then hands
 * every event to the layer's listener.
 */
class DirectRemotePeerSessionListener implements ISessionListener {

    private final ISessionListener delegate;
    private final RemotePeer remotePeer;

    DirectRemotePeerSessionListener(ISessionListener delegate, RemotePeer remotePeer) {
        this.delegate = delegate;
        this.remotePeer = remotePeer;
    }

    @Override
    public void sessionCreated(ISession session) {
        session.setRemotePeer(remotePeer);
        delegate.sessionCreated(session);
    }

    @Override
    public void sessionReady(ISession session) {
        delegate.sessionReady(session);
    }

    @Override
    public void sessionEnded(ISession session) {
        delegate.sessionEnded(session);
    }
}
