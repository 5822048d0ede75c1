package com.renrilin.messaging.network.nio;

/**
 * A channel's registration with a selector engine; interest changes go through the engine so they are
 * safe against a running select.
 */
public interface ISelectionKeyProxy {

    void addReadInterest();

    void removeReadInterest();

    void addWriteInterest();

    void removeWriteInterest();

    void removeConnectInterest();

    void cancelKey();

    boolean hasReadInterest();

    boolean hasWriteInterest();
}
