/*
 * Builds IMessage wrappers for protobuf messages and converts them to and from legacy message
 * classes, using BaseMessageIdMap for message options and for default instances by uid.
 * wrapMessage picks the wrapper from the options' request and response flags, and
 * buildProtoMessage parses a stream into that wrapper. Legacy conversion loads, by reflection, the
 * class the options name as legacy type and fills it through IProtobufSerializable. Every method
 * is static, and the class holds no state but its logger.
 */
package com.renrilin.messaging;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.message.IDiscardableMessage;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;
import com.renrilin.protos.api.IProtobufSerializable;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Wraps protobuf messages as IMessages and converts between a protobuf message and the legacy message its
 * options name.
 */
public final class ProtoFactory {

    private static final Logger log = LoggerFactory.getLogger(ProtoFactory.class);

    private ProtoFactory() {
    }

    /**
     * A request or response wrapper when the options say so, a plain wrapper otherwise.
     */
    public static ProtoWrapper wrapMessage(Message message) {
        Code42MessageOptions options = BaseMessageIdMap.getOptionsByMessage(message);
        // Request is tested first, so options with both flags give a RequestProtoWrapper; null
        // options, or neither flag, give a plain ProtoWrapper.
        if (options != null && options.isRequest()) {
            return new RequestProtoWrapper<Message>(message);
        }
        if (options != null && options.isResponse()) {
            return new ResponseProtoWrapper<Message>(message);
        }
        return new ProtoWrapper<Message>(message);
    }

    /**
     * A wrapper that may be dropped when the outbound queue is full.
     */
    public static ProtoWrapper wrapDiscardableMessage(Message message) {
        return new DiscardableProtoWrapper(message);
    }

    public static Message getDefaultInstanceForUid(short uid) {
        return BaseMessageIdMap.getDefaultInstanceForUid(uid);
    }

    /**
     * Reads the message registered under the uid from the stream.
     */
    public static IMessage buildProtoMessage(int uid, CodedInputStream in, ISession session) throws IOException {
        // The uid is narrowed to short, the map's key type; an unregistered uid gives null and so
        // an UnknownMessageException.
        Message prototype = getDefaultInstanceForUid((short) uid);
        if (prototype == null) {
            throw new UnknownMessageException("Unknown proto message uid " + uid);
        }
        ProtoWrapper wrapper = wrapMessage(prototype.newBuilderForType().mergeFrom(in).build());
        wrapper.setSession(session);
        return wrapper;
    }

    /**
     * Null when there are no options or no legacy type name, when the class cannot be loaded, or
     * when it is not both an IMessage and an IProtobufSerializable.
     */
    private static Class<?> legacyClass(ProtoWrapper wrapper) {
        Code42MessageOptions options = BaseMessageIdMap.getOptionsByMessage(wrapper.getMessage());
        if (options == null || options.getLegacyType() == null) {
            return null;
        }
        try {
            Class<?> c = Class.forName(options.getLegacyType());
            return IMessage.class.isAssignableFrom(c) && IProtobufSerializable.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean hasLegacyEquivalent(ProtoWrapper wrapper) {
        return legacyClass(wrapper) != null;
    }

    /**
     * The legacy message filled from the wrapped one, on the same session.
     */
    public static IMessage convertToLegacy(ProtoWrapper wrapper) {
        Class<?> c = legacyClass(wrapper);
        if (c == null) {
            throw new MessageRuntimeException("No legacy equivalent for " + wrapper.getMessage().getClass().getName());
        }
        try {
            // The legacy class needs a no-argument constructor; any failure here or in
            // fromProtobuf becomes a MessageRuntimeException.
            IMessage legacy = (IMessage) c.getDeclaredConstructor().newInstance();
            ((IProtobufSerializable) legacy).fromProtobuf(wrapper.getMessage());
            legacy.setSession(wrapper.getSession());
            return legacy;
        } catch (Exception e) {
            throw new MessageRuntimeException("Unable to convert " + wrapper + " to " + c.getName(), e);
        }
    }

    /**
     * True if the message's protobuf form is registered with this legacy class as its legacy type.
     */
    public static boolean hasProtoEquivalent(IProtobufSerializable legacy) {
        try {
            Message proto = legacy.toProtobuf();
            Code42MessageOptions options = proto != null ? BaseMessageIdMap.getOptionsByMessage(proto) : null;
            // The options must name this exact class, so a proto registered for another legacy
            // type gives false.
            return options != null && legacy.getClass().getName().equals(options.getLegacyType());
        } catch (RuntimeException e) {
            log.debug("No protobuf form for {}: {}", legacy.getClass().getName(), e.toString());
            return false;
        }
    }

    public static ProtoWrapper convertToProtoMessage(IProtobufSerializable legacy) {
        return wrapMessage(legacy.toProtobuf());
    }

    /**
     * Carries the IDiscardableMessage marker without consulting the options, so even a request or
     * response uid gets no request id or response handling.
     */
    private static final class DiscardableProtoWrapper extends ProtoWrapper<Message> implements IDiscardableMessage {
        private static final long serialVersionUID = 1L;

        DiscardableProtoWrapper(Message message) {
            super(message);
        }
    }
}
