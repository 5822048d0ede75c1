package com.ixlatra.service.peer;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.Computer;
import com.ixlatra.common.cpc.message.CPCConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCResponseMessage;
import com.ixlatra.common.cpc.message.CPCServerConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCServiceCommand;
import com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage;
import com.ixlatra.common.peer.PeerAgentController;
import com.ixlatra.common.peer.message.VersionMessage;
import com.ixlatra.service.CPService;
import com.renrilin.config.ConfigProperties.MergeMode;
import com.renrilin.crypto.X509PublicKey;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.event.ConnectedEvent;
import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.messaging.message.Message;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.messaging.security.SecurityProvider;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.TimeProperty;

import java.util.concurrent.TimeUnit;

/**
 * The service's peer controller: it checks versions with every peer that joins, keeps the connection to
 * the authority (the CPC) and has Authorizer log in on it.
 */
public class PeerController extends PeerAgentController {
    private static final Logger log = LoggerFactory.getLogger(PeerController.class);

    @PropertyContainer
    public static final class Properties {
        private Properties() {
        }

        @Property(name = "c42.peer.waitForCpcToConnectAndLogin", defaultValue = "10000")
        @PropertyDescription("How long a UI request waits for the authority to connect and log in")
        public static final TimeProperty WAIT_FOR_CPC_TO_CONNECT_AND_LOGIN = TimeProperty.create(TimeUnit.MILLISECONDS);
    }

    private final CPService service;

    public PeerController(CPService app, NetworkLayerConfig networkConfig) {
        super(app, networkConfig);
        this.service = app;
    }

    /** Listens, then connects the authority, if its address is known. */
    @Override
    public void start() throws PeerException {
        super.start();
        connectCPC(true);
    }

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        final MessageReceiverProxy proxy = new MessageReceiverProxy(this);
        session.setMessageReceiver(proxy, VersionMessage.class);
        session.setMessageReceiver(proxy, CPCResponseMessage.class);
        session.setMessageReceiver(proxy, CPCSocialNetworkChangedMessage.class);
        session.setMessageReceiver(proxy, CPCServiceCommand.class);
        session.setMessageReceiver(proxy, CPCConfigChangedMessage.class);
        session.setMessageReceiver(proxy, CPCServerConfigChangedMessage.class);
    }

    @Override
    public void handleEvent(ConnectedEvent event) {
        super.handleEvent(event);
        service.connected(event.getTargetPeer().getGuid());
    }

    public void receiveMessage(CPCSocialNetworkChangedMessage msg) {
        if (isFromAuthority(msg)) {
            updateSocialNetwork(msg);
        }
    }

    public void receiveMessage(CPCServiceCommand msg) {
        if (isFromAuthority(msg)) {
            log.info("Command from the authority: {}", msg.getCommand());
            service.runCommand(msg.getCommand());
        }
    }

    public void receiveMessage(CPCConfigChangedMessage msg) {
        if (isFromAuthority(msg)) {
            service.getConfigUpdater().applyConfigFromAuthority(msg.getConfigXml(), msg.getConfigDate(), false, false,
                    MergeMode.AuthorityUpdate, msg.getClass().getSimpleName());
        }
    }

    public void receiveMessage(CPCServerConfigChangedMessage msg) {
        if (isFromAuthority(msg)) {
            service.getConfigUpdater().applyDefaultConfigFromAuthority(msg.getDefaultConfigXml(), msg.getClass().getSimpleName());
        }
    }

    private boolean isFromAuthority(Message msg) {
        final RemotePeer remote = msg.getSession().getRemotePeer();
        final boolean authority = remote != null && service.isAuthority(remote.getGuid());
        if (!authority) {
            log.warn("Dropped {} from {}, it is not the authority", msg.getClass().getSimpleName(), remote);
        }
        return authority;
    }

    /**
     * Takes the social network the authority sent, a provider's or this computer's own, and connects the computers
     * this one backs up to or that back up to it, so that their peers can be found.
     */
    void updateSocialNetwork(CPCSocialNetworkChangedMessage msg) {
        if (msg.getProviderClusterGuid() != null) {
            service.updateProviderSocialNetwork(msg.getProviderClusterGuid(), msg.getUsers(), msg.getComputers(), msg.getTargetComputerUsages());
        } else {
            service.updateSocialNetwork(msg.getMyUserId(), msg.getSocialNetworkDate(), msg.getUsers(), msg.getComputers(),
                    msg.getTargetComputerUsages(), msg.isReset(), true);
        }
        for (Computer c : msg.getComputers()) {
            if (peer != null && !c.isSelf() && !c.isCpc() && (c.isAvailableTarget() || c.isSource())
                    && LangUtils.hasValue(c.getAddress()) && getRemotePeer(c.getGuid()) == null) {
                peer.getPeerGroup().connectPeer(secureLocation(c), c.getPublicLocation());
            }
        }
    }

    @Override
    protected void onJoined(RemotePeer remote) {
        log.info("JOINED {}", remote);
        sendMessage(remote, new VersionMessage());
    }

    @Override
    public void receiveMessage(VersionMessage msg) {
        final RemotePeer remote = msg.getSession().getRemotePeer();
        final boolean valid = PeerVersionValidator.validate(remote.getGuid(), msg);
        log.info("Version of {} valid={}", remote, valid);
        if (valid && isCPC(remote)) {
            markAuthority(remote, networkConfig.getSecurityProvider());
            Authorizer.login(remote);
        }
    }

    /** Marks the peer as the authority and switches its NIO session to protobuf messages; the authority answers the switch. */
    public static void markAuthority(RemotePeer remote, ISecurityProvider securityProvider) {
        remote.getLocation().setServer(true);
        remote.setRemoteIdentity(PeerEntity.AUTHORITY);
        final ISession session = remote.getSession();
        if (session != null && !session.isUsingProtos() && securityProvider instanceof SecurityProvider) {
            ((SecurityProvider) securityProvider).sendMessageSerializationScheme(session);
        }
        log.info("Authority marked: {}", remote);
    }

    private boolean isCPC(RemotePeer remote) {
        final Computer cpc = service.getCPC();
        return cpc != null && cpc.getGuid() == remote.getGuid();
    }

    /** The authority's peer, or null when it is not in the peer group. */
    public RemotePeer getCPC() {
        final Computer cpc = service.getCPC();
        return cpc == null ? null : getRemotePeer(cpc.getGuid());
    }

    public boolean isCPCLoggedIn() {
        final RemotePeer cpc = getCPC();
        return cpc != null && cpc.getSession() != null && cpc.getSession().isLoggedIn();
    }

    public RemotePeer connectCPC(boolean evenIfDeauthorized) {
        return connectCPC(evenIfDeauthorized, 0L);
    }

    /**
     * Connects the authority and waits up to waitMillis for the validated session; null when there is no
     * authority address, this computer is not authorized (unless evenIfDeauthorized), or the wait ran out.
     * With no wait the peer is returned as soon as connecting started.
     */
    public RemotePeer connectCPC(boolean evenIfDeauthorized, long waitMillis) {
        final Computer cpc = service.getCPC();
        if (peer == null || cpc == null || !LangUtils.hasValue(cpc.getAddress())
                || (!evenIfDeauthorized && !service.getModel().isAuthorized())) {
            return null;
        }
        RemotePeer remote = getRemotePeer(cpc.getGuid());
        if (remote == null) {
            remote = peer.getPeerGroup().connectPeer(secureLocation(cpc), cpc.getPublicLocation());
        }
        final boolean connected = connect(cpc.getGuid(), waitMillis, false);
        return waitMillis <= 0L || connected ? remote : null;
    }

    /** The computer's location with its transport key (the authority's may be configured); without a known key, the key is asked for in the handshake. */
    private SecurePeerLocation secureLocation(Computer computer) {
        final SecurePeerLocation location = new SecurePeerLocation(computer.getLocation());
        final AuthorityLocation authority = service.getConfig().servicePeer.authority.getValue();
        X509PublicKey key = computer.getTransportPublicKey();
        if (key == null && authority != null && computer.isCpc()) {
            key = authority.getTransportPublicKey();
        }
        location.setTransportPublicKey(key);
        location.setTransportPublicKeyRequestable(key == null);
        return location;
    }

    public void disconnectAndRemoveCPC() {
        final Computer cpc = service.getCPC();
        if (peer != null && cpc != null) {
            peer.getPeerGroup().removeAndDisconnectPeer(cpc.getGuid());
        }
    }

    public boolean sendCPCRequest(IRequestMessage message) {
        return sendRequest(getCPC(), message);
    }

    /** The open session with the computer, or null. */
    public ISession getSessionForComputer(Computer computer) {
        final RemotePeer remote = getRemotePeer(computer.getGuid());
        return remote == null ? null : remote.getSession();
    }

    /** Stops listening and closes the peer layer, every connection and the authority's login with it. */
    public void deauthorize() {
        stop();
    }
}
