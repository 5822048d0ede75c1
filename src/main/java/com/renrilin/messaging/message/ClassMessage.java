package com.renrilin.messaging.message;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import com.renrilin.messaging.IMessage;

/**
 * Announces on an NIO session the class a legacy type id stands for, before the first message of that type.
 * The wire form is the 2-byte type id followed by the class name in UTF-8.
 */
public class ClassMessage extends Message {
    private static final long serialVersionUID = -32669L;

    private short typeId;
    private String typeName;

    public ClassMessage() {
    }

    public ClassMessage(short typeId, Class<?> type) {
        this.typeId = typeId;
        this.typeName = type.getName();
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public long getTypeId() {
        return typeId;
    }

    /**
     * The announced class, or null if it cannot be loaded here or is not a message.
     */
    public Class<?> getType() {
        try {
            Class<?> c = Class.forName(typeName, false, ClassMessage.class.getClassLoader());
            return IMessage.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] name = typeName.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(2 + name.length).putShort(typeId).put(name).array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes);
        typeId = b.getShort();
        typeName = new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ClassMessage[" + typeId + "=" + typeName + "]";
    }
}
