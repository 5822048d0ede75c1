/*
 * Stand-in for the authority server (a host that is not rebuilt): speaks the project's own peer protocol and
 * refuses every login.
 */
package com.renrilin.standin;

import com.ixlatra.common.CPErrors;
import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.User;
import com.ixlatra.common.cpc.message.CPCConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCLoginMessage;
import com.ixlatra.common.cpc.message.CPCLoginResponseMessage;
import com.ixlatra.common.cpc.message.CPCServerConfigChangedMessage;
import com.ixlatra.common.cpc.message.CPCServiceCommand;
import com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage;
import com.ixlatra.common.peer.message.VersionMessage;
import com.ixlatra.service.model.SocialNetworkModel;
import com.renrilin.crypto.RSAKeyUtility;
import com.renrilin.io.FileUtility;
import com.renrilin.messaging.ClientLegacyMessageIdMap;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.RequestProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.exception.AgentExistsException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.protos.shared.authority.SettingsMessages;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * STAND-IN for the authority server, which is not part of this project: it listens on 127.0.0.1 (port given as the
 * first argument, 4282 by default) with the project's own peer layer, answers a client's version message, keeps each
 * settings put request and answers it, and refuses every login. Start: java -cp ... com.renrilin.standin.AuthorityStandIn [port];
 * lines on its stdin make it push to a client what an authority pushes after a login (see main).
 */
public class AuthorityStandIn implements IPeerAgent {
    public final BlockingQueue<SettingsMessages.SettingsPutRequest> putRequests = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws Exception {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 4282;
        final PeerLayer layer;
        try {
            layer = start(port);
        } catch (PeerException | AgentExistsException e) {
            System.err.println("Unable to listen on 127.0.0.1:" + port + ": " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println("Authority stand-in listening on 127.0.0.1:" + port + "; every login is refused");
        // Lines on stdin push to a connected client what the authority would: "push <clientGuid> <guid> <host:port>"
        // adds a backup target to its social network, "command <clientGuid> <command>" has it run a service command,
        // "config <clientGuid> <file>" and "defaultconfig <clientGuid> <file>" push the file's XML as its config, dated
        // now, or as the authority's default config.
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            final String[] words = line.trim().split(" ", 3);
            final RemotePeer client = words.length == 3 ? layer.getPeerGroup().getPeer(Long.parseLong(words[1])) : null;
            if (client != null && "push".equals(words[0])) {
                final String[] target = words[2].split(" ");
                pushTarget(client, Long.parseLong(target[0]), target[1]);
            } else if (client != null && "command".equals(words[0])) {
                client.sendMessage(new CPCServiceCommand(words[2]));
            } else if (client != null && "config".equals(words[0])) {
                client.sendMessage(new CPCConfigChangedMessage(FileUtility.readTextFile(words[2]), System.currentTimeMillis()));
            } else if (client != null && "defaultconfig".equals(words[0])) {
                client.sendMessage(new CPCServerConfigChangedMessage(FileUtility.readTextFile(words[2])));
            } else {
                System.out.println("Not understood or unknown client: " + line);
            }
        }
    }

    /** Pushes the client a social network that adds one computer of its user, a backup target at the given address. */
    public static void pushTarget(RemotePeer client, long guid, String address) throws PeerException {
        final Computer target = new Computer(guid, "Computer-" + guid, 0);
        target.setAddress(address);
        target.setAvailableTarget(true);
        client.sendMessage(new CPCSocialNetworkChangedMessage(0, System.currentTimeMillis(), null, Collections.<User>emptyList(),
                Collections.singletonList(target), Collections.<TargetComputerUsage>emptyList(), false));
        System.out.println("Pushed " + target + " to " + client.getGuid());
    }

    /** Listens on 127.0.0.1 at the port. */
    public static PeerLayer start(int port) throws PeerException, AgentExistsException {
        SharedMessageIdMap.init();
        ClientLegacyMessageIdMap.init();
        final NetworkLayerOptions options = new NetworkLayerOptions();
        options.name = "Authority";
        options.numWorkers = 2;
        options.securityEnabled = true;
        options.keyPair = RSAKeyUtility.generateKeyPair(2048);
        final PeerLayer layer = ClientPeerLayerFactory.getInstance().create(
                new PeerLocation(SocialNetworkModel.DEFAULT_AUTHORITY_GUID, "127.0.0.1", port), new NetworkLayerConfig(null, options) {
                    @Override
                    protected String fetchSetting(String key) {
                        return "c42.sabre.outgoing_client_enabled".equals(key) ? "false" : null;
                    }
                });
        layer.addRegularAgent(new AuthorityStandIn());
        layer.listen();
        return layer;
    }

    @Override
    public void sessionStartUp(ISession session) {
        final MessageReceiverProxy proxy = new MessageReceiverProxy(this);
        session.setMessageReceiver(proxy, VersionMessage.class);
        session.setMessageReceiver(proxy, CPCLoginMessage.class);
        session.setMessageReceiver(proxy, SettingsMessages.SettingsPutRequest.class);
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(VersionMessage msg) throws Exception {
        msg.getSession().setValid(true);
        msg.reply(new VersionMessage());
    }

    public void receiveMessage(ProtoWrapper wrapper, SettingsMessages.SettingsPutRequest request) throws Exception {
        putRequests.add(request);
        ResponseProtoWrapper response = (ResponseProtoWrapper) ProtoFactory.wrapMessage(SettingsMessages.SettingsPutResponse.getDefaultInstance());
        response.setRequestId(((RequestProtoWrapper) wrapper).getRequestId());
        wrapper.getSession().getRemotePeer().sendMessage(response);
    }

    public void receiveMessage(CPCLoginMessage msg) throws Exception {
        final CPCLoginResponseMessage response = new CPCLoginResponseMessage();
        response.addError(CPErrors.Global.NOT_AUTHORIZED);
        msg.reply(response);
        System.out.println("Refused the login of " + msg.getUsername());
    }
}
