/*
 * Checks service rules in isolation: each test builds its object directly and asserts on the
 * result, with no running service. The only outside resource is a real bound socket in the port
 * test.
 */
package com.ixlatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.Computer;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.ui.http.AuthTokenStore;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.config.ConfigItem;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class ServiceRulesTest {

    /**
     * Gives RestJsonBuilder two ConfigItem fields to map, of which password is the one the JSON
     * test excludes.
     */
    static class Section {
        ConfigItem<Integer> port = new ConfigItem<Integer>(1);
        ConfigItem<String> password = new ConfigItem<String>("secret");
    }

    @Test
    public void installerPlaceholdersTakeTheMachineUserButADeferredPasswordStays() {
        AuthorityLocation a = new AuthorityLocation();
        a.setUsername("${user}@example.com");
        a.setPassword("${deferred}");
        // The first call replaces ${user} with "bob" and reports a change while ${deferred} stays
        // as it was; a second call finds nothing to replace and returns false.
        assertTrue(AuthorityLocationUtil.useMachineUsername(a, "bob"));
        assertEquals("bob@example.com", a.getUsername());
        assertEquals("${deferred}", a.getRawPassword());
        assertFalse(AuthorityLocationUtil.useMachineUsername(a, "bob"));
    }

    @Test
    public void socialNetworkMergesUsagesBySourceAndTargetAndKeepsSelf() {
        SocialNetworkModel social = new SocialNetworkModel();
        Computer self = new Computer(7, "me", 3);
        self.setSelf(true);
        // The second update brings the same source 7 and target 9 with strategy version 2, plus a
        // copy of computer 7 not marked self. The merge must keep one usage at version 2, keep the
        // self flag from the first update, and list one computer for user 3.
        social.update(Collections.emptyList(), Arrays.asList(self), Arrays.asList(new TargetComputerUsage(7, 9, null, 1)), true);
        social.update(Collections.emptyList(), Arrays.asList(new Computer(7, "me again", 3)),
                Arrays.asList(new TargetComputerUsage(7, 9, 11L, 2)), false);
        assertTrue(social.getComputer(7).isSelf());
        assertEquals(1, social.getTargetComputerUsages().size());
        assertEquals(2, social.getTargetComputerUsages().get(0).getArchiveHashStrategyVersion());
        assertEquals(1, social.getUserComputers(3).size());
    }

    @Test
    public void loginTokensLastUntilCleared() {
        HttpTokenAuthorizer auth = new HttpTokenAuthorizer();
        AuthTokenStore.AuthToken token = auth.createToken();
        AtomicBoolean removed = new AtomicBoolean();
        auth.registerAuthTokenRemovedListener(token, () -> removed.set(true));
        assertTrue(auth.isTokenValid(token.getValue()));
        assertFalse(auth.isTokenValid(null));
        // clearTokens both invalidates the token and fires its registered removal listener.
        auth.clearTokens();
        assertFalse(auth.isTokenValid(token.getValue()));
        assertTrue(removed.get());
    }

    @Test
    public void restJsonWritesConfigItemsAsValuesAndLeavesOutExcludedFields() {
        Section s = new RestJsonBuilder().excludeFields("password").create().fromJson("{\"port\":4243,\"password\":\"x\"}", Section.class);
        assertEquals(Integer.valueOf(4243), s.port.getValue());
        // The excluded password is ignored when reading and left out when writing, while the
        // ConfigItem port is read and written as the plain number 4243.
        assertEquals("{\"port\":4243}", new RestJsonBuilder().excludeFields("password").create().toJson(s));
    }

    @Test
    public void portTesterSkipsPortsInUse() throws Exception {
        try (ServerSocket busy = new ServerSocket()) {
            busy.bind(new InetSocketAddress(0));
            int port = busy.getLocalPort();
            // Searching from one below the busy port must skip it, so the service port found is
            // above it, and the UI port must be the service port plus one.
            PortTester.PortTesterResult r = PortTester.nextAvailablePort(port - 1);
            assertTrue(r.getServicePort() > port);
            assertEquals(r.getServicePort() + 1, (int) r.getUIPort());
        }
    }
}
