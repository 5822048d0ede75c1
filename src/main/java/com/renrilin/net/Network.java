/*
 * Finds this computer's short host name by trying the COMPUTERNAME variable, then the resolved
 * local host, then HOSTNAME, and falls back to "localhost" when all give nothing.
 */
package com.renrilin.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Facts about this computer on the network.
 */
public class Network {

    /** The computer's host name, without domain. */
    public static String getComputerName() {
        String name = System.getenv("COMPUTERNAME");
        if (name == null || name.isEmpty()) {
            try {
                name = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                name = System.getenv("HOSTNAME");
            }
        }
        if (name == null || name.isEmpty()) {
            return "localhost";
        }
        // Keeps only the part before the first dot, so "pc1.corp.local" gives "pc1"; a name
        // starting with a dot stays whole.
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
