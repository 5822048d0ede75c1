package com.renrilin.net;

import com.google.common.net.HostAndPort;

/**
 * "host:port" strings, with IPv6 hosts in brackets.
 */
public class HostAndPortUtil {

    /** Null without a host. */
    public static String from(String host, int port) {
        return host == null ? null : HostAndPort.fromParts(host, port).toString();
    }

    /** The host of a "host[:port]" string, without brackets. */
    public static String getHostText(String hostAndPort) {
        return HostAndPort.fromString(hostAndPort).getHostText();
    }
}
