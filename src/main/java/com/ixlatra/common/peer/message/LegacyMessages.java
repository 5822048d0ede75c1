package com.ixlatra.common.peer.message;

import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Helpers of the legacy (java-serialized) messages. */
public final class LegacyMessages {

    private LegacyMessages() {
    }

    /** A legacy message's wire id is its class's serialVersionUID (the message id map keys its low 32 bits). */
    public static long remoteId(Object message) {
        return ObjectStreamClass.lookup(message.getClass()).getSerialVersionUID();
    }

    /** Copies the instance fields that the classes below top declare, from one message to another of its class. */
    public static void copyFields(Object from, Object to, Class<?> top) {
        for (Class<?> c = to.getClass(); c != top && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                final int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                    try {
                        f.setAccessible(true);
                        f.set(to, f.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Unable to copy " + f, e);
                    }
                }
            }
        }
    }
}
