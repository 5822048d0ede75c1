package com.renrilin.messaging;

/**
 * A host and port.
 */
public interface ILocation {

    String getAddress();

    int getPort();

    /**
     * host:port, with brackets around an IPv6 host.
     */
    String getFullAddress();
}
