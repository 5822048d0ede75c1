package com.renrilin.messaging.network.nio;

/**
 * Told when an NIO channel connects, is ready for traffic, and disconnects.
 */
public interface INioChannelHandler {

    void connected(INioChannel channel);

    void ready(INioChannel channel);

    void disconnected(INioChannel channel);
}
