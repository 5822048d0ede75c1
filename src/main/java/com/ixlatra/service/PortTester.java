package com.ixlatra.service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * Finds the ports to listen on: the peer port, the UI port right after it and the HTTP port after that.
 */
public final class PortTester {
    private static final int TRIES = 100;

    private PortTester() {
    }

    /** The first peer port from the given one up whose three ports are all free; the given one if none is. */
    public static PortTesterResult nextAvailablePort(int servicePort) {
        for (int port = servicePort; port < servicePort + TRIES * 3; port += 3) {
            if (isFree(port) && isFree(port + 1) && isFree(port + 2)) {
                return new PortTesterResult(port, port + 1);
            }
        }
        return new PortTesterResult(servicePort, servicePort + 1);
    }

    private static boolean isFree(int port) {
        try (ServerSocket s = new ServerSocket()) {
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static class PortTesterResult {
        private final int servicePort;
        private final int uiPort;

        PortTesterResult(int servicePort, int uiPort) {
            this.servicePort = servicePort;
            this.uiPort = uiPort;
        }

        public Integer getServicePort() {
            return servicePort;
        }

        public Integer getUIPort() {
            return uiPort;
        }
    }
}
