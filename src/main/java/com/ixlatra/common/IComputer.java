package com.ixlatra.common;

/**
 * A computer of the social network.
 */
public interface IComputer {

    /**
     * Why this computer is not connected to another one.
     */
    enum DisconnectedCode {
        NONE, CONNECTED, NOT_AUTHORIZED, NEW_VERSION, OLD_VERSION, UNREACHABLE
    }
}
