/*
 * Keeps a PeerLayer's agents in two lists and drives them through a session: startUpDMZAgents and
 * startUpRegularAgents bring agents up, and tearDownAgents takes them down. Registration is
 * synchronized so the duplicate check and the add happen together, while start-up and teardown
 * iterate without the lock; the copy-on-write lists let that iteration run over a snapshot even
 * while agents are being added.
 */
package com.renrilin.messaging.peer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.peer.exception.AgentExistsException;
import com.renrilin.peer.exception.AgentStartUpException;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agents of a PeerLayer. DMZ agents start when a session is created, regular agents once it is
 * authenticated. One agent per class.
 */
class PeerAgentList {

    private static final Logger log = LoggerFactory.getLogger(PeerAgentList.class);

    private final List<IPeerAgent> dmzAgents = new CopyOnWriteArrayList<IPeerAgent>();
    private final List<IPeerAgent> regularAgents = new CopyOnWriteArrayList<IPeerAgent>();

    synchronized void addDMZAgent(IPeerAgent agent) throws AgentExistsException {
        checkExists(agent);
        dmzAgents.add(agent);
    }

    synchronized void addRegularAgent(IPeerAgent agent) throws AgentExistsException {
        checkExists(agent);
        regularAgents.add(agent);
    }

    /**
     * Compares exact runtime classes across both lists, so one class cannot be registered as both
     * a DMZ and a regular agent; a subclass of a registered agent counts as a different class and
     * is accepted.
     */
    private void checkExists(IPeerAgent agent) throws AgentExistsException {
        for (IPeerAgent a : dmzAgents) {
            if (a.getClass() == agent.getClass()) {
                throw new AgentExistsException("Agent already exists: " + agent.getClass().getName());
            }
        }
        for (IPeerAgent a : regularAgents) {
            if (a.getClass() == agent.getClass()) {
                throw new AgentExistsException("Agent already exists: " + agent.getClass().getName());
            }
        }
    }

    void startUpDMZAgents(ISession session, Set<Class<? extends IPeerAgent>> excludes) {
        startUp(dmzAgents, session, excludes);
    }

    void startUpRegularAgents(ISession session, Set<Class<? extends IPeerAgent>> excludes) {
        startUp(regularAgents, session, excludes);
    }

    /**
     * An agent that fails to start leaves the session without its messages, so the session is closed.
     */
    private void startUp(List<IPeerAgent> agents, ISession session, Set<Class<? extends IPeerAgent>> excludes) {
        // Agents start in registration order; an excluded class is matched exactly, not by
        // subtype, and excludes must not be null.
        for (IPeerAgent agent : agents) {
            if (excludes.contains(agent.getClass())) {
                continue;
            }
            try {
                agent.sessionStartUp(session);
            } catch (AgentStartUpException e) {
                log.warn("Agent failed to start, closing session. agent={}, session={}", agent, session, e);
                // Closing ends the session and the return skips the remaining agents, so after a
                // failure the later agents never get sessionStartUp; only AgentStartUpException is
                // caught here.
                session.close();
                return;
            }
        }
    }

    /**
     * Regular agents come down before DMZ agents, the reverse of start-up; every registered agent
     * is torn down, including ones excluded or never reached at start-up, so sessionTearDown must
     * cope with a session it never started on.
     */
    void tearDownAgents(ISession session) {
        for (IPeerAgent agent : regularAgents) {
            tearDown(agent, session);
        }
        for (IPeerAgent agent : dmzAgents) {
            tearDown(agent, session);
        }
    }

    private void tearDown(IPeerAgent agent, ISession session) {
        try {
            agent.sessionTearDown(session);
        } catch (Exception e) {
            log.warn("Agent failed to tear down. agent={}, session={}", agent, session, e);
        }
    }
}
