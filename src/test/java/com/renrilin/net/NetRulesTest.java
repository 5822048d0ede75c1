package com.renrilin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetRulesTest {

    @Test
    public void addressesAndPortsAreCheckedAsWritten() throws Exception {
        CIDRUtils lan = new CIDRUtils("192.168.4.0/22");
        assertTrue(lan.isInRange("192.168.7.255"));
        assertFalse(lan.isInRange("192.168.8.0"));
        assertFalse(lan.isInRange("::1"));
        assertTrue(new CIDRUtils("fd00::/8").isInRange("fd12::5"));

        assertTrue(InetAddressUtil.isValidPort(65535));
        assertFalse(InetAddressUtil.isValidPort(0));
        assertFalse(InetAddressUtil.isValidPort(65536));
        assertEquals("[::1]:4242", HostAndPortUtil.from("::1", 4242));
        assertEquals("::1", HostAndPortUtil.getHostText("[::1]:4242"));
    }
}
