package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;

/**
 * DMZ agent for locating peers. A client leaves locating to the authority, so it takes no messages on a
 * session; it only records the session's start and end.
 */
class LocatorAgent implements IPeerAgent {

    private static final Logger log = LoggerFactory.getLogger(LocatorAgent.class);

    @Override
    public void sessionStartUp(ISession session) {
        log.trace("LocatorAgent started for session {}", session.getSessionId());
    }

    @Override
    public void sessionTearDown(ISession session) {
        log.trace("LocatorAgent stopped for session {}", session.getSessionId());
    }
}
