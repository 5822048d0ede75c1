/*
 * Wraps a protobuf response together with the id of the request it answers. The id is written as 8
 * bytes in front of the message bytes and read back the same way. The context stored on the
 * session under that id supplies the receiver and proxy target. The context is looked up lazily
 * and kept in a transient field, so it is not serialized.
 */
package com.renrilin.messaging;

import com.renrilin.messaging.message.IResponseMessage;
import com.google.protobuf.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A protobuf response. It carries the id of the request it answers (in front of the message bytes on NIO);
 * the context that request was sent with gives its receiver.
 */
public class ResponseProtoWrapper<T extends Message> extends ProtoWrapper<T> implements IResponseMessage {
    private static final long serialVersionUID = -2939931961497358766L;

    private long requestId;

    private transient MessageContext context;

    public ResponseProtoWrapper(T message) {
        super(message);
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    /**
     * Answers the same request as the other response.
     */
    public void cloneMessageContext(ResponseProtoWrapper<?> other) {
        this.requestId = other.requestId;
        this.context = other.context;
    }

    /**
     * The context is removed from the session the first time it is found, so a second response
     * with the same id finds nothing unless cloneMessageContext copied it.
     */
    private MessageContext loadMessageContext() {
        ISession session = getSession();
        if (context == null && session != null) {
            context = session.getMessageContext(requestId);
            if (context != null) {
                session.removeMessageContext(requestId);
            }
        }
        return context;
    }

    @Override
    public IMessageReceiver getMessageReceiver() {
        MessageContext ctx = loadMessageContext();
        return ctx != null ? ctx.getMessageReceiver() : null;
    }

    @Override
    public Object getMessageReceiverProxyTarget() {
        MessageContext ctx = loadMessageContext();
        return ctx != null ? ctx.getMessageReceiverProxyTarget() : null;
    }

    @Override
    public byte[] toBytes() {
        byte[] body = super.toBytes();
        return ByteBuffer.allocate(8 + body.length).putLong(requestId).put(body).array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        // Input shorter than 8 bytes fails in getLong with a BufferUnderflowException.
        requestId = ByteBuffer.wrap(bytes).getLong();
        super.fromBytes(Arrays.copyOfRange(bytes, 8, bytes.length));
    }
}
