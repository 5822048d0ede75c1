/*
 * Sends protobuf messages through the IPeerLayer after wrapping each with ProtoFactory.
 * Fire-and-forget sends go through a private send that tries the guid, then its split authority
 * guid, then its destination guid from PeerNetwork. Blocking requests resolve a RemotePeer in the
 * same order and wait on a BlockingProtoRequester. setPeerLayer must be called first, since both
 * paths dereference the layer.
 */
package com.renrilin.service.peer;

import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.RequestProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.PeerException;
import com.google.common.base.Preconditions;
import com.google.protobuf.Message;

import java.util.Collection;

public class DefaultMessenger implements IMessenger {
    private static final Logger log = LoggerFactory.getLogger(DefaultMessenger.class);
    /**
     * Thirty seconds, the wait used by the two-argument sendRequest.
     */
    private static final long DEFAULT_TIMEOUT_VALUE = 30000L;
    private IPeerLayer peerLayer;
    private final PeerNetwork peerNetwork;

    public DefaultMessenger(PeerNetwork peerNetwork) {
        this.peerNetwork = peerNetwork;
    }

    /**
     * Falls back only when the direct send returns false; once a split authority guid exists its
     * result is final, so a failed send there never tries the destination.
     */
    private boolean send(ComputerGuid peerGuid, ProtoWrapper protoWrapper) throws PeerException {
        Preconditions.checkNotNull(peerGuid);
        boolean sent = peerLayer.sendMessage(peerGuid, protoWrapper);
        if (sent) {
            return true;
        } else {
            Long splitPeerGuid = peerNetwork.getSplitAuthorityGuidForNodeGuid(peerGuid);
            if (splitPeerGuid != null) {
                return peerLayer.sendMessage(splitPeerGuid, protoWrapper);
            } else {
                // check if we can send to a destination authority
                DestinationGuid destinationGuid = peerNetwork.getDestinationForNodeGuid(peerGuid);
                if (destinationGuid != null) {
                    return peerLayer.sendMessage(destinationGuid.asPrimitive(), protoWrapper);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Stops at the first mapping found, so a split authority guid with no matching peer yields
     * null even if a destination peer exists.
     */
    private RemotePeer getRemotePeer(ComputerGuid peerGuid) {
        RemotePeer peer = peerLayer.getPeerGroup().getPeer(peerGuid);
        if (peer != null) {
            return peer;
        }
        Long splitPeerGuid = peerNetwork.getSplitAuthorityGuidForNodeGuid(peerGuid);
        if (splitPeerGuid != null) {
            return peerLayer.getPeerGroup().getPeer(splitPeerGuid);
        }
        DestinationGuid destinationGuid = peerNetwork.getDestinationForNodeGuid(peerGuid);
        if (destinationGuid != null) {
            return peerLayer.getPeerGroup().getPeer(destinationGuid.asPrimitive());
        } else {
            return null;
        }
    }

    public void setPeerLayer(IPeerLayer peerLayer) {
        this.peerLayer = peerLayer;
    }

    @Override
    public boolean send(ComputerGuid peerGuid, Message message) throws PeerException {
        Preconditions.checkNotNull(message);
        return send(peerGuid, ProtoFactory.wrapMessage(message));
    }


    @Override
    public boolean sendDiscardable(ComputerGuid peerGuid, Message message) {
        Preconditions.checkNotNull(message);
        try {
            return send(peerGuid, ProtoFactory.wrapDiscardableMessage(message));
        } catch (PeerException e) {
            log.info("Ignoring PeerException for Discardable message {}", e);
            return false;
        }
    }

    @Override
    public boolean safeSend(ComputerGuid peerGuid, Message message) {
        Preconditions.checkNotNull(message);
        try {
            return send(peerGuid, message);
        } catch (PeerException e) {
            log.warn("Unable to send message to {}", peerGuid, e);
            return false;
        }
    }

    @Override
    public int broadcast(Collection<ComputerGuid> peerGuids, Message message) {
        Preconditions.checkNotNull(message);
        int numSent = 0;
        for (ComputerGuid guid : peerGuids) {
            try {
                boolean sent = send(guid, ProtoFactory.wrapMessage(message));
                if (sent) {
                    numSent++;
                }
            } catch (PeerException e) {
                log.warn("Unable to send message to {}", guid, e);
            }
        }
        return numSent;
    }

    @Override
    public <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message, long timeoutMillis) {
        Preconditions.checkNotNull(peerGuid);
        Preconditions.checkNotNull(message);
        RemotePeer peer = getRemotePeer(peerGuid);
        if (peer == null) {
            log.warn("Unable to send message {}, unknown peer {}", message.getClass().getName(), peerGuid);
            return null;
        }

        // Throws ClassCastException if ProtoFactory does not wrap this message as a request.
        RequestProtoWrapper requestWrapper = (RequestProtoWrapper) ProtoFactory.wrapMessage(message);
        BlockingProtoRequester<Response> requester = new BlockingProtoRequester<Response>(peer, requestWrapper);
        requester.setWaitTime(timeoutMillis);
        // Blocks up to the wait time set above; null means no response arrived within it.
        ResponseProtoWrapper wrappedResponse = requester.sendAndBlock();
        if (wrappedResponse != null) {
            // The cast is unchecked, so a response of another type surfaces as a
            // ClassCastException where the caller assigns the result.
            Response r = (Response) wrappedResponse.getMessage();
            log.debug("Received blocking response");
            log.trace(r.toString());
            return r;
        } else {
            log.warn("AUTH: response not received for request.");
            return null;
        }
    }

    @Override
    public <Response extends Message> Response sendRequest(ComputerGuid peerGuid, Message message) {
        return sendRequest(peerGuid, message, DEFAULT_TIMEOUT_VALUE);
    }
}
