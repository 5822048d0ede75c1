package com.renrilin.service.peer;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.peer.exception.PeerException;
import com.google.protobuf.Message;

import java.util.Collection;

/**
 * Sends protobuf messages to peers by guid.
 */
public interface IMessenger {
    /**
     * @return true if the message was handed to a session
     */
    boolean send(ComputerGuid peerGuid, Message message) throws PeerException;

    /**
     * Sends a message the peer may drop; failures give false.
     */
    boolean sendDiscardable(ComputerGuid peerGuid, Message message);

    /**
     * Like send, with failures given as false.
     */
    boolean safeSend(ComputerGuid peerGuid, Message message);

    /**
     * @return the number of peers the message was sent to
     */
    int broadcast(Collection<ComputerGuid> peerGuids, Message message);

    /**
     * Sends a request and waits up to timeoutMillis for its response; null when none came.
     */
    <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message, long timeoutMillis);

    /**
     * Sends a request and waits the messenger's default time for its response; null when none came.
     */
    <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message);
}
