package com.renrilin.peer.message;

import com.renrilin.messaging.Location;
import com.renrilin.messaging.message.Message;
import com.renrilin.peer.PeerLocation;

/**
 * Legacy identity request an initiator sends once its session is ready: its advertised location, the
 * location it meant to reach, its reflector address and, for servers, the handshake nonce.
 */
public class IdentifierMessage2 extends Message implements IIdentifierMessage {
    private static final long serialVersionUID = -773049814L;

    private PeerLocation location;
    private Location reflectorAddress;
    private PeerLocation targetLocation;
    private byte[] initialNonce;

    public IdentifierMessage2() {
    }

    public IdentifierMessage2(PeerLocation location, Location reflectorAddress, PeerLocation targetLocation,
            byte[] initialNonce) {
        this.location = location;
        this.reflectorAddress = reflectorAddress;
        this.targetLocation = targetLocation;
        this.initialNonce = initialNonce;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public PeerLocation getLocation() {
        return location;
    }

    public PeerLocation getTargetLocation() {
        return targetLocation;
    }

    @Override
    public String toString() {
        return super.toString() + "location=" + location + ", target=" + targetLocation + ", reflector="
                + reflectorAddress;
    }
}
