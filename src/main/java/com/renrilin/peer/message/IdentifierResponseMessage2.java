/*
 * Holds the accepting peer's reply to an identity request and converts it to and from its protobuf
 * form. toProtobuf writes the duplicate flag and, when present, the reflector address;
 * fromProtobuf checks the message type and reads the same two values back. The location given to
 * the constructor appears only in toString, and getRemotePeer reaches the peer through the session
 * the message came in on.
 */
package com.renrilin.peer.message;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.message.Message;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.PeerLocation;
import com.renrilin.protos.api.IProtobufSerializable;
import com.renrilin.protos.api.ProtoException;
import com.renrilin.protos.shared.connect.HandshakeMessage;

/**
 * Legacy answer of the accepting side to an identity request: its own location, or the duplicate flag when
 * it already holds a session for the initiator. On protobuf sessions it travels as
 * HandshakeMessage.IdentifierResponseMessage.
 */
public class IdentifierResponseMessage2 extends Message implements IIdentifierMessage, IProtobufSerializable {
    private static final long serialVersionUID = -1620346201L;

    private PeerLocation location;
    private Location reflectorAddress;
    private boolean duplicate;

    public IdentifierResponseMessage2() {
    }

    public IdentifierResponseMessage2(PeerLocation location) {
        this.location = location;
    }

    @Override
    public long getRemoteId() {
        // Returns the same constant as serialVersionUID, so changing one changes the other.
        return serialVersionUID;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public Location getReflectorAddress() {
        return reflectorAddress;
    }

    /**
     * The remote peer of the session the response came in on.
     */
    public RemotePeer getRemotePeer() {
        ISession session = getSession();
        // Null when the message is not attached to a session.
        return session != null ? session.getRemotePeer() : null;
    }

    @Override
    public com.google.protobuf.Message toProtobuf() {
        HandshakeMessage.IdentifierResponseMessage.Builder b = HandshakeMessage.IdentifierResponseMessage.newBuilder();
        b.setIsDuplicate(duplicate);
        // An unset reflector address leaves the protobuf field absent rather than empty.
        if (reflectorAddress != null) {
            b.setReflectorAddress((com.renrilin.protos.shared.common.CoreStructure.Location) reflectorAddress.toProtobuf());
        }
        return b.build();
    }

    @Override
    public void fromProtobuf(com.google.protobuf.Message msg) throws ProtoException {
        if (!(msg instanceof HandshakeMessage.IdentifierResponseMessage)) {
            // Any other message type is rejected before the cast below.
            throw new ProtoException("Not an IdentifierResponseMessage: " + msg);
        }
        HandshakeMessage.IdentifierResponseMessage proto = (HandshakeMessage.IdentifierResponseMessage) msg;
        duplicate = proto.getIsDuplicate();
        // When the field is absent, reflectorAddress keeps its current value, which is null on a
        // new instance.
        if (proto.hasReflectorAddress()) {
            reflectorAddress = new Location();
            reflectorAddress.fromProtobuf(proto.getReflectorAddress());
        }
    }

    @Override
    public String toString() {
        return super.toString() + "location=" + location + ", duplicate=" + duplicate;
    }
}
