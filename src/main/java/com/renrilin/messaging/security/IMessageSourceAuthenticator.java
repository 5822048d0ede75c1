package com.renrilin.messaging.security;

import com.renrilin.messaging.ISession;

import java.lang.reflect.Method;

/**
 * Checks that a session's remote party may send to a receive method.
 */
public interface IMessageSourceAuthenticator {

    void checkMessageSource(ISession session, Method receiver) throws MessageSourceException;

    void loadSourcesForReceiver(Method receiver);

    /**
     * The remote party may not send to the receiver.
     */
    class MessageSourceException extends Exception {
        private static final long serialVersionUID = 1L;

        public MessageSourceException(String message) {
            super(message);
        }
    }
}
