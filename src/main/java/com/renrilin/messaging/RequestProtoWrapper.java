package com.renrilin.messaging;

import com.renrilin.messaging.message.IRequestMessage;
import com.renrilin.utils.UniqueId;
import com.google.protobuf.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A protobuf request. On NIO the 8-byte request id goes in front of the message bytes, so the response
 * can name the request it answers.
 */
public class RequestProtoWrapper<T extends Message> extends ProtoWrapper<T> implements IRequestMessage {
    private static final long serialVersionUID = 7430470937815391467L;

    private long requestId = UniqueId.generateId();

    public RequestProtoWrapper(T message) {
        super(message);
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public byte[] toBytes() {
        byte[] body = super.toBytes();
        return ByteBuffer.allocate(8 + body.length).putLong(requestId).put(body).array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        requestId = ByteBuffer.wrap(bytes).getLong();
        super.fromBytes(Arrays.copyOfRange(bytes, 8, bytes.length));
    }
}
