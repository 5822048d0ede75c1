package com.renrilin.messaging;

import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/**
 * Carries a protobuf message through the messaging layer as an IMessage. Its wire id and flags are the
 * message's options in the BaseMessageIdMap.
 */
public class ProtoWrapper<T extends Message> implements IMessage {
    private static final long serialVersionUID = -5113530366419384522L;

    private T message;

    private transient ISession session;

    public ProtoWrapper(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }

    private Code42MessageOptions getOptions() {
        return BaseMessageIdMap.getOptionsByMessage(message);
    }

    public boolean getHighPriority() {
        Code42MessageOptions options = getOptions();
        return options != null && options.isHighPriority();
    }

    /**
     * The message's uid, or -1 if it is not in the map.
     */
    @Override
    public long getRemoteId() {
        Code42MessageOptions options = getOptions();
        return options != null ? options.getMessageUid() : -1;
    }

    @Override
    public ISession getSession() {
        return session;
    }

    @Override
    public void setSession(ISession session) {
        this.session = session;
    }

    @Override
    public byte[] toBytes() {
        return message.toByteArray();
    }

    /**
     * Replaces the message with one of the same type parsed from the bytes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void fromBytes(byte[] bytes) {
        try {
            message = (T) message.newBuilderForType().mergeFrom(bytes).build();
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("Unable to parse " + message.getClass().getName() + ", " + e, e);
        }
    }

    @Override
    public int length() {
        return message.getSerializedSize();
    }

    @Override
    public Class<?> getActualMessageClass() {
        return message.getClass();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + message.getClass().getSimpleName() + "] "
                + com.google.protobuf.TextFormat.shortDebugString(message);
    }
}
