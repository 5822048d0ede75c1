package com.renrilin.messaging;

/**
 * Told of a session's life: created, ready for messages, ended.
 */
public interface ISessionListener {

    void sessionCreated(ISession session);

    void sessionReady(ISession session);

    void sessionEnded(ISession session);
}
