/*
 * Extends a network location with a peer's guid and a server flag, and converts to and from the
 * CoreStructure.PeerLocation protobuf, whose nested location the superclass handles. The server
 * flag is never written to or read from the protobuf, so it lives only in this object and in
 * copies made by the copying constructor.
 */
package com.renrilin.peer;

import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.Location;
import com.renrilin.protos.api.ProtoException;
import com.renrilin.protos.shared.common.CoreStructure;
import com.google.protobuf.Message;

/**
 * The address of a peer together with its guid.
 */
public class PeerLocation extends Location {
    private static final long serialVersionUID = 6244376245497734915L;

    private long peerId;
    private boolean server;

    public PeerLocation() {
    }

    public PeerLocation(long peerId, String address, int port) {
        super(address, port);
        this.peerId = peerId;
    }

    public PeerLocation(long peerId, ILocation location) {
        super(location);
        this.peerId = peerId;
        // Copies the server flag only when the source is itself a PeerLocation; any other location
        // gives false.
        this.server = location instanceof PeerLocation && ((PeerLocation) location).server;
    }

    public long getPeerId() {
        return peerId;
    }

    /**
     * Whether the peer is a server: legacy peers say so, and this computer marks its authority and servers.
     */
    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    @Override
    public Message toProtobuf() {
        return toProtobufBuilder().build();
    }

    /**
     * Package-private so a subclass can add fields before building; the location part is the
     * superclass's protobuf, cast to CoreStructure.Location.
     */
    CoreStructure.PeerLocation.Builder toProtobufBuilder() {
        return CoreStructure.PeerLocation.newBuilder().setGuid(peerId)
                .setLocation((CoreStructure.Location) super.toProtobuf());
    }

    @Override
    public void fromProtobuf(Message incoming) throws ProtoException {
        // Any other message type is refused before the cast below.
        if (!(incoming instanceof CoreStructure.PeerLocation)) {
            throw new ProtoException("Could not deserialize PeerLocation. The incoming protobuf message is invalid.");
        }
        CoreStructure.PeerLocation proto = (CoreStructure.PeerLocation) incoming;
        peerId = proto.getGuid();
        // Without a location the address fields keep their previous values; only the guid is
        // always overwritten.
        if (proto.hasLocation()) {
            super.fromProtobuf(proto.getLocation());
        }
    }

    @Override
    public String toString() {
        return peerId + "@" + getFullAddress();
    }
}
