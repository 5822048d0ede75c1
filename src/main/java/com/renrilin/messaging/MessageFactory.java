package com.renrilin.messaging;

import com.renrilin.protos.api.BaseMessageIdMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message types of one NIO session: legacy classes registered under their 2-byte type ids (announced
 * with a ClassMessage), then every protobuf message of the BaseMessageIdMap.
 */
public class MessageFactory implements IMessageFactory {

    private final Map<Short, Class<?>> types = new ConcurrentHashMap<Short, Class<?>>();

    @Override
    public IMessage newInstance(short typeId) {
        Class<?> type = types.get(typeId);
        if (type != null) {
            try {
                return (IMessage) type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new MessageRuntimeException("Unable to create message of " + type.getName(), e);
            }
        }
        if (BaseMessageIdMap.hasOptionsForUid(typeId)) {
            return ProtoFactory.wrapMessage(ProtoFactory.getDefaultInstanceForUid(typeId));
        }
        return null;
    }

    @Override
    public boolean hasType(short typeId) {
        return types.containsKey(typeId) || BaseMessageIdMap.hasOptionsForUid(typeId);
    }

    @Override
    public void addType(long typeId, Class<?> type) {
        types.put((short) typeId, type);
    }
}
