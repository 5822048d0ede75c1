package com.renrilin.service.peer;

import com.ixlatra.service.event.PeerReadyEvent;
import com.ixlatra.service.model.IDataKeyStorage;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.backup.DataKey;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.SecurityProvider;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.protos.shared.connect.HandshakeMessage;
import com.google.common.eventbus.EventBus;
import com.google.protobuf.ByteString;

/**
 * Logs this client in to the storage nodes of its plans. When a session with a known storage node
 * starts, and this client holds its login key, a storage login request is sent without waiting for
 * authorization; it carries the login key. Only a login response that says the login succeeded
 * marks the session authorized and posts a PeerReadyEvent.
 */
public class StorageAuthorizer implements IPeerAgent {
    private static final Logger log = LoggerFactory.getLogger(StorageAuthorizer.class);

    private final IMessenger messenger;
    private final IDataKeyStorage dataKeyStorage;
    private final SocialNetworkModel social;
    private final PeerNetwork peerNetwork;
    private final EventBus eventBus;
    private final MessageReceiverProxy proxy = new MessageReceiverProxy(this);

    public StorageAuthorizer(IMessenger messenger, IDataKeyStorage dataKeyStorage, SocialNetworkModel social, PeerNetwork peerNetwork,
            EventBus eventBus) {
        this.messenger = messenger;
        this.dataKeyStorage = dataKeyStorage;
        this.social = social;
        this.peerNetwork = peerNetwork;
        this.eventBus = eventBus;
    }

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        try {
            session.setMessageReceiver(proxy, HandshakeMessage.StorageLoginResponse.class);
        } catch (Throwable t) {
            throw new AgentStartUpException("StorageAuthorizer unable to receive storage login messages! " + session, t);
        }
        RemotePeer peer = session.getRemotePeer();
        if (!isStorageNode(peer)) {
            return;
        }
        DataKey loginKey = dataKeyStorage.getLoginKey();
        if (loginKey == null) {
            log.info("No login key, not logging in to storage node {}", peer);
            return;
        }
        // A storage node speaks protobuf only: the session is switched before the login goes out.
        ISecurityProvider securityProvider = session.getNetworkLayer().getSecurityProvider();
        if (!session.isUsingProtos() && securityProvider instanceof SecurityProvider) {
            ((SecurityProvider) securityProvider).sendMessageSerializationScheme(session);
        }
        boolean sent = messenger.safeSend(ComputerGuid.of(peer.getGuid()),
            HandshakeMessage.StorageLoginRequest.newBuilder().setLoginKey(ByteString.copyFrom(loginKey.array())).build());
        log.info("Storage login request sent={} to {}", sent, peer);
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(ProtoWrapper wrapper, HandshakeMessage.StorageLoginResponse msg) {
        ISession session = wrapper.getSession();
        RemotePeer peer = session.getRemotePeer();
        if (!isStorageNode(peer)) {
            log.warn("Ignoring storage login response from {}, not a storage node", peer);
            return;
        }
        if (!msg.getSuccess()) {
            log.warn("Storage node {} refused the login", peer);
            return;
        }
        session.setAuthorized(true);
        log.info("Logged in to storage node {}", peer);
        eventBus.post(new PeerReadyEvent(peer));
    }

    /**
     * A known computer that serves a destination of this client's plans.
     */
    private boolean isStorageNode(RemotePeer peer) {
        return peer != null && peerNetwork.getDestinationForNodeGuid(ComputerGuid.of(peer.getGuid())) != null
            && social.getComputer(peer.getGuid()) != null;
    }
}
