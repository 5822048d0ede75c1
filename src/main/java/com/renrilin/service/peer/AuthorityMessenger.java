package com.renrilin.service.peer;

import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.protobuf.Message;

/**
 * Sends to this client's authority, through the authorized sender, so every send first waits for
 * the authority session to be logged in.
 */
public class AuthorityMessenger {
    private static final Logger log = LoggerFactory.getLogger(AuthorityMessenger.class);

    private final AuthorizedMessageSender messenger;
    private final PeerNetwork peerNetwork;

    public AuthorityMessenger(AuthorizedMessageSender messenger, PeerNetwork peerNetwork) {
        this.messenger = messenger;
        this.peerNetwork = peerNetwork;
    }

    /**
     * False when the authority is unknown or the message could not be sent.
     */
    public boolean send(Message message) {
        ComputerGuid authorityGuid = peerNetwork.getAuthorityGuid();
        if (authorityGuid == null) {
            log.warn("Unable to send message {}, authority unknown", message.getClass().getName());
            return false;
        }
        return messenger.safeSend(authorityGuid, message);
    }

    /**
     * Null when the authority is unknown or no response came in time.
     */
    public <Response extends Message> Response sendRequest(Message message) {
        ComputerGuid authorityGuid = peerNetwork.getAuthorityGuid();
        if (authorityGuid == null) {
            log.warn("Unable to send request {}, authority unknown", message.getClass().getName());
            return null;
        }
        return messenger.<Response>sendRequest(authorityGuid, message);
    }
}
