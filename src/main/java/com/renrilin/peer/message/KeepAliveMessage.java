package com.renrilin.peer.message;

import com.renrilin.messaging.message.Message;
import com.renrilin.protos.api.IProtobufSerializable;
import com.renrilin.protos.shared.PeerMessages;

/**
 * Legacy form of the keep-alive a peer group sends to quiet connected peers; the protobuf
 * PeerMessages.KeepAliveMessage is turned into this on legacy sessions.
 */
public class KeepAliveMessage extends Message implements IProtobufSerializable {
    private static final long serialVersionUID = -599580340L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    @Override
    public com.google.protobuf.Message toProtobuf() {
        return PeerMessages.KeepAliveMessage.getDefaultInstance();
    }

    @Override
    public void fromProtobuf(com.google.protobuf.Message msg) {
    }
}
