package com.renrilin.protos.api;

import com.google.protobuf.Message;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry of shared protobuf messages: uid to options, message class to options, and the
 * reserved uids with their message names. SharedMessageIdMap fills it once at class init; the
 * Sabre encoder and decoder read it.
 */
public class BaseMessageIdMap {

    private static final Map<Short, Code42MessageOptions> optionsByUid = new HashMap<Short, Code42MessageOptions>();
    private static final Map<Class<? extends Message>, Code42MessageOptions> optionsByClass = new HashMap<Class<? extends Message>, Code42MessageOptions>();
    private static final Map<Short, String> reservedNames = new HashMap<Short, String>();

    /**
     * Registers a message under its uid. A uid or a class that is already registered for another
     * message is refused, since one uid must name one class on the wire.
     */
    public static synchronized void addOptions(Code42MessageOptions options) {
        Code42MessageOptions byUid = optionsByUid.get(options.getMessageUid());
        Code42MessageOptions byClass = optionsByClass.get(options.getMessageClass());
        if ((byUid != null && byUid.getMessageClass() != options.getMessageClass()) || (byClass != null && byClass.getMessageUid() != options.getMessageUid())) {
            throw new IllegalArgumentException("Message id conflict: " + options + " against " + (byUid != null ? byUid : byClass));
        }
        optionsByUid.put(options.getMessageUid(), options);
        optionsByClass.put(options.getMessageClass(), options);
    }

    /**
     * Reserves a uid under a message name. Two names may be the same; one uid reserved under two
     * different names is refused.
     */
    public static synchronized void addReservedMessageId(short uid, String name) {
        String old = reservedNames.get(uid);
        if (old != null && !old.equals(name)) {
            throw new IllegalArgumentException("Message id " + uid + " is reserved for " + old + ", not " + name);
        }
        reservedNames.put(uid, name);
    }

    /** The options of the message's class, or null when the class is not registered. */
    public static synchronized Code42MessageOptions getOptionsByMessage(Message message) {
        return optionsByClass.get(message.getClass());
    }

    public static synchronized boolean hasOptionsForUid(short uid) {
        return optionsByUid.containsKey(uid);
    }

    /**
     * The default instance of the message registered under the uid, or null when none is.
     */
    public static Message getDefaultInstanceForUid(short uid) {
        Code42MessageOptions options;
        synchronized (BaseMessageIdMap.class) {
            options = optionsByUid.get(uid);
        }
        if (options == null) {
            return null;
        }
        try {
            Method m = options.getMessageClass().getMethod("getDefaultInstance");
            return (Message) m.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No default instance for message id " + uid + ", " + options.getMessageClass(), e);
        }
    }
}
