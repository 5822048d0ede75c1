/*
 * Runs the service as a separate JVM in a temporary working folder and plays both the authority
 * and the storage node over the NIO peer layer, so the whole path from folder scan to delivery is
 * checked end to end. The test writes the service configuration, starts both peer layers, launches
 * the process, and waits for its login and protobuf session. It then pushes the social network,
 * the plan settings and the plan peer network, in that order. Finally it waits until the delivery
 * file lists both files' MD5s, deletes one file, and waits for a single deleted version.
 */
package com.renrilin.engine.v2.datapipe;

import static com.renrilin.messaging.peer.NioPeerLayerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.Computer;
import com.ixlatra.common.User;
import com.ixlatra.common.cpc.message.CPCSocialNetworkChangedMessage;
import com.ixlatra.service.ServiceBehindLogin;
import com.renrilin.crypto.MD5Value;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.renrilin.protos.shared.authority.PlanNotificationMessages;
import com.renrilin.protos.shared.authority.SettingsNotificationMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.renrilin.standin.AuthorityStandIn;
import com.renrilin.standin.StorageStandIn;
import com.twmacinta.util.MD5;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the service, started from its working folder with the V2 push engine switched on by its local properties
 * file and taken just behind the login, gets its plan network from the authority; it connects and logs in to the
 * plan's storage node, scans the watched folder, extracts each file and delivers it over the NIO peer layer to the
 * storage-server stand-in, which writes one line per file version.
 */
public class ExtractAndDeliverJobTest {
    /**
     * GUID of the storage node; it appears both in the social network and as the destination peer
     * of the plan network.
     */
    private static final long NODE = 4290L;
    /**
     * Plan UID used by every setting and by the plan peer network.
     */
    private static final long PLAN = 42L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PeerLayer authority;
    private PeerLayer storage;
    /**
     * The child JVM; tearDown destroys it and waits for its exit so it does not outlive the test.
     */
    private Process service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
            service.waitFor();
        }
        // The storage layer is closed before the authority, and either may still be null if setup
        // stopped early.
        for (PeerLayer layer : new PeerLayer[] { storage, authority }) {
            if (layer != null) {
                ClientPeerLayerFactory.getInstance().closePeer(layer);
            }
        }
    }

    @Test
    public void watchedFilesAreExtractedAndDeliveredToTheStorageServer() throws Exception {
        File work = tmp.newFolder("work");
        File watched = tmp.newFolder("docs");
        // "hello world" is 11 bytes, the length later checked in its delivery line.
        Files.write(new File(watched, "report.txt").toPath(), "hello world".getBytes(StandardCharsets.UTF_8));
        // Written now and deleted after the first delivery, so a later scan produces a deleted
        // version.
        File gone = new File(watched, "gone.txt");
        Files.write(gone.toPath(), "bye".getBytes(StandardCharsets.UTF_8));
        // Ports are picked free at run time, so the test depends on no fixed port.
        int authorityPort = NioPeerLayerTest.freePort();
        int storagePort = NioPeerLayerTest.freePort();
        new File(work, "conf").mkdirs();
        // Points the service's authority address at the local authority port; the other two ports
        // only need to be free.
        Files.write(new File(work, "conf/default.service.xml").toPath(), ("<service version=\"8\"><location>127.0.0.1:"
                + NioPeerLayerTest.freePort() + "</location><orgType>ENTERPRISE</orgType><serviceUIConfig><serviceHost>127.0.0.1"
                + "</serviceHost><servicePort>" + NioPeerLayerTest.freePort() + "</servicePort></serviceUIConfig><servicePeerConfig>"
                + "<authority address=\"127.0.0.1:" + authorityPort + "\"/></servicePeerConfig></service>").getBytes(StandardCharsets.UTF_8));
        // The property value is left empty, so no feature is disabled.
        Files.write(new File(work, "conf/conf_local.properties").toPath(), "c42.featureToggles.disabled=\n".getBytes(StandardCharsets.UTF_8));

        authority = AuthorityStandIn.start(authorityPort);
        File deliveries = new File(tmp.getRoot(), "deliveries.txt");
        // The storage side gets the path of the service's login file and writes one line per
        // received file version to deliveries.
        storage = StorageStandIn.start(storagePort, NODE, new File(work, "conf/service.login"), deliveries);

        File out = new File(work, "service.out");
        // The child reuses this JVM's java binary and class path, with user.home set to the work
        // folder so its state stays inside the temporary folder.
        service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + work,
                "-cp", System.getProperty("java.class.path"), ServiceBehindLogin.class.getName())
                .directory(work).redirectErrorStream(true).redirectOutput(out).start();
        // The GUID is parsed from the AUTHORIZED line in the service's combined output.
        await("authorized", () -> read(out).contains("AUTHORIZED guid="));
        long guid = Long.parseLong(read(out).replaceAll("(?s).*AUTHORIZED guid=(\\d+).*", "$1"));
        // Waits until the service's peer is connected with a session using protobuf before
        // anything is pushed to it.
        await("authority session on protobuf", () -> authority.getPeerGroup().getConnectedPeers().stream()
                .anyMatch(p -> p.getGuid() == guid && p.getSession().isUsingProtos()));
        RemotePeer client = authority.getPeerGroup().getPeer(guid);

        // what the authority pushes: the social network (this computer's user, the storage node), the plan's watched
        // folder, backup and scan intervals (1 s), then the plan network naming the storage node
        Computer node = new Computer(NODE, "storage-node-4290", 7);
        // This address is what the service dials to reach the storage port.
        node.setAddress("127.0.0.1:" + storagePort);
        client.sendMessage(new CPCSocialNetworkChangedMessage(7, System.currentTimeMillis(), null,
                Collections.singleton(new User(7, "user-7", "user@example.com", "U", "Ser", 1, "org")),
                Arrays.asList(new Computer(guid, "me", 7), node), Collections.emptyList(), false));
        // Waits until the saved model holds the storage node, so the node is known before the
        // settings and plan network refer to it.
        await("the storage node in the saved model", () -> read(new File(work, "conf/service.model")).contains("storage-node-4290"));
        // All three settings go in one notification for the plan, each stamped with the current
        // time.
        client.sendMessage(ProtoFactory.wrapMessage(SettingsNotificationMessages.SettingsUpdateNotification.newBuilder()
                .addUpdated(SettingsStructure.Setting.newBuilder().setPlanUid(PLAN).setKey("engine-v2-watched-paths")
                        .setValue(watched.getPath()).setTimestamp(System.currentTimeMillis()))
                .addUpdated(SettingsStructure.Setting.newBuilder().setPlanUid(PLAN).setKey("engine-v2-backup-interval")
                        .setValue("1000").setTimestamp(System.currentTimeMillis()))
                .addUpdated(SettingsStructure.Setting.newBuilder().setPlanUid(PLAN).setKey("engine-v2-scan-interval")
                        .setValue("1000").setTimestamp(System.currentTimeMillis())).build()));
        // Names this service as the endpoint and NODE as destination 7; it is sent last, after the
        // watched path and intervals are already set.
        client.sendMessage(ProtoFactory.wrapMessage(PlanNotificationMessages.PlanPeerNetworkReplaceNotification.newBuilder()
                .addPlanPeerNetwork(PlanAdministrationStructure.PlanPeerNetwork.newBuilder().setPlanUid(PLAN)
                        .setPlanType(PlanAdministrationStructure.PlanType.SECURITY).setArchiveHashStrategyVersion(1)
                        .addPeer(PlanAdministrationStructure.PlanPeer.newBuilder().setPeerType(PlanAdministrationStructure.PeerType.ENDPOINT)
                                .setNodeGuid(guid))
                        .addPeer(PlanAdministrationStructure.PlanPeer.newBuilder().setPeerType(PlanAdministrationStructure.PeerType.DESTINATION)
                                .setNodeGuid(NODE).setDestinationGuid(7L))).build()));

        // Expected MD5 hex of each file's content, to be matched against the delivery lines.
        String md5 = new MD5Value(MD5.generateChecksum("hello world".getBytes(StandardCharsets.UTF_8))).asHex();
        String goneMd5 = new MD5Value(MD5.generateChecksum("bye".getBytes(StandardCharsets.UTF_8))).asHex();
        await("files delivered", () -> read(deliveries).contains(md5) && read(deliveries).contains(goneMd5));
        // Splits the line for report.txt on spaces: field 0 must be a positive number, field 2 the
        // length 11 and field 3 "present".
        String[] report = Files.readAllLines(deliveries.toPath()).stream().filter(l -> l.contains(md5)).findFirst().get().split(" ");
        assertTrue(Integer.parseInt(report[0]) > 0);
        assertEquals("11", report[2]);
        assertEquals("present", report[3]);

        // a file gone by the next scan goes out as a deleted version
        assertTrue(gone.delete());
        await("deletion delivered", () -> read(deliveries).contains("deleted"));
        // Exactly one line ends in " deleted", even though scans repeat every second, so the
        // removal is reported once.
        assertEquals(1, Files.readAllLines(deliveries.toPath()).stream().filter(l -> l.endsWith(" deleted")).count());
    }

    /**
     * Returns an empty string for a missing or unreadable file, so await conditions can poll
     * before the file exists.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
