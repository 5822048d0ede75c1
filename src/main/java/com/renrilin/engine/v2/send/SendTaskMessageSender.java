/*
 * A FileDataDelivery is turned into a protobuf message by an adapter built from the remote peer's
 * session cipher pair, wrapped and sent to that peer. Send failures are logged rather than thrown,
 * so callers never learn that a delivery was dropped.
 */
package com.renrilin.engine.v2.send;

import com.renrilin.engine.v2.messages.FileDataDelivery;
import com.renrilin.engine.v2.messages.PushTransportMessageAdapter;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.exception.PeerUnavailableException;
import com.google.protobuf.Message;

public class SendTaskMessageSender {
    private static Logger log = LoggerFactory.getLogger(SendTaskMessageSender.class, "V2E::");
    private final RemotePeer remotePeer;
    private final PushTransportMessageAdapter adapter;

    public SendTaskMessageSender(RemotePeer remotePeer) {
        this.remotePeer = remotePeer;
        // The cipher pair is read once here, so remotePeer must already have a session when this
        // sender is built.
        this.adapter = new PushTransportMessageAdapter(remotePeer.getSession().getSessionCipherPair());
    }

    public void convertAndSend(FileDataDelivery delivery) {
        log.debug("Sending FileDataDelivery with {} FileDataItems", delivery.getFileDataItems().size());
        // Conversion and sending share one try, so a failure in either step drops this delivery
        // after logging.
        try {
            Message proto = adapter.toProto(delivery);
            remotePeer.sendMessage(ProtoFactory.wrapMessage(proto));
        } catch (PeerUnavailableException e) {
            // An unavailable peer is only logged at debug level.
            log.debug("Failed to send message, peer unavailable", e);
        } catch (Exception e) {
            // Any other failure, including one from adapter.toProto, is logged at error level and
            // not rethrown.
            log.error("Failed to send message", e);
        }
    }


}
