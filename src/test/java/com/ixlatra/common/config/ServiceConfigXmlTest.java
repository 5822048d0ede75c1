/*
 * Exercises ServiceConfig's XML persistence in two ways. One test writes values, a lock flag and a
 * computer entry through save() and reads them back into a fresh instance with load(). The other
 * serializes with toXmlString() and parses with fromXml() to check which items the XML keeps.
 * Every config uses files in a JUnit temporary folder, and the helper overrides
 * getInstalledConfPath so the default config is looked up there too.
 */
package com.ixlatra.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.OrgType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceConfigXmlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveThenLoadKeepsValuesLocksAndEntries() throws Exception {
        File xml = new File(tmp.getRoot(), "conf/my.service.xml");
        ServiceConfig c = config(xml);
        // With no config file yet, load returns true, and the next assertion shows that this first
        // load still leaves a default config file in the temporary folder.
        assertTrue("no config file yet counts as an error", c.load("App", 1L));
        assertTrue(c.getDefaultConfig().exists());
        AuthorityLocation auth = new AuthorityLocation("auth.local:4282");
        auth.setUsername("bob");
        auth.setPassword("secret");
        c.servicePeer.authority.setValue(auth);
        c.orgType.setValue(OrgType.ENTERPRISE.name());
        c.serviceUI.autoLogin.setLocked(true);
        c.socialNetwork.computerConfigs.add(new ComputerConfig(42L));
        c.save();

        ServiceConfig d = config(xml);
        // A second instance over the same path must now load without error and see the saved
        // address, raw password, org type, the autoLogin lock, the entry keyed by guid 42, and an
        // installVersion equal to the 1L passed to load.
        assertFalse(d.load("App", 1L));
        assertEquals("auth.local:4282", d.servicePeer.authority.getValue().getFullAddress());
        assertEquals("secret", d.servicePeer.authority.getValue().getRawPassword());
        assertEquals(OrgType.ENTERPRISE, d.orgType.get());
        assertTrue(d.serviceUI.autoLogin.isLocked());
        assertEquals(Long.valueOf(42L), d.socialNetwork.computerConfigs.get(42L).guid.getValue());
        assertEquals(Long.valueOf(1L), d.installVersion.getValue());
    }

    /** A config whose installed conf folder (with the default config) is the temporary folder. */
    private ServiceConfig config(File xml) {
        return new ServiceConfig(xml, "App") {
            @Override
            public String getInstalledConfPath() {
                return tmp.getRoot().getPath();
            }
        };
    }

    @Test
    public void xmlForTheAuthorityLeavesOutClientOnlyItems() throws Exception {
        ServiceConfig c = new ServiceConfig(new File(tmp.getRoot(), "my.service.xml"), "App");
        c.userHome.setValue("/home/bob");
        c.userIdleDelay.setValue(5L);
        // userHome must be absent from this XML while userIdleDelay survives the round trip into a
        // separate instance.
        String xml = c.toXmlString();
        assertFalse(xml.contains("userHome"));
        ServiceConfig d = new ServiceConfig(new File(tmp.getRoot(), "other.xml"), "App");
        d.fromXml(xml, new com.renrilin.config.ConfigProperties());
        assertEquals(Long.valueOf(5L), d.userIdleDelay.getValue());
    }
}
