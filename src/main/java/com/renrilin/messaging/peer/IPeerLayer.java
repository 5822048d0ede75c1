/*
 * Declares a peer messaging layer's operations: its own guid, its peer group, sending a message to
 * a peer by ComputerGuid or by raw long guid, closing, logging, and global send-rate control.
 */
package com.renrilin.messaging.peer;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.messaging.IMessage;
import com.renrilin.peer.exception.PeerException;

public interface IPeerLayer {
    long getGuid();

    PeerGroup getPeerGroup();

    boolean sendMessage(ComputerGuid destination, IMessage message) throws PeerException;

    boolean sendMessage(long peerGuid, IMessage msg) throws PeerException;

    void close();

    void log();

    void logStats();

    double getAverageGlobalSendRate();

    void setGlobalWriteRateLimit(long limit);
}
