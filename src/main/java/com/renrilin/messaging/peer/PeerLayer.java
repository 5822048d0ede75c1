package com.renrilin.messaging.peer;

import com.renrilin.event.IListener;
import com.renrilin.event.QueuePublisher;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.api.ApiVersionAgent;
import com.renrilin.messaging.event.JoinEvent;
import com.renrilin.messaging.event.PeerEvent;
import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.exception.AgentExistsException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.queue.BackgroundWorkQueue;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The base layer for peer communications. This is essentially an ends point for communications
 * traffic for the current peer. Messages sent to this peer will be routed to the peer layer.
 **/

public class PeerLayer implements IPeerLayer {

    private static final Logger log = LoggerFactory.getLogger(PeerLayer.class);

    // The name of the default peer-group
    static final String DEFAULT_PEER_GROUP = "DefaultGroup";

    private final String layerName = getClass().getSimpleName();
    private final QueuePublisher publisher;
    private final PeerGroup peerGroup;
    protected final IdentifierAgentFactory identifierAgentFactory;
    /**
     * Null until setSuperPeer() is called; every super-peer operation below checks for null and
     * then does nothing.
     */
    private ISuperPeerLayer superPeer;
    private final PeerAgentList agentList;
    private final Reflector reflector;
    private PeerLocation advertisedLocation;
    private final BackgroundWorkQueue workQueue;
    private final IPeerIdentityHandshakeProvider peerIdent;

    /**
     * Written last in close(), so isClosed() keeps returning false while shutdown is still in
     * progress.
     */
    private volatile boolean closed = false;

    /**
     * Read once in the constructor; changes only take effect on a new layer, as requiresRestart
     * marks.
     */
    @PropertyContainer
    static class Config {

        /** Guidance: Indicates the number of core workers for the duplicate identifier work queues */
        // TYPE: int
        @Property(name = "c42.peer.identifier.numWorkers", defaultValue = "1", requiresRestart = true)
        @PropertyDescription("Number of workers for the duplicate identity work queue")
        public static final IntProperty IDENTIFIER_NUM_WORKERS = IntProperty.create();

        /** Guidance: Indicates the max number of core workers for the duplicate identifier work queues */
        // TYPE: int
        @Property(name = "c42.peer.identifier.maxWorkers", defaultValue = "2", requiresRestart = true)
        @PropertyDescription("Max number of workers for the duplicate identity work queue")
        public static final IntProperty IDENTIFIER_MAX_WORKERS = IntProperty.create();

    }

    /**
     * Creation of this class is done internally only, to create a peer connection correctly, please use
     * methods found in PeerBuilder. Relying on this constructor may lead to undefined behavior.
     *
     * @param defaultLocation - The default location for this peer
     * @param networkLayerConfig - network layer configuration for this peer.
     */
    PeerLayer(PeerLocation defaultLocation, ANetworkLayerConfig networkLayerConfig, IdentifierAgentFactory identifierAgentFactory) {
        // Uses the default group name and excludes no DMZ agents.
        this(DEFAULT_PEER_GROUP, defaultLocation, networkLayerConfig, identifierAgentFactory, Collections.EMPTY_LIST);
    }

    /**
     * Creation of this class is done internally only, to create a peer connection correctly, please use
     * methods found in PeerBuilder. Relying on this constructor may lead to undefined behavior.
     *
     * @param name - the name of the peer group
     * @param defaultLocation - the default location for this peer
     * @param networkLayerConfig - the network layer configuration for this peer.
     * @param identifierAgentFactory - settable duplicate identifier agent factory
     * @param excludedDMZAgents - list of agents that would otherwise be on the DMZ that should be excluded
     */
    PeerLayer(String name, PeerLocation defaultLocation, ANetworkLayerConfig networkLayerConfig, IdentifierAgentFactory identifierAgentFactory, List<Class<? extends IPeerAgent>> excludedDMZAgents) {
        // If null is passed in, default to the system default.
        name = (name == null) ? DEFAULT_PEER_GROUP : name;

        // A null name has already been replaced by the default, so the publisher, the group and
        // the work queue all get a non-null name.
        publisher = new QueuePublisher(name);
        peerGroup = new PeerGroup(name, this, defaultLocation, networkLayerConfig);
        // The group must be started before the handshake provider is fetched and the agents are
        // built, since both come from the group.
        peerGroup.start();

        this.identifierAgentFactory = identifierAgentFactory;

        reflector = new Reflector("Peer-Reflector");

        // only can set this after the peer group has been created
        peerIdent = peerGroup.getPeerIdentityHandshakeProvider();

        // startup the agent list and the work queue for duplicate id work
        agentList = new PeerAgentList();
        // Runs from the constructor before workQueue is assigned, so an override of initAgents()
        // sees workQueue as null. identifierAgentFactory is already set because it is used inside.
        initAgents(excludedDMZAgents);

        int numWorkers = Config.IDENTIFIER_NUM_WORKERS.getValueAsPrimitive();
        int maxWorkers = Config.IDENTIFIER_MAX_WORKERS.getValueAsPrimitive();
        // With the defaults this is 1 core worker, capped at 2 for duplicate-session work.
        workQueue = new BackgroundWorkQueue(name, numWorkers);
        // cap the number of workers for duplicate id work
        workQueue.setMaxWorkers(maxWorkers);
    }

    /**
     * Initialize the agents registered with this layer. Called from the constructor.
     * @param excludedAgents - list of agents that would otherwise be on the DMZ that should be excluded
     */
    protected void initAgents(List<Class<? extends IPeerAgent>> excludedAgents) {
        // this agent must be created first, so it can process the acceptor-connector handshake information
        IPeerIdentityHandshakeProvider handshake = peerGroup.getPeerIdentityHandshakeProvider();

        // make the API version agent
        IPeerAgent apiAgent = new ApiVersionAgent();

        // The identifier agent is added first so it can handle the acceptor-connector handshake. A
        // duplicate agent aborts the remaining adds: every agent after it in this sequence is
        // skipped and only a warning is logged.
        try {
            addAgent(identifierAgentFactory.create(this, handshake), true, excludedAgents);
            addAgent(new LocatorAgent(), true, excludedAgents);

            // if we add the-nio security provider let's make sure it's on the dmz list
            ISecurityProvider securityProvider = peerGroup.getNioSecurityProvider();
            // The security provider is optional; when present it goes on the DMZ list like the
            // other agents here.
            if (securityProvider != null) {
                addAgent(securityProvider, true, excludedAgents);
            }

            if (apiAgent != null) {
                addAgent(apiAgent, true, excludedAgents);
            }

        } catch (AgentExistsException e) {
            log.warn("Duplicate agent found in Peer constructor! {}", e.getMessage());
        }
    }

    ISuperPeerLayer getSuperPeer() {
        return superPeer;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Stops event publishing, the reflector, the group and then the duplicate-session queue.
        // The closed flag is set only after all of them return.
        publisher.close();
        reflector.stop();
        peerGroup.stop();
        workQueue.close();
        closed = true;
    }

    void tearDownAgents(ISession session) {
        agentList.tearDownAgents(session);
    }

    /**
     * Start up only the DMZ agents of each peer agent registered with this layer for session.
     * @param session - remote peer's session
     */
    void startDMZAgents(ISession session) {
        startDMZAgents(session, Collections.<Class<? extends IPeerAgent>>emptySet());
    }

    /**
     * Start up only the DMZ agents of each peer agent registered with this layer for session, disregarding any
     * agent that is also in the exclude list of agents.
     * @param session - remote peer's session
     * @param excludes - any peer agent we do not want included in the start up
     */
    void startDMZAgents(ISession session, Set<Class<? extends IPeerAgent>> excludes) {
        agentList.startUpDMZAgents(session, excludes);
    }

    /**
     * Start up all the Regular agents of each peer agent registered with this layer for session.
     * @param session - remote peer's session
     */
    void startRegularAgents(ISession session) {
        agentList.startUpRegularAgents(session, Collections.<Class<? extends IPeerAgent>>emptySet());
    }

    /**
     * Start up all the Regular agents of each peer agent registered with this layer for session, disregarding any
     * agent that is also in the exclude list of agents.
     * @param session - remote peer's session
     * @param excludes - any peer agent we do not want included in the start up
     */
    void startRegularAgents(ISession session, Set<Class<? extends IPeerAgent>> excludes) {
        agentList.startUpRegularAgents(session, excludes);
    }

    void setSuperPeer(ISuperPeerLayer p) {
        superPeer = p;
    }

    synchronized Reflector getReflector() {
        return reflector;
    }

    @Override
    public long getGuid() {
        return peerGroup.getLocation().getPeerId();
    }

    /**
     * Retrieves the advertised address if it was set otherwise the actual address.
     *
     * @return The advertised address if it was set otherwise the actual peer address.
     */
    public PeerLocation getAdvertisedLocation() {
        return advertisedLocation != null ? advertisedLocation : getLocation();
    }

    /**
     * Optionally set an advertised address for this peer.
     *
     * @param advertisedLocation
     */
    public void setAdvertisedLocation(PeerLocation advertisedLocation) {
        this.advertisedLocation = advertisedLocation;
    }

    @Override
    public boolean sendMessage(ComputerGuid uid, IMessage message) throws PeerException {
        return sendMessage(uid.asPrimitive(), message);
    }

    @Override
    public boolean sendMessage(long uid, IMessage message) throws PeerException {
        // True means the message was handed to a group member or to the super peer, not that it
        // was delivered. False only when the peer is unknown and there is no super peer.
        boolean sent = false;
        RemotePeer target = getPeerGroup().getPeer(uid);
        if (target != null) {
            target.sendMessage(message);
            sent = true;
        } else if (superPeer != null) {
            superPeer.sendMessage(uid, message);
            sent = true;
        }
        return sent;
    }

    /**
     * Without a super peer, this and the next three methods drop the request silently.
     */
    public void sendProxyMessage(long uid, IMessage message) throws PeerException {
        if(superPeer != null) {
            superPeer.proxyMessage(uid, message);
        }
    }

    public void sendBroadcastMessage(IMessage message) throws PeerException {
        if(superPeer != null) {
            superPeer.broadcastMessage(message);
        }
    }

    public void sendPeerAuthorizedMessage(long guid) throws PeerException {
        if(superPeer != null) {
            superPeer.peerAuthorized(guid);
        }
    }

    public void clearSuperPeerCache() {
        if(superPeer != null) {
            superPeer.clearPeerCache();
        }
    }

    public PeerLocation getLocation() {
        return getPeerGroup().getLocation();
    }

    /**
     * Adds an agent to the regular agent list.
     *
     * @param agent - the agent to add to the agent list.
     * @throws AgentExistsException - an agent of the same name already exists in the agent list.
     */
    public void addRegularAgent(IPeerAgent agent) throws AgentExistsException {
        addAgent(agent, false);
    }

    public void addDMZAgent(IPeerAgent agent) throws AgentExistsException {
        addAgent(agent, true);
    }

    protected void addAgent(IPeerAgent agent, boolean addToDMZ) throws AgentExistsException {
        if(addToDMZ) {
            agentList.addDMZAgent(agent);
        } else {
            agentList.addRegularAgent(agent);
        }
    }

    /**
     * A null agent is ignored. Exclusion matches the exact runtime class, so a subclass of an
     * excluded class is still added. The excludes list must be non-null.
     */
    protected void addAgent(IPeerAgent agent, boolean addToDMZ, List<Class<? extends IPeerAgent>> excludes) throws AgentExistsException {
        if(agent != null) {
            // check if we need to exclude this agent.
            if(excludes.contains(agent.getClass())) {
                log.warn("Agent {} excluded from the agent list, skipping addAgent()", agent);
            } else {
                addAgent(agent, addToDMZ);
            }
        }
    }

    public void listen() throws PeerException {
        peerGroup.listen();
    }

    public void listen(PeerLocation location) throws PeerException {
        peerGroup.listen(location);
    }

    public boolean cancelListen() {
        return peerGroup.cancelListen();
    }

    public void startReflector(InetSocketAddress address, Location externalLocation) {
        try {
            if(externalLocation != null) {
                reflector.setExternalLocation(externalLocation);
                log.info("{} Set reflector externalLocation to {}", this, externalLocation);
            }
            if(address != null) {
                reflector.listen(address);
                log.info("{} Started reflector services on {}", this, address);
            }
        } catch (IOException e) {
            log.warn("Unable to start reflector service! {}", e);
        }
    }

    public IListener addEventListener(IListener listener, Class<?> eventClassType) {
        publisher.addListener(listener, eventClassType);
        return listener;
    }

    public void removeEventListener(IListener listener) {
        publisher.removeListener(listener);
    }

    public boolean removeEventListener(IListener listener, Class<?> eventClass) {
        return publisher.removeListener(listener, eventClass);
    }

    public void publish(PeerEvent event) {
        publisher.send(event);
    }

    @Override
    public PeerGroup getPeerGroup() {
        return peerGroup;
    }

    /**
     * @return true if the peer type is allowed to connect, false otherwise.
     */
    public boolean isPeerTypeAllowed(PeerEntity peerType) {
        // Currently always true, so no peer type is rejected.
        return true; // for now allow all peers in. but this hook is here if we need to limit peer types.
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getClass().getSimpleName());
        buffer.append("@").append(hashCode());
        buffer.append(peerGroup.getLocation());
        if(advertisedLocation != null)
            buffer.append(", advertiseLocation").append(advertisedLocation);
        return buffer.toString();
    }

    /**
     * Log the layer's location and the state of its peer group and super peer.
     */
    @Override
    public void log() {
        log.info("PeerLayer.location={}", peerGroup.getLocation());
        getPeerGroup().log();
        if (superPeer != null) {
            superPeer.log();
        }
    }

    /**
     * Log some interesting stats about the connected peer group.
     */
    @Override
    public void logStats() {
        if(superPeer != null) {
            superPeer.logStats();
        }
    }

    public PeerGroup getSuperPeerGroup() {
        if(superPeer != null)
            return superPeer.getPeerGroup();
        else
            return null;
    }

    /**
     * If the client is connected to this peer group, return the super peer's GUID, otherwise return the GUID of the
     * super peer the super peer knows for the client.
     * @param guid -- guid of the client to check.
     * @return -- the guid of the super peer, or -1 if there is no super peer.
     */
    public long getSuperPeerForRemotePeer(long guid){
        // -1 means no super peer is configured.
        if(superPeer == null)
            return -1;

        RemotePeer target = getPeerGroup().getPeer(guid);
        // A peer connected directly to this group is served by this layer's own super peer.
        if (target != null && target.isConnected() ) {
            return superPeer.getGuid();
        } else {
            return superPeer.getSuperPeerGuidForClient(guid);
        }
    }

    /**
     * Called once authentication is complete.
     */
    public void peerAuthenticated(RemotePeer remote, IMessage authResponseMsg) throws MessageException, PeerException {
        // its possible the peer hung up during the security handshake so we must check
        if (remote.getSession() == null) {
            log.debug("peerAuthenticated called with remote missing session. They probably hung up. remote={}, authRespMsg={}", remote, authResponseMsg);
            return;
        }

        peerAuthenticated(remote.getSession(), authResponseMsg);
    }

    /**
     * Called once authentication is complete.
     */
    public void peerAuthenticated(ISession session) throws MessageException, PeerException {
        peerAuthenticated(session, null);
    }

    /**
     * Connection acknowledged from remote peer so create the remote peer and publish an event.
     */
    public void peerAuthenticated(ISession session, IMessage authResponseMsg) throws MessageException, PeerException {

        // session is authenticated.
        session.completedAuthentication();

        RemotePeer newPeer = session.getRemotePeer();

        // check for duplicates on listeners
        if (session.isAcceptor() && !session.isDirect()) {
            if (peerIdent != null) {
                peerIdent.setPeerReconnectableFlag(newPeer);
            }

            // check for duplicates
            PeerGroup pg = getPeerGroup();
            // A non-null result is treated as a peer already registered for the same identity.
            RemotePeer existingPeer = pg.addAuthenticatedPeer(newPeer);
            // Re-authentication of the same session only resends the response; agents are not
            // restarted and no second JoinEvent is published.
            if (existingPeer != null && session.equals(existingPeer.getSession())) {
                // If this newRemote peer == existingPeer and session equals the existing peer session
                // we are good and this is a valid case.  The problem comes when the newRemote peer
                // isn't the exising peer or the session isn't the existing session.
                log.debug("PeerLayer: peerAuthenticated being called again for the same session. Skipping additional work, sending response. remote={}", newPeer);
                if(authResponseMsg != null) {
                    newPeer.sendMessage(authResponseMsg);
                }
                return;
            } else if(existingPeer != null) {
                log.info("DUPLICATE peer found in final peer auth. Disconnecting old. newPeer={}", newPeer);

                // Create a duplicate session worker to queue up as a work item. The work may need to block,
                // close the session and do other things so it has to be moved onto a background thread.
                DuplicateSessionWorker duplicateWork = new DuplicateSessionWorker(session, existingPeer, authResponseMsg, this);

                // the work item will disconnect and handle the new peer, all routing of message still applies
                workQueue.enqueue(duplicateWork);

                return;
            }
        }

        // The order matters here. First the peer is marked authenticated and its pending record
        // cleared, then regular agents start and the join is published. The auth response goes out
        // last, so the remote side receives it only after the agents are running.
        newPeer.onPeerAuthenticated();
        log.info("{}: session authenticated {}", layerName, newPeer);

        // remove pending connection.
        getPeerGroup().removePending(newPeer);

        // start up all agents for remote session
        startRegularAgents(session);

        // notify listeners that a peer has joined group
        JoinEvent joinEvent = new JoinEvent(this, newPeer);
        publish(joinEvent);

        // if there was a response message then send it
        if (authResponseMsg != null) {
            session.sendMessage(authResponseMsg);
        }
    }

    int getNumNetworkLayers() {
        return getPeerGroup().getNumNetworkLayers();
    }

    String[] getNetworkLayerNames() {
        return getPeerGroup().getNetworkLayerNames();
    }

    @Override
    public double getAverageGlobalSendRate() {
        return peerGroup.getAverageSendRate();
    }

    @Override
    public void setGlobalWriteRateLimit(long bytesPerSecond) {
        peerGroup.setGlobalWriteRateLimit(bytesPerSecond);
    }

    public long getGlobalWriteRateLimit() {
        return peerGroup.getGlobalWriteRateLimit();
    }
}
