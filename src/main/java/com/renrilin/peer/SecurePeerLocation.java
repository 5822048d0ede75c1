/*
 * Adds a transport public key and a requestable flag to a peer location and carries them through
 * copying and the protobuf round trip. Serializing starts from the parent's builder, which holds
 * the guid and location, then adds the key bytes when present and the flag; deserializing lets the
 * parent check the message type before casting here.
 */
package com.renrilin.peer;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.protos.api.ProtoException;
import com.renrilin.protos.shared.common.CoreStructure;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

/**
 * A peer location with the public key that secures the transport to it, or the flag saying the key may be
 * asked for during the handshake.
 */
public class SecurePeerLocation extends PeerLocation {
    private static final long serialVersionUID = -4262384541009946386L;

    private X509PublicKey transportPublicKey;
    private boolean transportPublicKeyRequestable;

    public SecurePeerLocation() {
    }

    /**
     * A copy, with the key and flag if the location is secure.
     */
    public SecurePeerLocation(PeerLocation location) {
        // Keeps the source's own guid; the parent constructor takes the address and server flag
        // from the location.
        super(location.getPeerId(), location);
        if (location instanceof SecurePeerLocation) {
            SecurePeerLocation secure = (SecurePeerLocation) location;
            this.transportPublicKey = secure.transportPublicKey;
            this.transportPublicKeyRequestable = secure.transportPublicKeyRequestable;
        }
    }

    /**
     * Takes a new guid with the other location's address; key and flag are not copied, so they
     * start null and false.
     */
    public SecurePeerLocation(long peerId, PeerLocation location) {
        super(peerId, location);
    }

    public X509PublicKey getTransportPublicKey() {
        return transportPublicKey;
    }

    public void setTransportPublicKey(X509PublicKey transportPublicKey) {
        this.transportPublicKey = transportPublicKey;
    }

    public boolean isTransportPublicKeyRequestable() {
        return transportPublicKeyRequestable;
    }

    public void setTransportPublicKeyRequestable(boolean transportPublicKeyRequestable) {
        this.transportPublicKeyRequestable = transportPublicKeyRequestable;
    }

    @Override
    public Message toProtobuf() {
        CoreStructure.PeerLocation.Builder b = toProtobufBuilder();
        // A null key is left out of the message, while the flag is always set.
        if (transportPublicKey != null) {
            b.setTransportPublicKey(ByteString.copyFrom(transportPublicKey.array()));
        }
        b.setTransportPublicKeyRequestable(transportPublicKeyRequestable);
        return b.build();
    }

    @Override
    public void fromProtobuf(Message incoming) throws ProtoException {
        // The parent call runs first and throws ProtoException for a message of another type,
        // which makes the cast below safe.
        super.fromProtobuf(incoming);
        CoreStructure.PeerLocation proto = (CoreStructure.PeerLocation) incoming;
        // Without a key in the message the current key is kept, not cleared; the flag is always
        // overwritten and reads false when absent.
        if (proto.hasTransportPublicKey()) {
            transportPublicKey = new X509PublicKey(proto.getTransportPublicKey().toByteArray());
        }
        transportPublicKeyRequestable = proto.getTransportPublicKeyRequestable();
    }
}
