/*
 * Starts AuthorityStandIn in this JVM and two service processes, each in its own temporary folder
 * with a default.service.xml rewritten to free ports and to the authority's port. The Service
 * constructor blocks until the authority sees a new session on protobuf and records that peer's
 * guid; tests later reach each service through the authority's peer group by that guid. b's
 * constructor skips a's guid, so a must be built first. Tests then read a's log file and drive a
 * file transfer from a to b.
 */
package com.ixlatra.service;

import static com.renrilin.messaging.peer.NioPeerLayerTest.await;

import com.ixlatra.common.cpc.message.CPCServiceCommand;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.standin.AuthorityStandIn;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Two services, each a process started as a user starts it, in a temporary folder on free ports, with the authority
 * stand-in in this JVM. The stand-in refuses every login; what it pushes stands for what the authority pushes after
 * a granted one.
 */
public class ServicePeerTest {
    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    private static int authorityPort;
    private static PeerLayer authority;
    private static Service a;
    private static Service b;

    /** A service process; its guid is that of the first session the stand-in sees switched to protobuf after its start. */
    private static final class Service {
        final File dir;
        final int peerPort;
        final Process process;
        long guid;

        Service(String name) throws Exception {
            dir = tmp.newFolder(name);
            peerPort = NioPeerLayerTest.freePort();
            final String xml;
            try (InputStream in = CPService.class.getResourceAsStream("/conf/default.service.xml")) {
                // The three replace calls swap the literal peer address, the >4243< port value and
                // the authority address for free ports, so both processes and the authority can
                // run at once without clashing.
                xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("127.0.0.1:4242", "127.0.0.1:" + peerPort)
                        .replace(">4243<", ">" + NioPeerLayerTest.freePort() + "<").replace("127.0.0.1:4282", "127.0.0.1:" + authorityPort);
            }
            new File(dir, "conf").mkdirs();
            Files.write(new File(dir, "conf/default.service.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
            // The child runs CPService's main with this JVM's java binary and classpath, with
            // user.home and the working directory set to its folder, where it finds
            // conf/default.service.xml and writes log/service.log. Output and errors go to
            // out.txt.
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + dir, "-cp",
                    System.getProperty("java.class.path"), CPService.class.getName()).directory(dir).redirectErrorStream(true)
                    .redirectOutput(new File(dir, "out.txt")).start();
            await("the session of " + name + " on protobuf", () -> {
                for (RemotePeer p : authority.getPeerGroup().getConnectedPeers()) {
                    // A guid of 0 means no guid to skip while a is being built; for b, a's guid is
                    // skipped so b does not claim a's session.
                    if (p.getGuid() != (a == null ? 0 : a.guid) && p.getSession() != null && p.getSession().isUsingProtos()) {
                        guid = p.getGuid();
                        return true;
                    }
                }
                return false;
            });
        }

        RemotePeer atAuthority() {
            return authority.getPeerGroup().getPeer(guid);
        }

        File file(String path) {
            return new File(dir, path);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        authorityPort = NioPeerLayerTest.freePort();
        authority = AuthorityStandIn.start(authorityPort);
        a = new Service("a");
        b = new Service("b");
    }

    @AfterClass
    public static void stop() throws Exception {
        // The null checks cover a start that failed before a or b was built.
        for (Service s : new Service[] { a, b }) {
            if (s != null) {
                s.process.destroy();
                s.process.waitFor();
            }
        }
        ClientPeerLayerFactory.getInstance().closePeer(authority);
    }

    @Test
    public void authoritySessionIsMarkedAndOnProtobuf() throws Exception {
        await("the authority marked in the log", () -> {
            try {
                return new String(Files.readAllBytes(a.file("log/service.log").toPath()), StandardCharsets.UTF_8)
                        .matches("(?s).*Authority marked: RemotePeer-\\[guid=1, SERVER\\].*remoteIdentity=AUTHORITY.*usingProtos=true.*");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void filetransferPullsTheOtherServicesLog() throws Exception {
        // pushTarget gives b's session where a listens, and the command asks b to pull a's
        // service.log into its pulled folder. While the file is missing, each poll resends the
        // command and waits 2 s. The first 1000 bytes of both logs must match, with copyOf padding
        // zeros if a file is shorter.
        AuthorityStandIn.pushTarget(b.atAuthority(), a.guid, "127.0.0.1:" + a.peerPort);
        final File pulled = b.file("pulled/service.log");
        final String command = "filetransfer " + a.guid + " client-logs service.log " + pulled.getParent();
        await("the pulled log", () -> {
            try {
                if (!pulled.exists()) {
                    b.atAuthority().sendMessage(new CPCServiceCommand(command));
                    Thread.sleep(2000);
                }
                final byte[] head = Arrays.copyOf(Files.readAllBytes(a.file("log/service.log").toPath()), 1000);
                return Arrays.equals(head, Arrays.copyOf(Files.readAllBytes(pulled.toPath()), 1000));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
