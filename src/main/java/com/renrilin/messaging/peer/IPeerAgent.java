package com.renrilin.messaging.peer;

import com.renrilin.messaging.ISession;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.AgentTearDownException;

/**
 * A plug-in of a PeerLayer, started on every session (DMZ agents before authentication, regular agents
 * after it) and torn down when the session ends.
 */
public interface IPeerAgent {

    void sessionStartUp(ISession session) throws AgentStartUpException;

    void sessionTearDown(ISession session) throws AgentTearDownException;
}
