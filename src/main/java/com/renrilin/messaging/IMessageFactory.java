package com.renrilin.messaging;

/**
 * Per-session registry of the message types an NIO session can read, by their 2-byte wire id.
 */
public interface IMessageFactory {

    /**
     * A new, empty message for the id, or null if the id is unknown.
     */
    IMessage newInstance(short typeId);

    boolean hasType(short typeId);

    void addType(long typeId, Class<?> type);
}
