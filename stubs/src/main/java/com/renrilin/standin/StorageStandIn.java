/*
 * Stand-in for a storage server (a host that is not rebuilt): speaks the project's own peer protocol, logs a client in
 * by its login key and writes one line per file version that the push engine delivers.
 */
package com.renrilin.standin;

import com.ixlatra.common.peer.message.VersionMessage;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.manifest.Version;
import com.renrilin.crypto.RSAKeyUtility;
import com.renrilin.engine.v2.messages.FileDataItem;
import com.renrilin.engine.v2.messages.FileVersionInfo;
import com.renrilin.engine.v2.messages.PushTransportMessageAdapter;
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
import com.renrilin.messaging.security.SecurityProvider;
import com.renrilin.peer.PeerLocation;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.protos.shared.TransportMessages;
import com.renrilin.protos.shared.connect.HandshakeMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * STAND-IN for a storage server, which is not part of this project: it listens on 127.0.0.1 with the project's own
 * peer layer under the storage node's guid, switches each session to protobuf, answers a client's version message,
 * logs in a client whose storage login request carries the login key kept in the given file (in the form the client
 * keeps its own), and decodes each FileDataDelivery of a logged-in client, writing one line per file version to
 * deliveries.txt in its working folder: encrypted path length, MD5, length, deleted or not.
 * Start: java -cp ... com.renrilin.standin.StorageStandIn [port] [node guid] [login key file]
 */
public class StorageStandIn implements IPeerAgent {
    private final File loginKeyFile;
    private final File out;

    public StorageStandIn(File loginKeyFile, File out) {
        this.loginKeyFile = loginKeyFile;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 4290;
        final long guid = args.length > 1 ? Long.parseLong(args[1]) : 4290L;
        start(port, guid, args.length > 2 ? new File(args[2]) : null, new File("deliveries.txt"));
        System.out.println("Storage stand-in " + guid + " listening on 127.0.0.1:" + port);
    }

    /** Listens on 127.0.0.1 at the port; accepted sessions are switched to protobuf before their key exchange. */
    public static PeerLayer start(int port, long guid, File loginKeyFile, File out) throws Exception {
        SharedMessageIdMap.init();
        ClientLegacyMessageIdMap.init();
        final NetworkLayerOptions options = new NetworkLayerOptions();
        options.name = "Storage";
        options.numWorkers = 2;
        options.securityEnabled = true;
        options.keyPair = RSAKeyUtility.generateKeyPair(2048);
        final PeerLayer layer = ClientPeerLayerFactory.getInstance().create(new PeerLocation(guid, "127.0.0.1", port),
                new NetworkLayerConfig(null, options) {
                    @Override
                    protected String fetchSetting(String key) {
                        return "c42.sabre.outgoing_client_enabled".equals(key) ? "false" : null;
                    }
                });
        layer.addDMZAgent(new IPeerAgent() {
            @Override
            public void sessionStartUp(ISession session) {
                if (session.isAcceptor()) {
                    ((SecurityProvider) session.getNetworkLayer().getSecurityProvider()).sendMessageSerializationScheme(session);
                }
            }

            @Override
            public void sessionTearDown(ISession session) {
            }
        });
        layer.addRegularAgent(new StorageStandIn(loginKeyFile, out));
        layer.listen();
        return layer;
    }

    @Override
    public void sessionStartUp(ISession session) {
        final MessageReceiverProxy proxy = new MessageReceiverProxy(this);
        session.setMessageReceiver(proxy, VersionMessage.class);
        session.setMessageReceiver(proxy, HandshakeMessage.StorageLoginRequest.class);
        session.setMessageReceiver(proxy, TransportMessages.FileDataDelivery.class);
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(VersionMessage msg) throws Exception {
        msg.getSession().setValid(true);
        msg.reply(new VersionMessage());
    }

    public void receiveMessage(ProtoWrapper wrapper, HandshakeMessage.StorageLoginRequest request) throws Exception {
        final byte[] key = loginKeyFile != null && loginKeyFile.isFile()
                ? new DataKey(new String(Files.readAllBytes(loginKeyFile.toPath()), "UTF-8").trim()).array() : null;
        final boolean success = key != null && Arrays.equals(key, request.getLoginKey().toByteArray());
        final ResponseProtoWrapper response = (ResponseProtoWrapper) ProtoFactory.wrapMessage(
                HandshakeMessage.StorageLoginResponse.newBuilder().setSuccess(success).build());
        response.setRequestId(((RequestProtoWrapper) wrapper).getRequestId());
        wrapper.getSession().setAuthorized(success);
        wrapper.getSession().sendMessage(response);
        System.out.println("Storage login of " + wrapper.getSession().getRemotePeer().getGuid() + " success=" + success);
    }

    public void receiveMessage(ProtoWrapper wrapper, TransportMessages.FileDataDelivery delivery) throws Exception {
        if (!wrapper.getSession().isAuthorized()) {
            System.out.println("Delivery from " + wrapper.getSession().getRemotePeer().getGuid() + " before its login, dropped");
            return;
        }
        final PushTransportMessageAdapter adapter = new PushTransportMessageAdapter(wrapper.getSession().getSessionCipherPair());
        synchronized (out) {
            try (Writer w = new FileWriter(out, true)) {
                for (FileDataItem item : adapter.fromProto(delivery).getFileDataItems()) {
                    final FileVersionInfo v = item.getFileVersionInfo();
                    w.write(v.getEncryptedPath().length + " " + v.getSourceChecksumMD5() + " " + v.getSourceLength() + " "
                            + (v.getSourceChecksumMD5().equals(Version.DELETED) ? "deleted" : "present") + "\n");
                }
            } catch (IOException e) {
                System.err.println("Unable to write " + out.getAbsolutePath() + ": " + e);
            }
        }
    }
}
